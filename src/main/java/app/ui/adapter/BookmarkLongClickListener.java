/*
 * Long-click listener for one bookmark row that passes the view and its bind-time position to
 * BookmarkAdapter.onItemLongClick and always consumes the event.
 */
package app.ui.adapter;

import android.view.View;

public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final BookmarkAdapter adapter;
    public final int position;

    public BookmarkLongClickListener(BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.onItemLongClick(this.position, view);
        return true;
    }
}
