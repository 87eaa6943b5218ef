/*
 * Two-wheel picker that keeps the parent's confirm callback. It also forwards each wheel's
 * selection to a listener implementing OnDepartSelectedListener, with the position shifted down by
 * one as the parent stores it.
 */
package com.brarevio.alwaysnbbusinessbase.widget.wheel;

import android.content.Context;

@SuppressWarnings("unused")
public class DepartWheelDialog extends DoubleWheelDialog {
    public DepartWheelDialog(Context context) {
        // Passes theme 0, so Dialog falls back to the context's default dialog theme rather than
        // the R.style.Dialog used by the parent's one-argument constructor.
        this(context, 0);
    }

    private OnDepartSelectedListener mListener;

    public DepartWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnConfirmListener(OnConfirmListener listener) {
        super.setOnConfirmListener(listener);
        if (listener instanceof OnDepartSelectedListener) {
            mListener = (OnDepartSelectedListener) listener;
        }
    }

    @Override
    protected void onFirstSelected(int pos, String text) {
        super.onFirstSelected(pos, text);
        if (mListener != null) {
            // A wheel report of 3 reaches the listener as 2.
            mListener.onFirstSelected(pos - 1, text);
        }
    }

    @Override
    protected void onSecondSelected(int pos, String text) {
        super.onSecondSelected(pos, text);
        if (mListener != null) {
            mListener.onSecondSelected(pos - 1, text);
        }
    }

    public interface OnDepartSelectedListener extends OnConfirmListener {
        void onFirstSelected(int pos, String first);
        void onSecondSelected(int pos, String second);
    }
}
