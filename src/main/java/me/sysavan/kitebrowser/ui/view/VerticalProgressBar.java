/*
 * Draws a vertical bar outline whose inside fills upward from the bottom in proportion to progress
 * / max, with an optional square icon centred under the bar. setMax, setProgress and setIcon only
 * store values; updateProgress is the call that also redraws. All layout is worked out in onDraw
 * from the current size and padding.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import me.sysavan.kitebrowser.R;
import app.text.crypto.ViewUtils;

public class VerticalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable icon;
    private int iconWidth;
    private float max;
    private float progress;
    private int barWidth = 0;

    public VerticalProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Only the icon width is read, in px, defaulting to 0. defStyleAttr is not passed in, so
        // themed styles are not applied.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgressBar);
        iconWidth = array.getDimensionPixelOffset(R.styleable.VerticalProgressBar_iconWidth, 0);
        array.recycle();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ViewUtils.dpToPx(context, 1));
        barWidth = (int) ViewUtils.dpToPx(context, 10);
    }

    public VerticalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public VerticalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public VerticalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public void updateProgress(float progress) {
        setProgress(progress);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();
        int bottom = getHeight() - paddingBottom;
        if (icon != null) {
            // The icon takes an iconWidth square at the bottom, and the bar ends 10 px above it.
            bottom = bottom - iconWidth;
            // Shift binds more loosely than + and -, so this spans (width - iconWidth) / 2 to
            // (width + iconWidth) / 2; width 40 and iconWidth 20 give 10 to 30.
            icon.setBounds(getWidth() - iconWidth >> 1, bottom, getWidth() + iconWidth >> 1, bottom + iconWidth);
            icon.draw(canvas);
            bottom -= 10;
        }
        // 画边框
        paint.setStyle(Paint.Style.STROKE);
        // barWidth is 10 dp, so at density 2 a view 40 px wide gets a bar from 10 to 30, with
        // corners of 10 px radius.
        canvas.drawRoundRect(getWidth() - barWidth >> 1, paddingTop, (getWidth() + barWidth >> 1), bottom, 10f, 10f, paint);
        paint.setStyle(Paint.Style.FILL);
        // Example: a bar 200 px tall with progress 30 of max 100 fills the bottom 60 px.
        float progressHeight = (bottom - paddingTop) * progress / max;
        // Skips the fill when progress is zero or negative.
        if (progressHeight > 0) {
            canvas.drawRoundRect((getWidth() - barWidth >> 1), bottom - progressHeight, (getWidth() + barWidth >> 1), bottom, 10f, 10f, paint);
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setIcon(int res) {
        this.icon = getResources().getDrawable(res);
    }
}
