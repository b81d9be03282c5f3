// Stand-in for the Tencent IM SDK class V2TIMMessage: in-memory IM, only the members the app and the chat kit stand-in call.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * One message: a text or a custom payload. Made by V2TIMMessageManager.createTextMessage /
 * createCustomMessage (not sent yet: no id, no sender) or by the send calls. Once sent it gets an
 * id, a sender and either a receiving user or a group.
 * isSelf and getUserID are read against the user logged in now: getUserID is the other side of a
 * one-to-one message (the receiver when the logged-in user sent it, else the sender).
 */
public class V2TIMMessage implements Serializable {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    String msgID;
    String sender;
    String nickName;
    String faceUrl;
    /** The receiving user of a one-to-one message, null for a group message. */
    String receiver;
    String groupID;
    private final int elemType;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;

    V2TIMMessage(String text) {
        this.elemType = V2TIM_ELEM_TYPE_TEXT;
        this.textElem = new V2TIMTextElem(text);
        this.customElem = null;
    }

    V2TIMMessage(byte[] data) {
        this.elemType = V2TIM_ELEM_TYPE_CUSTOM;
        this.textElem = null;
        this.customElem = new V2TIMCustomElem(data);
    }

    /** A copy of a created message's content, which V2TIMManager then stamps with id and sender as sent. */
    V2TIMMessage(V2TIMMessage content) {
        this.elemType = content.elemType;
        this.textElem = content.textElem;
        this.customElem = content.customElem;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        String self = V2TIMManager.getInstance().getLoginUser();
        if (sender != null && sender.equals(self)) {
            return receiver;
        }
        return sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        String self = V2TIMManager.getInstance().getLoginUser();
        return sender != null && sender.equals(self);
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
