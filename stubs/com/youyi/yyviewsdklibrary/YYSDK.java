/*
 * Stand-in for the maker's view library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

public class YYSDK {
    private static final YYSDK ourInstance = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    public void init(Application application) {
        mContext = application;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The personal information the app collects.
     */
    public void jumpShareList(Activity activity) {
        showPage(activity, "个人信息收集清单", "设备品牌、型号、系统版本：用于问题反馈\n设备ID（Android ID）：用于登录账号\n手势笔迹图片：仅在本机用于识别\n已安装应用列表：用于绑定“打开应用”动作");
    }

    /**
     * The third-party libraries the app uses.
     */
    public void jumpShareSDK(Activity activity) {
        showPage(activity, "第三方信息共享清单", "Glide：加载图片，不收集信息\nEventBus：应用内消息，不收集信息\nGson：数据转换，不收集信息\nTesseract OCR：本机文字识别，不收集信息");
    }

    private void showPage(Activity activity, String title, String content) {
        new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
                .setTitle(title).setMessage(content).setPositiveButton("返回", null).show();
    }
}
