// Stand-in for the PictureSelector class com.luck.picture.lib.PictureSelectionModel: the option chain the app calls, and
// forResult(int, String). There is no gallery screen: the "chosen" picture is one the stand-in draws and writes into the
// app's cache folder, handed back through the activity's onActivityResult as the selector's own screen would hand it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The options of one picture choice. forResult makes the choice: a 640x480 picture is written
 * to <cache>/PictureSelector/ in the chosen format (.png or .jpg); with cropping on, the centre is
 * cut to the aspect ratio into a second file; with compression on, a file under
 * minimumCompressSize KB is kept as it is (the compressed path is that file). Then, on the main
 * thread, the activity's onActivityResult gets requestCode, RESULT_OK and an Intent whose
 * PictureConfig.EXTRA_RESULT_SELECTION holds the one LocalMedia (RESULT_CANCELED and no Intent
 * when the files cannot be written).
 */
public class PictureSelectionModel {
    private static final int PICK_WIDTH = 640;
    private static final int PICK_HEIGHT = 480;

    private final PictureSelector selector;
    private String imageFormat = PictureMimeType.JPEG;
    private boolean enableCrop;
    private boolean compress;
    private int minimumCompressSize = 100;
    private int aspectRatioX;
    private int aspectRatioY;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    /** Single or multiple choice; the stand-in always hands back one picture. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    /** The file type of pictures the selector writes: ".png" or ".jpg"/".jpeg". */
    public PictureSelectionModel imageFormat(String suffixType) {
        this.imageFormat = suffixType;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Size in KB under which a picture is not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        this.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    /** Lets the user drag the crop frame freely; no crop screen is shown here. */
    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    /** Shows the crop grid; no crop screen is shown here. */
    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    /**
     * Makes the choice and hands it back to the activity under requestCode. cameraTip is the
     * text the selector shows when it asks for the camera; the stand-in opens no camera.
     */
    public void forResult(final int requestCode, String cameraTip) {
        final Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                LocalMedia media = choose(activity);
                if (media == null) {
                    deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
                    return;
                }
                ArrayList<LocalMedia> list = new ArrayList<>();
                list.add(media);
                Intent data = new Intent();
                data.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
                deliver(activity, requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    private LocalMedia choose(Activity activity) {
        boolean png = PictureMimeType.PNG.equalsIgnoreCase(imageFormat);
        String suffix = png ? ".png" : ".jpg";
        String mimeType = png ? PictureMimeType.MIME_TYPE_PNG : PictureMimeType.MIME_TYPE_JPEG;
        Bitmap.CompressFormat format = png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File dir = new File(activity.getCacheDir(), "PictureSelector");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        long now = System.currentTimeMillis();
        try {
            Bitmap picked = drawPicture();
            File pickedFile = new File(dir, "IMG_" + now + suffix);
            write(picked, format, pickedFile);
            File result = pickedFile;
            String cutPath = null;
            int width = picked.getWidth();
            int height = picked.getHeight();
            if (enableCrop) {
                Bitmap cut = crop(picked);
                File cutFile = new File(dir, "CROP_" + now + suffix);
                write(cut, format, cutFile);
                cutPath = cutFile.getAbsolutePath();
                result = cutFile;
                width = cut.getWidth();
                height = cut.getHeight();
            }
            String compressPath = null;
            if (compress) {
                if (result.length() / 1024 < minimumCompressSize) {
                    compressPath = result.getAbsolutePath();
                } else {
                    File compressed = new File(dir, "COMPRESS_" + now + ".jpg");
                    Bitmap source = android.graphics.BitmapFactory.decodeFile(result.getAbsolutePath());
                    write(source == null ? picked : source, Bitmap.CompressFormat.JPEG, compressed, 80);
                    compressPath = compressed.getAbsolutePath();
                }
            }
            return new LocalMedia(pickedFile.getAbsolutePath(), cutPath, compressPath, mimeType,
                    width, height, result.length());
        } catch (IOException e) {
            return null;
        }
    }

    /** The picked picture: a plain picture with a circle, as a camera or gallery would give one. */
    private static Bitmap drawPicture() {
        Bitmap bitmap = Bitmap.createBitmap(PICK_WIDTH, PICK_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x31, 0x9c, 0xfc));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(PICK_WIDTH / 2f, PICK_HEIGHT / 2f, PICK_HEIGHT / 4f, paint);
        return bitmap;
    }

    /** The largest centred part with the aspect ratio (the whole picture when none is set). */
    private Bitmap crop(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return source;
        }
        int cropW = w;
        int cropH = w * aspectRatioY / aspectRatioX;
        if (cropH > h) {
            cropH = h;
            cropW = h * aspectRatioX / aspectRatioY;
        }
        return Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        write(bitmap, format, file, 100);
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
    }

    /** Calls the activity's onActivityResult, as the return from the selector's screen does. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot hand the chosen picture back", e);
        }
    }
}
