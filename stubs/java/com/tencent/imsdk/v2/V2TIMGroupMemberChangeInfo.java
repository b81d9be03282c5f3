// Stand-in for the Tencent IM SDK class V2TIMGroupMemberChangeInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * One member whose group data changed (mute time in seconds), as passed to
 * V2TIMGroupListener.onMemberInfoChanged.
 */
public class V2TIMGroupMemberChangeInfo implements Serializable {
    String userID;
    long muteTime;

    public String getUserID() {
        return userID;
    }

    public long getMuteTime() {
        return muteTime;
    }
}
