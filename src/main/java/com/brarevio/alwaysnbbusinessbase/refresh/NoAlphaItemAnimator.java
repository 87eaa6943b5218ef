/*
 * Turns off DefaultItemAnimator's change animations so updated items redraw without a cross-fade.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * 刷新item时不做渐隐渐显, 避免闪烁
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {

    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
