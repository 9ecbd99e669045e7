package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Every constructor goes through init, so setup placed there covers all inflation paths.
 */
public class TextCanvasLayout extends FrameLayout {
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
    }

    public void setText(String text) {
    }

    public void clearText() {
    }

    /**
     * Overrides draw rather than onDraw, so anything painted after super.draw lands above the
     * children.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void setNeedDrawText(boolean needDrawText) {
    }
}
