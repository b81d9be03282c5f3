// Stand-in for the Tencent IM SDK class V2TIMCustomElem: in-memory IM, only the members the app and the chat kit stand-in call.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/**
 * The payload of a custom message (the app puts JSON text in it).
 */
public class V2TIMCustomElem implements Serializable {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
