/*
 * Lists the actions a gesture can be bound to, each with a display label, an icon resource and a
 * flag that says whether it needs extra detail.
 */
package com.rensalia.sdgesture.BallSDK;

import com.rensalia.sdgesture.R;

/**
 * The actions a gesture can be bound to; a detailed one is set up in FloatActionEditSDK's editor.
 */
public enum ActionEnum {
    TOOL_BAIDU("打开百度", R.drawable.action_baidu, false),
    TOOL_LOCK("一键锁屏", R.drawable.action_lock, false),
    TOOL_WX_SAO("微信扫一扫", R.drawable.action_wx_sao, false),
    APP_OPEN("打开应用", R.drawable.action_app_open, true);

    private final String actionName;
    private final int actionImg;
    /**
     * Only APP_OPEN sets this. ActionSDK's APP_OPEN branch reads getDetailBean, so a binding of a
     * flagged action must carry one.
     */
    private final boolean hasDetail;

    ActionEnum(String actionName, int actionImg, boolean hasDetail) {
        this.actionName = actionName;
        this.actionImg = actionImg;
        this.hasDetail = hasDetail;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionImg() {
        return actionImg;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }
}
