/*
 * A horizontally scrolling time-range picker view. It lays out the UWTimePickerVo slots as
 * equal-width columns with ticks and labels, and covers unavailable slots with a semi-transparent
 * bitmap. On top it draws a selection rectangle that starts at slot index, spans indexStep slots,
 * and has a round handle on its right edge. ACTION_DOWN sorts each gesture into a handle resize, a
 * selection drag, or a click that becomes a content scroll once it moves past the touch slop. On
 * release the selection snaps to whole slots and the chosen slots go to the OnUWTimePickerListener
 * with a confirm flag. Touch handlers, animators, Plus and Sub share index, indexStep, itemOffset
 * and circleX, and initDrawItemRect turns these into the rectangles that onDraw and the hit tests
 * use.
 */
package com.xy.domes.dttimepicker;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brarevio.alwaysnbbusinessbase.utils.DensityUtil;
import com.xy.domes.dttimepicker.model.UWTimePickerNoAvailableVo;
import com.xy.domes.dttimepicker.model.UWTimePickerVo;

import java.util.ArrayList;

public class UWTimePicker extends View {
    /**
     * Runs of consecutive unavailable slots, rebuilt by setUwTimePickerVos; scrollAvailable only
     * checks whether the list is empty.
     */
    public ArrayList<UWTimePickerNoAvailableVo> noAvailableList = new ArrayList<>();
    /**
     * Obtained lazily by acquireVelocityTracker and released only at the end of a scroll gesture
     * in onUpEvent.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Fling limits in pixels per second from ViewConfiguration; the maximum caps
     * computeCurrentVelocity, and the minimum decides in onUpEvent whether a release flings at
     * all.
     */
    private int mMaxVelocity;
    private int mMinVelocity;
    /**
     * Finger position at ACTION_DOWN, used for the slop and horizontal-versus-vertical tests on
     * every move.
     */
    private float initializeX;
    private float initializeY;
    /**
     * Previous currX; currX minus lastX is the per-move delta used for dragging and scrolling.
     */
    private float lastX;
    private float lastY;
    /**
     * Latest finger x in view coordinates, updated only while the finger lies inside the content
     * width, so moves past the content end give a zero delta.
     */
    private float currX;
    /**
     * Set when the touch starts inside the selection rectangle but outside the handle.
     */
    private boolean isDraging = false;
    private Paint drawBgline, drawScrollline, drawItemLine, drawNoAvailable;
    
    /**
     * Pixel offset of the selection's left edge from index * stepWidth during a drag or
     * auto-scroll; onUpEvent resets it to 0.
     */
    private int itemOffset = 0;
    /**
     * Becomes false when the selected range contains an unavailable slot, which makes
     * drawSelectItem use the error color.
     */
    boolean confirm = true;
    /**
     * 判断 事件是 move还是 click
     */
    private int mTouchSlop;
    /**
     * Stays true until a move is mainly horizontal; ACTION_CANCEL finishes the gesture like
     * ACTION_UP only when it is false.
     */
    private boolean parentScroll = true;
    
    /**
     * Position of the first available slot, or -1 if every slot is unavailable; scrollAvailable
     * scrolls to it.
     */
    private int frister = -1;
    
    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return uwTimePickerVos;
    }
    
    /**
     * Replaces the slot list, sets count to its size and rebuilds noAvailableList and frister in
     * one pass. A run is added only when an available slot follows it. For example, unavailable
     * flags [no, yes, yes, no, yes] give frister 0 and one run starting at 1; the run starting at
     * 4 reaches the end and is not added.
     */
    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        this.uwTimePickerVos = uwTimePickerVos;
        count = uwTimePickerVos.size();
        
        noAvailableList.clear();
        frister = -1;
        UWTimePickerNoAvailableVo itemNoAvailableVo = new UWTimePickerNoAvailableVo();
        itemNoAvailableVo.setStartStep(0);
        //节点是否为起点
        boolean isOnlyStepStared = false;
        
        for (int o = 0; o < count; o++) {
            
            if (this.uwTimePickerVos.get(o).isNoAvailable()) {
                // First unavailable slot after an available one, so a fresh run starts here.
                if (!isOnlyStepStared) {
                    
                    //无效节点且不是起点
                    itemNoAvailableVo = new UWTimePickerNoAvailableVo();
                    itemNoAvailableVo.setStartStep(o);
                }
                // Each unavailable slot in the run extends its end step by one.
                itemNoAvailableVo.setEndStep(itemNoAvailableVo.getEndStep() + 1);
                isOnlyStepStared = true;
            } else {
                
                if (frister == -1) {
                    frister = o;
                }
                
                //有效节点
                if (isOnlyStepStared) {
                    //终点被记录
                    noAvailableList.add(itemNoAvailableVo);
                    isOnlyStepStared = false;
                }
            }
        }
        
        // count changed, so totalWidth must be recomputed before the redraw; postInvalidate only
        // schedules that redraw.
        initDrawWidth();
        postInvalidate();
    }
    
    /**
     * Slot data; each slot's getTime() plus its position drives the tick parity and label in
     * drawBackground.
     */
    public ArrayList<UWTimePickerVo> uwTimePickerVos = new ArrayList<>();
    private Paint drawText, drawSelectHandler;
    /**
     * Number of slots that fit across the screen; with a 1080 px screen each slot is 1080 / 8 =
     * 135 px.
     */
    private int weight = 8;
    /**
     * stepWidth * count, e.g. 135 * 48 = 6480 px of scrollable content.
     */
    private int totalWidth = 0;
    /**
     * Display width in pixels from WindowManager, not the view's width; it sizes the slots and
     * bounds maxScroll.
     */
    private int screenWidth = 0;
    private int stepValue = 1;
    /**
     * First selected slot; -1 means nothing is selected and drawItem skips the selection.
     */
    private int index = -1;
    /**
     * Number of selected slots; every path that changes index or indexStep shrinks it so that
     * index + indexStep does not exceed the list size.
     */
    private int indexStep = 2;
    
    private int stepWidth = 0;
    
    /**
     * Thickness in pixels of the tick lines, the selection border lines and the bottom baseline.
     */
    private int dividleWidth = 2;
    private int dividleHeightPadding = 0;
    /**
     * Resource ids for colors and the hatch bitmap; initContent can replace them from XML
     * attributes before the paints are built.
     */
    private int drawSelectLineColor = R.color.drawSelectLineColor;
    private int drawSelectErrorColor = R.color.drawSelectErrorColor;
    private int drawBgLineColor = R.color.drawBgLineColor;
    private int uw_no_available = R.drawable.uw_no_available;
    /**
     * Default slot count used until setUwTimePickerVos supplies data.
     */
    private int count = 48;
    private int padding = 0;
    /**
     * Allocated once in initDrawPaint and mutated on every draw and touch, in content coordinates
     * (before scrolling).
     */
    private Rect drawBgLineRect, drawScrollRect, drawItemRect;
    private Rect drawNoAvailableRect;
    private Rect drawSelectHandlerRect;
    private boolean isClick = false;
    private OnUWTimePickerListener onUWTimePickerListener;
    
    /**
     * Handle circle radius in pixels, 10 dp unless the handleRadius attribute overrides it.
     */
    private int radius = DensityUtil.dip2px(getContext(), 10);
    //宽度补偿量 滑动至末端时 要保证handle能够拉伸到最大初
    private int fadingEdge = 0;
    /**
     * Set when the touch starts on the handle, so moves resize the selection instead of moving it.
     */
    private boolean isScrollHandler = false;
    /**
     * Content x of the selection's right edge and the handle centre; it follows the finger while
     * resizing and is otherwise derived from index and indexStep.
     */
    private int circleX;
    /**
     * Once a move scrolls the content, this stays true until the next ACTION_DOWN and blocks drag,
     * resize and click handling.
     */
    private boolean isScrolling = false;
    /**
     * Settling after a release, auto-scroll while dragging near an edge, the two selection-edge
     * animations, and the short scroll after Plus or Sub.
     */
    private ValueAnimator valueAnimator, selectDrag, clickleftAnimation, clickRightAnimation, clickScroll;
    /**
     * Plays clickleftAnimation and clickRightAnimation together so both selection edges move at
     * once.
     */
    private AnimatorSet clickAnimSet;
    private Bitmap noAvailableBitmap;
    /**
     * Id of the first pointer at ACTION_DOWN; onUpEvent reads the velocity for this pointer.
     */
    private int mPointerId;
    
    public UWTimePicker(Context context) {
        super(context);
        initContent(context, null);
    }
    
    public UWTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context, attrs);
    }
    
    public int getIndex() {
        return index;
    }
    
    public int getIndexStep() {
        return indexStep;
    }
    
    public int getStepWidth() {
        return stepWidth;
    }
    
    /**
     * Reads the attributes first because initDrawPaint copies radius into fadingEdge and the
     * bitmap decode needs the final drawable id. After that it caches the screen width, fling
     * limits and touch slop, creates the animators once for reuse, builds the paints and computes
     * the widths.
     */
    public void initContent(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray m = context.obtainStyledAttributes(attrs, R.styleable.URTimePicker);
            drawBgLineColor = m.getResourceId(R.styleable.URTimePicker_drawBgLineColor, R.color.drawBgLineColor); //背景线
            drawSelectLineColor = m.getResourceId(R.styleable.URTimePicker_drawSelectLineColor, R.color.drawSelectLineColor); //选择框颜色
            drawSelectErrorColor = m.getResourceId(R.styleable.URTimePicker_drawSelectErrorColor, R.color.drawSelectErrorColor); //错误选择框颜色
            uw_no_available = m.getResourceId(R.styleable.URTimePicker_uwNoAvailable, R.drawable.uw_no_available);
            radius = m.getDimensionPixelSize(R.styleable.URTimePicker_handleRadius, DensityUtil.dip2px(getContext(), 10)); //半径
        }
        // Slot width is tied to the physical screen width, so it does not change when the view is
        // laid out narrower.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels; //获取屏幕宽度
        
        //获取了最大和最小的速度,单位都是像素/秒
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        valueAnimator = new ValueAnimator();
        selectDrag = new ValueAnimator();
        
        clickleftAnimation = new ValueAnimator();
        clickRightAnimation = new ValueAnimator();
        clickAnimSet = new AnimatorSet();
        clickScroll = new ValueAnimator();
        // with() links the two edge animations, so starting clickAnimSet starts both.
        clickAnimSet.play(clickleftAnimation).with(clickRightAnimation);
        
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        noAvailableBitmap = BitmapFactory.decodeResource(getResources(), uw_no_available);
        initDrawPaint();
        initDrawWidth();
    }
    
    /**
     * Integer division truncates; with screenWidth 1085 and weight 8, stepWidth is 135 and 5 px
     * are dropped per screen.
     */
    private void initDrawWidth() {
        stepWidth = screenWidth / weight;
        totalWidth = stepWidth * (count);
    }
    
    private void initDrawPaint() {
        drawNoAvailable = new Paint();
        drawItemLine = new Paint();
        drawItemLine.setAntiAlias(true);
        drawBgline = new Paint();           //背景线
        drawScrollline = new Paint();       //滚动
        drawText = new Paint();
        drawText.setAntiAlias(true);
        drawText.setTextSize(DensityUtil.dip2px(getContext(), 12));
        drawSelectHandler = new Paint();
        drawSelectHandler.setColor(Color.WHITE);
        drawSelectHandler.setAntiAlias(true);
        drawSelectHandler.setStrokeWidth(1);
        
        drawBgline.setColor(getResources().getColor(drawBgLineColor));
        drawScrollline.setColor(getResources().getColor(drawSelectLineColor));
        drawItemLine.setColor(getResources().getColor(drawSelectLineColor));
        drawBgLineRect = new Rect();
        drawScrollRect = new Rect();
        drawItemRect = new Rect();
        drawSelectHandlerRect = new Rect();
        drawNoAvailableRect = new Rect();
        
        
        // Makes the extra scroll room equal to the handle radius, so the handle at the last slot
        // can scroll fully into view.
        fadingEdge = radius;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    /**
     * Draw order layers the selection over the unavailable hatching, which sits over the ticks and
     * labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawNoAvailable(canvas);
        drawItem(canvas);
    }
    
    /**
     * 绘制不可选
     *
     * @param canvas
     */
    private void drawNoAvailable(Canvas canvas) {
        for (int i = 0; i < uwTimePickerVos.size(); i++) {
            if (uwTimePickerVos.get(i).isNoAvailable()) {
                drawNoAvailableRect.left = i * stepWidth;
                drawNoAvailableRect.right = drawNoAvailableRect.left + stepWidth;
                Paint.FontMetrics fontMetrics = drawText.getFontMetrics();
                // fontMetrics.top is negative, so with padding 0 and top -30 the label baseline is
                // 30 and the bitmap starts at 60, one text height below it.
                int baseline = (int) (padding - fontMetrics.top);
                drawNoAvailableRect.top = (int) (baseline - fontMetrics.top);
                drawNoAvailableRect.bottom = getHeight();
                Rect uw_on_available_bitmap_rect = new Rect();
                uw_on_available_bitmap_rect.left = 0;
                uw_on_available_bitmap_rect.top = 0;
                uw_on_available_bitmap_rect.right = noAvailableBitmap.getWidth();
                uw_on_available_bitmap_rect.bottom = noAvailableBitmap.getHeight();
                drawNoAvailable.setAlpha(178); //178 70%
                canvas.drawBitmap(noAvailableBitmap, uw_on_available_bitmap_rect, drawNoAvailableRect, drawNoAvailable);
            }
        }
    }
    
    /**
     * 绘制 选择框
     *
     * @param canvas
     */
    private void drawItem(Canvas canvas) {
        drawScroll(canvas);
        if (index != -1) {
            drawSelectItem(canvas);
            //填充矩形视图的左边
            canvas.drawRect(drawItemRect.left, drawItemRect.top, drawItemRect.left + dividleWidth,
                    drawItemRect.bottom, drawItemLine);
            //填充矩形视图的右边
            canvas.drawRect(circleX, drawItemRect.top, circleX + dividleWidth,
                    drawItemRect.bottom, drawItemLine);
            // drawSelectItem may have switched this paint to the opaque error color; this puts
            // back the select color for the circle and the next frame, and setColor also replaces
            // the alpha set earlier.
            drawItemLine.setColor(getResources().getColor(drawSelectLineColor));
            int y = (drawItemRect.bottom - drawItemRect.top) / 2 + drawItemRect.top;
            canvas.drawCircle(circleX, y, radius, drawItemLine);
            canvas.drawCircle(circleX, y, radius - 2, drawSelectHandler);
        }
    }
    
    @Deprecated
    private void drawScroll(Canvas canvas) {
        drawScrollRect.top = getHeight() - dividleWidth;
        float left = ((float) getScrollX() / (float) totalWidth) * getWidth() + getScrollX();
        drawScrollRect.left = (int) left;
        drawScrollRect.right = (int) (left +
                ((float) getWidth() / (float) totalWidth) * getWidth());
        drawScrollRect.bottom = getHeight();
    }
    
    
    /**
     * Gives the selection the same vertical extent as the unavailable bitmaps. A valid range is
     * filled at 70% alpha, while one containing an unavailable slot is filled opaque in the error
     * color.
     */
    private void drawSelectItem(Canvas canvas) {
        //线
        Paint.FontMetrics fontMetrics = drawText.getFontMetrics();
        int baseline = (int) (padding - fontMetrics.top);
        drawItemRect.top = (int) (baseline - fontMetrics.top);
        
        drawItemRect.bottom = getHeight();
        drawItemLine.setAlpha(178); //178 70%
        if (confirm) {
            //矩形(矩形区域内的)
            canvas.drawRect(drawItemRect, drawItemLine);
        } else {
            drawItemLine.setAlpha(255);//255 100%
            drawItemLine.setColor(getResources().getColor(drawSelectErrorColor));
            canvas.drawRect(drawItemRect, drawItemLine);
        }
    }
    
    /**
     * The early return also covers the default count of 48 before any data is set, because count
     * only matches the list size after setUwTimePickerVos.
     */
    private void drawBackground(Canvas canvas) {
        if (uwTimePickerVos == null || uwTimePickerVos.isEmpty()) {
            return;
        }
        for (int i = 0; i < count; i++) {
            drawBgLineRect.left = stepWidth * i;
            drawBgLineRect.right = stepWidth * i + dividleWidth;
            drawBgLineRect.bottom = getHeight() - padding;
            //当时间轴为半时不显示;
            if ((uwTimePickerVos.get(i).getTime() + i) % 2 != 0) {
                drawBgLineRect.top = getHeight() >> 1;
            } else {
                drawBgLineRect.top = padding;
                Paint.FontMetrics fontMetrics = drawText.getFontMetrics();
                int baseline = (int) (padding - fontMetrics.top);
                // The label sits 10 px right of the tick, on the text baseline below the top
                // padding.
                canvas.drawText(intToTime(uwTimePickerVos.get(i).getTime() + i), drawBgLineRect.right + 10, baseline, drawText);
            }
            canvas.drawRect(drawBgLineRect, drawBgline);
        }
        // Bottom baseline spanning the whole content width, drawn after the per-slot ticks.
        drawBgLineRect.top = getHeight() - dividleWidth;
        drawBgLineRect.left = 0;
        drawBgLineRect.right = totalWidth;
        drawBgLineRect.bottom = getHeight();
        canvas.drawRect(drawBgLineRect, drawBgline);
    }
    
    /**
     * Halves the slot value with a right shift and formats it into the uw_time_picker string
     * resource.
     */
    private String intToTime(int time) {
        return getContext().getString(R.string.uw_time_picker, String.valueOf(time >> 1));
    }
    
    private void acquireVelocityTracker(final MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();//如果为空就获取一个
        }
        mVelocityTracker.addMovement(event);
    }
    
    /**
     * Every event is fed to the velocity tracker first. Returning true keeps this view as the
     * receiver of the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        acquireVelocityTracker(e);
        
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initializeX = lastX = e.getX(); //拖拉
                lastY = initializeY = e.getY();
                isScrollHandler = false;
                isDraging = false;
                isClick = false;
                parentScroll = true;
                //重置滚动
                isScrolling = false;
                // The rectangles are in content coordinates, so the view-relative touch is shifted
                // by scrollX. The handle is tested first because its hit area overlaps the
                // selection's right part.
                if (drawSelectHandlerRect.contains((int) initializeX + getScrollX(), (int) initializeY)) {
                    //滚动
                    isScrollHandler = true;
                } else if (drawItemRect.contains((int) initializeX + getScrollX(), (int) initializeY)) {
                    //拖动
                    isDraging = true;
                } else {
                    //点击
                    isClick = true;
                }
                mPointerId = e.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                //1为拖拉 2为变化区域
                float movex = Math.abs(e.getX() - initializeX);
                // A mainly horizontal move past half the slop stops the parent from intercepting,
                // so a vertically scrolling container does not take the gesture.
                if (movex > mTouchSlop / 2 && movex > Math.abs(e.getY() - initializeY)) {
                    parentScroll = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                
                // Past the full slop the gesture can no longer end as a click, and the scroll
                // branch below can run.
                if (movex > mTouchSlop) {
                    isClick = false;
                }
                if ((e.getX() + getScrollX()) < totalWidth) {
                    currX = e.getX();
                }
                
                if (!isScrolling && isScrollHandler && !isClick) {
                    //变化区域
                    //防止 超出 滚动处理 放在滚动中处理
                    circleX = (int) currX + getScrollX();
                    // Keeps the right edge at least one slot past the start; with index 3 and
                    // stepWidth 135, circleX cannot go below 540.
                    if (circleX < (index + 1) * stepWidth) {
                        circleX = (index + 1) * stepWidth;
                    }
                    initDrawItemRect();
                }
                
                //1判断是否为拖动 拖动需要检查 是否为左右两端 做出自动滚动
                if (isDraging && !isScrolling && !isClick) {//结合 item的 拖动逻辑
                    // itemOffset accumulates the finger's movement, and initDrawItemRect adds it
                    // to the snapped start.
                    itemOffset += (int) (currX - lastX);
                    // Auto-scrolls to the content end when the handle nears the visible right
                    // edge, or to 0 when the left edge comes within radius of the visible left
                    // edge; otherwise any running auto-scroll is cancelled.
                    if (drawSelectHandlerRect.right >= getScrollX() + getWidth() - fadingEdge) {
                        startSelectScoll(getScrollX(), totalWidth - getWidth() + fadingEdge);
                    } else if (drawItemRect.left <= getScrollX() + radius) {
                        startSelectScoll(getScrollX(), 0);
                    } else {
                        if (selectDrag != null && selectDrag.isRunning()) {
                            selectDrag.cancel();
                        }
                    }
                    initDrawItemRect();
                }
                
                //2 拖动 和滚动事件不冲突
                if (!isDraging && !isScrollHandler && !isClick) {
                    // Velocity is recomputed on each move in pixels per second, capped at
                    // mMaxVelocity, and read at release for the fling.
                    isScrolling = true;
                    //计算出当前的速度
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity); //可以计算每秒像素多少
                    // Moving the finger right lowers scrollX, so the content follows the finger.
                    int scrollX = (int) (getScrollX() - (currX - lastX));
                    //边界处理
                    scrollX = scrollMax(scrollX);
                    // Content scrolls only when it is wider than the screen; maxScroll then bounds
                    // the result again by screen width and radius.
                    if (totalWidth > screenWidth) {
                        scrollTo(maxScroll(scrollX), 0);
                    }
                }
                postInvalidate();
                
                lastY = e.getY();
                // Uses currX rather than the raw x, so a frozen currX past the content end gives a
                // zero delta on the next move.
                lastX = currX;
                break;
            case MotionEvent.ACTION_UP:
                onUpEvent(e);
                initDrawItemRect();
                postInvalidate();
                break;
            // If the parent was never blocked, a cancel just drops the gesture; otherwise it is
            // finished like a release.
            case MotionEvent.ACTION_CANCEL:
                if (parentScroll) {
                    parentScroll = true;
                } else {
                    onUpEvent(e);
                }
                break;
        }
        return true;
    }
    
    //处理 滑动加速度
    private void onUpEvent(MotionEvent e) {
        getParent().requestDisallowInterceptTouchEvent(false);
        itemOffset = 0;
        //快速点击滚动处理
        if (isClick && !isScrolling) {//点击被触发
            int previousIndex = index;
            // Slot under the finger in content coordinates; x 300 with scrollX 1000 and stepWidth
            // 135 gives 1300 / 135 = 9. It is then clamped to the last slot, and indexStep shrinks
            // so the range fits, e.g. index 47 of 48 turns step 2 into 1.
            index = (int) ((e.getX() + getScrollX()) / (float) stepWidth);
            index = Math.min(index, uwTimePickerVos.size() - 1);
            if ((index + indexStep) > uwTimePickerVos.size()) {
                indexStep = uwTimePickerVos.size() - index;
            }
            requestUWTimePickerListener();
            // With no previous selection there is no rectangle to animate from; ACTION_UP's
            // initDrawItemRect places it directly.
            if (previousIndex != -1) {
                clickAnimation(drawItemRect.left, index * stepWidth, drawItemRect.right, (index + indexStep) * stepWidth);
            }
        }
        //拖动结束
        else if (isDraging && !isScrolling) {
            if (selectDrag != null && selectDrag.isRunning()) {
                selectDrag.cancel();
            }
            this.isDraging = false;
            // Rounds the dragged left edge to the nearest slot; with stepWidth 135, left 700 gives
            // 5 (remainder 25), while left 760 gives 6 (remainder 85 > 67.5).
            index = drawItemRect.left / (stepWidth);
            if ((drawItemRect.left % stepWidth) > (float) stepWidth / 2) {
                index = index + 1;
            }
            index = Math.min(index, uwTimePickerVos.size() - 1);
            index = Math.max(index, 0);
            if ((index + indexStep) > uwTimePickerVos.size()) {
                indexStep = uwTimePickerVos.size() - index;
            }
            requestUWTimePickerListener();
            
        } else if (isScrollHandler && !isScrolling) {
            this.isScrollHandler = false;
            // The new width is the slot under the finger minus index, at least 1, and it rounds up
            // when the finger is past the middle of a slot. With index 2, stepWidth 135 and scroll
            // 0, finger 600 gives 2 (offset 330, remainder 60), while finger 640 gives 3
            // (remainder 100 > 67).
            indexStep = (int) ((e.getX() + getScrollX()) / (float) stepWidth) - index;
            indexStep = Math.max(indexStep, 1);
            float xOffset = e.getX() - (index * stepWidth - getScrollX());
            if (xOffset > stepWidth && xOffset % stepWidth > stepWidth / 2) {
                indexStep = indexStep + 1;
            }
            requestUWTimePickerListener();
        }
        // Speeds below the minimum become 0, which still settles scrollX within bounds. Math.min
        // caps only positive speeds at 800.
        if (isScrolling && !isDraging) {//只要 计算过速度 那么isScrolling必然为true 故 draging和 item拖拉在重排列
            //获取当前速度, getXvelocity ：上一次调用此方法或使用computeCurrentVelocity(int)计算速度后的X速度
            float v = mVelocityTracker.getXVelocity(mPointerId);
            
            if (Math.abs(v) < mMinVelocity) {
                v = 0;
            } else {
                v = Math.min(v, 800);
            }
            // The speed in pixels per second is used directly as the pixel distance of the 300 ms
            // settle animation.
            int scrollX = getScrollX() - (int) v;
            //后返回滚动溢出量
            scrollX = scrollMax(scrollX);
            startAnimition(getScrollX(), scrollX);
            //释放速度追踪
            releaseVelocityTracker();
        }
    }
    
    public void requestUWTimePickerListener() {
        requestUWTimePickerListener(true);
    }
    
    public boolean isConfirm() {
        return confirm;
    }
    
    /**
     * Collects slots from index up to index + indexStep, stopping after the first unavailable
     * slot, which is included and sets confirm to false. Index 4, step 3 with slot 5 unavailable
     * gives [4, 5] and false. With no listener or an out-of-range span it returns before confirm
     * is updated.
     */
    private void requestUWTimePickerListener(boolean notifyListener) {
        if (onUWTimePickerListener == null) {
            return;
        }
        ArrayList<UWTimePickerVo> chooses = new ArrayList<>();
        int end = index + indexStep;
        if (index < 0 || end > uwTimePickerVos.size()) {
            return;
        }
        for (int i = index; i < end; i++) {
            chooses.add(uwTimePickerVos.get(i));
            if (uwTimePickerVos.get(i).isNoAvailable()) {
                confirm = false;
                break;
            }
            confirm = true;
        }
        // setIndexStep passes false to refresh confirm without notifying the listener.
        if (notifyListener) {
            onUWTimePickerListener.onUWTimePicker(chooses, confirm);
        }
    }
    
    /**
     * 根据 index 和 indexStep 计算选择框与拖动把手的区域
     */
    private void initDrawItemRect() {
        drawItemRect.left = index * stepWidth + itemOffset;
        if (drawItemRect.left + stepWidth * indexStep >= totalWidth + fadingEdge) {
            drawItemRect.left = totalWidth - stepWidth * indexStep;
        }
        if (drawItemRect.left <= 0) {
            drawItemRect.left = 0;
        }
        int draw_x = drawItemRect.left + indexStep * stepWidth;
        if (!isScrollHandler) {
            circleX = draw_x;
        }
        drawItemRect.right = circleX;
        drawSelectHandlerRect.top = drawItemRect.top;
        drawSelectHandlerRect.bottom = drawItemRect.bottom;
        drawSelectHandlerRect.left = draw_x - radius * 2;
        drawSelectHandlerRect.right = draw_x + radius * 2;
    }
    
    /**
     * 滚动数值边界值处理
     *
     * @param scrollX
     * @return
     */
    private int scrollMax(int scrollX) {
        if (scrollX < 0) {
            //边界2
            scrollX = 0;
        } else if (getWidth() + scrollX > totalWidth + fadingEdge) {
            //边界1
            scrollX = totalWidth - getWidth() + fadingEdge;
        }
        return scrollX;
    }
    
    /**
     * 后边界最大值复原
     *
     * @param scrollX
     * @return
     */
    private int maxScroll(int scrollX) {
        int edge = radius;
        int max = totalWidth - screenWidth + edge;
        max = Math.max(max, 0);
        return Math.min(Math.max(scrollX, 0), max);
    }
    
    /**
     * 动画
     *
     * @param startX
     * @param endX
     */
    private void startAnimition(int startX, int endX) {
        if (!valueAnimator.isRunning()) {
            valueAnimator.setDuration(300);
            valueAnimator.setObjectValues(startX, endX);
            //设置动画的 差值器： 插入器 插入器可用于适配常规的转换，如线性插值、减速/加速插值、重复插值、弹跳插值等。
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int scrollX = (int) animation.getAnimatedValue();
                    scrollTo(maxScroll(scrollX), 0);
                }
            });
            valueAnimator.start();
        }
    }
    
    /**
     * 100 ms scroll used by Plus and Sub; it also redraws each frame, and a call while it is
     * running is ignored.
     */
    private void clickScroll(int startX, int endX) {
        if (!clickScroll.isRunning()) {
            clickScroll.setDuration(100);
            clickScroll.setObjectValues(startX, endX);
            clickScroll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int scrollX = (int) animation.getAnimatedValue();
                    scrollTo(maxScroll(scrollX), 0);
                    postInvalidate();
                }
            });
            clickScroll.start();
        }
    }
    
    /**
     * handler拖动逻辑作
     *
     * @param start
     * @param end
     */
    private void startSelectScoll(int start, int end) {
        if (!selectDrag.isRunning()) {
            selectDrag.setDuration(1000);
            selectDrag.setObjectValues(start, end);
            selectDrag.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int scrollX = (int) animation.getAnimatedValue();
                    //计算item 滑动 差值
                    itemOffset += scrollX - getScrollX();
                    initDrawItemRect();
                    scrollTo(maxScroll(scrollX), 0);
                    postInvalidate();
                }
            });
            selectDrag.start();
        }
    }
    
    /**
     * Moves the left edge and circleX over 200 ms. On every frame rectToIndex rederives index and
     * indexStep from the moving rectangle, so they match what is drawn.
     */
    private void clickAnimation(int startlX, int endlX, int startX, int endX) {
        if (!clickAnimSet.isRunning()) {
            clickleftAnimation.setDuration(200);
            clickleftAnimation.setObjectValues(startlX, endlX);
            clickleftAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    drawItemRect.left = (int) animation.getAnimatedValue();
                    rectToIndex();
                    postInvalidate();
                }
            });
            clickRightAnimation.setDuration(200);
            clickRightAnimation.setObjectValues(startX, endX);
            clickRightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    circleX = (int) animation.getAnimatedValue();
                    drawItemRect.right = circleX;
                    rectToIndex();
                    postInvalidate();
                }
            });
            clickAnimSet.start();
        }
    }
    
    /**
     * Snaps the left edge to the nearest slot like a drag end, then takes the truncated width in
     * slots. Left 270 and right 675 with stepWidth 135 give index 2 and indexStep (675 - 270) /
     * 135 = 3.
     */
    private void rectToIndex() {
        index = drawItemRect.left / (stepWidth);
        if ((drawItemRect.left % stepWidth) > (float) stepWidth / 2) {
            index = index + 1;
        }
        index = Math.min(index, uwTimePickerVos.size() - 1);
        index = Math.max(index, 0);
        indexStep = (drawItemRect.right - index * stepWidth) / stepWidth;
        
        if ((index + indexStep) > uwTimePickerVos.size()) {
            indexStep = uwTimePickerVos.size() - index;
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    
    //释放资源
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
    
    //减步幅
    public void Sub() {
        //至范围为1个时，不可再减
        if (indexStep == 1) {
            return;
        }
        int finals = index + Math.max(indexStep - 1, 1);
        indexStep = Math.max(indexStep - 1, 1);
        requestUWTimePickerListener();
        clickAnimation(drawItemRect.left, drawItemRect.left, drawItemRect.right, finals * stepWidth);
        
        int itembarScrollX = drawItemRect.right - getScrollX();
        int blankWidth = getWidth() - itembarScrollX;
        // Works out to the right edge's x within the view; if it falls in the left half, the
        // content scrolls left so the edge lands at the middle. Edge at 400 in a 1080 px view
        // scrolls back 140 px, but not below 0.
        int last = getWidth() - blankWidth;
        //小于控件最大宽度 1/2 进行滚动
        if (last < getWidth() / 2) {
            int scrollX = getWidth() / 2 - last;
            scrollX = getScrollX() - scrollX;
            scrollX = Math.max(0, scrollX);
            clickScroll(getScrollX(), scrollX);
        }
    }
    
    //加步幅
    public void Plus() {
        int pindexStep = indexStep + 1;
        if (index + pindexStep > uwTimePickerVos.size()) {
            pindexStep = uwTimePickerVos.size() - index;
        }
        int finals = index + pindexStep;
        indexStep = pindexStep;
        requestUWTimePickerListener();
        clickAnimation(drawItemRect.left, drawItemRect.left, drawItemRect.right, finals * stepWidth);
        
        int itembarScrollX = drawItemRect.right - getScrollX();
        int blankWidth = getWidth() - itembarScrollX; //计算出当前的宽度
        if (blankWidth < stepWidth) {
            int plus_scrollX = getScrollX() + stepWidth;
            int max = Math.min(totalWidth - getWidth() + radius, plus_scrollX);
            clickScroll(getScrollX(), max);
        }
    }
    
    public OnUWTimePickerListener getOnUWTimePickerListener() {
        return onUWTimePickerListener;
    }
    
    public void setOnUWTimePickerListener(OnUWTimePickerListener onUWTimePickerListener) {
        this.onUWTimePickerListener = onUWTimePickerListener;
    }
    
    /**
     * Only stores the index and redraws; drawItemRect is recomputed by the next setIndexStep,
     * touch or animation.
     */
    public void setIndex(int index) {
        this.index = index;
        postInvalidate();
    }
    
    /**
     * Rebuilds the rectangles from the new width unless the edge animations own them, and
     * refreshes confirm without notifying the listener.
     */
    public void setIndexStep(int indexStep) {
        this.indexStep = indexStep;
        if (!clickAnimSet.isRunning()) {
            initDrawItemRect();
        }
        requestUWTimePickerListener(false);
        postInvalidate();
    }
    
    /**
     * Passing -1 scrolls to the first available slot when an unavailable run exists, limited to
     * totalWidth - screenWidth, and otherwise to 0; frister 10 with stepWidth 135 gives 1350. Any
     * other value is clamped by maxScroll.
     */
    public void scrollAvailable(int scrollX) {
        int scrollxo;
        if (!noAvailableList.isEmpty()) {
            //最小需要展示的区域取过度到有效区域
            scrollxo = Math.min(frister * stepWidth, totalWidth - screenWidth);
        } else {
            scrollxo = 0;
        }
        if (scrollX != -1) {
            scrollTo(maxScroll(scrollX), getScrollY());
        } else {
            scrollTo(scrollxo, getScrollY());
        }
    }
    
    
    /**
     * Receives the selected slots, ending at the first unavailable one, and whether every
     * collected slot is available.
     */
    public interface
    OnUWTimePickerListener {
        public void onUWTimePicker(ArrayList<UWTimePickerVo> uwTimePickerVos, boolean isConfirm);
    }
}
