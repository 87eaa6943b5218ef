/*
 * Scrolling picker that pads its list with an empty row at each end and shows three rows. On
 * ACTION_UP, onTouchEvent posts scrollerTask, which polls the scroll offset until it stops
 * changing. The task then snaps to the nearest row and reports the middle row to the listener.
 * onScrollChanged recolors the rows on every scroll step, so the highlight follows the finger.
 */
package com.brarevio.alwaysnbbusinessbase.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 显示3项, 停下时选中中间一项
 * 回调的selectedIndex含前面补的1个空项(offset), 所以调用方减1
 */
public class WheelView extends ScrollView {
    private static final int OFFSET = 1;
    /**
     * With OFFSET 1 the visible window is 3 rows: one padding row above the selected row and one
     * below it.
     */
    private static final int DISPLAY_ITEM_COUNT = OFFSET * 2 + 1;

    private final List<String> items = new ArrayList<>();
    private final LinearLayout views;
    private final int itemHeight;
    /**
     * Index into the padded items list, so the first real entry is 1.
     */
    private int selectedIndex = OFFSET;
    /**
     * Scroll offset seen on the previous poll; setting it to -1 forces at least one more poll
     * after a touch ends.
     */
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            // Still moving: remember the offset and check again in 50 ms.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row. With itemHeight 120, scrollY 250 gives remainder 10 and
            // row 2 (offset 240); scrollY 190 gives remainder 70, which is over 60, so it also
            // becomes row 2.
            int remainder = scrollY % itemHeight;
            int divided = scrollY / itemHeight;
            if (remainder > itemHeight / 2) {
                divided++;
            }
            selectedIndex = divided + OFFSET;
            if (remainder != 0) {
                smoothScrollTo(0, divided * itemHeight);
            }
            // The bound check keeps get() inside the padded list.
            if (onWheelViewListener != null && selectedIndex < items.size()) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = DensityUtil.dip2px(context, 40);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Rebuilds the rows from list. A null list counts as empty, leaving only the two padding rows;
     * ["a","b"] becomes "", "a", "b", "".
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < OFFSET; i++) {
            items.add(0, "");
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item);
            views.addView(tv);
        }
        selectedIndex = OFFSET;
        scrollTo(0, 0);
        refreshItemView(0);
    }

    /**
     * position counts real entries without padding. Scrolling to position * itemHeight puts row
     * position + 1 in the middle, and posting defers the scroll to a later UI-thread pass. The
     * listener is not called.
     */
    public void setSeletion(final int position) {
        selectedIndex = position + OFFSET;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly three rows, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * DISPLAY_ITEM_COUNT, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = -1;
            post(scrollerTask);
        }
        return super.onTouchEvent(ev);
    }

    // 中间一项黑色, 其余灰色
    private void refreshItemView(int y) {
        // Uses the same nearest-row rounding as scrollerTask: y 250 with itemHeight 120 gives
        // round(2.08) = 2, so child 3 turns black.
        int position = Math.round((float) y / itemHeight) + OFFSET;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? Color.BLACK : Color.LTGRAY);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
