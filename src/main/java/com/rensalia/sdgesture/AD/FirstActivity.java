/*
 * Shows a fullscreen splash screen and, while a stored first-launch flag is set, a consent dialog
 * that cannot be cancelled. The dialog links to the service agreement and privacy pages, which
 * open in WebViewActivity. Agreeing requires the checkbox to be ticked. Agreeing, or any launch
 * after consent, runs MyApp.init() and then ADSDK.showAD. When the ad listener reports back,
 * MainActivity starts and this screen finishes, so the flow always runs in that order. The back
 * key is swallowed for the whole time this screen is shown.
 */
package com.rensalia.sdgesture.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.Activity.WebViewActivity;
import com.rensalia.sdgesture.R;
import com.rensalia.sdgesture.Util.DataUtil;
import com.rensalia.sdgesture.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private Intent mIntent;
    private static final String TAG = "SplashActivity00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag is set next to the no-title request, before setContentView on 33,
        // because requestWindowFeature fails once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_at_splash);
        showTip();
    }

    /**
     * The getFirstTip flag stays true until the user taps agree, so the dialog shows again on
     * every launch until consent is given.
     */
    private void showTip() {
        if (DataUtil.getFirstTip(FirstActivity.this)) {
            // Dismisses any earlier dialog before building a new one, so a repeated call never
            // stacks two consent dialogs.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDialog(FirstActivity.this, R.layout.ddd_xy_agreement);
            // Back presses and outside touches cannot close the dialog, so only the cancel and
            // agree buttons can end it.
            mDialog.setCancelable(false);
            final TextView content = mDialog.findViewById(R.id.id_content);
            final TextView tv_server = mDialog.findViewById(R.id.tv_server);
            final TextView tv_private = mDialog.findViewById(R.id.tv_private);
            final TextView btn_dialog_cancel = mDialog.findViewById(R.id.tv_cancel);
            final TextView btn_dialog_sure = mDialog.findViewById(R.id.tv_sure);
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);
            // Fills the dialog body with the consent text; the two tappable page titles are
            // separate views handled below.
            content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both link handlers reuse the mIntent field. Each builds the page URL from
                    // ADSDK.HOST plus a fixed path and passes a title for the web screen.
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });

            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });
            btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the dialog and the splash without clearing the flag, so the
                    // dialog appears again on the next launch.
                    mDialog.dismiss();
                    finish();
                }
            });
            btn_dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the box unticked, a toast is shown and the method returns, leaving the
                    // dialog open and nothing initialised.
                    if (!checkBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is cleared before init, so a later launch takes the else branch and
                    // skips the dialog.
                    DataUtil.setFirstTip(FirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showAD();
                }
            });
        } else {
            // For returning users, init and the ad run at once, in the same order as in the agree
            // path.
            MyApp.getInstance().init();
            showAD();
        }
    }

    private void showAD() {
        ADSDK.getInstance().showAD(FirstActivity.this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isShow) {
                // isShow is ignored, so MainActivity opens whether or not an ad was displayed.
                jumpMain();
            }
        });
    }

    private void jumpMain() {
        Intent intent = new Intent(FirstActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    private Dialog mDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the user cannot back out of the consent dialog or
        // the ad. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 不做任何事情
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
