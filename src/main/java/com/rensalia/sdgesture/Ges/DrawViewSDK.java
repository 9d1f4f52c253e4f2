/*
 * Keeps a single full-screen overlay window that displays a drawn path, created on the first
 * showPath call and reused until removeView. The window is non-focusable and non-touchable, so
 * input still reaches what lies beneath it. A positive time schedules removal on a Handler, and
 * each new call replaces the pending removal so only the latest timer applies.
 */
package com.rensalia.sdgesture.Ges;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.rensalia.sdgesture.AD.SignView;

public class DrawViewSDK {
    private DrawViewSDK() {   }

    private static final DrawViewSDK ourInstance = new DrawViewSDK();

    public static DrawViewSDK getInstance() {
        return ourInstance;
    }

    private SignView mView;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWM;

    /**
     * Clears all window fields after removal so the next showPath builds a new window.
     */
    public void removeView() {
        try {
            if (mWM != null && mView != null) {
                mWM.removeView(mView);
                mWM = null;
                mView = null;
                mParams = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler;
    private Runnable mRemoveTask;

    public void showPath(Context context, Path path, int time) {
        // The window is added only once; later calls just update the path.
        if (mView == null) {//创建
            mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mView = new SignView(context);

            mParams = new WindowManager.LayoutParams();
            // Not focusable and not touchable, so the overlay never takes key or touch input, and
            // the screen stays on while it is shown.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

            mParams.format = PixelFormat.TRANSLUCENT;
            // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlay windows; both
            // types need the overlay permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            mParams.gravity = Gravity.START | Gravity.TOP;
            mParams.x = 0;
            mParams.y = 0;
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWM.addView(mView, mParams);
        }
        mView.setPath(path);
        // A time of -1 leaves the overlay in place until removeView is called.
        if (time != -1) {
            try {
                if(mHandler==null){
                    // The no-argument Handler binds to the calling thread's Looper, so the first
                    // call fixes which thread runs the removal.
                    mHandler = new Handler();
                }

                // Example: a call with 1000 at t=0 and another at t=800 cancels the first timer,
                // so the overlay is removed at t=1800.
                if (mRemoveTask != null) {
                    mHandler.removeCallbacks(mRemoveTask);
                }
                mRemoveTask = new Runnable() {
                    @Override
                    public void run() {
                        removeView();
                    }
                };
                mHandler.postDelayed(mRemoveTask, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
