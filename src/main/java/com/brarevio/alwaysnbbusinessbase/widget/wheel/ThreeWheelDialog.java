/*
 * Shows a centred dialog holding three wheel pickers, a title, and Cancel and Confirm buttons, for
 * choosing three linked values. The caller fills each wheel with the setData methods. Each wheel's
 * scroll callback goes through the matching onSelected method, which stores an index and reports
 * it to OnConfirmListener with the wheel number 0, 1 or 2, so the caller can refill the next
 * wheel. Confirm passes the three stored indices to the listener and closes the dialog.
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
 * 三级联动的wheel dialog
 */
public class ThreeWheelDialog extends Dialog implements View.OnClickListener {

    private Window window;

    /**
     * Default style for the one-argument constructor; in the two-argument constructor the
     * parameter hides this field.
     */
    private static int theme = R.style.Dialog;

    TextView mTitle;
    WheelView mWheelFirst;
    WheelView mWheelSecond;
    WheelView mWheelThird;
    TextView mCancel;
    TextView mConfirm;

    /**
     * Indices recorded from wheel callbacks or set back to 0 when new data is loaded; the getters
     * return them and onConfirm receives them.
     */
    private int mFirstSelected;
    private int mSecondSelected;
    private int mThirdSelected;


    public ThreeWheelDialog(Context context) {
        super(context, theme);
        init();
    }

    public ThreeWheelDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Must come before windowDeploy and the findViewById calls, because Dialog.findViewById
        // returns null until a content view exists.
        setContentView(R.layout.dialog_three_wheel);
        windowDeploy();

        mTitle = (TextView) findViewById(R.id.title);
        mWheelFirst = (WheelView) findViewById(R.id.wheel_first);
        mWheelSecond = (WheelView) findViewById(R.id.wheel_second);
        mWheelThird = (WheelView) findViewById(R.id.wheel_third);
        mCancel = (TextView) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);

        mWheelFirst.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                ThreeWheelDialog.this.onFirstSelected(selectedIndex, item);
            }
        });
        mWheelSecond.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                ThreeWheelDialog.this.onSecondSelected(selectedIndex, item);
            }
        });
        mWheelThird.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                ThreeWheelDialog.this.onThirdSelected(selectedIndex, item);
            }
        });
    }

    /**
     * 设置window属性
     */
    public void windowDeploy() {
        window = getWindow(); // 得到对话框
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is 80% of the screen width in pixels, so a 1080-pixel screen gives a width of 864.
        wl.width = (int)(getScreenWidth() * 0.8); // 设置宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void setFirstData(List<String> items) {
        mWheelFirst.setItems(items);
    }

    public void setSecondData(List<String> items) {
        mWheelSecond.setItems(items);
        // A null or empty list leaves mSecondSelected unchanged; otherwise the wheel and the
        // stored index both go back to the first item, so Confirm does not send an index from the
        // old list.
        if(items != null && !items.isEmpty()) {
            mWheelSecond.setSeletion(0);
            mSecondSelected = 0;
        }
    }

    public void setThirdData(List<String> items) {
        mWheelThird.setItems(items);
        if(items != null && !items.isEmpty()) {
            mWheelThird.setSeletion(0);
            mThirdSelected = 0;
        }
    }

    /**
     * Subtracts 1 from the index the wheel reports, so a reported 3 is stored and forwarded as 2.
     */
    protected void onFirstSelected(int selectedIndex, String item) {
        mFirstSelected = selectedIndex - 1;
        // Wheel number 0 tells the listener the first column changed, so it can call setSecondData
        // with matching items.
        if(mListener != null)
            mListener.onSelected(0, mFirstSelected, item);
    }

    protected void onSecondSelected(int selectedIndex, String item) {
        mSecondSelected = selectedIndex - 1;
        if(mListener != null)
            mListener.onSelected(1, mSecondSelected, item);
    }

    protected void onThirdSelected(int selectedIndex, String item) {
        mThirdSelected = selectedIndex - 1;
        if(mListener != null)
            mListener.onSelected(2, mThirdSelected, item);
    }

    /**
     * Only moves the wheel; mFirstSelected changes when the wheel calls back through
     * onFirstSelected.
     */
    public void setFirstSelected(int selected) {
        mWheelFirst.setSeletion(selected);
    }

    public void setSecondSelected(int selected) {
        mWheelSecond.setSeletion(selected);
    }

    public void setThirdSelected(int selected) {
        mWheelThird.setSeletion(selected);
    }

    @Override
    public void setTitle(int resid) {
        mTitle.setText(resid);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private OnConfirmListener mListener;
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    public int getFirstSelected(){
            return mFirstSelected;
    }

    public int getSecondSelected(){
        return mSecondSelected;
    }

    public int getThirdSelected(){
        return mThirdSelected;
    }

    /**
     * Compares the clicked view by identity with the two button views found in init.
     */
    @Override
    public void onClick(View v) {
        if(v == mCancel) {
            dismiss();
        }
        else if(v == mConfirm) {
            // With no listener set, Confirm does nothing and the dialog stays open.
            if(mListener != null) {
                mListener.onConfirm(mFirstSelected, mSecondSelected, mThirdSelected);
                dismiss();
            }
        }
    }

    /**
     * 确认监听
     */
    public interface OnConfirmListener {
        /**
         * Called on every wheel change with the adjusted index; wheelIndex is 0, 1 or 2.
         */
        void onSelected(int wheelIndex, int selectedIndex, String item);
        void onConfirm(int first, int second, int third);
    }

    /**
     * 获得屏幕的宽度
     */
    private int getScreenWidth() {
        // Returns the width of the default display in pixels, read from its DisplayMetrics.
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
