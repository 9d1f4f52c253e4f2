/*
 * Stand-in for the maker's lock-screen library, which no registry serves: turns the system's
 * screen and key broadcasts into LockEvenEnum events.
 */
package com.youyi.lockviewsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.youyi.lockviewsdk.Core.LockEvenEnum;

public class YYYLockViewSDK {
    private static final YYYLockViewSDK ourInstance = new YYYLockViewSDK();
    private OnLockEventListener mListener;
    private BroadcastReceiver mReceiver;
    private Context mContext;

    public static YYYLockViewSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context, OnLockEventListener listener) {
        mListener = listener;
        if (mReceiver != null && context == mContext) {
            return;
        }
        mContext = context;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                LockEvenEnum event = null;
                switch (String.valueOf(intent.getAction())) {
                    case Intent.ACTION_SCREEN_ON:
                        event = LockEvenEnum.SCREEN_ON;
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        event = LockEvenEnum.SCREEN_OFF;
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        event = LockEvenEnum.SCREEN_UnLock;
                        break;
                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        String reason = intent.getStringExtra("reason");
                        if ("homekey".equals(reason)) {
                            event = LockEvenEnum.Key_Home;
                        } else if ("recentapps".equals(reason)) {
                            event = LockEvenEnum.Key_Recent;
                        }
                        break;
                }
                if (event != null && mListener != null) {
                    mListener.result(event);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mReceiver, filter);
        }
    }

    public interface OnLockEventListener {
        void result(LockEvenEnum eventEnum);
    }
}
