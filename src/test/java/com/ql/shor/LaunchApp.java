package com.ql.shor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app (left out of the normal test run):  mvn -q test -Dtest=LaunchApp [-Dlaunch.click="同意,..."]
 * Starts the API server stand-in, points the line setting at it, launches the manifest's launcher activity,
 * prints each screen and dialog shown with its visible texts, clicks the given texts in turn, and writes
 * target/screenshots/last.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppRun run = new AppRun();
        System.out.println("API server stand-in at " + run.server.url());
        run.launch(null);
        show(run);
        String clicks = System.getProperty("launch.click", "");
        for (String text : clicks.split(",")) {
            if (text.isEmpty()) continue;
            System.out.println("CLICK \"" + text + "\"");
            run.click(text);
            run.advance(4000);
            show(run);
        }
        View root = run.dialog() != null ? run.dialog().getWindow().getDecorView() : run.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/last.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }

    private static void show(AppRun run) {
        for (int i = 0; i < run.started.size(); i++) {
            Activity a = run.started.get(i).get();
            System.out.println("ACTIVITY " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : "")
                    + ": " + AppRun.texts(a.getWindow().getDecorView()));
        }
        Dialog d = run.dialog();
        if (d != null) System.out.println("DIALOG " + d.getClass().getSimpleName() + ": " + AppRun.texts(d.getWindow().getDecorView()));
        if (AppRun.lastToast() != null) System.out.println("TOAST " + AppRun.lastToast());
    }
}
