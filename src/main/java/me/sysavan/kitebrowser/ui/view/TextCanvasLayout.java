/*
 * A FrameLayout that can paint a log of up to 50 recent text lines over its children. addText and
 * clearText change the shared list under its lock and ask for a redraw with postInvalidate. draw()
 * reads the list under the same lock. Text is painted only while setNeedDrawText(true) is in
 * effect.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TextCanvasLayout extends FrameLayout {
    private static final int MAX_LINES = 50;
    // addText is called from WebView worker threads too, so the lines are guarded by the list.
    private final List<String> lines = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float padding;
    /**
     * Read in draw() without taking the list lock.
     */
    private volatile boolean needDrawText;

    public TextCanvasLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TextCanvasLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextCanvasLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextCanvasLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(@NonNull Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        padding = 8 * density;
        textPaint.setTextSize(11 * density);
        textPaint.setColor(Color.GRAY);
        // A ViewGroup skips draw() unless told otherwise.
        setWillNotDraw(false);
    }

    public void addText(String text) {
        synchronized (lines) {
            lines.add(text);
            // Only the newest 50 are kept, so the 51st add drops the oldest.
            if (lines.size() > MAX_LINES) {
                lines.remove(0);
            }
        }
        postInvalidate();
    }

    public void clearText() {
        synchronized (lines) {
            lines.clear();
        }
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing after super puts the text above the child views.
        super.draw(canvas);
        if (!needDrawText) {
            return;
        }
        // The newest line sits at the bottom; older ones go up until the top is reached.
        float y = getHeight() - padding - textPaint.descent();
        synchronized (lines) {
            // The loop stops once the baseline reaches 0 or above, so lines that would fall above
            // the top are never drawn.
            for (int i = lines.size() - 1; i >= 0 && y > 0; i--) {
                canvas.drawText(lines.get(i), padding, y, textPaint);
                y -= textPaint.getFontSpacing();
            }
        }
    }

    public void setNeedDrawText(boolean needDrawText) {
        this.needDrawText = needDrawText;
        postInvalidate();
    }
}
