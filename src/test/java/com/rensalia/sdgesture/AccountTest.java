/*
 * Drives the account flow through real screens under Robolectric. loggedIn fixes the device ID,
 * opens home, taps through LoginActivity, then pauses and resumes home so it reads the stored
 * account again. The tests then check what home shows, the clipboard and toast after copying the
 * ID, the logout dialog, a stored session that no login issued, and the VIP pay path. tearDown
 * calls Launch.close so the application's EventBus registration does not carry into the next test.
 */
package com.rensalia.sdgesture;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.wxapi.LoginActivity;
import com.rensalia.sdgesture.wxapi.PayVIPActivity;
import com.rensalia.sdgesture.wxapi.YYPaySDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.rensalia.sdgesture.Launch.app;
import static com.rensalia.sdgesture.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @After
    public void tearDown() {
        Launch.close();
    }

    private static ActivityController<MainActivity> loggedIn() {
        // The account ID shown after login is this ANDROID_ID, so fixing it lets the test expect
        // "a1b2c3" in the ID field.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ActivityController<MainActivity> home = Launch.main();
        // Before login the name field holds the sign-in prompt; asserting it first proves that the
        // later name comes from the login.
        assertEquals("登录账号", text(home.get().getWindow().getDecorView(), R.id.id_user_name));
        home.get().findViewById(R.id.id_login_layout).performClick();
        // Launch.open checks that the next started activity is LoginActivity and builds it from
        // that same intent.
        LoginActivity login = Launch.open(LoginActivity.class);
        login.findViewById(R.id.tv_sure).performClick();
        assertTrue(login.isFinishing());
        // Pause then resume runs home's onResume again, which refreshes the shown account; without
        // it the views would still show the prompt.
        home.pause().resume();
        return home;
    }

    @Test
    public void loginShowsTheDeviceAccountUntilLogout() {
        MainActivity main = loggedIn().get();
        assertEquals("a1b2c3", text(main.getWindow().getDecorView(), R.id.id_user_id));
        assertEquals(Build.BRAND + "\r" + Build.MODEL, text(main.getWindow().getDecorView(), R.id.id_user_name));
        assertEquals("普通用户", text(main.getWindow().getDecorView(), R.id.id_offtime));
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_vip_layout).getVisibility());

        main.findViewById(R.id.id_user_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a1b2c3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.id_login_out).performClick();
        // Logout asks for confirmation first; idle then runs the work posted to the main looper
        // before the views are read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals("登录账号", text(main.getWindow().getDecorView(), R.id.id_user_name));
        assertEquals(View.GONE, main.findViewById(R.id.id_login_out).getVisibility());
    }

    @Test
    public void aSessionTheSignInDidNotGiveHasExpired() {
        // A session ID written straight into the YYPaySDK preferences, without any login, must be
        // reported as expired on the next launch.
        app().getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit().putString("sessionID", "forged").commit();
        Launch.main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的登录信息已过期，请重新登录！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertTrue((Launch.started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void payingThroughTheBillingStandInLeavesTheUserNonVip() {
        ActivityController<MainActivity> home = loggedIn();
        home.get().findViewById(R.id.id_vip_layout).performClick();
        PayVIPActivity pay = Launch.open(PayVIPActivity.class);
        pay.findViewById(R.id.tv_sure).performClick();
        // After the pay button the user is still not VIP and the pay screen stays open, and home,
        // refreshed by pause and resume, still shows the ordinary-user label.
        assertFalse(YYPaySDK.getVip(app()));
        assertFalse(pay.isFinishing());
        home.pause().resume();
        assertEquals("普通用户", text(home.get().getWindow().getDecorView(), R.id.id_offtime));
    }
}
