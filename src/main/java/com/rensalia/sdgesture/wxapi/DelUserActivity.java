/*
 * Offers account deletion. The button opens a confirm dialog, and only the confirm choice removes
 * the session record, clears the stored account and closes the screen. Cancelling or dismissing
 * leaves everything as it was.
 */
package com.rensalia.sdgesture.wxapi;

import android.os.Bundle;

import com.rensalia.sdgesture.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Deletes the account after a confirmation, and ends the session.
 */
public class DelUserActivity extends AccountActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPage("注销账号", "注销后账号信息将被删除且无法恢复。", "注销账号");
    }

    @Override
    protected void onSure() {
        LayoutDialogUtil.showSureDialog(this, "温馨提示", "确定要注销账号么？", true, true, "取消", "确定注销", isSure -> {
            if (isSure) {
                YYPaySDK.getInstance().delUser();
                ToastUtil.success("账号已注销");
                finish();
            }
        });
    }
}
