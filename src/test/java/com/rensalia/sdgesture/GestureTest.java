/*
 * Exercises the gesture service end to end. The home switch needs the overlay permission and ends
 * at the system's live wallpaper chooser for DoubleService. DoubleService's wallpaper engine takes
 * touch strokes, shows them in a SignView overlay and, once it recognises a drawn letter, runs
 * that letter's binding. Recognition finishes off the main thread, so the tests poll with real
 * sleeps and Launch.idle until an activity starts or a time limit passes.
 */
package com.rensalia.sdgesture;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.rensalia.sdgesture.AD.SignView;
import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.Ges.DoubleService;
import com.rensalia.sdgesture.Ges.DoubleUtils;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.rensalia.sdgesture.Launch.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    @After
    public void tearDown() {
        // The path overlay goes 2 s after the last stroke, as for a user who waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Launch.close();
    }

    private static Switch gestureSwitch(MainActivity main) {
        ViewGroup row = main.findViewById(R.id.id_safe_layout);
        // The row is a container whose last child is the Switch; reading it again after each click
        // gives its current state.
        return (Switch) row.getChildAt(row.getChildCount() - 1);
    }

    @Test
    public void withoutTheOverlayPermissionTheSwitchOpensThatSettingAndTurnsOff() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Launch.main().get();
        // With overlays denied, the click sends the user to the overlay permission setting and
        // leaves the switch off.
        gestureSwitch(main).performClick();
        assertFalse(gestureSwitch(main).isChecked());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void withThePermissionsTheSwitchEndsAtTheLiveWallpaperChooser() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Both the overlay and READ_MEDIA_IMAGES are granted before the click, so it reaches the
        // tip dialog.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<MainActivity> home = Launch.main();
        gestureSwitch(home.get()).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_sure).performClick();
        // Confirming the tip stores the shown-tip flag and starts the live wallpaper chooser with
        // DoubleService set in its component extra.
        assertTrue(DoubleUtils.getShowTip(app()));
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName service = new ComponentName(app(), DoubleService.class);
        assertEquals(service, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The system's chooser sets it; the test stands in for the chooser.
        shadowOf(app()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        // Once DoubleService is the set wallpaper, resuming home checks it again and shows the
        // switch on.
        WallpaperManager.getInstance(app()).setWallpaperComponent(service);
        home.pause().resume();
        assertTrue(gestureSwitch(home.get()).isChecked());
    }

    @Test
    public void aLetterDrawnOnTheWallpaperRunsItsBinding() throws Exception {
        Launch.main();
        // The engine comes from a service Robolectric builds, so its touch events come straight
        // from the test, with no real wallpaper attached.
        WallpaperService.Engine engine = Robolectric.setupService(DoubleService.class).onCreateEngine();
        // The stroke is an arc of radius 80 around (160, 235), drawn counterclockwise on screen
        // from the upper right over the top and the left side to the lower right, the shape of a
        // C. Each y is subtracted from cy because screen y grows downward; the 5° steps from 50 to
        // 315 give 54 moves, each timed at its angle in milliseconds.
        float cx = 160, cy = 235, r = 80;
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + r * 0.7f, cy - r * 0.7f, 0));
        for (int degrees = 50; degrees <= 315; degrees += 5) {
            double a = Math.toRadians(degrees);
            engine.onTouchEvent(MotionEvent.obtain(0, degrees, MotionEvent.ACTION_MOVE, (float) (cx + r * Math.cos(a)), (float) (cy - r * Math.sin(a)), 0));
            if (degrees == 50) {
                // The overlay shows the stroke from its first move on.
                ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
                View overlay = windows.getViews().stream().filter(v -> v instanceof SignView).findFirst().get();
                // At 50° the point is about (160 + 80·0.643, 235 − 80·0.766) ≈ (211, 173), inside
                // the 320×480 bitmap; a non-zero alpha there shows the overlay drew the stroke.
                Bitmap shown = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
                overlay.draw(new Canvas(shown));
                assertTrue(Color.alpha(shown.getPixel((int) (cx + r * Math.cos(a)), (int) (cy - r * Math.sin(a)))) > 0);
            }
        }
        // The wall-clock time taken just before the up event measures how long recognition takes
        // in this environment.
        long drawn = System.currentTimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, cx + r * 0.7f, cy + r * 0.7f, 0));
        Intent started = null;
        // Polls up to 300 rounds of 100 ms, 30 s in all, idling the main looper each round so the
        // posted result can run.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(100);
            Launch.idle();
            started = shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull("the stroke read as no gesture", started);
        // The drawn C runs row 0's seeded binding, the search page.
        assertEquals("https://www.baidu.com", started.getDataString());

        // A tap is no stroke: waiting twice as long as the reading took, nothing runs again.
        long wait = 2 * (System.currentTimeMillis() - drawn);
        engine.onTouchEvent(MotionEvent.obtain(500, 500, MotionEvent.ACTION_DOWN, cx, cy, 0));
        engine.onTouchEvent(MotionEvent.obtain(500, 550, MotionEvent.ACTION_UP, cx, cy, 0));
        // Each round idles and checks the queue, so any activity started during the window fails
        // the test at once.
        for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            Launch.idle();
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void aStrokeWhoseImageCannotBeSavedIsDropped() throws Exception {
        Launch.main();
        // A file where the image folder goes, so the images cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AC").createNewFile());
        WallpaperService.Engine engine = Robolectric.setupService(DoubleService.class).onCreateEngine();
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 200, 300, 0));
        Launch.idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
