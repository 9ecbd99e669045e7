/*
 * Long-press handler fixed to one list position: it asks the owning HomeActionDelegate to start
 * dragging that position using the pressed view.
 */
package app.ui.adapter;

import android.view.View;

public final class PopupLongClickListener implements View.OnLongClickListener {

    public final HomeActionDelegate owner;
    public final int position;

    public PopupLongClickListener(HomeActionDelegate owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        owner.startDrag(position, view);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
