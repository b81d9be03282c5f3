// Stand-in for the Tencent player SDK class TXLiveBaseListener: the licence result callback.
package com.tencent.rtmp;

/**
 * SDK-wide events, set with TXLiveBase.setListener. onLicenceLoaded gets 0 for a licence that
 * loaded and a negative number with a reason otherwise; this stand-in always reports a failure.
 */
public abstract class TXLiveBaseListener {
    public void onLicenceLoaded(int result, String reason) {
    }
}
