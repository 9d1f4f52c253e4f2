/*
 * Builds dialogs in three ways: a layout in a window owned by the given context, the same layout
 * as an overlay window, and a title-and-message confirm built with AlertDialog. Each dialog is
 * shown before the method returns, and the confirm reports its choice through
 * OnResultClickListener.
 */
package com.rensalia.sdgesture.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * Dialogs of the app's own layouts, and the plain confirm dialog.
 */
public class LayoutDialogUtil {
    /**
     * A shown dialog of the layout, so that its views can be looked up at once.
     */
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * The same as an overlay window, for a context without an activity window.
     */
    public static Dialog createSysDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Chooses the overlay type by platform level: TYPE_APPLICATION_OVERLAY from Android O on,
        // TYPE_SYSTEM_ALERT before. Both need the draw-over-other-apps permission.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        return dialog;
    }

    /**
     * cancelable: closed by Back or a touch outside; showCancel: the cancel button is shown.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel, String cancel, String sure, OnResultClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(sure, (d, w) -> listener.result(true));
        // Closing by Back or by an outside touch presses neither button, so the listener is not
        // called at all in that case.
        if (showCancel) {
            builder.setNegativeButton(cancel, (d, w) -> listener.result(false));
        }
        builder.show();
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
