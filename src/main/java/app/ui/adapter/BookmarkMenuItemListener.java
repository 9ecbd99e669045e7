/*
 * Popup menu listener that holds the adapter, position and bookmark captured when a bookmark's
 * menu was shown, routes each chosen item to BookmarkAdapter.onMenuItemSelected and returns false,
 * so the click counts as not consumed.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import me.sysavan.kitebrowser.data.entity.Bookmark;

public final class BookmarkMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final BookmarkAdapter adapter;
    public final Bookmark bookmark;
    public final int position;

    public BookmarkMenuItemListener(BookmarkAdapter adapter, int position, Bookmark bookmark) {
        this.adapter = adapter;
        this.position = position;
        this.bookmark = bookmark;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.adapter.onMenuItemSelected(this.position, this.bookmark, menuItem);
        return false;
    }
}
