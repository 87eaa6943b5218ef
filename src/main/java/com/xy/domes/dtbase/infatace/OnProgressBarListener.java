/*
 * Callback contract that reports a progress value against its maximum.
 */
package com.xy.domes.dtbase.infatace;

/**
 * 回调进度
 */
public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
