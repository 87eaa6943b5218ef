/*
 * Shows short messages through a single shared Toast, or Snackbar, held in static fields. Each
 * show cancels any pending dismissal and schedules a new one through a static Handler 1000 ms
 * later, so quick repeated calls update the same widget rather than stacking new ones. The dismiss
 * runnables then clear the field, and the next call builds a fresh instance.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brarevio.alwaysnbbusinessbase.R;
import com.google.android.material.snackbar.Snackbar;

public class ToastUtil {

    /**
     * Built with the looper of the thread that loads this class, so the posted dismissals run on
     * that thread.
     */
    private static Handler mHandler = new Handler();
    private static Toast mToast;
    private static Snackbar mSnack;

    private static Runnable toastRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast == null) {
                return;
            }
            mToast.cancel();
            mToast = null;
        }
    };

    private static Runnable snackRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSnack == null) {
                return;
            }
            mSnack.dismiss();
            mSnack = null;
        }
    };

    public static void show(Context context, String mes) {
        showToast(context, mes);
    }

    public static void show(Context context, int resourceId) {
        show(context, context.getString(resourceId));
    }

    private static void showSnack(Activity context, String content) {
        // This removes the toast runnable, not snackRunnable, so an earlier snack dismissal stays
        // scheduled alongside the new one.
        mHandler.removeCallbacks(toastRunnable);
        if (mSnack == null) {
            // The first call decides the anchor view; later calls before dismissal reuse that
            // Snackbar and change only its text.
            mSnack = Snackbar.make(context.getWindow().getDecorView(), content, Snackbar.LENGTH_SHORT);
            setSnackbarMessageTextColor(mSnack, Color.WHITE);
        }
        mHandler.postDelayed(snackRunnable, 1000);
        mSnack.setText(content);
        mSnack.show();

    }

    private static void setSnackbarMessageTextColor(Snackbar snackbar, int color) {
        View view = snackbar.getView();
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
    }

    private static void showToast(Context context, String content) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh custom_toast view is inflated on every call and swapped into the shared Toast.
        View view = inflater.inflate(R.layout.custom_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_message);
        textView.setText(content);
        // Removing the pending cancel first means the 1000 ms window restarts from the latest
        // message.
        mHandler.removeCallbacks(toastRunnable);

        if (mToast == null) {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            // Placed at the bottom, 150 px up, and set only when the Toast is created.
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
        }
        mHandler.postDelayed(toastRunnable, 1000);
        mToast.setView(view);
        mToast.show();
    }
}
