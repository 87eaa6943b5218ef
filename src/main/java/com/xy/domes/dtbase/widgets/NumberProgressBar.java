/*
 * Draws a progress bar as three parts in a row: a thick reached segment, the integer percentage as
 * text, and a thinner unreached segment. setProgress accepts values only from 0 to max and
 * redraws. The height is taken from the text size plus padding.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条(下载新版本)
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barHeight;
    private float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The bar is 2dp thick, with a 3dp gap on each side of the text.
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values outside 0..max are ignored, and the previous progress stays.
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the text's ascent-to-descent span plus vertical padding. The width is
        // whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division, so progress 37 of 100 gives "37%", and 1 of 3 gives "33%".
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached length is scaled over the width left after the text and both gaps, so the
        // text stays inside the bar. With width 300, text 30 and gap 9, the track is 252, and
        // progress 50 ends 126 pixels past paddingLeft.
        float reachedEnd = getPaddingLeft() + (width - textWidth - textOffset * 2) * progress / max;
        if (progress > 0) {
            canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Shifting the baseline by half the ascent plus descent centres the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // The unreached segment is half the bar's thickness and is drawn only if there is room
        // left after the text.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 4, getWidth() - getPaddingRight(), centerY + barHeight / 4, unreachedPaint);
        }
    }
}
