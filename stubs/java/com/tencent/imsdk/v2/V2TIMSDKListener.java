// Stand-in for the Tencent IM SDK class V2TIMSDKListener: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Connection and account events, added with V2TIMManager.addIMSDKListener. Every method does
 * nothing until overridden. The stand-in calls them on the main thread: onConnecting and
 * onConnectSuccess after initSDK, onKickedOffline and onUserSigExpired when
 * V2TIMManager.serverKickOffline / serverExpireUserSig are called.
 */
public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }

    public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
    }
}
