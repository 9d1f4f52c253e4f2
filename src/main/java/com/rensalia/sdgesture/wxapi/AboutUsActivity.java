/*
 * Shows the app name and version text in the shared account layout, with no button because the
 * button word is null.
 */
package com.rensalia.sdgesture.wxapi;

import android.os.Bundle;

import com.rensalia.sdgesture.R;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends AccountActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPage("关于我们", getString(R.string.app_name) + "\n版本 " + PhoneUtil.getVersion(), null);
    }
}
