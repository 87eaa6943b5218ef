/*
 * Holds one contiguous run of unavailable picker steps, bounded by a start step and an end step.
 */
package com.xy.domes.dttimepicker.model;

/**
 * 时间选择器中一段连续的不可选刻度
 */
public class UWTimePickerNoAvailableVo {
    private int startStep;
    private int endStep;

    public void setStartStep(int startStep) {
        this.startStep = startStep;
    }

    public int getEndStep() {
        return endStep;
    }

    public void setEndStep(int endStep) {
        this.endStep = endStep;
    }
}
