/*
 * A LinearLayout that reports double taps by comparing the times of successive ACTION_DOWN events.
 * Each down stores its time in mClick_time, and when the gap from the previous down is under 1000
 * ms a registered DoubleClickListener is called with this view.
 */
package com.xy.domes.dthttp;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DoubleLinelayout extends LinearLayout
{

    DoubleClickListener mDoubleClickListener;

    /**
     * Time of the last ACTION_DOWN in epoch milliseconds. It starts at 0, so the first touch's gap
     * is the whole current epoch time and never counts as a double tap.
     */
    private long mClick_time;

    public DoubleLinelayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public DoubleLinelayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DoubleLinelayout(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        mClick_time = 0;

        Log.i("ABC","mClick_time="+mClick_time);
    }

    /**
     * 设置双击监听器.
     *
     * @param listener
     */
    public void setOnDoubleClickListener(DoubleClickListener listener)
    {
        this.mDoubleClickListener = listener;
    }

    /**
     * 主要逻辑部分
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            long newClickTime = System.currentTimeMillis();
            Log.i("ABC","newClickTime="+System.currentTimeMillis());
            // Example: downs at 5000 and 5600 give 600, below 1000, so the listener fires; three
            // quick downs fire twice because every down resets the stored time.
            long cha=newClickTime-mClick_time;
            Log.i("ABC","cha="+cha);
            if (cha < 1000 && mDoubleClickListener != null)
            {
                mDoubleClickListener.onDoubleClick(this);
            }
            mClick_time = newClickTime;
        }

        // Only ACTION_DOWN is inspected; every event still goes to the default LinearLayout
        // handling, which decides the return value.
        return super.onTouchEvent(event);
    }

    /**
     * 自定义接口,双击监听器.
     *
     */
    public interface DoubleClickListener
    {
        public abstract void onDoubleClick(View v);
    }
}
