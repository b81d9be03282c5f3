// Stand-in for the Tencent player SDK class TXLiveBase: the licence set-up. The licence check always refuses here: no
// licence server can be reached and no player library is present.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * setLicence starts the licence check; its result reaches the listener set with setListener
 * on the main thread, after the calling code has run. The result is always
 * LICENCE_CHECK_FAILED, with a reason naming what was missing.
 */
public class TXLiveBase {
    public static final int LICENCE_CHECK_FAILED = -1;

    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static volatile TXLiveBaseListener sListener;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener listener) {
        sListener = listener;
    }

    public void setLicence(Context context, String url, String key) {
        final String reason = TextUtils.isEmpty(url) || TextUtils.isEmpty(key)
                ? "licence url or key is empty"
                : "licence could not be verified: no licence server and no player library on this device";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TXLiveBaseListener listener = sListener;
                if (listener != null) {
                    listener.onLicenceLoaded(LICENCE_CHECK_FAILED, reason);
                }
            }
        });
    }
}
