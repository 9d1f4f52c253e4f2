/*
 * Offers membership. The button calls YYPaySDK.pay, which here always reports failure, so the
 * returned message shows as a warning and the screen stays open. A success result would toast the
 * message and close the screen.
 */
package com.rensalia.sdgesture.wxapi;

import android.os.Bundle;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Offers VIP and pays through YYPaySDK's billing stand-in.
 */
public class PayVIPActivity extends AccountActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPage("开通会员", "开通会员后可不限时使用全部手势功能。", "立即开通");
    }

    @Override
    protected void onSure() {
        YYPaySDK.getInstance().pay((isSuccess, msg) -> {
            if (isSuccess) {
                ToastUtil.success(msg);
                finish();
            } else {
                ToastUtil.warning(msg);
            }
        });
    }
}
