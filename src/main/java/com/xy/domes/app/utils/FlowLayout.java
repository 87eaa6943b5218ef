/*
 * Lays child views out left to right and wraps to a new row when the next child would pass the
 * usable width, with an 8dp gap between children and between rows. setViews fills the layout with
 * one TextView per ChildBean and binds each one's selected look to the bean's isselect flag.
 * onMeasure and onLayout apply the same wrapping test to the same measured widths, so rows found
 * while measuring match the positions laid out. Clicking a label flips the flag on the caller's
 * bean object, redraws the label, then reports the bean to the listener.
 */
package com.xy.domes.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.ServiceTypeAllListResultBean;

import java.util.List;

/**
 * 流式布局：子类型按行排列，点击切换选中
 */
public class FlowLayout extends ViewGroup {

    /**
     * 8dp converted to pixels with the current display density, for example 24px at density 3. A
     * field initializer runs after the super constructor, so getResources is already usable here.
     */
    private final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ViewOnClickListener<T> {
        void onClick(T t);
    }

    public void setViews(List<ServiceTypeAllListResultBean.DataBean.ChildBean> list, ViewOnClickListener<ServiceTypeAllListResultBean.DataBean.ChildBean> listener) {
        // Clears old children first, so each call replaces the labels instead of appending to
        // them.
        removeAllViews();
        for (ServiceTypeAllListResultBean.DataBean.ChildBean bean : list) {
            TextView tv = new TextView(getContext());
            tv.setText(bean.getDictName());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(space * 2, space, space * 2, space);
            showSelect(tv, bean.isIsselect());
            tv.setOnClickListener(v -> {
                // Changes the bean in place, so the caller's list sees the new selection. The
                // listener is called without a null check and must not be null once a label can be
                // clicked.
                bean.setIsselect(!bean.isIsselect());
                showSelect(tv, bean.isIsselect());
                listener.onClick(bean);
            });
            addView(tv);
        }
    }

    private void showSelect(TextView tv, boolean select) {
        tv.setSelected(select);
        tv.setBackgroundResource(select ? R.color.theme_color : R.color.common_gray_bg);
        tv.setTextColor(getResources().getColor(select ? R.color.white : R.color.color_343434));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Usable row width, with padding excluded. onLayout reaches the same limit by starting x
        // at paddingLeft and ending at r-l-paddingRight.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 guard puts a child wider than the row alone on its row instead of leaving
            // an empty row before it. For example, with width 300, space 24 and children 120 wide:
            // the first ends at x=144, the second fits (144+120=264), and the third wraps (288+120
            // > 300).
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                height += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The gap is added only between rows, not after the last one. With no children the height
        // is just the vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the same wrap rule as onMeasure, shifted by paddingLeft, so a child lands on
            // the row it was measured into.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += rowHeight + space;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
