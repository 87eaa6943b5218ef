/*
 * A ViewPager whose height follows the current page. Pages register their views by position, and
 * each measure pass sizes the current page's view with no height limit and forces the pager to
 * exactly that height.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的ViewPager: 各页通过 setObjectForPosition 登记自己的视图
 */
public class WrapContentHeightViewPager extends ViewPager {
    private Map<Integer, View> childrenViews = new HashMap<>();
    /**
     * The last measured height, reused when the current position has no registered view; it is
     * zero before any page has been measured.
     */
    private int height;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = childrenViews.get(getCurrentItem());
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 切换页面时按该页内容重新计算高度
     */
    public void resetHeight(int current) {
        // Only starts a new measure pass, in which onMeasure reads getCurrentItem itself.
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        childrenViews.put(position, view);
    }
}
