/*
 * Checks the stored session against YYPaySDK's records. A known session reports success with an
 * empty message; an unknown one clears the account and reports offline. Exactly one of the two
 * listeners is called.
 */
package com.rensalia.sdgesture.wxapi;

import com.rensalia.sdgesture.AD.OnBasicListener;

/**
 * Refreshes the logged-in user from the sign-in stand-in of YYPaySDK.
 */
public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    /**
     * A session that the sign-in did not give has expired: it is dropped and reported offline.
     */
    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        if (YYPaySDK.getInstance().refreshUser()) {
            listener.result(true, "");
        } else {
            YYPaySDK.getInstance().loginOut();
            onOffLine.result(true);
        }
    }

    public interface OnOffLine {
        void result(boolean isOffLine);
    }
}
