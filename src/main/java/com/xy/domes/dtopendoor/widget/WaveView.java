/*
 * Wraps a ScanBleView inserted at child index 0 of the given RelativeLayout, so it fills the
 * layout and draws beneath the other children. start and stop pass straight through to it.
 */
package com.xy.domes.dtopendoor.widget;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.xy.domes.dtopendoor.ScanBleView;

/**
 * 搜索时搜索按钮四周一圈圈扩散的波纹: 在按钮的布局最底层放一个 ScanBleView
 */
public class WaveView {
    private final ScanBleView mWave;

    public WaveView(RelativeLayout layout) {
        mWave = new ScanBleView(layout.getContext());
        layout.addView(mWave, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void start() {
        mWave.start();
    }

    public void stop() {
        mWave.stop();
    }
}
