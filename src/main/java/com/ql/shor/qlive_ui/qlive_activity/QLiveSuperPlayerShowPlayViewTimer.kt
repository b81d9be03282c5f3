/*
 * Counts down the given milliseconds and sends the remaining time to the activity's formatter each
 * second; when it ends, if a match is set and no hot live is, it clears the selected video and
 * reloads that match's info.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.os.CountDownTimer

internal class QLiveSuperPlayerShowPlayViewTimer(millis: Long, var activity: QLiveSuperPlayerActivity) :
    CountDownTimer(millis, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        activity.formatSeconds(millisUntilFinished)
    }

    override fun onFinish() {
        cancel()
        if (activity.matchList != null && activity.hotLive == null) {
            activity.selectVideo = null
            activity.mQLitePresenter?.getMatchInfo(
                activity.matchList?.id,
                activity.matchList?.sport_id ?: 0,
                activity.sub_sport_Id.toString()
            )
        }
    }

}
