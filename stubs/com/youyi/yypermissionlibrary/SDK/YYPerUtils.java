/*
 * Stand-in for the maker's permission library, which no registry serves: only the members this
 * app calls, written from its callers. Runtime permissions are asked through a headless fragment
 * that hands the user's choice to the listener.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class YYPerUtils {
    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Draw over other apps.
     */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        startSetting(mContext, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, mContext.getPackageName());
    }

    /**
     * The background pop-up permission, which only Xiaomi's system has (its app-op 10021).
     */
    public static boolean hasBgOp() {
        if (!isXiaoMi()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, 10021, Process.myUid(), mContext.getPackageName());
            return (int) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    public static void gotoSettingByPackName(Context context, String packName) {
        startSetting(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packName);
    }

    private static void startSetting(Context context, String action, String packName) {
        Intent intent = new Intent(action, Uri.parse("package:" + packName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String[] imagePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static String[] storagePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasImage() {
        return granted(imagePermissions());
    }

    public static void image(Activity activity, String explain, OnPerListener listener) {
        ask(activity, imagePermissions(), explain, listener);
    }

    /**
     * Without an activity nothing can be asked: the answer is whether it is granted.
     */
    public static void image(OnPerListener listener) {
        listener.result(hasImage(), hasImage() ? "" : "缺少图片权限");
    }

    public static void sdThree(Activity activity, String explain, OnPerListener listener) {
        ask(activity, storagePermissions(), explain, listener);
    }

    private static void ask(Activity activity, String[] permissions, String explain, OnPerListener listener) {
        if (granted(permissions)) {
            listener.result(true, "");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("权限申请").setMessage(explain).setCancelable(false)
                .setNegativeButton("取消", (d, w) -> listener.result(false, "用户拒绝"))
                .setPositiveButton("去授权", (d, w) -> {
                    AskFragment fragment = new AskFragment();
                    fragment.mPermissions = permissions;
                    fragment.mListener = listener;
                    activity.getFragmentManager().beginTransaction().add(fragment, "YYPerUtils").commitAllowingStateLoss();
                }).show();
    }

    public static class AskFragment extends Fragment {
        String[] mPermissions;
        OnPerListener mListener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean ok = granted(mPermissions);
            mListener.result(ok, ok ? "" : "用户拒绝");
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
