// Stand-in for the Tencent IM SDK class V2TIMSimpleMsgListener: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * Text and custom messages that reach the logged-in user from someone else, added with
 * V2TIMManager.addSimpleMsgListener. Every method does nothing until overridden. Called on the
 * main thread.
 */
public abstract class V2TIMSimpleMsgListener {
    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
    }

    public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
    }

    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
    }

    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
    }
}
