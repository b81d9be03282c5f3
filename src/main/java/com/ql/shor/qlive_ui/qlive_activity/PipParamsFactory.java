/*
 * Returns a new, unconfigured PictureInPictureParams builder from a static method for the caller
 * to fill in.
 */
package com.ql.shor.qlive_ui.qlive_activity;

import android.app.PictureInPictureParams;

public abstract class PipParamsFactory {
    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
