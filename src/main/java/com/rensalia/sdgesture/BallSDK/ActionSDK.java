/*
 * Turns a stored binding into an effect. doAction switches on the binding's action and either
 * starts an activity through start or locks the screen through the device policy service. A
 * missing binding, a missing target app or an uninstalled app ends in a warning toast instead of
 * an intent. The nested AdminReceiver is the component whose admin status decides between locking
 * and asking for admin rights.
 */
package com.rensalia.sdgesture.BallSDK;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rensalia.sdgesture.Bean.BindBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Runs the action of a binding. Intents carry NEW_TASK, since MyApp starts them from the
 * application context.
 */
public class ActionSDK {
    private static final ActionSDK ourInstance = new ActionSDK();
    private static final String WX_PACKAGE = "com.tencent.mm";

    public static ActionSDK getInstance() {
        return ourInstance;
    }

    public void doAction(Context context, BindBean bindBean) {
        // A gesture with no stored binding arrives as null; it is reported, not run.
        if (bindBean == null) {
            ToastUtil.warning("该手势还未绑定动作");
            return;
        }
        switch (bindBean.getActionEnum()) {
            case TOOL_BAIDU:
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.baidu.com")));
                break;
            case TOOL_WX_SAO:
                // A null launch intent means the package is not installed. This is checked first,
                // because the explicit component below could not be started without that package.
                if (context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE) == null) {
                    ToastUtil.warning("请先安装微信");
                    return;
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(WX_PACKAGE, WX_PACKAGE + ".ui.LauncherUI"));
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                intent.setAction(Intent.ACTION_VIEW);
                start(context, intent);
                break;
            case TOOL_LOCK:
                DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName admin = new ComponentName(context, AdminReceiver.class);
                // Locking needs active admin rights. Without them the user is sent to the system
                // screen that grants them, and no lock happens on this call.
                if (manager.isAdminActive(admin)) {
                    manager.lockNow();
                } else {
                    Intent active = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    active.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
                    active.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "一键锁屏需要激活设备管理器");
                    start(context, active);
                }
                break;
            case APP_OPEN:
                // Requires a DetailBean on APP_OPEN bindings. The package it names is resolved
                // again on each call, so an app removed since binding yields null here.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(bindBean.getDetailBean().getPack_name());
                if (launch == null) {
                    ToastUtil.warning("该应用已卸载");
                    return;
                }
                start(context, launch);
                break;
        }
    }

    private void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The device-admin receiver that lets TOOL_LOCK lock the screen.
     */
    public static class AdminReceiver extends DeviceAdminReceiver {
    }
}
