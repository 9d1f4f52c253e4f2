/*
 * Base for the app's screens: after the framework's onCreate runs, each instance is added to
 * MyApp's activity list.
 */
package com.rensalia.sdgesture.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.rensalia.sdgesture.AD.MyApp;

/**
 * Registers each screen with MyApp, so that MyApp.exit finishes it.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
