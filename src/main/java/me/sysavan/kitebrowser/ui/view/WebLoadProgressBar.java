/*
 * A thin loading strip. While loading, it fills its stored background colour and draws a row of
 * dots from the right edge back to the progress point, with a chomping arc at that point.
 * setProgress animates progress from its current value to the target over 100 ms through
 * ProgressUpdateListener. finishLoading animates to 100 and clears loading when that animation
 * ends. Nothing but a transparent fill appears until startLoading sets loading.
 */
package me.sysavan.kitebrowser.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.text.crypto.ViewUtils;

import java.lang.ref.WeakReference;

public class WebLoadProgressBar extends View {
    private static final int MAX_PROGRESS = 100;
    private int progressColor = Color.GRAY;
    private int backgroundColor = Color.TRANSPARENT;
    private final Rect progressRect = new Rect();
    private int progressHeight = 0;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ValueAnimator animator;
    private boolean loading = false;
    private int arcColor = Color.YELLOW;
    private int dotColor = Color.parseColor("#EDAB37");
    private final RectF arcRect = new RectF();
    /**
     * Cycles 0, 3 … 42 and back to 0, one step per draw.
     */
    private int spinAngle = 0;

    public WebLoadProgressBar(Context context) {
        super(context);
    }

    public WebLoadProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WebLoadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebLoadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void drawProgress(Canvas canvas) {
        int width = (int) (getWidth() * progress / MAX_PROGRESS);
        progressRect.set(0, 0, width, progressHeight);
        int progressAlpha = (int) (255 - ((progress / MAX_PROGRESS) * 255));
        int minAlpha = 125;
        progressAlpha = Math.max(progressAlpha, minAlpha);
        int withAlpha = ViewUtils.withAlpha(progressColor, progressAlpha);
        paint.setColor(withAlpha);
        canvas.drawRect(progressRect, paint);
    }

    private void drawSpinner(Canvas canvas) {
        //draw trailing dots
        float radius = progressHeight / 2f;
        int width = getWidth();
        int lineGap = width / 20;
        float left = progress * width / MAX_PROGRESS;
        // Dots sit every width/20 px from the right edge toward the progress point. Example: width
        // 1000, progressHeight 20 and progress 40 give radius 10, gap 50, left 400 and size 11.8,
        // so 12 dots run from x 1000 down to 450, each with a fixed 8 px radius.
        float size = (width - left - radius) / lineGap;
        progressRect.set((int) left, 0, width, progressHeight);
        paint.setColor(dotColor);
        for (int i = 0; i < size; i++) {
            canvas.drawCircle(width - (lineGap * i), progressHeight / 2f, 8, paint);
        }
        //draw spinner
        // The spinner box is radius wide and tall, with its left edge at the progress point,
        // centred vertically.
        arcRect.set(left, progressHeight / 2f - radius / 2f, left + radius, progressHeight / 2f + radius / 2f);
        // The angle advances only when a draw happens, so it moves while progress animation or
        // other redraws invalidate the view.
        spinAngle = (spinAngle + 3) % 45;
        //draw arc
        paint.setColor(arcColor);
        // The gap left by the sweep is 90 - 2 × spinAngle degrees, centred on 0°, the right-hand
        // side. At spinAngle 30 the wedge starts at 15° and sweeps 330°, leaving a 30° mouth that
        // narrows to 6° before snapping open.
        canvas.drawArc(arcRect, 45 - spinAngle, 270 + 2 * spinAngle, true, paint);
    }

    public void finishLoading() {
        setProgress(MAX_PROGRESS);
        // This uses the animator that setProgress has just created; the listener turns loading off
        // once the move to 100 ends.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loading = false;
                postInvalidate();
            }
        });
    }

    public void startLoading() {
        loading = true;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            //draw background
            canvas.drawColor(backgroundColor);
            //draw spinner
            drawSpinner(canvas);
        } else {
            //clear canvas
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setProgress(float progress) {
        // Cancelling keeps whatever progress the old animation reached, and the new one starts
        // from there, so rapid updates glide instead of jumping.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        ProgressUpdateListener updateListener = new ProgressUpdateListener(this.progress, progress, this);
        animator.addUpdateListener(updateListener);
        animator.setDuration(100);
        animator.start();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
    }

    /**
     * The listener is static and holds only a weak reference, so the running animator does not
     * keep the bar reachable; once the bar is collected, updates do nothing.
     */
    public static class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final float startValue;
        private final float delta;
        private final WeakReference<WebLoadProgressBar> barRef;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            WebLoadProgressBar webLoadProgressBar = barRef.get();
            if (null == webLoadProgressBar) {
                return;
            }
            float value = animation.getAnimatedFraction();
            // Interpolates from the captured start and delta instead of reading the animated
            // value.
            setProgressValue(webLoadProgressBar, startValue + value * delta);
            webLoadProgressBar.invalidate();
        }

        private ProgressUpdateListener(float startValue, float endValue, WebLoadProgressBar bar) {
            this.startValue = startValue;
            this.delta = endValue - startValue;
            this.barRef = new WeakReference<>(bar);
        }
    }

    /**
     * Lets the static listener write the private progress field.
     */
    private static float setProgressValue(WebLoadProgressBar receiver, float value) {
        return receiver.progress = value;
    }
}
