// Stand-in for the Tencent IM SDK class V2TIMTextElem: in-memory IM, only the members the app and the chat kit stand-in call.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * The text of a text message.
 */
public class V2TIMTextElem implements Serializable {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
