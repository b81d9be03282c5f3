// Stand-in for the Tencent IM SDK interface V2TIMValueCallback: in-memory IM, only the members the app calls.
package com.tencent.imsdk.v2;

/**
 * Result of an IM call that hands back a value. The stand-in calls it on the main thread.
 */
public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
