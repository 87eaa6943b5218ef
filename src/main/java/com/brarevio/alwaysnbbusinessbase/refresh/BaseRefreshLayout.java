package com.brarevio.alwaysnbbusinessbase.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * An abstract RelativeLayout that acts as a refresh header and receives MaterialHeadListener
 * callbacks carrying a MaterialRefreshLayout. It keeps the three standard view constructors and a
 * duration that subclasses read from mDuration.
 */
public abstract class BaseRefreshLayout extends RelativeLayout implements MaterialHeadListener{

    /**
     * Set only through setDuration; it stays 0 until that is called.
     */
    protected long mDuration;

    public BaseRefreshLayout(Context context) {
        super(context);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration){
        mDuration = duration;
    }

}
