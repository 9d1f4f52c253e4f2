/*
 * Covers start-up. FirstActivity's consent dialog needs its checkbox ticked before agreeing and is
 * not shown again once agreed. The tests also cover the legal pages reached from that dialog and
 * from home's drawer, the drawer rows for feedback mail, store page, sharing and exit, and the
 * EventBus event that reopens home. Screens the app starts are read back from Robolectric's
 * started-activity queue and built from those intents, so each test follows the path a user takes.
 */
package com.rensalia.sdgesture;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.rensalia.sdgesture.AD.FirstActivity;
import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.Activity.WebViewActivity;
import com.rensalia.sdgesture.Util.DataUtil;
import com.rensalia.sdgesture.wxapi.AboutUsActivity;
import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static com.rensalia.sdgesture.Launch.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        Launch.close();
    }

    @Test
    public void firstLaunchAsksForConsentUntilAgreedWithTheBoxTicked() {
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        // The consent dialog shows as soon as FirstActivity is set up, because the first-tip flag
        // has not been cleared yet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Agreeing without the box ticked only shows a toast: the dialog stays open and no
        // activity starts.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Cancelling finishes FirstActivity and starts nothing.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.get().isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A fresh FirstActivity shows a new dialog object, so the box is ticked on that one, not
        // on the dismissed one.
        first = Robolectric.buildActivity(FirstActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        ((CheckBox) again.findViewById(R.id.id_checkbox)).setChecked(true);
        again.findViewById(R.id.tv_sure).performClick();
        // Agreeing with the box ticked clears the first-tip flag, finishes FirstActivity and
        // starts MainActivity, which is then built from that intent.
        assertFalse(DataUtil.getFirstTip(app()));
        assertTrue(first.get().isFinishing());
        Robolectric.buildActivity(MainActivity.class, Launch.started(MainActivity.class)).setup();

        // With the flag cleared no new dialog is made, so the latest dialog is still the earlier
        // one, and FirstActivity goes straight on to MainActivity.
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertSame(again, ShadowDialog.getLatestDialog());
        Launch.started(MainActivity.class);
    }

    @Test
    public void legalPagesOpenFromTheAgreementAndTheDrawer() throws Exception {
        Robolectric.buildActivity(FirstActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_private).performClick();
        WebViewActivity page = Launch.open(WebViewActivity.class);
        assertEquals("《隐私政策》", page.getIntent().getStringExtra("title"));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/private.html", shadowOf(webView).getLastLoadedUrl());
        // open throws if the asset is missing, so this proves the page the WebView loads exists in
        // the app's assets.
        app().getAssets().open("private.html").close();

        MainActivity main = Launch.main().get();
        main.findViewById(R.id.id_server).performClick();
        Intent intent = Launch.started(WebViewActivity.class);
        // The drawer passes the page in the url extra; the test reads it from the started intent
        // without building the activity.
        assertEquals("file:///android_asset/server.html", intent.getStringExtra("url"));
        app().getAssets().open("server.html").close();
    }

    @Test
    public void drawerRowsSendFeedbackAndExitFinishesEveryScreen() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity main = Launch.main().get();
        main.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback mail carries the device ID set above in its body and the app version in its
        // subject.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("a1b2c3"));
        assertEquals("问题反馈 - 版本1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.rensalia.sdgesture", shadowOf(app()).getNextStartedActivity().getDataString());
        main.findViewById(R.id.id_bt_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());

        main.findViewById(R.id.id_about_us).performClick();
        AboutUsActivity about = Launch.open(AboutUsActivity.class);
        // The exit row is expected to call System.exit; this manager turns that call into a
        // SecurityException so the test JVM keeps running, and its empty checkPermission lets
        // every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.findViewById(R.id.id_bt_exit).performClick();
            // If the click returns normally, no exit was attempted, and the test fails.
            fail("exit must end the process");
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally keeps it from affecting later tests, even if the
            // click throws something else.
            System.setSecurityManager(null);
        }
        // The exception cut the click off at the exit call, so both screens were finished before
        // it: exit closes every open screen, not just the current one.
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
    }

    @Test
    public void aShowMainActivityEventOpensTheHomeScreen() {
        // The application receives this event on the default bus; idle runs the delivery, and
        // MainActivity must then be started with FLAG_ACTIVITY_NEW_TASK, which Android needs when
        // an activity is started from outside an activity.
        EventBus.getDefault().post(new ShowMainActivity());
        Launch.idle();
        Intent intent = Launch.started(MainActivity.class);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
