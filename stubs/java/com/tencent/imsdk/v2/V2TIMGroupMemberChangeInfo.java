// Stand-in for the Tencent IM SDK class V2TIMGroupMemberChangeInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * A member whose group data changed, as passed to V2TIMGroupListener.onMemberInfoChanged (never raised by the
 * in-memory IM; the app only overrides the callback).
 */
public class V2TIMGroupMemberChangeInfo implements Serializable {
}
