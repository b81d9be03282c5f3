// Stand-in for the Umeng sign-in/share SDK: not rebuilt; hands back an identity for the chosen platform.
// Only the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
