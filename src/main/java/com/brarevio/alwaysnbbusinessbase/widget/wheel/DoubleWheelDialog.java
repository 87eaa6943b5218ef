/*
 * Centered dialog with two wheel pickers plus cancel and confirm buttons, sized to 80% of the
 * screen width. Each wheel's selection callback goes through the overridable onFirstSelected and
 * onSecondSelected hooks, which store the reported index minus one. Subclasses extend those hooks
 * to react to changes. Data is supplied with setFirstData and setSecondData after construction.
 * Pressing confirm hands the two stored indexes to the OnConfirmListener and dismisses the dialog.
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

import java.util.ArrayList;

/**
 * 描述：双轮播选择器弹窗
 */

public class DoubleWheelDialog extends Dialog implements View.OnClickListener {
    public DoubleWheelDialog(Context context) {
        super(context, theme);
        init();
    }

    /**
     * Static, so it already holds the style when the one-argument constructor passes it to Dialog.
     */
    private static int theme = R.style.Dialog;
    private Window window;
    private OnConfirmListener mListener;
    private ArrayList<String> mFirstData;
    private ArrayList<String> mSecondData;
    /**
     * Both stay 0 until a wheel reports a selection or a setFirstSelected or setSecondSelected
     * call runs, so confirming untouched wheels sends 0 and 0.
     */
    private int mFirstSelected;
    private int mSecondSelected;

    TextView mTitle;
    WheelView mDoubleWheelFirst;
    WheelView mDoubleWheelSecond;
    TextView mCancel;
    TextView mConfirm;

    public DoubleWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * The layout must be set before the findViewById calls. The wheel listeners route through the
     * protected hooks so that subclass overrides take part.
     */
    private void init() {
        setContentView(R.layout.dialog_double_wheel);
        windowDeploy();

        mTitle = findViewById(R.id.title);
        mDoubleWheelFirst = findViewById(R.id.double_wheel_first);
        mDoubleWheelSecond = findViewById(R.id.double_wheel_second);
        mCancel = findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mConfirm = findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);

        mDoubleWheelFirst.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onFirstSelected(selectedIndex, item);
            }
        });
        mDoubleWheelSecond.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onSecondSelected(selectedIndex, item);
            }
        });
    }

    public void windowDeploy() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Uses 80% of the display width, truncated; a 720-pixel-wide display gives 576.
        wl.width = (int) (getScreenWidth() * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void setFirstData(ArrayList<String> firstData) {
        // Keeps the list reference and hands it to the wheel; the stored selection index is not
        // reset.
        mFirstData = firstData;
        mDoubleWheelFirst.setItems(mFirstData);
    }

    public void setSecondData(ArrayList<String> secondData) {
        mSecondData = secondData;
        mDoubleWheelSecond.setItems(mSecondData);
    }

    protected void onFirstSelected(int selectedIndex, String item) {
        // Stores one less than the reported index; a report of 2 is kept as 1 and later passed to
        // onConfirm.
        mFirstSelected = selectedIndex - 1;
    }

    protected void onSecondSelected(int selectedIndex, String item) {
        mSecondSelected = selectedIndex - 1;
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
        // Cancel dismisses without calling the listener.
        if (view == mCancel) {
            dismiss();
        } else if (view == mConfirm) {
            // Without a listener, confirm neither reports nor dismisses, so the dialog stays open.
            if (mListener != null) {
                mListener.onConfirm(mFirstSelected, mSecondSelected);
                dismiss();
            }
        }
    }

    /**
     * Reads the default display's pixel width through WindowManager; windowDeploy is its only
     * caller.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Moves the wheel and stores the value as given, without the one-off shift applied in
     * onFirstSelected.
     */
    public void setFirstSelected(int firstSelected) {
        mDoubleWheelFirst.setSeletion(firstSelected);
        mFirstSelected = firstSelected;
    }

    public void setSecondSelected(int secondSelected) {
        mDoubleWheelSecond.setSeletion(secondSelected);
        mSecondSelected = secondSelected;
    }

    public ArrayList<String> getFirstData() {
        return mFirstData;
    }

    public ArrayList<String> getSecondData() {
        return mSecondData;
    }

    /**
     * Receives the stored first and second indexes when confirm is pressed.
     */
    public interface OnConfirmListener {
        void onConfirm(int first, int second);
    }
}
