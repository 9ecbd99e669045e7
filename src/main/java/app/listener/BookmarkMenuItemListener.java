/*
 * Turns a toolbar menu-item click into a call to the held BookmarkManageFragment's
 * onMenuItemSelected. It returns true, so every click is reported as handled.
 */
package app.listener;

import android.view.MenuItem;
import android.widget.Toolbar;

import me.sysavan.kitebrowser.ui.BookmarkManageFragment;

public final class BookmarkMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final BookmarkManageFragment fragment;

    public BookmarkMenuItemListener(BookmarkManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem t) {
        fragment.onMenuItemSelected(t);
        return true;
    }
}
