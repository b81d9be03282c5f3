// Stand-in for the PictureSelector class com.luck.picture.lib.config.PictureConfig: only the numbers and keys the app and
// the selector stand-in use.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;

    public static final int SINGLE = 1;

    /** The request code the app picks pictures with. */
    public static final int CHOOSE_REQUEST = 188;

    /** Intent extra that holds the chosen LocalMedia list. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
