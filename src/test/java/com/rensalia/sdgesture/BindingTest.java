/*
 * Checks the gesture list and its bindings. Home shows six gesture rows, with three bindings
 * seeded only once. A row can be cleared and rebound from AddGesActivity's searchable action list.
 * AppSettingActivity's choices survive a rebuild, and a debuggable build opens two more screens
 * from a long press. Rows are built straight from each ListView's adapter, so the test reads what
 * the adapter would draw.
 */
package com.rensalia.sdgesture;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.rensalia.sdgesture.Activity.AddGesActivity;
import com.rensalia.sdgesture.Activity.AppSettingActivity;
import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.Activity.sdsignappMenuActivity001;
import com.rensalia.sdgesture.Activity.sudiangestureappsysYYUserActivity001;
import com.rensalia.sdgesture.BallSDK.ActionEnum;
import com.rensalia.sdgesture.Bean.BindBeanSqlUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.rensalia.sdgesture.Launch.app;
import static com.rensalia.sdgesture.Launch.row;
import static com.rensalia.sdgesture.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    @After
    public void tearDown() {
        Launch.close();
    }

    @Test
    public void homeListsEveryGestureWithTheBindingsSeededOnce() {
        MainActivity main = Launch.main().get();
        ListView list = main.findViewById(R.id.id_listview);
        assertEquals(6, list.getAdapter().getCount());
        String[] names = {"画字母C", "画字母S", "画字母W", "画数字2", "画数字7", "画数字3"};
        String[] details = {"打开百度", "一键锁屏", "微信扫一扫", "未绑定", "未绑定", "未绑定"};
        // The first three gestures come with seeded bindings; the last three show the unbound
        // label.
        for (int i = 0; i < 6; i++) {
            View row = row(main, i);
            assertEquals(names[i], text(row, R.id.id_action_name));
            assertEquals(details[i], text(row, R.id.id_action_detail));
        }
        TextView unbound = row(main, 3).findViewById(R.id.id_action_detail);
        // An unbound detail is drawn in the red colour resource, and its row has no clear button.
        assertEquals(main.getColor(R.color.red), unbound.getCurrentTextColor());
        assertEquals(View.GONE, row(main, 3).findViewById(R.id.bt_clear).getVisibility());

        // A second launch must not seed again, so the table still holds exactly the three
        // bindings.
        Launch.main();
        assertEquals(3, BindBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void clearingABindingThenBindingASimpleActionFromTheSearch() {
        MainActivity main = Launch.main().get();
        // Clearing row 0 deletes the stored binding for type C, and the row at once shows the
        // unbound label.
        row(main, 0).findViewById(R.id.bt_clear).performClick();
        assertEquals("未绑定", text(row(main, 0), R.id.id_action_detail));
        assertNull(BindBeanSqlUtil.getInstance().searchByEnum("C"));

        row(main, 0).performClick();
        AddGesActivity add = Launch.open(AddGesActivity.class);
        // Tapping the now unbound row opens the editor with that row's type, and the editor lists
        // every ActionEnum value.
        assertEquals("C", add.getIntent().getStringExtra("type"));
        ListView list = add.findViewById(R.id.id_listview);
        assertEquals(ActionEnum.values().length, list.getAdapter().getCount());
        // The search box is the first child of the custom search view; typing filters the list
        // down to the one action whose name matches.
        EditText search = (EditText) ((ViewGroup) add.findViewById(R.id.id_my_search_view)).getChildAt(0);
        search.setText("百度");
        assertEquals(1, list.getAdapter().getCount());
        View baidu = list.getAdapter().getView(0, null, list);
        Spanned name = (Spanned) ((TextView) baidu.findViewById(R.id.id_name)).getText();
        assertEquals("打开百度", name.toString());
        // The matched part of the name is marked with a red ForegroundColorSpan, so the text is a
        // Spanned rather than a plain String.
        assertEquals(Color.RED, name.getSpans(0, name.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        // A tap toggles the binding: the first tap binds the action to type C and shows the
        // checked mark, and a second tap removes the binding and shows the unchecked mark.
        baidu.performClick();
        assertEquals(ActionEnum.TOOL_BAIDU, BindBeanSqlUtil.getInstance().searchByEnum("C").getActionEnum());
        assertEquals(View.VISIBLE, baidu.findViewById(R.id.id_checked).getVisibility());
        // Redrawn, as on a scroll, the row still shows the stored binding.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.id_checked).getVisibility());
        baidu.performClick();
        assertNull(BindBeanSqlUtil.getInstance().searchByEnum("C"));
        assertEquals(View.VISIBLE, baidu.findViewById(R.id.id_unchecked).getVisibility());

        // Emptying the search brings back the full list.
        search.setText("");
        assertEquals(ActionEnum.values().length, list.getAdapter().getCount());
    }

    @Test
    public void settingsAreShownAgainAfterLeavingTheScreen() {
        MainActivity main = Launch.main().get();
        ViewGroup titleBar = main.findViewById(R.id.id_title_bar);
        // The settings button is the title bar's third child.
        titleBar.getChildAt(2).performClick();
        AppSettingActivity settings = Launch.open(AppSettingActivity.class);
        settings.findViewById(R.id.id_bt_edit).performClick();
        // The edit choice and the flipped switch must be stored: a freshly built
        // AppSettingActivity still has edit checked, and the switch, flipped once from on, is off.
        Launch.flip(settings.findViewById(R.id.id_show_draw_path));
        settings.finish();

        settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.id_bt_edit)).isChecked());
        ViewGroup drawPath = settings.findViewById(R.id.id_show_draw_path);
        assertTrue(!((Switch) drawPath.getChildAt(drawPath.getChildCount() - 1)).isChecked());
    }

    @Test
    public void debugBuildsOpenTheMenuAndUserScreensFromALongPress() {
        // Setting FLAG_DEBUGGABLE on the application info makes home take its debug-only
        // long-press path.
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity main = Launch.main().get();
        // The long press starts both screens; each Launch.open pops one and checks its class.
        main.findViewById(R.id.bt_share_list).performLongClick();
        // Robolectric hands the started screens back newest first.
        Launch.open(sudiangestureappsysYYUserActivity001.class);
        Launch.open(sdsignappMenuActivity001.class);
    }
}
