/*
 * Shows the device's Android ID. On the button it creates a new session through YYPaySDK, confirms
 * with a toast and closes, so each press records another session.
 */
package com.rensalia.sdgesture.wxapi;

import android.os.Bundle;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Signs in on this device through YYPaySDK's sign-in stand-in.
 */
public class LoginActivity extends AccountActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPage("登录账号", "使用本机设备ID登录：\n" + PhoneUtil.getIMEI(this), "本机一键登录");
    }

    @Override
    protected void onSure() {
        YYPaySDK.getInstance().login();
        ToastUtil.success("登录成功");
        finish();
    }
}
