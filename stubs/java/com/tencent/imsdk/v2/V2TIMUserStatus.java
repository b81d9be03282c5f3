// Stand-in for the Tencent IM SDK class V2TIMUserStatus: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * A user's online state, as passed to V2TIMSDKListener.onUserStatusChanged (never raised by the in-memory IM;
 * the app only passes the list on).
 */
public class V2TIMUserStatus implements Serializable {
}
