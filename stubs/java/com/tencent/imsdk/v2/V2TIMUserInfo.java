// Stand-in for the Tencent IM SDK class V2TIMUserInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * A user's public profile as the in-memory IM holds it: the id, and the nickname and picture that
 * V2TIMManager.serverSetUserProfile gave (null until then).
 */
public class V2TIMUserInfo implements Serializable {
    String userID;
    String nickName;
    String faceUrl;

    V2TIMUserInfo() {
    }

    V2TIMUserInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
