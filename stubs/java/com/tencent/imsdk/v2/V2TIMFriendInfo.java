// Stand-in for the Tencent IM SDK class V2TIMFriendInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * A friend entry: the friend's id, the remark the user gave that friend and the friend's
 * profile, as V2TIMFriendshipManager.getFriendList hands them out.
 */
public class V2TIMFriendInfo implements Serializable {
    String userID;
    String friendRemark;
    V2TIMUserFullInfo userProfile;

    V2TIMFriendInfo(String userID, String friendRemark, V2TIMUserFullInfo userProfile) {
        this.userID = userID;
        this.friendRemark = friendRemark;
        this.userProfile = userProfile;
    }

    public String getUserID() {
        return userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
