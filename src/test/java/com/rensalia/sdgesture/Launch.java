/*
 * Shared helpers for the Robolectric tests. main replays a launch after consent: it sets the
 * install time to now, clears the first-tip flag and lets FirstActivity start MainActivity.
 * started and open pop Robolectric's queue of started activities, check the class, and build the
 * next screen from the very intent the app sent. row, text and flip read and touch views as a user
 * would, and close undoes the application's EventBus registration between tests.
 */
package com.rensalia.sdgesture;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.sdgesture.AD.FirstActivity;
import com.rensalia.sdgesture.AD.MyApp;
import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts screens the way the app does, and reads them as a user would.
 */
public class Launch {
    public static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /**
     * A launch after consent: FirstActivity goes straight on to MainActivity.
     */
    public static ActivityController<MainActivity> main() {
        // An install time of now means none of the trial is used; a test can move it back
        // afterwards with installed.
        installed(0);
        DataUtil.setFirstTip(app(), false);
        Robolectric.buildActivity(FirstActivity.class).setup();
        // MainActivity is built from the intent FirstActivity started, so any extras and flags it
        // set are kept.
        return Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
    }

    /**
     * Robolectric records no install time: the package is given one, as Android records it.
     */
    public static void installed(long minutesAgo) {
        // firstInstallTime is in milliseconds, so 2881 minutes sets it 2881 × 60000 = 172,860,000
        // ms before now.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .firstInstallTime = System.currentTimeMillis() - minutesAgo * 60000;
    }

    /**
     * The next screen the app started, which must be of cls.
     */
    public static Intent started(Class<?> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started, so an empty queue fails here
        // with a NullPointerException rather than an assertion message.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends android.app.Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    public static View row(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.id_listview);
        // Passing a null convertView builds a fresh row each call, so it shows the adapter's data
        // at that moment.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The switch of a MyNameDetailView row, flipped as a user does.
     */
    public static void flip(View row) {
        ViewGroup group = (ViewGroup) row;
        // Clicking the last child, rather than calling setChecked, runs the row's own click
        // handling.
        group.getChildAt(group.getChildCount() - 1).performClick();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps static state between tests: the last app stops listening.
     */
    public static void close() {
        // EventBus's default bus is static and outlives each test's application, so the old
        // application has to be unregistered here.
        if (EventBus.getDefault().isRegistered(app())) {
            EventBus.getDefault().unregister(app());
        }
    }
}
