/*
 * Starts the activity's cover ad countdown when the player reports either of two events, at most
 * once per flag.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.os.Bundle
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer

internal class QLiveSuperPlayerCoverAdPlayListener(
    private val timerStarted: BooleanArray,
    private val activity: QLiveSuperPlayerActivity
) :
    ITXVodPlayListener {
    override fun onPlayEvent(txVodPlayer: TXVodPlayer, event: Int, bundle: Bundle) {
        // Start the cover ad countdown once, on player event -2301 or 2026
        if (event == -2301 || event == 2026) {
            // timerStarted is a one-element array so that several listeners handed the same array
            // can share one started flag.
            if (!timerStarted[0]) {
                activity.coverAdTimer?.start()
                timerStarted[0] = true
            }
        }
    }

    override fun onNetStatus(txVodPlayer: TXVodPlayer, bundle: Bundle) {
    }
}
