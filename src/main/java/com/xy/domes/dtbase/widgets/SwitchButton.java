/*
 * A self-drawn on/off switch. A click flips the state, redraws, and reports the view's id and new
 * state to the listener if one is set. setStatus changes the state without calling the listener.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 点击切换状态并回调 OnSwitchListener, setStatus(1) 为打开
 */
public class SwitchButton extends View implements View.OnClickListener {
    private boolean status;
    private OnSwitchListener onSwitchListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setStatus(int status) {
        // Only 1 means on. Any other value turns the switch off.
        this.status = status == 1;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    @Override
    public void onClick(View v) {
        status = !status;
        invalidate();
        if (onSwitchListener != null) {
            // Passing getId lets one listener tell several switches apart.
            onSwitchListener.onSwitchChange(getId(), status);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 46x26dp, adjusted to fit the parent's measure specs.
        setMeasuredDimension(resolveSize((int) (46 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(status ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        // A corner radius of half the height gives the track fully round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is 2px smaller than the track's half height, leaving a rim. On a 138x78 view
        // its centre sits at x=39 when off or x=99 when on, with radius 37.
        float r = h / 2 - 2;
        canvas.drawCircle(status ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
