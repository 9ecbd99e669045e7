/*
 * A stateless, shared touch listener that passes every touch event to BaseFragment.consumeTouch.
 * It returns true so the event counts as consumed.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import me.sysavan.kitebrowser.ui.BaseFragment;

public final class FragmentTouchListener implements View.OnTouchListener {
    public static final FragmentTouchListener INSTANCE = new FragmentTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        BaseFragment.consumeTouch(v, event);
        return true;
    }
}
