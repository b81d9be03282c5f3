// Stand-in for the Tencent IM SDK class V2TIMGroupChangeInfo: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * A changed field of a group's profile, as passed to V2TIMGroupListener.onGroupInfoChanged (never raised by the
 * in-memory IM; the app only overrides the callback).
 */
public class V2TIMGroupChangeInfo implements Serializable {
}
