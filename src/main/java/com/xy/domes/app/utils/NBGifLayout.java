/*
 * Pull-to-refresh header that shows a GIF and ties its playback to the gesture. Construction adds
 * a hidden, horizontally centered GifImageView and caches its GifDrawable. While pulling, the
 * frame position follows the pull fraction; refreshing plays the animation and completion stops
 * it. The next begin rewinds to the first frame. A subclass can supply a different raw GIF
 * resource by overriding getGifRes.
 */
package com.xy.domes.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brarevio.alwaysnbbusinessbase.refresh.BaseRefreshLayout;
import com.brarevio.alwaysnbbusinessbase.refresh.MaterialRefreshLayout;
import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;
import com.xy.domes.app.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 持Gif刷新视图
 */

public class NBGifLayout extends BaseRefreshLayout {
    private Context mContext;
    private GifDrawable mGifDrawable;
    private GifImageView mGifView;
    private int mGifSize;/*gifdp值，默认40*/
    private int mGifOffset;/*GifView的margin*/
    private float mPrecent;/*过去的进度值*/

    public NBGifLayout(Context context) {
        super(context);
        init(context);
    }

    public NBGifLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NBGifLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        addGifView();
        initGifInfos();
    }

    protected void addGifView() {
        // On first run mGifSize still holds its default 0, so 40dp is used. A nonzero size is kept
        // only if this method runs again after setGifSize.
        mGifSize = mGifSize == 0 ? DensityUtil.dip2px(mContext, 40) : mGifSize;
        mGifOffset = DensityUtil.dip2px(mContext, 5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mGifSize, mGifSize);
        layoutParams.setMargins(0, mGifOffset, 0, mGifOffset);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGifView = new GifImageView(mContext);
        mGifView.setLayoutParams(layoutParams);
        mGifView.setImageResource(getGifRes());
        mGifView.setVisibility(GONE);
        addView(mGifView);
    }

    private void initGifInfos() {
        // Must run after addGifView so that mGifView exists. The cast requires the resource from
        // getGifRes to decode to a GifDrawable.
        mGifDrawable = (GifDrawable) mGifView.getDrawable();
    }

    /**
     * 设置Gif的大小
     */
    public void setGifSize(int size) {
        mGifSize = size;
        // If the view does not exist yet, only the stored size changes.
        if (mGifView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGifView.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        mGifView.setLayoutParams(layoutParams);
    }

    /**
     * 提供了开始和暂停播放Gif图片的方法，如果有需求可以自己用
     */
    public void start() {
        // The drawable is null when the view ended up with no drawable.
        if (mGifDrawable == null) {
            return;
        }

        mGifView.setVisibility(VISIBLE);
        mGifDrawable.start();
    }

    public void stop() {
        if (mGifDrawable == null) {
            return;
        }
        mGifDrawable.stop();
    }

    @Override
    public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
        // Rewinds to the first frame so the next pull scrubs from the start.
        mGifDrawable.stop();
        mGifDrawable.seekTo(0);
    }

    @Override
    public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        float precent = DensityUtil.limitValue(1.0f, fraction);
        // Capping at 1 keeps the seek position within the GIF's duration.
        precent = Math.min(1.0f, precent);
        if (mPrecent == precent) {
            //缓存上次的进度值，如果没有改变，则不进行之后的设置
            return;
        }
        mPrecent = precent;
        mGifView.setVisibility(VISIBLE);
        // Example: with a 2000 ms GIF, a fraction of 0.25 seeks to 500 ms.
        mGifDrawable.seekTo((int) (mGifDrawable.getDuration() * precent));
    }

    @Override
    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction) {

    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        mGifDrawable.start();
    }

    @Override
    public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
        mGifDrawable.stop();
    }

    /**
     * 需要使用自己的Gif件时调用
     * <p>
     * 返回gif资源
     */
    protected int getGifRes() {
        // Override to use another GIF; the resource must decode to a GifDrawable for initGifInfos.
        return R.raw.nb_loading_gif;
    }
}
