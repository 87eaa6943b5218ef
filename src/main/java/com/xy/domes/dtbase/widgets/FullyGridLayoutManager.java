/*
 * A GridLayoutManager that reports it cannot scroll vertically, so an enclosing scroll container
 * receives the vertical drags.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 图片选择网格: 随内容完全展开, 由外层滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
