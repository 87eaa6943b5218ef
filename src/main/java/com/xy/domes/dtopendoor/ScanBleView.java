/*
 * Image view that draws up to four concentric grey rings around its centre, growing and shrinking
 * one ring per 200 ms after start. It stops by itself 3 seconds later or when stop is called. The
 * ring count lives in index, which the main-thread Handler steps between 0 and 4 while isAnimation
 * holds. Detaching from the window cancels pending messages.
 */
package com.xy.domes.dtopendoor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;

public class ScanBleView extends AppCompatImageView {
    public ScanBleView(Context context) {
        super(context);
        init();
    }

    public ScanBleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    int color = 228;
    int radius = 20;
    Paint paint = new Paint();

    private void init() {
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, color, color, color));
        paint.setStyle(Paint.Style.STROKE);
        // The base radius is 45 dp converted to pixels and replaces the initial value of 20 before
        // any drawing.
        radius = DensityUtil.dip2px(getContext(), 45);
    }


    int index = 0;
    boolean isAnimation = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tempIndex = index;
        // The first ring is centred at 1.3 times the radius; with a radius of 100 px its 60 px
        // stroke spans 100 to 160 px, leaving the inner circle clear.
        float preStrokeWidth = radius + (float) (radius * 0.6 * 0.5);
        for (int i = 0; i < tempIndex; i++) {
            // Each outer ring is 6 grey levels lighter; the fourth (i = 3) uses 246.
            paint.setColor(Color.argb(255, color + 6 * i, color + 6 * i, color + 6 * i));
            float strokeWidth = (float) (radius * (0.6 + i * 0.1));
            paint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, preStrokeWidth, paint);
            // The next ring's centre moves out by this stroke's width, and that ring's stroke is
            // 0.1 radius wider.
            preStrokeWidth += strokeWidth;
        }
    }

    int direction = -1;

    /**
     * Message 0 advances the animation; any other what value stops it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (isAnimation) {
                    // Direction flips at each end: from index 0 it counts 1, 2, 3, 4, then back 3,
                    // 2, 1, 0, and so on.
                    if (index <= 0 || index >= 4) {
                        direction = direction * -1;
                    }
                    index += direction;
                    postInvalidate();
                    // Each step schedules the next only while isAnimation is true, so clearing the
                    // flag ends the loop.
                    handler.sendEmptyMessageDelayed(0, 200);
                }
            } else {
                stop();
            }
        }
    };

    public void start() {
        isAnimation = true;
        // Message 1 ends the animation after 3000 ms; the first step comes 300 ms after start.
        handler.sendEmptyMessageDelayed(1, 3000);
        handler.sendEmptyMessageDelayed(0, 300);
    }

    public void stop() {
        isAnimation = false;
        // Only step messages are removed here; any pending stop message still arrives later and
        // stops again.
        handler.removeMessages(0);
        index = 0;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAnimation = false;
        if (handler != null) {
            handler.removeMessages(0);
            // Both message kinds are removed so nothing runs after detach; index is not reset
            // here.
            handler.removeMessages(1);
        }
    }
}
