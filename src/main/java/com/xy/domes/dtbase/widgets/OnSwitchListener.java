package com.xy.domes.dtbase.widgets;

/**
 * 开关切换回调
 */
public interface OnSwitchListener {
    /**
     * @param id     开关控件的id
     * @param status 切换后的状态, true为打开
     */
    void onSwitchChange(int id, boolean status);
}
