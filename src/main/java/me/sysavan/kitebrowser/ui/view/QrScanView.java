/*
 * Covers the view with a dimming colour everywhere except a square window that frames the scan
 * area. The mask path is built once in each constructor from the device's real display size, not
 * the view's measured size, so it is not rebuilt when the view resizes.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.text.crypto.ViewUtils;

public class QrScanView extends View {
    private final int maskColor = Color.parseColor("#99000000");

    private final Paint maskPaint = new Paint();
    private final Path maskPath = new Path();
    private boolean attached;

    public QrScanView(Context context) {
        super(context);
        buildMask(context);
    }

    private void buildMask(Context context) {
        maskPaint.setColor(maskColor);
        DisplayMetrics metrics = ViewUtils.getRealDisplayMetrics(context);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RectF screenRect = new RectF(0, 0, width, height);
        maskPath.addRect(screenRect, Path.Direction.CCW);
        // maskSize is half the window's side, capped at 100 dp or a quarter of the height. On a
        // 1080×2400 screen at density 3 it is 300, which gives a hole from (240, 500) to (840,
        // 1100), centred across and a third of the way down.
        float maskSize = Math.min(ViewUtils.dpToPx(context, 100), height / 4f);
        RectF maskRect = new RectF(width / 2f - maskSize, height / 3f - maskSize, width / 2f + maskSize, height / 3f + maskSize);
        Path holePath = new Path();
        holePath.addRect(maskRect, Path.Direction.CCW);
        // Subtracting the hole leaves the frame-shaped area that onDraw fills.
        maskPath.op(holePath, Path.Op.DIFFERENCE);
    }

    public QrScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildMask(context);
    }

    public QrScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildMask(context);
    }

    public QrScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        buildMask(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(maskPath, maskPaint);
    }
}
