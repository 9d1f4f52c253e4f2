/*
 * Runs as a plain program: main hands the test class to JUnit, prints each failure's trace and
 * exits with 0 or 1. The single test asks the package manager for the app's launch intent and
 * builds that activity through create, start and resume. It then lets the main looper drain
 * pending work and writes the screen capture with save.
 */
package com.rensalia.sdgesture;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does: the manifest's Application, then its LAUNCHER
 * activity. It clicks nothing; it saves a PNG of the screen and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher component is cast to an Activity class unchecked. A null launch intent,
        // meaning no LAUNCHER activity, throws here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Idling runs posted tasks, such as dialogs shown after layout, before the capture is
        // taken.
        shadowOf(app.getMainLooper()).idle();
        File png = new File("target/start/screen.png").getAbsoluteFile();
        save(activity, png);
        System.out.println("Screen of " + cls.getSimpleName() + ": " + png);
    }

    /**
     * The activity's window, with the newest dialog drawn over it on a dimmed screen.
     */
    public static void save(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor's laid-out size; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Black at alpha 120 of 255 dims the screen by about 47 percent. The dialog is then
            // centred by half the size difference: a 1080-pixel-wide screen and a 900-pixel-wide
            // dialog shift it 90 pixels.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View view = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
