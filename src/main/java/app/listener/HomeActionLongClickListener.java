/*
 * Sends a long press to the held HomeActionsBinder's onItemLongClick. It returns true so the long
 * press is reported as handled.
 */
package app.listener;

import android.view.View;

public final class HomeActionLongClickListener implements View.OnLongClickListener {
    public final HomeActionsBinder homeActions;

    public HomeActionLongClickListener(HomeActionsBinder homeActions) {
        this.homeActions = homeActions;
    }

    @Override
    public final boolean onLongClick(View v) {
        homeActions.onItemLongClick(v);
        return true;
    }
}
