/*
 * Settings screen where three radio buttons select a result type, stored through DataUtil as 0, 1
 * or 2, and a switch turns on showing the draw path. Every click and toggle writes to DataUtil at
 * once. onResume reads the stored type back and checks the matching button.
 */
package com.rensalia.sdgesture.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.rensalia.sdgesture.AD.MyApp;
import com.rensalia.sdgesture.R;
import com.rensalia.sdgesture.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private RadioButton mIdBtToast;
    private RadioButton mIdBtShare;
    private RadioButton mIdBtEdit;
    private MyNameDetailView mIdShowDrawPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_setting);
        initView();
        init();
        // The switch starts from the stored value, and each later toggle is written back at once
        // through onChecked.
        mIdShowDrawPath.setChecked(DataUtil.getDrawPath(MyApp.getContext()));
        mIdShowDrawPath.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean state) {
                DataUtil.setDrawPath(MyApp.getContext(), state);
            }
        });
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // 0 checks the toast button, 1 the share button and 2 the edit button; any other stored
        // value leaves all three as the layout set them.
        int type = DataUtil.getResultType(MyApp.getContext());
        switch (type) {
            case 0:
                mIdBtToast.setChecked(true);
                break;
            case 1:
                mIdBtShare.setChecked(true);
                break;
            case 2:
                mIdBtEdit.setChecked(true);
                break;
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtToast = findViewById(R.id.id_bt_toast);
        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdBtEdit = findViewById(R.id.id_bt_edit);
        mIdBtToast.setOnClickListener(this);
        mIdBtShare.setOnClickListener(this);
        mIdBtEdit.setOnClickListener(this);
        mIdShowDrawPath = findViewById(R.id.id_show_draw_path);
    }

    @Override
    public void onClick(View v) {
        // These codes must stay equal to the ones onResume maps back to buttons, or the wrong
        // button would be checked on return.
        switch (v.getId()) {
            case R.id.id_bt_toast:
                DataUtil.setResultType(MyApp.getContext(), 0);
                break;
            case R.id.id_bt_share:
                DataUtil.setResultType(MyApp.getContext(), 1);
                break;
            case R.id.id_bt_edit:
                DataUtil.setResultType(MyApp.getContext(), 2);
                break;
        }
    }
}
