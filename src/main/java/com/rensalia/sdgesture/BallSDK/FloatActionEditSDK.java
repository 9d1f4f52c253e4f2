/*
 * Lets the user choose the app that an APP_OPEN binding will launch. bindAction lists the labels
 * of all launcher activities in a dialog and reports the choice through OnDetailBeanListener. A
 * pick yields the DetailBean together with its JSON; cancelling yields false, an empty string and
 * null.
 */
package com.rensalia.sdgesture.BallSDK;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.gson.Gson;
import com.rensalia.sdgesture.Bean.DetailBean;

import java.util.List;

/**
 * The editor of a detailed action: APP_OPEN picks one of the launchable installed apps.
 */
public class FloatActionEditSDK {
    private static final FloatActionEditSDK ourInstance = new FloatActionEditSDK();

    public static FloatActionEditSDK getInstance() {
        return ourInstance;
    }

    public void bindAction(Activity activity, ActionEnum actionEnum, DetailBean detailBean, OnDetailBeanListener listener) {
        PackageManager manager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = manager.queryIntentActivities(intent, 0);
        // Labels are built in the same order as apps, so the dialog's index which maps straight
        // back to the ResolveInfo it came from.
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(manager).toString();
        }
        new AlertDialog.Builder(activity).setTitle(actionEnum.getActionName())
                .setItems(names, (d, which) -> {
                    DetailBean bean = new DetailBean(apps.get(which).activityInfo.packageName, names[which]);
                    listener.result(true, new Gson().toJson(bean), bean);
                })
                .setOnCancelListener(d -> listener.result(false, "", null))
                .show();
    }

    public interface OnDetailBeanListener {
        void result(boolean isSuccess, String jsonResult, DetailBean detailBean);
    }
}
