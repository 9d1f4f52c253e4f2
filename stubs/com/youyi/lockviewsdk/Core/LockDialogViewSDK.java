/*
 * Stand-in for the maker's lock-screen library: the overlay shown over the lock screen, of which
 * this app only calls hide().
 */
package com.youyi.lockviewsdk.Core;

import android.view.View;
import android.view.WindowManager;

public class LockDialogViewSDK {
    private static final LockDialogViewSDK ourInstance = new LockDialogViewSDK();
    private WindowManager mWM;
    private View mView;

    public static LockDialogViewSDK getInstance() {
        return ourInstance;
    }

    public void hide() {
        if (mWM != null && mView != null) {
            mWM.removeView(mView);
        }
        mWM = null;
        mView = null;
    }
}
