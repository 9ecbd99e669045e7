/*
 * Records the left, top and right system window insets and zeroes them in the rect before passing
 * it on. The parent frame layout is then left to handle only the bottom inset.
 */
package me.sysavan.kitebrowser.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;

public class InsetsFrameLayout extends ThemeFrameLayout {
    /**
     * Slots 0 to 2 hold left, top and right. Slot 3 is never written here.
     */
    private final int[] insets;// 保存当前的windowInsets。

    public InsetsFrameLayout(Context context) {
        super(context);
        this.insets = new int[4];
    }

    public InsetsFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.insets = new int[4];
    }

    public InsetsFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.insets = new int[4];
    }

    //系统窗口的处理。
    @Override
    public final boolean fitSystemWindows(Rect rect) {
        insets[0] = rect.left;
        insets[1] = rect.top;
        insets[2] = rect.right;
        // Zeroing these three sides keeps the superclass from acting on them. The bottom value is
        // passed through unchanged.
        rect.left = 0;
        rect.top = 0;
        rect.right = 0;
        return super.fitSystemWindows(rect);
    }
}
