/*
 * Passes a SearchView close to the held BookmarkManageFragment's onSearchClosed. Returning false
 * leaves the SearchView's default close behavior in place.
 */
package app.listener;

import android.widget.SearchView;

import me.sysavan.kitebrowser.ui.BookmarkManageFragment;

public final class BookmarkSearchCloseListener implements SearchView.OnCloseListener {
    public final BookmarkManageFragment fragment;

    public BookmarkSearchCloseListener(BookmarkManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose() {
        fragment.onSearchClosed();
        return false;
    }
}
