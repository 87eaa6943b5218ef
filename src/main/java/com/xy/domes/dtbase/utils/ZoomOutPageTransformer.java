/*
 * A ViewPager page transformer that shrinks pages and fades them as they move away from the
 * centre, and hides pages more than one page off-centre.
 */
package com.xy.domes.dtbase.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时两侧页面缩小变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        // Positions beyond one page width are fully off-screen, so they are only made invisible.
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
            return;
        }
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Scale falls with distance but never below 0.85. Position 0.1 gives 0.9, and position 0.5
        // gives 0.85.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;
        // Moves the shrunken page back toward the centre to close the gap left by scaling.
        view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        // Maps scale 0.85..1 onto alpha 0.5..1. Scale 0.9 gives 0.5 + (0.05/0.15)*0.5 ≈ 0.67.
        view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
