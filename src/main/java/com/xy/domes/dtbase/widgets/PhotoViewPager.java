/*
 * A ViewPager that catches IllegalArgumentException thrown while it checks whether to intercept a
 * touch, and treats that event as not intercepted.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片翻页: 多指缩放时ViewPager抛出的pointerIndex异常不再中断手势
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view, so its gesture carries on.
            return false;
        }
    }
}
