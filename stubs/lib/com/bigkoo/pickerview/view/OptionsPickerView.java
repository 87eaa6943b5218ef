// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here
// serves: the options picker, a dialog at the bottom of the screen with a title bar (cancel, title,
// confirm) and one wheel per column (Android's NumberPicker); a second column follows the first
// (options2Items.get(options1)). Confirm hands the chosen indices to the OnOptionsSelectListener.
// An item shows as its IPickerViewData text, else its toString(). Divider colour, text colour and text size use NumberPicker's
// setters, which Android has from API 29.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final Wheel wheel1;
    private final Wheel wheel2;
    private final int option1;
    private final int option2;
    private List<List<T>> options2Items;
    private OnDismissListener onDismissListener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean outSideCancelable,
                             int option1, int option2, int dividerColor, int textColorCenter,
                             int contentTextSize, String title) {
        this.option1 = option1;
        this.option2 = option2;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setBackgroundColor(0xFFf5f5f5);
        TextView cancel = button(context, "取消", padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", padding);
        topBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        topBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * density)));

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new Wheel(context, dividerColor, textColorCenter, contentTextSize);
        wheel2 = new Wheel(context, dividerColor, textColorCenter, contentTextSize);
        wheel2.setVisibility(View.GONE);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (options2Items != null) {
                fill(wheel2, options2Items.get(newVal));
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (listener != null) {
                // The third index is always 0 here, since this stub has no third wheel;
                // Android-PickerView passes the third wheel's index when three columns are set.
                listener.onOptionsSelect(wheel1.getValue(), options2Items == null ? 0 : wheel2.getValue(), 0, v);
            }
            dialog.dismiss();
        });
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF057dff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        fill(wheel1, options1Items);
        wheel1.setValue(option1);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        if (options2Items != null) {
            fill(wheel2, options2Items.get(wheel1.getValue()));
            wheel2.setValue(option2);
        }
    }

    /** Puts the items into a wheel, keeping its index where the new items still reach it. */
    private static void fill(NumberPicker wheel, List<?> items) {
        String[] values = new String[Math.max(items.size(), 1)];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            values[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int value = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.min(value, values.length - 1));
        wheel.setWrapSelectorWheel(false);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** A NumberPicker whose two lines round the middle item are drawn in the divider colour. */
    private static class Wheel extends NumberPicker {
        private final Paint dividerPaint = new Paint();

        Wheel(Context context, int dividerColor, int textColorCenter, int textSizeSp) {
            super(context);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
            // Below API 29 the divider colour, centre text colour and text size are not applied
            // here; in Android-PickerView they take effect at any API level, as its own wheel view
            // draws them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setSelectionDividerHeight(0);
                setTextColor(textColorCenter);
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                        context.getResources().getDisplayMetrics()));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // NumberPicker shows three items: the middle one lies between a third and two thirds
                float top = getHeight() / 3f;
                float bottom = getHeight() * 2 / 3f;
                canvas.drawLine(0, top, getWidth(), top, dividerPaint);
                canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
            }
        }
    }
}
