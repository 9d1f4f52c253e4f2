/*
 * Base for the account screens. A subclass calls setPage once in onCreate to fill the shared
 * layout, and overrides onSure to act when the button is pressed. The title bar's back item closes
 * the screen; its other items do nothing.
 */
package com.rensalia.sdgesture.wxapi;

import android.view.View;
import android.widget.TextView;

import com.rensalia.sdgesture.Activity.BaseActivity;
import com.rensalia.sdgesture.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The plain account screens: a title, a text and one button (none when its word is null).
 */
abstract class AccountActivity extends BaseActivity {
    /**
     * Must be called before any view lookup, since it is what sets the content view.
     */
    protected void setPage(String title, String content, String button) {
        setContentView(R.layout.at_account);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(title);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        ((TextView) findViewById(R.id.id_content)).setText(content);
        TextView sure = findViewById(R.id.tv_sure);
        if (button == null) {
            sure.setVisibility(View.GONE);
        } else {
            sure.setText(button);
            sure.setOnClickListener(v -> onSure());
        }
    }

    protected void onSure() {
    }
}
