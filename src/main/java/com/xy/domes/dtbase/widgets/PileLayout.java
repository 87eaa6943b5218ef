/*
 * A horizontal row of 26dp images loaded as circles, each after the first pulled 8dp left so it
 * overlaps the previous one. addImagePath appends to the row, while addImageView clears it first.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.util.List;

/**
 * 叠放的圆形头像(参会人, 报名人)
 */
public class PileLayout extends LinearLayout {
    private int size;
    private int overlap;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        size = (int) (26 * density);
        overlap = (int) (8 * density);
    }

    /**
     * 追加头像
     */
    public void addImagePath(List<String> paths) {
        for (String path : paths) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // Only the very first child gets no negative margin, so images appended to a non-empty
            // row still overlap. At density 3, each image is 78px wide and starts 54px after the
            // previous one.
            params.leftMargin = getChildCount() == 0 ? 0 : -overlap;
            addView(imageView, params);
            ShowImageUtils.getInstance().loadCircleImage(getContext(), path, imageView);
        }
    }

    /**
     * 列表项复用时换成这一组头像
     */
    public void addImageView(List<String> paths) {
        // Clears the row first, so a recycled list item shows only the new set of images.
        removeAllViews();
        addImagePath(paths);
    }
}
