/*
 * Keeps the home action from when the menu was shown and passes each clicked item to
 * HomeActionDelegate.onPopupItemSelected, returning that result.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import me.sysavan.kitebrowser.data.entity.HomeAction;

public final class HomeActionMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HomeActionDelegate delegate;
    public final HomeAction action;

    public HomeActionMenuListener(HomeActionDelegate delegate, HomeAction action) {
        this.delegate = delegate;
        this.action = action;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return delegate.onPopupItemSelected(action, item);
    }
}
