/*
 * Adds nothing beyond the two constructors, so it behaves exactly like ScrollView.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 详情页外层的滚动容器
 */
public class MyScrollViewLister extends ScrollView {

    public MyScrollViewLister(Context context) {
        super(context);
    }

    public MyScrollViewLister(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
