/*
 * Popup menu listener for a bookmark folder row that keeps the BookmarkFolderDelegate, the row
 * position and the bookmark captured when the menu opened, forwards each chosen item to the
 * delegate's onPopupItemSelected and returns false.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import me.sysavan.kitebrowser.data.entity.Bookmark;

public final class FolderMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final BookmarkFolderDelegate presenter;
    public final Bookmark bookmark;
    public final int position;

    public FolderMenuItemListener(BookmarkFolderDelegate presenter, int position, Bookmark bookmark) {
        this.presenter = presenter;
        this.position = position;
        this.bookmark = bookmark;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.presenter.onPopupItemSelected(this.position, this.bookmark, menuItem);
        return false;
    }
}
