/*
 * Passes a SearchView close to the held HistoryManageFragment's onSearchClosed. Returning false
 * leaves the SearchView's default close behavior in place.
 */
package app.listener;

import android.widget.SearchView;

import me.sysavan.kitebrowser.ui.HistoryManageFragment;

public final class HistorySearchCloseListener implements SearchView.OnCloseListener {
    public final HistoryManageFragment fragment;

    public HistorySearchCloseListener(HistoryManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose() {
        fragment.onSearchClosed();
        return false;
    }
}
