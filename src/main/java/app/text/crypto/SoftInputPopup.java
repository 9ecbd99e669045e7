/*
 * Connects one window to listeners that must move with the soft keyboard. showAtView gives the
 * popup a new content view and observes that view's layouts. onGlobalLayout turns the visible
 * frame into a height using two fields kept across passes, and the add and remove methods manage
 * who is told. If the keyboard is already up at the first pass, its height is reported as 0 until
 * it has been hidden once.
 */
package app.text.crypto;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the window for the soft keyboard. An invisible popup, zero pixels wide and as tall as
 * the screen, is resized by the keyboard; its visible frame gives the keyboard height. Every
 * listener hears the height (0 when hidden) each time it changes.
 */
public class SoftInputPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private final List<OnLayoutShiftListener> listeners = new ArrayList<>();
    private int keyboardHeight = 0;
    /**
     * The lowest visible bottom seen so far: the frame without a keyboard.
     */
    private int fullBottom = 0;

    public SoftInputPopup() {
        // Zero width keeps the popup from covering anything, while full height lets the keyboard
        // shrink it.
        super(0, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ADJUST_RESIZE together with INPUT_METHOD_NEEDED makes the popup's window shrink above
        // the keyboard, which is what the frame measurement reads.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * Needs the root view attached to its window: the popup is shown on that window's token.
     */
    public void showAtView(View root) {
        View content = new View(root.getContext());
        setContentView(content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Skipped when already showing or when the root has no window yet; the content view and
        // listener are still replaced, so a later call can show it.
        if (!isShowing() && root.getWindowToken() != null) {
            showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void addLayoutListener(OnLayoutShiftListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLayoutListener(OnLayoutShiftListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        getContentView().getWindowVisibleDisplayFrame(frame);
        // Example: a first pass with bottom 2000 sets fullBottom to 2000; an 800 px keyboard
        // brings bottom to 1200, giving height 800 and shift +800; hiding it gives height 0 and
        // shift -800.
        fullBottom = Math.max(fullBottom, frame.bottom);
        int height = fullBottom - frame.bottom;
        // Layout passes that leave the height unchanged notify nobody.
        if (height != keyboardHeight) {
            int shift = height - keyboardHeight;
            keyboardHeight = height;
            // Iterates over a copy, so a listener may remove itself while being notified.
            for (OnLayoutShiftListener listener : new ArrayList<>(listeners)) {
                listener.onLayoutShift(Integer.signum(shift), height, shift);
            }
        }
    }

    public interface OnLayoutShiftListener {
        /**
         * @param direction 1 when the keyboard grew, -1 when it shrank
         * @param height    keyboard height in pixels, 0 when hidden
         * @param shift     change of the height since the last call
         */
        void onLayoutShift(int direction, int height, int shift);
    }
}
