/*
 * Lets a screen draw under a transparent status bar, and pushes a chosen view down by the bar's
 * height so its content is not hidden.
 */
package com.rensalia.sdgesture.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Draws a screen under a transparent status bar, and pads a view below it.
 */
public class StateBarUtil {
    public static void immersive(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Layout-fullscreen makes content start at the top of the screen; layout-stable keeps that
        // position when the bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setPadding(Activity activity, View view) {
        // Adds to the current top padding, so calling it twice on one view adds the height twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension is looked up by name. If it is missing, the id is 0 and no
        // padding is added.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
