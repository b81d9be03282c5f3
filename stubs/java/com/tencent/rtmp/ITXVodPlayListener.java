// Stand-in for the Tencent player SDK interface ITXVodPlayListener: only the members the app calls.
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Player events (event numbers as the SDK's, details in the bundle under "EVT_ID", "EVT_TIME"
 * and "EVT_MSG") and network status reports.
 */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
