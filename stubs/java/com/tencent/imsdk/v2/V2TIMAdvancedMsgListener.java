// Stand-in for the Tencent IM SDK class V2TIMAdvancedMsgListener: in-memory IM, only the members the app and the chat kit stand-in call.
package com.tencent.imsdk.v2;

/**
 * Every new message that reaches the logged-in user from someone else, as a whole V2TIMMessage,
 * added with V2TIMMessageManager.addAdvancedMsgListener. Called on the main thread.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
