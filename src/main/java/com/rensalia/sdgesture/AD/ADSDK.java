/*
 * Holds one shared ad-service instance whose showAD reports "no ad" straight to its listener, the
 * asset base for pages bundled with the app, and a static count of minutes since first install.
 * init keeps nothing, so the order of calls does not matter.
 */
package com.rensalia.sdgesture.AD;

import android.app.Activity;
import android.content.Context;

/**
 * The ad service is a plain stand-in: it shows no ad. HOST serves the legal pages shipped in the
 * app's assets. getInstallMin is the trial clock.
 */
public class ADSDK {
    public static final String HOST = "file:///android_asset";
    public static boolean nowCheckVersion = false;
    public static boolean mIsGDT = false;
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
    }

    /**
     * No ad is shown: answers false at once.
     */
    public void showAD(Activity activity, boolean isFirst, OnADFinishListener listener) {
        listener.result(false);
    }

    /**
     * Whole minutes since the package was first installed.
     */
    public static long getInstallMin(Context context) {
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // The millisecond difference divided by 60000 truncates, so 150,000 ms since install
            // gives 2 minutes.
            return (System.currentTimeMillis() - firstInstallTime) / 60000;
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure reads as 0 minutes, the same as a fresh install.
            return 0;
        }
    }

    public interface OnADFinishListener {
        void result(boolean isShow);
    }
}
