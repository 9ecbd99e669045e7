/*
 * Draws a masked entry line above a keypad of 4 rows and 3 columns, and handles taps on it. onDraw
 * and onTouchEvent compute the same cell grid from padding and displayProportion, so the two must
 * stay in step. On ACTION_DOWN, a digit is added to the typed text and an asterisk to the masked
 * copy, the delete key removes the last of each, and the confirm key passes the typed text to the
 * listener. The touched key is outlined with a circle until the finger lifts or the touch is
 * cancelled.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import me.sysavan.kitebrowser.R;
import c.a.c.n.theme.ThemeManager;

// 安全密码键盘
public class PasswordInputView extends View {
    public static final String CONFIRM_KEY = "✓";
    public static final String DELETE_KEY = "✗";

    /**
     * Rows run from top to bottom. The divisors 3 and 4 used in drawing and touch handling assume
     * exactly this shape.
     */
    private final String[][] keyboard = new String[][]{
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {DELETE_KEY, "0", CONFIRM_KEY}
    };
    private final StringBuilder builder = new StringBuilder(); // 当前输入的字符串
    /**
     * Both builders are changed together on every append and delete, so they always have the same
     * length.
     */
    private final StringBuilder hiddenBuilder = new StringBuilder();// 隐藏后的映射字符串
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * -1 means no touch. A negative X never passes the key bounds check, because every cell starts
     * at the padding, which is zero or more.
     */
    private float touchX = -1;//用户触摸点X坐标
    private float touchY = -1;//用户触摸点Y坐标
    /**
     * By default the top fifth of the content height shows the entry, and the other four fifths
     * are split among the four key rows.
     */
    private float displayProportion = 0.2f;//密码显示区域的高度占比
    private String hint;//提示信息
    private PasswordConfirmListener confirmListener;

    public PasswordInputView(Context context) {
        super(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ts = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);
        // The text size defaults to 28 px.
        float textSize = ts.getDimension(R.styleable.PasswordInputView_passwordTextSize, 28);
        textPaint.setTextSize(textSize);//密码文字大小
        // The integer read from the passwordColor attribute is passed to ThemeManager to get the
        // paint color.
        int textRole = ts.getInt(R.styleable.PasswordInputView_passwordColor, 0);
        this.displayProportion = ts.getFloat(R.styleable.PasswordInputView_passwordDisplayRatio, displayProportion);//显示密码占比
        this.hint = ts.getString(R.styleable.PasswordInputView_passwordHint);//提示语
        textPaint.setColor(ThemeManager.getTextColor(textRole, false));//密码文字颜色
        textPaint.setStyle(Paint.Style.FILL);//密码点的样式
        ts.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pl = getPaddingStart();
        // For example, a 300x500 view with no padding gives cells of 100 px, a 100 px entry area
        // and key rows of 100 px.
        float cellWidth = (getWidth() - pl - getPaddingEnd()) / 3f;//每个数字键的宽度
        int pt = getPaddingTop();
        float contentHeight = (getHeight() - pt - getPaddingBottom());
        float displayHeight = contentHeight * displayProportion;
        float cellHeight = contentHeight * (1 - displayProportion) / 4f;

        String drawingString;
        if (hiddenBuilder.length() == 0) {// 输入密码为空，未输入
            drawingString = hint != null ? hint : "";// 文字显示为提示文字
            // The lowered alpha affects only the hint draw below. Full opacity is restored
            // straight after it.
            textPaint.setAlpha(0x7A);//降低不透明度
        } else {
            drawingString = hiddenBuilder.toString();//显示隐藏密码点
        }
        //绘制提示语或密码点
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float fmTop = fm.top;
        float fmBottom = fm.bottom;
        float x = getWidth() / 2f - textPaint.measureText(drawingString) / 2;
        // The entry text baseline sits at the middle of the entry area; unlike the keys, it is not
        // adjusted by the font metrics.
        canvas.drawText(drawingString, x, pt + displayHeight / 2f, textPaint);
        textPaint.setAlpha(0xFF);//将画笔复原
        // 绘制键盘，如果存在用户的触摸点，则在触摸点所在键上用描边画笔画圆
        for (int h = 0; h < keyboard.length; h++) {// 下标h表示行
            for (int w = 0; w < keyboard[h].length; w++) {// 下标w表示列
                String character = keyboard[h][w];
                float characterWidth = textPaint.measureText(character);
                float characterX = cellWidth * w + pl + cellWidth / 2f - characterWidth / 2f;
                float characterY = cellHeight * h + displayHeight + pt + cellHeight / 2f;
                // fm.top is negative and fm.bottom is positive, so subtracting half of each
                // centres the glyph box on characterY.
                int baseline = (int) (characterY - fmTop / 2.0F - fmBottom / 2.0F);
                canvas.drawText(character, characterX, baseline, textPaint);
                // The comparisons are strict, so a touch exactly on a cell border highlights no
                // key.
                if (touchX > cellWidth * w + pl && touchX < cellWidth * w + pl + cellWidth &&
                        touchY > cellHeight * h + displayHeight + pt && touchY < cellHeight * h + displayHeight + pt + cellHeight) {
                    textPaint.setStyle(Paint.Style.STROKE);
                    // The circle's diameter is the smaller cell side, so it fits inside the cell.
                    canvas.drawCircle(characterX + characterWidth / 2.0F, characterY, Math.min(cellWidth, cellHeight) / 2.0F, textPaint);
                    textPaint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchX = -1;
                touchY = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                int pl = getPaddingStart();
                float cellWidth = (getWidth() - pl - getPaddingEnd()) / 3f;//计算每个数字键的宽度
                int pt = getPaddingTop();
                float contentHeight = (getHeight() - pt - getPaddingBottom());
                float displayHeight = contentHeight * displayProportion;//计算密码文字区域的高度
                float cellHeight = contentHeight * (1 - displayProportion) / 4f;//计算每个按键的高度
                // Using the 300x500 example, a touch at (250,380) gives column 2.5 and row 2.8,
                // which truncate to the "9" key.
                float w = (touchX - pl) / cellWidth;//计算当前点在第几列
                float h = (touchY - displayHeight - pt) / cellHeight;//计算当前点在第几行
                // This check comes before the int cast because the cast truncates toward zero.
                // Without it, a value like -0.5 would map a touch in the entry area to row 0.
                if (w < 0 || h < 0) {
                    return false;
                }
                int wi = (int) w;
                int hi = (int) h;
                // Touches below the last row or right of the last column fall outside these bounds
                // and change nothing.
                if (hi >= 0 && hi < keyboard.length) {
                    String[] row = keyboard[hi];
                    if (wi >= 0 && wi < row.length) {
                        String clickedCharacter = row[wi];
                        if (CONFIRM_KEY.equals(clickedCharacter)) {//触摸点是确认
                            if (builder.length() > 0) {
                                if (confirmListener != null) {
                                    // The typed text stays in place after confirming; only the
                                    // delete key removes characters.
                                    confirmListener.onPasswordConfirmed(builder.toString());
                                }
                            }
                        } else if (DELETE_KEY.equals(clickedCharacter)) {//触摸点删除
                            if (builder.length() > 0) {
                                builder.deleteCharAt(builder.length() - 1);
                                hiddenBuilder.deleteCharAt(hiddenBuilder.length() - 1);
                            }
                        } else {
                            builder.append(clickedCharacter);
                            hiddenBuilder.append("*");
                        }
                    }
                }
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, including ACTION_MOVE,
        // which changes nothing.
        return true;
    }

    public void setOnPasswordConfirmListener(PasswordConfirmListener listener) {
        this.confirmListener = listener;
    }

    //输入密码监听器
    public interface PasswordConfirmListener {
        void onPasswordConfirmed(String password);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Styled attributes are read only by the constructors that take an AttributeSet. The
        // one-argument constructor keeps the default paint and a null hint.
        initAttributes(context, attrs);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }
}
