// Stand-in for the PictureSelector entry class com.luck.picture.lib.PictureSelector (the served version lacks the
// forResult(int, String) the app calls): only the members the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a picture choice for an activity (see PictureSelectionModel.forResult), and reads the
 * chosen pictures out of the result Intent.
 */
public final class PictureSelector {
    private final WeakReference<Activity> mActivity;

    private PictureSelector(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** A choice among the given kind of media; the stand-in offers pictures (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this);
    }

    /** The chosen pictures in a result Intent; empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            List<LocalMedia> result = data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            return result == null ? new ArrayList<LocalMedia>() : result;
        }
        return new ArrayList<>();
    }

    Activity getActivity() {
        return mActivity.get();
    }
}
