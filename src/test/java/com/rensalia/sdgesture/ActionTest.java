/*
 * Checks what tapping a gesture row on the home screen does. The seeded rows open a search page,
 * ask for device admin and then lock, or open another app's scanner; once past the trial, a
 * non-VIP user is sent to the VIP screen instead. install registers a launcher activity with
 * Robolectric's package manager so the app finds the target installed. The last test binds an
 * installed app through AddGesActivity's picker and follows the binding back to home, where
 * tapping the row launches that app.
 */
package com.rensalia.sdgesture;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import com.rensalia.sdgesture.Activity.AddGesActivity;
import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.BallSDK.ActionEnum;
import com.rensalia.sdgesture.BallSDK.ActionSDK;
import com.rensalia.sdgesture.Bean.BindBeanSqlUtil;
import com.rensalia.sdgesture.wxapi.PayVIPActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.rensalia.sdgesture.Launch.app;
import static com.rensalia.sdgesture.Launch.row;
import static com.rensalia.sdgesture.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {
    @After
    public void tearDown() {
        Launch.close();
    }

    /**
     * The component is added and also given a MAIN/LAUNCHER intent filter, matching how an
     * installed app declares its entry screen.
     */
    private static void install(String pack, String activity) {
        ComponentName component = new ComponentName(pack, activity);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void rowsRunTheirActionsWithinTheTrial() {
        MainActivity main = Launch.main().get();
        // Row 0 is seeded with the search-page action, so its tap starts an ACTION_VIEW intent for
        // that URL.
        row(main, 0).performClick();
        Intent baidu = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, baidu.getAction());
        assertEquals("https://www.baidu.com", baidu.getDataString());

        // While its target package is absent, row 2 starts nothing and only shows a toast; after
        // install the same tap starts that package's LauncherUI with the scanner-shortcut extra
        // set to true.
        row(main, 2).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        row(main, 2).performClick();
        Intent scan = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));

        // While the app's AdminReceiver is not active, row 1 asks for device admin rights; once
        // the shadow reports it active, the same tap locks the keyguard.
        row(main, 1).performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(app()).getNextStartedActivity().getAction());
        DevicePolicyManager manager = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(manager).setActiveAdmin(new ComponentName(app(), ActionSDK.AdminReceiver.class));
        row(main, 1).performClick();
        assertTrue(((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    @Test
    public void pastTheTrialANonVipUserIsSentToVip() {
        MainActivity main = Launch.main().get();
        // The install time is set 2881 minutes back, one minute over 2 × 1440, which the test
        // treats as past the trial; this must come after Launch.main, which resets it to now.
        Launch.installed(2881);
        // Both rows are tapped before the queue is read, so the null below shows that neither tap
        // started anything.
        row(main, 0).performClick();
        row(main, 3).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试用期已结束，请先开通会员再使用哦！", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog and idling lets the app start PayVIPActivity, which Launch.started
        // asserts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        Launch.started(PayVIPActivity.class);
    }

    @Test
    public void bindingAnInstalledAppThroughTheEditor() {
        install("com.example.notes", "com.example.notes.Main");
        // A styled label, as an app's string resource can give.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo("com.example.notes")
                .applicationInfo.nonLocalizedLabel = Html.fromHtml("<b>Notes</b>");
        ActivityController<MainActivity> home = Launch.main();
        // Row 3 is unbound, so its tap opens the action editor for that row's type, stored later
        // as TWO.
        row(home.get(), 3).performClick();
        AddGesActivity add = Launch.open(AddGesActivity.class);
        ListView list = add.findViewById(R.id.id_listview);
        View appOpen = list.getAdapter().getView(ActionEnum.APP_OPEN.ordinal(), null, list);
        assertEquals(View.VISIBLE, appOpen.findViewById(R.id.id_enter).getVisibility());
        appOpen.performClick();

        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // indexOf gives -1 if the styled label did not come through as the plain text "Notes", and
        // the item cannot then be picked.
        int notes = Arrays.asList(picker.getItems()).indexOf("Notes");
        picker.clickOnItem(notes);
        assertTrue(add.isFinishing());
        // Picking the app finishes the editor and stores the package under type TWO in the binding
        // table.
        assertEquals("com.example.notes", BindBeanSqlUtil.getInstance().searchByEnum("TWO").getDetailBean().getPack_name());

        // Resuming home reads the bindings again, so row 3's detail now names the package, and a
        // tap on it starts that package.
        home.pause().resume();
        View row = row(home.get(), 3);
        assertTrue(text(row, R.id.id_action_detail).contains("com.example.notes"));
        row.performClick();
        assertEquals("com.example.notes", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }
}
