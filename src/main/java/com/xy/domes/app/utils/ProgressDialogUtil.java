/*
 * Keeps at most one loading dialog in static fields, together with the Context that opened it. A
 * new showLoading first closes the current dialog, and dismiss closes it only when the caller
 * passes that same Context.
 */
package com.xy.domes.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框：每次只显示一个，由打开它的页面关闭
 */
public class ProgressDialogUtil {
    private static ProgressDialog dialog;
    private static Context owner;

    public static void showLoading(Context context, String message) {
        // Passes the stored owner, so the ownership check always matches and any earlier dialog is
        // closed before it is replaced.
        dismiss(owner);
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The back key cannot close it, so it stays up until dismiss is called by the owner.
        dialog.setCancelable(false);
        dialog.show();
        owner = context;
    }

    public static void dismiss(Context context) {
        // Compares references, so a dismiss from a different page leaves another page's dialog
        // showing.
        if (dialog != null && owner == context) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }
}
