/*
 * Turns a frame layout into a touch-control overlay while it is enabled. Touches pass through a
 * GestureDetector first and then on to the children as usual. In the middle half of the height, a
 * horizontal drag seeks, a vertical drag on the left changes volume and one on the right changes
 * brightness. A tap toggles the controls, or cycles the screen orientation when it lands on the
 * corner icon. The drag mode is fixed on the first scroll of a gesture and cleared on up or
 * cancel. Drag steps add up until they pass a size-based threshold before the listener is called.
 * After dispatchDraw draws the children, it paints the level bar for the active vertical drag and
 * the orientation icon on top. A posted runnable toggles the controls again 3 seconds after they
 * are shown.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.sysavan.kitebrowser.R;

public class FullscreenControllerLayout extends FrameLayout {
    /**
     * Pixel sizes: the orientation icon is a 72 px square placed 48 px in from the top and right
     * edges.
     */
    private final static int orientationInset = 48;
    private final static int orientationMargin = 48;
    private final static int orientationSize = 72;
    private final static int barHalfWidth = 12;
    /**
     * The level bar is 24 px wide and 336 px tall, centred in the view.
     */
    private final static int barHalfHeight = 168;

    private ControlListener controlListener;
    private GestureDetector gestureDetector;

    /**
     * Every post of this runnable is preceded by removeCallbacks, so at most one is pending. When
     * it fires it flips visibility rather than forcing it off.
     */
    private final Runnable hideRunnable = this::toggleControls;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The index into this array matches the icons array built in initResources. Index 0 leaves the
     * orientation to the system.
     */
    private final int[] orientations = {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    };

    /**
     * All three drag modes share this total, and it goes back to zero whenever it crosses the
     * threshold.
     */
    private float dragAccumulator = 0f;//累积拖动距离
    private int orientationIndex = 0;//方向索引
    private int controlColor = Color.GRAY;//控制栏颜色
    private boolean enabled = false;//是否启用
    private boolean controlVisible = false;//控制是否可见
    /**
     * At most one of these is set during a gesture. It is chosen on the first scroll and cleared
     * on ACTION_UP or ACTION_CANCEL.
     */
    private boolean horizontalDrag, rightDrag, leftDrag;//水平拖动，右拖，左拖

    private Drawable[] icons;//各种状态下的图标数组

    //初始化资源
    private void initResources(Context context) {
        Drawable reversePortrait, portrait, landscape, auto;
        auto = context.getDrawable(R.drawable.ic_round_screen_rotation_24);
        landscape = context.getDrawable(R.drawable.ic_round_screen_lock_landscape_24);
        portrait = context.getDrawable(R.drawable.ic_round_screen_lock_portrait_24);
        //反向方向使用同一图标，绘制时旋转180度
        reversePortrait = portrait;
        // The icons are stored by orientation index. Indexes 3 and 4 reuse the portrait and
        // landscape icons, and drawOrientationIcon turns them 180 degrees.
        icons = new Drawable[]{auto, portrait, landscape, reversePortrait, landscape};
        strokePaint.setStrokeWidth(3f);
    }

    //切换控制可见性
    private void toggleControls() {
        this.controlVisible = !controlVisible;
        invalidate();
    }

    public FullscreenControllerLayout(@NonNull Context context) {
        super(context);
        initResources(context);
    }

    public FullscreenControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public FullscreenControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    public FullscreenControllerLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initResources(context);
    }

    /**
     * The top and bottom bound the control band, the middle half of the height. For example, an
     * 800 px tall view gives a band from 200 to 600.
     */
    private float getControlBottom ()
    {
        return getHeight() / 4f * 3;
    }

    private float getControlHeight()
    {
        return getControlBottom() - getControlTop();
    }

    private float getControlTop()
    {
        return getHeight() / 4f;
    }

    //获取方向矩形
    private Rect getOrientationRect() {
        // For example, a width of 1080 gives left 960 and the rect (960,48)-(1032,120).
        int left = getWidth() - orientationInset - orientationSize;//计算左边距
        return new Rect(left, orientationInset, left + orientationSize, orientationInset + orientationSize);
    }

    private float getSeekThreshold()
    {
        // The band height is divided by 20 in landscape and by 40 otherwise. A 1080x1920 view has
        // a 960 px band, so the threshold is 24 px. At 1920x1080 the band is 540 px, so the
        // threshold is 27 px.
        return getControlHeight() / (getWidth() > getHeight() ? 20 : 40);
    }

    //拖动顺序，累加变量
    private void seekBy(float distance) {
        // The accumulator only decides when to call. Once the threshold is crossed, seek receives
        // this step's distance, not the sum.
        dragAccumulator += distance;
        if (Math.abs(dragAccumulator) >= getSeekThreshold())
        {
            getControlListener().seek(distance);
            dragAccumulator = 0f;
        }
    }

    //拖动音量音量，累加变量
    private void volumeBy(float distance) {
        dragAccumulator += distance;
        if (Math.abs(dragAccumulator) >= getSeekThreshold())
        {
            getControlListener().adjustVolume(distance);
            dragAccumulator = 0f;
        }
    }

    //拖动亮度，累加变量
    private void brightnessBy(float distance) {
        dragAccumulator += distance;
        if (Math.abs(dragAccumulator) >= getSeekThreshold())
        {
            // Brightness differs from seek and volume: here the listener receives the whole
            // accumulated distance.
            getControlListener().adjustBrightness(dragAccumulator);
            dragAccumulator = 0f;
        }
    }


    //创建手势监听
    private GestureDetector.SimpleOnGestureListener createGestureListener ()
    {
        return new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // Scrolls are ignored while disabled, when no listener is set, or when the gesture
                // started above or below the middle-half band.
                if (!isActive() || (getControlListener() == null) || (e1.getY() < getHeight() / 4f) || (e1.getY() > getHeight() / 4f * 3))
                    return false;
                // 尚未确定拖动类型时，根据首次滑动方向和位置确定
                if (!isHorizontalDrag() && !isLeftDrag() && !isRightDrag()) {
                    // The first scroll step decides the mode. A horizontal step larger than the
                    // vertical one means seek; a tie, such as 5 and 5, counts as vertical.
                    if (Math.abs(distanceX) > Math.abs(distanceY))
                        setHorizontalDrag(true);
                    else {
                        // The raw screen X is compared with half of this view's width to choose
                        // volume on the left or brightness on the right.
                        if (e1.getRawX() < getWidth() / 2f)
                            setLeftDrag(true);
                        else setRightDrag(true);
                    }
                }
                // GestureDetector gives each distance as the previous position minus the current
                // one, so dragging up or left gives positive values.
                if (isHorizontalDrag()) dragSeek(distanceX);
                else if (isLeftDrag()) dragVolume(distanceY);
                else if (isRightDrag()) dragBrightness(distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int x = (int) e.getX(), y = (int) e.getY();
                // 检查点击事件是否在方向按钮内
                if (controlVisible && peekOrientationRect().contains(x, y)) {
                    // 切换方向
                    nextOrientationIndex();
                    // nextOrientationIndex advances the index, and the modulo wraps it. For
                    // example, index 4 becomes 5 and then 0.
                    setOrientationIndex(orientationIndex % orientations.length);
                    // 设置方向
                    getControlListener().setOrientation(orientations[orientationIndex]);
                } else setControlVisible(!controlVisible);// 切换控制可见性
                // 如果控制可见，重新设置隐藏动作
                removeCallbacks(getHideRunnable());
                // Because the pending hide is removed first and then posted again, each tap
                // restarts the 3-second timer.
                if (controlVisible) {
                    postDelayed(getHideRunnable(), 3000);// 3秒后自动隐藏
                }
                // 刷新视图
                postInvalidate();
                return true;
            }
        };
    }

    //启用全屏控制，显示控制栏并设置隐藏时间
    public void enable() {
        // Each call builds a new detector. Touch dispatch uses it only while enabled is true.
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = createGestureListener();
        this.gestureDetector = new GestureDetector(getContext(), simpleOnGestureListener);
        enabled = true;
        controlVisible = true;
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 3000);// 3秒后自动隐藏
        setBackgroundColor(Color.BLACK);// 设置背景色
        postInvalidate();
    }

    // 禁用全屏控制，隐藏控制栏
    public void disable() {
        setBackground(null);// 移除背景
        enabled = false;
        controlVisible = false;
        // Disabling puts the icon back to automatic, but does not tell the listener.
        orientationIndex = 0;
        postInvalidate();
    }


    //绘制进度条，根据百分比
    private void drawProgressBars(Canvas canvas, float percentage) {
        // The bar is centred in the view, whatever size the control band has.
        RectF rect = new RectF(
                getWidth() / 2f - barHalfWidth,
                getHeight() / 2f - barHalfHeight,
                getWidth() / 2f + barHalfWidth,
                getHeight() / 2f + barHalfHeight
        );
        // The outline uses the STROKE style set in dispatchDraw, then the style switches to FILL
        // for the level. The next dispatchDraw sets STROKE again.
        canvas.drawRoundRect(rect, 8, 8, strokePaint);
        strokePaint.setStyle(Paint.Style.FILL);
        // The top moves down by the unfilled share. For example, 0.25 moves it 252 of 336 px and
        // leaves 84 px filled at the bottom.
        rect.top += (barHalfHeight * 2) * (1 - percentage);
        canvas.drawRoundRect(rect, 8, 8, strokePaint);
    }

    //绘制方向图标
    private void drawOrientationIcon(Canvas canvas) {
        if (controlVisible && getChildCount() != 0) {
            Rect orientationRect = getOrientationRect();
            Drawable drawable = icons[orientationIndex];
            drawable.setBounds(orientationRect);
            // The canvas turns about the icon's centre for the reverse orientations and turns back
            // right after, so later drawing is not rotated.
            if (orientationIndex > 2) canvas.rotate(180f, orientationRect.centerX(), orientationRect.centerY());
            drawable.draw(canvas);
            if (orientationIndex > 2) canvas.rotate(-180f, orientationRect.centerX(), orientationRect.centerY());
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (enabled)
        {
            strokePaint.setColor(controlColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            // A level bar shows only during a vertical drag. The volume fraction is capped at 1,
            // and the brightness fraction is used as given.
            if (isRightDrag())
                drawProgressBars(canvas, getControlListener().getBrightness() / getControlListener().getMaxBrightness());
            else if (isLeftDrag())
                drawProgressBars(canvas, Math.min(getControlListener().getVolume() / getControlListener().getMaxVolume(), 1));
            drawOrientationIcon(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enabled) {
            // While enabled, the detector sees every event, and super still passes the event on to
            // the children.
            gestureDetector.onTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Clearing the flags at the end of a gesture lets the next gesture choose its
                    // mode again.
                    horizontalDrag = false;
                    rightDrag = false;
                    leftDrag = false;
                    break;
            }
            postInvalidate();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setControlColor(int controlColor) {
        this.controlColor = controlColor;
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * seek and adjustVolume get one scroll step in pixels, and adjustBrightness gets a summed
     * pixel distance.
     */
    public interface ControlListener {

        void seek(float distance);

        void adjustVolume(float distance);

        /**
         * The volume divided by getMaxVolume sets the filled share of the bar while a left-side
         * drag is active.
         */
        float getVolume();

        float getMaxVolume();

        void adjustBrightness(float distance);

        /**
         * The brightness divided by getMaxBrightness sets the filled share during a right-side
         * drag.
         */
        float getBrightness();

        float getMaxBrightness();

        /**
         * Receives one of the ActivityInfo orientation constants from the orientations array.
         */
        void setOrientation(int orientation);
    }

    private int nextOrientationIndex()
    {
        // The post-increment returns the old index, and the caller ignores it; the wrap is done
        // separately.
        return orientationIndex++;
    }

    private int setOrientationIndex(int newIndex)
    {
        orientationIndex = newIndex;
        return orientationIndex;
    }

    private ControlListener getControlListener()
    {
        return controlListener;
    }

    private Rect peekOrientationRect()
    {
        return getOrientationRect();
    }

    private Runnable getHideRunnable()
    {
        return hideRunnable;
    }

    private boolean setControlVisible(boolean newVisible)
    {
        controlVisible = newVisible;
        return controlVisible;
    }

    private boolean isActive()
    {
        return enabled;
    }

    private boolean isHorizontalDrag()
    {
        return horizontalDrag;
    }

    private boolean setHorizontalDrag(boolean value)
    {
        horizontalDrag = value;
        return horizontalDrag;
    }

    private boolean isLeftDrag()
    {
        return leftDrag;
    }

    private boolean setLeftDrag(boolean value)
    {
        leftDrag = value;
        return leftDrag;
    }

    private boolean isRightDrag()
    {
        return rightDrag;
    }

    private boolean setRightDrag(boolean value)
    {
        rightDrag = value;
        return rightDrag;
    }

    private void dragSeek(float distance)
    {
        seekBy(distance);
    }

    private void dragVolume(float distance)
    {
        volumeBy(distance);
    }

    private void dragBrightness(float distance)
    {
        brightnessBy(distance);
    }
}
