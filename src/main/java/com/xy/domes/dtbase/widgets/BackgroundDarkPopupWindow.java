/*
 * A PopupWindow that, on showAsDropDown, first adds its own full-width translucent View to the
 * WindowManager, starting darkTop pixels from the top of the screen. dismiss removes that view
 * before closing the popup. Call darkBelow or resetDarkPosition before showing to choose where the
 * dark area begins. Only showAsDropDown adds the dark layer; other show methods inherited from
 * PopupWindow do not.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出时把锚点以下(或全屏)的背景压暗的PopupWindow
 */
public class BackgroundDarkPopupWindow extends PopupWindow {
    /**
     * -1 selects the platform Animation_Dialog style in showDark.
     */
    private int darkStyle = -1;
    /**
     * ARGB black with alpha 0xa0 (160 of 255).
     */
    private int darkColor = 0xa0000000;
    private int darkTop;
    private View darkView;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * @param style 暗色背景出现的动画, -1 为默认
     */
    public void setDarkStyle(int style) {
        darkStyle = style;
    }

    public void setDarkColor(int color) {
        darkColor = color;
    }

    /**
     * 暗色背景铺满全屏
     */
    public void resetDarkPosition() {
        darkTop = 0;
    }

    /**
     * 暗色背景从锚点下方开始
     */
    public void darkBelow(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The on-screen y of the anchor's bottom edge. For example, an anchor at y=300 with height
        // 120 gives darkTop 420.
        darkTop = location[1] + anchor.getHeight();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The dark layer is added before the popup itself is shown.
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        if (darkView != null) {
            WindowManager windowManager = (WindowManager) darkView.getContext().getSystemService(Context.WINDOW_SERVICE);
            // Removes the view at once instead of waiting. Clearing the field lets the next
            // showAsDropDown add a fresh layer.
            windowManager.removeViewImmediate(darkView);
            darkView = null;
        }
        super.dismiss();
    }

    private void showDark(View anchor) {
        // Prevents a second dark layer when the popup is shown again without being dismissed.
        if (darkView != null) {
            return;
        }
        darkView = new View(anchor.getContext());
        darkView.setBackgroundColor(darkColor);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Uses the anchor's window token so the layer is attached as a panel of that window.
        params.token = anchor.getWindowToken();
        params.format = PixelFormat.TRANSLUCENT;
        // NOT_TOUCHABLE means the layer never takes touch events; they go to the windows behind
        // it. NOT_FOCUSABLE leaves input focus where it was.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fills from darkTop to the bottom of the display. With a display height of 1920 and
        // darkTop 420, the layer is 1500 pixels tall at y=420.
        params.height = anchor.getResources().getDisplayMetrics().heightPixels - darkTop;
        params.y = darkTop;
        params.windowAnimations = darkStyle == -1 ? android.R.style.Animation_Dialog : darkStyle;
        WindowManager windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(darkView, params);
    }
}
