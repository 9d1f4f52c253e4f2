/*
 * Reads and writes four settings in one private preferences file. Each setter commits
 * synchronously, so a read right after sees the new value. The first-run flags default to true, so
 * a fresh install counts as not yet done.
 */
package com.rensalia.sdgesture.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the preferences file "DataUtil_1" that DoubleUtils shares.
 */
public class DataUtil {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
    }

    /**
     * True until the user agrees to the agreement dialog.
     */
    public static boolean getFirstTip(Context context) {
        // The key is spelled FisrtTip and must stay so, or stored answers are no longer found.
        return getPreferences(context).getBoolean("FisrtTip", true);
    }

    public static void setFirstTip(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("FisrtTip", value).commit();
    }

    /**
     * True until the default bindings are seeded.
     */
    public static boolean getFirstData(Context context) {
        return getPreferences(context).getBoolean("FisrtData", true);
    }

    public static void setFirstData(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("FisrtData", value).commit();
    }

    public static boolean getDrawPath(Context context) {
        return getPreferences(context).getBoolean("DrawPath", true);
    }

    public static void setDrawPath(Context context, boolean value) {
        getPreferences(context).edit().putBoolean("DrawPath", value).commit();
    }

    /**
     * Defaults to 0 on a fresh install; the meaning of each number is set by its callers.
     */
    public static int getResultType(Context context) {
        return getPreferences(context).getInt("ResultType", 0);
    }

    public static void setResultType(Context context, int value) {
        getPreferences(context).edit().putInt("ResultType", value).commit();
    }
}
