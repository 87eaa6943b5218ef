/*
 * Pull-to-refresh container. A downward drag on content that is already at its top is intercepted,
 * the first child follows the finger, and the head set by setRefreshStyle gets onBegin, onPull and
 * onRelease with the pull as a fraction of its height. Releasing at one head height or more enters
 * the refreshing state, parks the content under the head and calls onRefreshing and onRefresh.
 * finishRefresh must be called before pulls are accepted again, and nothing happens until both a
 * head is set and a child is inflated.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;

/**
 * 下拉刷新: 拉动内容View, 顶部的刷新头(BaseRefreshLayout)跟随进度变化
 */
public class MaterialRefreshLayout extends FrameLayout {
    /**
     * Head height in dp; converted once to px and used both as the head's height and as the pull
     * distance that starts a refresh.
     */
    private static final int HEAD_HEIGHT = 70;

    private BaseRefreshLayout mHeadView;
    private View mChildView;
    private MaterialRefreshListener refreshListener;
    private float mHeadHeight;
    private float mTouchY;
    private boolean isRefreshing;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeadHeight = DensityUtil.dip2px(context, HEAD_HEIGHT);
    }

    public void setRefreshStyle(BaseRefreshLayout headView) {
        if (mHeadView != null) {
            removeView(mHeadView);
        }
        mHeadView = headView;
        // The old head is removed first so only one is attached; the head is added after
        // inflation, so it draws above the content.
        addView(mHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.TOP));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child is the content that moves, so the content must be the layout's
        // first XML child.
        mChildView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or before a head and content exist, touches get default handling, so
        // no new pull can start.
        if (isRefreshing || mHeadView == null || mChildView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getY() > mTouchY && !mChildView.canScrollVertically(-1)) {
            mHeadView.onBegin(this);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isRefreshing || mHeadView == null || mChildView == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Pull distance from the down point, clamped to 0 through twice the head height;
                // e.g. a 70 dp head at density 3 is 210 px, so a 500 px drag gives 420 and
                // progress 2.0, and an upward drag gives 0.
                float dy = Math.max(0, Math.min(mHeadHeight * 2, e.getY() - mTouchY));
                mChildView.setTranslationY(dy);
                mHeadView.onPull(this, dy / mHeadHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Progress is read back from the content's translation: at one head height or more
                // a refresh starts and the content rests at that height; e.g. 105 / 210 = 0.5
                // snaps back to 0.
                float fraction = mChildView.getTranslationY() / mHeadHeight;
                mHeadView.onRelease(this, fraction);
                if (fraction >= 1) {
                    isRefreshing = true;
                    mChildView.animate().translationY(mHeadHeight).start();
                    mHeadView.onRefreshing(this);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    mChildView.animate().translationY(0).start();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Ends a refresh from outside: pulling is enabled again, the content slides back, and the head
     * and listener are told; the same steps run even when no refresh is in progress.
     */
    public void finishRefresh() {
        isRefreshing = false;
        if (mChildView != null) {
            mChildView.animate().translationY(0).start();
        }
        if (mHeadView != null) {
            mHeadView.onComlete(this);
        }
        if (refreshListener != null) {
            refreshListener.onfinish();
        }
    }
}
