/*
 * Draws a circle as wide as the view and animates it as a pulsing ripple. While the view is
 * attached, the ticker advances frameIndex every 120 ms and redraws. After start(), each frame
 * picks one of twelve radial gradients whose radius grows and then shrinks. stop() switches to a
 * flat translucent colour and halts the ticker, and stopped takes precedence over rippling. Before
 * start() the circle is drawn plain gray.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RippleView extends View {
    private static final int[] rippleSizes = {12, 25, 35, 45, 55, 65};
    private RadialGradient[] gradients;
    private Paint paint;

    private int frameIndex = 0;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The ticker re-posts itself only while attached, so detaching ends the loop even
            // without removeCallbacks.
            if (isAttachedToWindow()) {
                frameIndex++;
                invalidate();
                postDelayed(this, 120);
            }
        }
    };
    private final int rippleColor = Color.parseColor("#33D80606");
    private boolean rippling;
    private boolean stopped;

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private RadialGradient createGradient(int cx, int cy, float radius) {
        return new RadialGradient(cx, cy, radius, Color.parseColor("#ee888888"), Color.parseColor("#04888888"), Shader.TileMode.CLAMP);
    }

    public void stop() {
        stopped = true;
        invalidate();
        removeCallbacks(ticker);
    }

    public void start() {
        rippling = true;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a new ticker loop.
        post(ticker);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeCallbacks(ticker);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.GRAY);
        }
        int width = getWidth();
        int cx = width / 2;
        int cy = getHeight() / 2;
        // The gradients are built once from the first drawn width and centre, so later size
        // changes keep the old ones.
        if (gradients == null) {
            gradients = new RadialGradient[12];
            // The radii run 7, 8 … 12, 12 … 8, 7 twenty-fourths of the width, while the circle
            // itself has a radius of 12 of them, so the smaller gradients clamp to their faint
            // edge colour near the rim.
            float unit = width / 24f;
            gradients[0] = createGradient(cx, cy, 7 * unit);
            gradients[1] = createGradient(cx, cy, 8 * unit);
            gradients[2] = createGradient(cx, cy, 9 * unit);
            gradients[3] = createGradient(cx, cy, 10 * unit);
            gradients[4] = createGradient(cx, cy, 11 * unit);
            gradients[5] = createGradient(cx, cy, 12 * unit);
            gradients[6] = createGradient(cx, cy, 12 * unit);
            gradients[7] = createGradient(cx, cy, 11 * unit);
            gradients[8] = createGradient(cx, cy, 10 * unit);
            gradients[9] = createGradient(cx, cy, 9 * unit);
            gradients[10] = createGradient(cx, cy, 8 * unit);
            gradients[11] = createGradient(cx, cy, 7 * unit);
        }
        if (stopped) {
            // This colour shows only because the shader is cleared on the next line.
            paint.setColor(rippleColor);
            paint.setShader(null);
        } else if (rippling) {
            // frameIndex keeps counting up and the modulo wraps it, so frame 13 uses gradients[1]
            // with a radius of 8 units.
            paint.setShader(gradients[frameIndex % gradients.length]);
        }
        canvas.drawCircle(cx, cy, width / 24f * 12, paint);
    }
}
