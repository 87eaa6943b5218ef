/*
 * Draws replacement text in place of the span's characters. getSize measures replice with the
 * line's paint, and draw paints it at the baseline in the TextSpanVo's color.
 */
package com.brarevio.alwaysnbbusinessbase.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * 把@或回复的原文(src)显示成彩色的replice
 */
public class TextSpan extends ReplacementSpan {
    private final TextSpanVo mTextSpanVo;
    private View.OnClickListener mOnClickListener;

    public TextSpan(TextSpanVo textSpanVo) {
        mTextSpanVo = textSpanVo;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // String.valueOf turns a null replice into the text null, so measuring and drawing use the
        // same string.
        return (int) paint.measureText(String.valueOf(mTextSpanVo.getReplice()));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its color is saved and restored after
        // drawing.
        int color = paint.getColor();
        paint.setColor(mTextSpanVo.getColor());
        canvas.drawText(String.valueOf(mTextSpanVo.getReplice()), x, y, paint);
        paint.setColor(color);
    }
}
