// Stand-in for WeTabLayout (cn.we:tablayout), which no registry here serves: a strip of tabs, one
// TextView per title, that follows a ViewPager (the selected tab in dark bold text, the indicator
// drawable sliding under it as the pages scroll, the strip scrolling the tab into view) and switches
// the ViewPager to a tab when it is tapped.
package cn.we.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class WeTabLayout extends HorizontalScrollView {
    private final LinearLayout tabContainer;
    private Drawable indicator;
    private int indicatorHeight;
    private ViewPager viewPager;
    private int position;
    private float positionOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            WeTabLayout.this.position = position;
            WeTabLayout.this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public WeTabLayout(Context context) {
        this(context, null);
    }

    public WeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorResId(int resId) {
        indicator = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setTabContainerGravity(int gravity) {
        tabContainer.setGravity(gravity);
    }

    /** In px; 0 takes the drawable's own height. */
    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void attachToViewPager(ViewPager viewPager, List<String> titles) {
        attachToViewPager(viewPager, titles.toArray(new String[0]));
    }

    public void attachToViewPager(ViewPager viewPager, String[] titles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        tabContainer.removeAllViews();
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(pageListener);
        position = viewPager.getCurrentItem();
        positionOffset = 0;
        selectTab(position);
    }

    private void selectTab(int selected) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? 0xFF333333 : 0xFF999999);
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = tabContainer.getChildAt(selected);
        if (tab != null) {
            post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabContainer.getChildAt(position);
        if (indicator == null || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabContainer.getChildAt(position + 1);
        if (positionOffset > 0 && next != null) {
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        int width = indicator.getIntrinsicWidth() > 0 ? indicator.getIntrinsicWidth() : (int) (right - left);
        int height = indicatorHeight > 0 ? indicatorHeight : indicator.getIntrinsicHeight();
        int center = tabContainer.getLeft() + (int) ((left + right) / 2);
        indicator.setBounds(center - width / 2, getHeight() - height, center + width / 2, getHeight());
        indicator.draw(canvas);
    }
}
