// Stand-in for the Tencent IM SDK class V2TIMUserFullInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * A user's full profile. The role is the number the app's server gives an account (0 unless
 * V2TIMManager.serverSetUserProfile set another).
 */
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    int role;

    V2TIMUserFullInfo(String userID, String nickName, String faceUrl, int role) {
        super(userID, nickName, faceUrl);
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
