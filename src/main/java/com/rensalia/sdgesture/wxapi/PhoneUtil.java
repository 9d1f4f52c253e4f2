/*
 * Reads device facts: the Android ID, the app's version name, and the build's brand, model and
 * release.
 */
package com.rensalia.sdgesture.wxapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.rensalia.sdgesture.AD.MyApp;

/**
 * Device facts for the account and the feedback mail.
 */
public class PhoneUtil {
    /**
     * Apps cannot read the IMEI: the device's Android ID stands for it.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersion() {
        try {
            // Uses MyApp's static context rather than a parameter. Any exception during the lookup
            // yields an empty version string.
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
