package com.ql.shor.qlive_umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The third-party accounts the login screens offer, each tied to the sign-in SDK's platform.
 */
public enum Platform {
    WECHAT(SHARE_MEDIA.WEIXIN),
    QQ(SHARE_MEDIA.QQ);

    private final SHARE_MEDIA thirdParty;

    Platform(SHARE_MEDIA thirdParty) {
        this.thirdParty = thirdParty;
    }

    public SHARE_MEDIA getThirdParty() {
        return thirdParty;
    }
}
