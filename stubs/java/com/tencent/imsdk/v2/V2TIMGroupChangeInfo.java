// Stand-in for the Tencent IM SDK class V2TIMGroupChangeInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * One changed field of a group's profile, as passed to V2TIMGroupListener.onGroupInfoChanged.
 */
public class V2TIMGroupChangeInfo implements Serializable {
    int type;
    String value;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
