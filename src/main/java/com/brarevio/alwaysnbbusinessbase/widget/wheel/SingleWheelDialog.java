/*
 * Centered single-wheel picker with cancel and confirm buttons, sized to 80% of the screen width.
 * The wheel's selection goes through the overridable onSelected hook, which stores the reported
 * index minus one. Confirm passes that index and the matching entry of the data list to
 * OnConfirmListener, then dismisses the dialog.
 */
package com.brarevio.alwaysnbbusinessbase.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.R;

import java.util.List;

/**
 * 描述：单轮播选择器弹窗
 */

public class SingleWheelDialog extends Dialog implements View.OnClickListener {
    public SingleWheelDialog(Context context) {
        super(context, theme);
        init();
    }

    private static int theme = R.style.Dialog;
    private Window window;
    private OnConfirmListener mListener;
    private List<String> mData;
    private List<String> mSecondData;
    /**
     * Starts at 0, so confirming before any wheel report sends index 0 and the first data entry.
     */
    private int mSelectedIndex;

    TextView mTitle;
    WheelView mSingleWheel;
    TextView mCancel;
    TextView mConfirm;

    public SingleWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_single_wheel);
        windowDeploy();

        mTitle = findViewById(R.id.title);
        mSingleWheel = findViewById(R.id.single_wheel);
        mCancel = findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mConfirm = findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);

        mSingleWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The qualified call targets the dialog's onSelected, not the anonymous listener's
                // own method of the same name.
                SingleWheelDialog.this.onSelected(selectedIndex, item);
            }
        });
    }

    public void windowDeploy() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (getScreenWidth() * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void setData(List<String> data) {
        mData = data;
        mSingleWheel.setItems(mData);
    }

    protected void onSelected(int selectedIndex, String item) {
        // A report of 3 is stored as 2, and confirm then reads mData.get(2).
        mSelectedIndex = selectedIndex - 1;
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Cancel dismisses without reporting a selection.
        if (view == mCancel) {
            dismiss();
        } else if (view == mConfirm && mListener != null) {
            if (mData != null && !mData.isEmpty()) {
                mListener.onConfirm(mSelectedIndex, mData.get(mSelectedIndex));
            }
            dismiss();
        }
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Receives the stored index and the entry at that index of the list given to setData.
     */
    public interface OnConfirmListener {
        void onConfirm(int index, String item);
    }
}
