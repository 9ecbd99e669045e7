/*
 * Long-click listener for a folder row that asks BookmarkFolderDelegate to start dragging the row
 * at its captured position and always consumes the event.
 */
package app.ui.adapter;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BookmarkFolderDelegate presenter;
    public final int position;

    public ItemLongClickListener(BookmarkFolderDelegate presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.presenter.startDrag(this.position, view);
        return true;
    }
}
