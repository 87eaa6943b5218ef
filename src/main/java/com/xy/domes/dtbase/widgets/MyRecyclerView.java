/*
 * A RecyclerView that measures its height as tall as its content needs, so it can sit inside a
 * scrolling parent.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在ScrollView中的RecyclerView: 高度按全部内容测量
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Shifts right by 2 because a MeasureSpec keeps its mode in the top two bits, so the size
        // must fit in the remaining 30.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
