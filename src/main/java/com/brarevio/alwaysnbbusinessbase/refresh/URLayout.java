/*
 * A pull-to-refresh header view that draws a dark circle, a lighter inner circle and a gray glyph
 * path, all sized each frame from mScale. It follows MaterialRefreshLayout callbacks: onBegin and
 * onPull set mScale and the view's own scale and alpha, onRefreshing starts an endless animator,
 * and onComlete stops it and shrinks the view to zero. On each tick, computeRender cuts a leading
 * segment of the glyph into mCurrentPath, and draw() strokes it in black over the gray glyph.
 * draw() must run first: it fills mIconBounds and builds the glyph, whose length is cached in
 * mWaitPathLength until the view is detached.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;

import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;

public class URLayout extends BaseRefreshLayout {


    private static final String Tag = "URLayout";
    /**
     * 动画总时间
     */
    private static final long ANIMATION_DURATION = 2000;
    /**
     * 最大尺寸
     */
    private static final int DEFAULT_SIZE = 25;
    /**
     * In dp; init converts it to px, and resizeBgBounds uses it as the highest top edge the circle
     * may take.
     */
    private static final int MAX_TOP_PADDING = 15;
    public static final int MAX_NO_PADDING = 150000;

    /**
     * 暗黑背景
     */
    private final int mBgColor = 0xff000000;
    /**
     * 白色内圆
     */
    private final int mIgColor = Color.parseColor("#f5f5f5");

    /**
     * Icon color
     */
    private final int mIconColor = 0xff000000;

    /**
     * Path color
     */
    private final int mPathColor = Color.parseColor("#bfbfbf");
    /**
     * 背景圆的最大尺寸
     */
    private float mMaxBgSize;
    /**
     * Full inner circle diameter, 0.88 of mMaxBgSize; with 25dp at density 2 that is 50px outer
     * and 44px inner.
     */
    private float mMaxIgSize;
    private float mMaxTopPadding;
    /**
     * Path的偏移量
     */
    private float mOffset;
    /**
     * Path的宽度
     */
    private float mStrokeWidth;
    /**
     * 画笔
     */
    private final Paint mBgPaint = new Paint();
    private final Paint mIgPaint = new Paint();
    private final Paint mPathPaint = new Paint();
    private final Paint mIconPaint = new Paint();
    /**
     * 画笔的过渡方式
     */
    private Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * 迷宫线段
     */
    private final Path mIconPath = new Path();
    private final Path mCurrentPath = new Path();
    /**
     * 绘制Path的Measure
     */
    private final PathMeasure mIconPathMeasure = new PathMeasure();
    /**
     * 迷宫线段的长度
     */
    private float mWaitPathLength;
    /**
     * 动画的scale
     */
    private float mScale;
    /**
     * 各个动画
     */
    private ValueAnimator mRenderAnimator;

    /**
     * 边界
     */
    private final RectF mBgBounds = new RectF();
    private final RectF mIgBounds = new RectF();
    private final RectF mIconBounds = new RectF();

    /**
     * When true, draw() strokes the animated segment; set by showImmediately and onRefreshing,
     * cleared by onComlete.
     */
    private boolean mDrawPath = false;

    /**
     * Makes draw() lay out against a fixed square at the origin instead of the view's own edges.
     */
    private boolean showImmediately = false;

    // ---------------------------- Constructor ----------------------------
    public URLayout(Context context) {
        this(context, null);
    }

    public URLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public URLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes are converted before the paints are set up, but mStrokeWidth is still 0 here; the real
     * stroke width is set per frame in resizeIconBounds.
     */
    private void init() {
        //使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mDuration = ANIMATION_DURATION;
        mMaxIgSize = mMaxBgSize = dip2px(getContext(), DEFAULT_SIZE);
        mMaxIgSize *= 0.88f;
        mMaxTopPadding = dip2px(getContext(), MAX_TOP_PADDING);
        initPaint();
        initAnimators();
        setWillNotDraw(false);
    }

    private void initPaint() {
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(mBgColor);

        mIgPaint.setAntiAlias(true);
        mIgPaint.setStyle(Paint.Style.FILL);
        mIgPaint.setColor(mIgColor);

        mPathPaint.setAntiAlias(true);
        mPathPaint.setStrokeWidth(mStrokeWidth);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setColor(mPathColor);

        mIconPaint.setAntiAlias(true);
        mIconPaint.setStrokeWidth(mStrokeWidth);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeJoin(Paint.Join.ROUND);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setColor(mIconColor);
    }

    /**
     * Sets the color of mPathPaint, which strokes the full gray glyph; mIgPaint, which fills the
     * inner circle, is not touched.
     */
    public void setInnerCircleColor(int color) {
        mPathPaint.setColor(color);
    }

    /**
     * One linear sweep from 0 to 1 per mDuration, restarting forever, so the traced segment grows
     * from nothing to the full glyph each cycle.
     */
    private void initAnimators() {
        mRenderAnimator = ValueAnimator.ofFloat(0, 1.0f);
        mRenderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRenderAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRenderAnimator.setDuration(mDuration);
        mRenderAnimator.setInterpolator(new LinearInterpolator());
        mRenderAnimator.addUpdateListener(mAnimatorUpdateListener);
    }

    private final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            computeRender(value);
            invalidate();
        }
    };

    /**
     * Takes px, not dp, and keeps the inner circle at 0.88 of the outer size.
     */
    public void setMaxSize(int size) {
        mMaxIgSize = mMaxBgSize = size;
        mMaxIgSize = mMaxBgSize * 0.88f;
    }

    /**
     * Starts at full size with the trace running, without waiting for the pull callbacks.
     */
    public void showImmediately() {
        showImmediately = true;
        mDrawPath = true;
        this.mScale = 1.0f;
        startAnim();
    }

    /**
     * Takes px, unlike the dp constant used in init.
     */
    public void setTopPadding(int padding) {
        mMaxTopPadding = padding;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
    }

    /**
     * Returns early until draw() has filled mIconBounds. Example: length 100 and progress 0.25
     * copy distance 0 to 25 into mCurrentPath, starting with a moveTo.
     */
    protected void computeRender(float renderProgress) {
        if (mIconBounds.isEmpty()) {
            return;
        }
        if (mWaitPathLength <= 0) {
            mIconPath.reset();
            mIconPath.set(createWaitPath(mIconBounds));
            mIconPathMeasure.setPath(mIconPath, false);
            mWaitPathLength = mIconPathMeasure.getLength();
        }
        mCurrentPath.reset();
        float dis = mWaitPathLength * renderProgress;
        mIconPathMeasure.getSegment(0, dis, mCurrentPath, true);
    }

    /**
     * The bounds are inset by half the stroke width so the round caps stay inside them. The path
     * runs down the left edge, around a lower half-oval, up to the top at half width, then along
     * an upper right half-oval and a diagonal to the bottom-right corner and back.
     */
    private Path createWaitPath(RectF bounds) {
        final Path path = new Path();
        final RectF runBounds = new RectF();
        runBounds.left = bounds.left + mOffset;
        runBounds.top = bounds.top + mOffset;
        runBounds.right = bounds.right - mOffset;
        runBounds.bottom = bounds.bottom - mOffset;
        path.moveTo(runBounds.left, runBounds.top);
        // Start angle 180 is the oval's left middle at 0.65 of the height. Since arcTo does not
        // force a moveTo, a short line joins it from 2/3 of the height, and the -180 sweep passes
        // through the bottom to end at (0.5w, 0.65h).
        path.lineTo(runBounds.left, runBounds.top + runBounds.height() * 2 / 3);
        path.arcTo(new RectF(runBounds.left, runBounds.top + runBounds.height() * 0.3f, //left,top
                runBounds.left + runBounds.width() * 0.5f, runBounds.bottom),//right,bottom
                180,
                -180
        );
        path.lineTo(runBounds.left + runBounds.width() * 0.5f, runBounds.top);
        path.lineTo(runBounds.left + runBounds.width() * 0.6f, runBounds.top);
        // The arc starts at the oval's top center (0.8w, top), joined by a line from 0.6w, and
        // sweeps clockwise through the right edge to the bottom center (0.8w, 0.5h).
        path.arcTo(new RectF(runBounds.left + runBounds.width() * 0.6f, runBounds.top, //left,top
                        runBounds.right, runBounds.top + runBounds.height() * 0.5f),//right,bottom
                -90,
                180
        );
        path.lineTo(runBounds.left + runBounds.width() * 0.8f, runBounds.top + runBounds.height() * 0.625f);
        path.lineTo(runBounds.right, runBounds.bottom);
        path.lineTo(runBounds.left + runBounds.width() * 0.8f, runBounds.top + runBounds.height() * 0.625f);
        return path;
    }

    /**
     * The inner circle and icon are derived from mBgBounds, so the background must be resized
     * first.
     */
    private void computeBounds(Rect rect) {
        resizeBgBounds(rect);
        resizeIgBounds(mBgBounds);
        resizeIconBounds(mBgBounds);
    }

    /**
     * The circle is centered in rect, but its top is clamped. Example: height 200 and size 50 give
     * a top of 75, which is cut to 30 when the padding is 15dp at density 2.
     */
    private void resizeBgBounds(Rect rect) {
        float size = mScale * mMaxBgSize;
        final RectF bgRect = new RectF();
        bgRect.left = rect.left + (rect.width() - size) / 2f;
        bgRect.top = rect.top + (rect.height() - size) / 2f;
        bgRect.top = bgRect.top > mMaxTopPadding ? mMaxTopPadding : bgRect.top;
        bgRect.right = bgRect.left + size;
        bgRect.bottom = bgRect.top + size;
        mBgBounds.set(bgRect);
    }

    private void resizeIgBounds(RectF bgBonnds) {
        mIgBounds.setEmpty();
        if (bgBonnds.width() < mMaxBgSize / 2f) {
            return;
        }
        //相等时不让其显示见下文
        float size = ((bgBonnds.width() - (mMaxBgSize / 2f)) / (mMaxBgSize / 2f)) * mMaxIgSize;
        final RectF bgRect = new RectF();
        bgRect.left = bgBonnds.left + (bgBonnds.width() - size) / 2f;
        bgRect.top = bgBonnds.top + (bgBonnds.height() - size) / 2f;
        bgRect.right = bgBonnds.right - (bgBonnds.width() - size) / 2f;
        bgRect.bottom = bgBonnds.bottom - (bgBonnds.height() - size) / 2f;
        mIgBounds.set(bgRect);
    }

    /**
     * The icon takes the middle half of the width and the middle 3/8 of the height. A 50px circle
     * gives 25 by 18.75, a stroke of 3.75 and an offset of 1.875.
     */
    private void resizeIconBounds(RectF bgBonnds) {
        mIconBounds.left = bgBonnds.left + bgBonnds.width() / 4f;
        mIconBounds.top = bgBonnds.top + bgBonnds.height() * 5f / 16f;
        mIconBounds.right = bgBonnds.right - bgBonnds.width() / 4f;
        mIconBounds.bottom = bgBonnds.bottom - bgBonnds.height() * 5f / 16f;
        mStrokeWidth = mIconBounds.height() / 5f;
        mPathPaint.setStrokeWidth(mStrokeWidth);
        mIconPaint.setStrokeWidth(mStrokeWidth);
        mOffset = mStrokeWidth / 2;
    }

    /**
     * Bounds are recomputed every frame from mScale. When mIgBounds is empty, the inner circle
     * gets radius 0.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (showImmediately) {
            Rect rect = new Rect(0, 0, (int) mMaxBgSize, (int) mMaxBgSize);
            computeBounds(rect);
        } else {
            Rect rect = new Rect(getLeft(), getTop(), getRight(), getBottom());
            computeBounds(rect);
        }
        int saveCount = canvas.save();
        ////画大圆
        canvas.drawCircle(mBgBounds.centerX(), mBgBounds.centerY(),
                Math.min(mBgBounds.height(), mBgBounds.width()) / 2, mBgPaint);
        ////画内圆
        canvas.drawCircle(mIgBounds.centerX(), mIgBounds.centerY(),
                Math.min(mIgBounds.height(), mIgBounds.width()) / 2, mIgPaint);
        ////画Path
        canvas.restoreToCount(saveCount);
        // The gray glyph appears only once the circle reaches full size, that is, when mScale is
        // 1.
        if (mBgBounds.width() >= mMaxBgSize) {
            if (mWaitPathLength <= 0) {
                mIconPath.reset();
                mIconPath.set(createWaitPath(mIconBounds));
                mIconPathMeasure.setPath(mIconPath, false);
                mWaitPathLength = mIconPathMeasure.getLength();
            }
            canvas.drawPath(mIconPath, mPathPaint);
        }
        if (mDrawPath) {
            canvas.drawPath(mCurrentPath, mIconPaint);
        }
    }

    /**
     * Restores the listener, repeat count and duration that stopAnim clears.
     */
    private void startAnim() {
        mRenderAnimator.addUpdateListener(mAnimatorUpdateListener);
        mRenderAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRenderAnimator.setDuration(mDuration);
        if (!mRenderAnimator.isRunning()) {
            mRenderAnimator.start();
        }
    }

    /**
     * With repeat and duration at 0, end() finishes at once, and because the listener is removed
     * first, no final update rebuilds mCurrentPath.
     */
    private void stopAnim() {
        mRenderAnimator.removeUpdateListener(mAnimatorUpdateListener);
        mRenderAnimator.setRepeatCount(0);
        mRenderAnimator.setDuration(0);
        mRenderAnimator.end();
    }

    @Override
    public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
        //这里避免为0
        mScale = 0.001f;
        // mScale also drives the circle size in draw(), so the whole drawing starts almost
        // invisible.
        ViewCompat.setScaleX(URLayout.this, mScale);
        ViewCompat.setScaleY(URLayout.this, mScale);
    }

    @Override
    public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        mScale = DensityUtil.limitValue(1, fraction);
        // Caps the scale at 1, so the view never grows past full size; alpha follows the same
        // value.
        mScale = Math.min(1, mScale);
        ViewCompat.setScaleX(URLayout.this, mScale);
        ViewCompat.setScaleY(URLayout.this, mScale);
        ViewCompat.setAlpha(URLayout.this, mScale);
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        mDrawPath = true;
        startAnim();
    }

    /**
     * Only the view's scale is zeroed; mScale keeps its last value until the next onBegin or
     * onPull.
     */
    @Override
    public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
        mDrawPath = false;
        stopAnim();
        ViewCompat.setScaleX(URLayout.this, 0);
        ViewCompat.setScaleY(URLayout.this, 0);
    }

    @Override
    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction) {
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static float dip2px(Context context, float dpValue) {
        // Example: 25dp at density 2.0 gives 50px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    /**
     * Clearing the cached length makes the glyph rebuild from fresh bounds on the next draw after
     * reattaching, and the animator is cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        mIconPath.reset();
        mWaitPathLength = 0;
        mCurrentPath.reset();
        if (mRenderAnimator != null) {
            mRenderAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
