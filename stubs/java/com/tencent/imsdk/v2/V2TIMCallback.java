// Stand-in for the Tencent IM SDK interface V2TIMCallback: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * Result of an IM call that carries no value. The stand-in calls it on the main thread.
 */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
