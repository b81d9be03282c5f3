/*
 * Glide callback for the cover ad image. It shows a loaded bitmap in the activity's cover view,
 * sized to the full screen in landscape. It starts the cover ad countdown whether loading succeeds
 * or fails, guarded by the one-element timerStarted flag so the timer starts once.
 */
package com.ql.shor.qlive_ui.qlive_activity

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class QLiveSuperPlayerCoverAdRequestListener(
    private val timerStarted: BooleanArray,
    private val activity: QLiveSuperPlayerActivity
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        if (!timerStarted[0]) {
            activity.coverAdTimer?.start()
            timerStarted[0] = true
        }
        // Returning true tells Glide the failure is handled, so the target's own error handling is
        // skipped.
        return true
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A recycled bitmap is not drawn here; returning false lets Glide deliver it to the target
        // itself.
        if (resource.isRecycled) return false
        activity.iv_cover?.scaleType = ImageView.ScaleType.FIT_XY
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            val layoutParams = activity.iv_cover?.layoutParams
            layoutParams?.height = ScreenUtils.getScreenHeight()
            layoutParams?.width = ScreenUtils.getScreenWidth()
            activity.iv_cover?.layoutParams = layoutParams
        }
        activity.iv_cover?.setImageBitmap(resource)
        if (!timerStarted[0]) {
            activity.coverAdTimer?.start()
            timerStarted[0] = true
        }
        // Returns true because the bitmap was already set on iv_cover by hand, so Glide must not
        // set it on the target again.
        return true
    }
}
