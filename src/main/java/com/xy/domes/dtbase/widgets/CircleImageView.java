/*
 * An ImageView that, when its drawable is a BitmapDrawable, draws the bitmap scaled to cover the
 * view and clipped to the largest centred circle. Any other drawable is drawn normally.
 */
package com.xy.domes.dtbase.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片: 位图居中裁剪后画在内切圆中
 */
public class CircleImageView extends AppCompatImageView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Non-bitmap drawables, and bitmap drawables without a bitmap, fall back to the standard
        // ImageView drawing.
        if (!(getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) getDrawable()).getBitmap() == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        float size = Math.min(getWidth(), getHeight());
        // Scales the bitmap's shorter side to the view's shorter side, then centres it. For
        // example, a 400x200 bitmap in a 100x100 view gets scale 0.5, becomes 200x100, and is
        // shifted by (-50, 0).
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        // A new shader is built on every draw, so it always uses the current bitmap. Padding and
        // scaleType do not affect the result.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2, paint);
    }
}
