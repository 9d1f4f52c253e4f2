/*
 * Keeps the signed-in account in one preferences file, and a record of issued sessions mapped to
 * the device ID in a second. init must run before the instance methods, because they read
 * mContext; the static getters take their own context. login writes a fresh session into both
 * files, and refreshUser later tests the stored session against the record. loginOut clears only
 * the account file, while delUser also removes the record.
 */
package com.rensalia.sdgesture.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.rensalia.sdgesture.AD.OnBasicListener;
import com.rensalia.sdgesture.Util.ActivityUtil;
import com.rensalia.sdgesture.Util.LayoutDialogUtil;
import com.rensalia.sdgesture.Util.TimeUtils;

/**
 * The account and its session, kept in the preferences file "YYPaySDK". The sign-in and billing
 * services are not rebuilt: sign-in is a plain stand-in that gives a session for this device and
 * records the sessions it gave (file "YYPaySDK_server"); billing is a plain stand-in that always
 * answers unpaid.
 */
public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();
    /**
     * Null until init runs; instance methods that read it throw before then.
     */
    private Context mContext;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    private static SharedPreferences server(Context context) {
        return context.getSharedPreferences("YYPaySDK_server", Context.MODE_PRIVATE);
    }

    public static String getSessionID(Context context) {
        return user(context).getString("sessionID", "");
    }

    public static boolean getLoginByWx(Context context) {
        return user(context).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return user(context).getString("wxNickName", "");
    }

    public static String getWxImg(Context context) {
        return user(context).getString("wxImg", "");
    }

    public static boolean getVip(Context context) {
        return user(context).getBoolean("vip", false);
    }

    public static String getOffTime(Context context) {
        return user(context).getString("offTime", "");
    }

    /**
     * Opens LoginActivity and answers true while nobody is logged in.
     */
    public boolean checkLogin(Activity activity) {
        if (getSessionID(mContext).isEmpty()) {
            ActivityUtil.skipActivity(activity, LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * Sign-in stand-in: a new session for this device.
     */
    public void login() {
        String session = TimeUtils.createID();
        // The record's key is the session and its value the device ID; refreshUser tests only the
        // key.
        server(mContext).edit().putString(session, PhoneUtil.getIMEI(mContext)).commit();
        user(mContext).edit().putString("sessionID", session).putBoolean("loginByWx", false).commit();
    }

    /**
     * Sign-in stand-in: the user of a session it gave, refreshed into the stored account; false for
     * a session it did not give.
     */
    boolean refreshUser() {
        if (!server(mContext).contains(getSessionID(mContext))) {
            return false;
        }
        // A recognized session is reset to non-VIP with no expiry text on every refresh, so a vip
        // flag set elsewhere does not survive it.
        user(mContext).edit().putBoolean("vip", false).putString("offTime", "").commit();
        return true;
    }

    public void loginOut() {
        // Clears every key in the account file, including vip and the wx fields, but leaves the
        // session record in place.
        user(mContext).edit().clear().commit();
    }

    public void delUser() {
        // The session must be read before loginOut clears it. In the reverse order, the removal
        // would target the default value instead of the real key.
        server(mContext).edit().remove(getSessionID(mContext)).commit();
        loginOut();
    }

    /**
     * Billing stand-in: always unpaid.
     */
    public void pay(OnBasicListener listener) {
        listener.result(false, "支付服务暂不可用，未开通会员");
    }

    public static void checkVIP(Activity activity, String msg) {
        // Passes mustChoose as true, so the user must pick cancel or the membership button.
        getInstance().showSureDialog(activity, true, "温馨提示", msg, true, true, "取消", "开通会员", isSure -> {
            if (isSure) {
                ActivityUtil.skipActivity(activity, PayVIPActivity.class);
            }
        });
    }

    /**
     * mustChoose: the dialog closes only through its buttons.
     */
    public void showSureDialog(Activity activity, boolean mustChoose, String title, String msg, boolean cancelable, boolean showCancel, String cancel, String sure, OnResultClickListener listener) {
        // mustChoose overrides cancelable. For example, mustChoose true with cancelable true
        // passes false, so Back and outside touches are ignored.
        LayoutDialogUtil.showSureDialog(activity, title, msg, cancelable && !mustChoose, showCancel, cancel, sure, listener::result);
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
