/*
 * Draws a line hanging from a point on the top edge down to a circle with a play icon. The user
 * can drag the circle sideways or tap it. A drag moves anchorX at once and animates currentX
 * toward it, so the line swings into place, and it reports each new x to the PositionCallback,
 * which must be set before the first drag. The circle has zero radius until startFractionAnimation
 * grows it. Once the circle is full size and not pressed, onDraw keeps rotating the drawing around
 * the top point and schedules its own next frame.
 */
package me.sysavan.kitebrowser.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import app.text.crypto.ViewUtils;
import me.sysavan.kitebrowser.R;

public class PlayButton extends View {
    private PositionCallback callback;
    private Drawable icon;
    private int lineHeight;
    private Paint paint;
    private int currentX = 0;
    private int anchorX = 0;
    private ValueAnimator animator;
    /**
     * Growth of the circle from 0 to 1; while it is 0 the radius is 0, so no touch can land inside
     * it.
     */
    private float animFraction;
    private boolean wobbleEnabled = true;
    private int rotation;
    /**
     * Degrees added per frame; the first swing goes toward negative angles.
     */
    private int rotationStep = -1;
    private boolean pressed = false;
    private int touchSlop;
    private boolean tapping = false;
    private float downX;
    private float downY;

    public PlayButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * Restarts from wherever currentX has reached, so repeated move events never jump. Example:
     * currentX 100 and a drag to 160 give start 100 and delta 60, so at fraction 0.5 the top point
     * is at 130 while the circle is already at 160.
     */
    private void animateTo(int position) {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
        anchorX = position;
        animator = ValueAnimator.ofInt(currentX, position);
        final int start = currentX;
        final int delta = position - start;
        animator.addUpdateListener((animation) -> {
            updateAnimatedPosition(start, delta, animation);
        });
        animator.setDuration(100);
        animator.start();
        // Reported at once with the target, not when the animation ends.
        callback.onPositionChanged(position);
    }

    public PlayButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlayButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        icon = context.getResources().getDrawable(R.drawable.ic_round_play_circle_outline_24);
        lineHeight = (int) ViewUtils.dpToPx(context, 24);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(ViewUtils.dpToPx(context, 1));
        paint.setColor(Color.GRAY);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void updateAnimatedPosition(int start, int dx, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        currentX = (int) (start + fraction * dx);
        invalidate();
    }

    /**
     * Grows the circle over 200 ms; the wobble in onDraw starts only once the fraction is exactly
     * 1.
     */
    public void startFractionAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PlayButton.this.animFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        // The rotation is applied before it is stepped, and the direction flips at ±20 degrees, so
        // one full swing from -20 to 20 and back takes 80 frames, about 1.3 s at the 16 ms repost.
        if (wobbleEnabled && animFraction == 1f && !pressed) {
            canvas.rotate(rotation, currentX, 0);
            rotation += rotationStep;
            if (rotation >= 20) {
                rotationStep = -1;
            } else if (rotation <= -20) {
                rotationStep = 1;
            }
            postInvalidateDelayed(16);
        }
        // The integer halving happens before scaling: height 124 and lineHeight 24 give 50 px at
        // full size and 25 px at fraction 0.5.
        int radius = (int) ((getHeight() - lineHeight) / 2 * animFraction);
        canvas.drawLine(currentX, 0, anchorX, lineHeight + radius, paint);
        canvas.drawCircle(anchorX, lineHeight + radius, radius, paint);
        icon.setBounds(anchorX - radius, lineHeight, anchorX + radius, lineHeight + radius * 2);
        icon.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        int radius = (int) ((getHeight() - lineHeight) / 2 * animFraction);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the circle's horizontal span is tested, and the return value claims the
                // gesture only when this hit sets pressed.
                if ((x > anchorX - radius) && x < anchorX + radius) {
                    pressed = true;
                    tapping = true;
                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL shares the reset but never clicks, and an UP after the finger passed the
                // slop ends a drag, not a tap.
                if (tapping && pressed && action == MotionEvent.ACTION_UP) {
                    performClick();
                }
                pressed = false;
                tapping = false;
                invalidate();
                break;
            default:
                if (pressed) {
                    // Once either axis moves past the slop the gesture stays a drag, and every
                    // later move restarts animateTo from the current x.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                        tapping = false;
                    }
                    if (!tapping) {
                        animateTo((int) x);
                        invalidate();
                    }
                }
                break;
        }
        return pressed;
    }

    /**
     * Places both points with no animation, no callback and no redraw.
     */
    public void setAnchorX(int x) {
        currentX = x;
        anchorX = x;
    }

    public void setCallback(PositionCallback callback) {
        this.callback = callback;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public interface PositionCallback {
        void onPositionChanged(int x);
    }
}
