/*
 * Draws a view clipped to a rounded rectangle the size of the view. Inside that clip it fills a
 * circle centred on the view in a stored fill color, then lets the parent class draw its image on
 * top. The corner radius and fill color are read from styled attributes when the view is built.
 * The clip path is cached across draws and rebuilt after each size change.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import me.sysavan.kitebrowser.R;

import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;

//圆角图像视图，先用背景颜色绘制圆形，再绘制图像
public class CircleImageView extends ThemeImageView {

    /**
     * Built on the first draw while the path is empty; a size change empties it, so the next draw
     * builds it for the new size.
     */
    private final Path clipPath = new Path();//裁剪路径
    /**
     * This paint is reused on every draw; its color is set at draw time, so a new fill color takes
     * effect on the next redraw.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//填充画笔，用于绘制背景圆形
    private float cornerRadius;//圆角半径
    private int backgroundColor;//背景颜色

    public CircleImageView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Every constructor calls this after its super call, so the radius and color are in place
     * before the first draw.
     */
    public void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // A missing radius gives square corners, and a missing color gives 0, a fully transparent
        // fill.
        cornerRadius = ts.getDimension(R.styleable.CircleImageView_cornerRadius, 0);//获取圆角半径
        backgroundColor = ts.getColor(R.styleable.CircleImageView_circleColor, 0);//获取背景颜色
        // Recycling hands the TypedArray back, so it has to come after both reads.
        ts.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An empty path makes the next onDraw rebuild it from the new width and height.
        clipPath.reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (clipPath.isEmpty()) {
            //添加圆角路径
            clipPath.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CCW);
        }
        //按圆角路径裁剪画布
        canvas.clipPath(clipPath);
        // The circle's radius is cx, half the width. For example, a 100x60 view gets a circle of
        // radius 50 centred at (50,30), and the clip cuts off its top and bottom.
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        //绘制填充圆形
        canvas.drawCircle(cx, cy, cx, fillPaint);
        //由父类绘制图像
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // This override does not change the view background. It only changes the circle's fill
        // color, and invalidate redraws with it.
        this.backgroundColor = color;
        invalidate();
    }
}
