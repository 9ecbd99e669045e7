/*
 * Wraps a Bookmark as a list row, with the private flag either read from the bookmark or passed in
 * explicitly.
 */
package c.a.c.n.menu.model;

import me.sysavan.kitebrowser.data.entity.Bookmark;

public class BookmarkItem implements ListItem<Bookmark> {

    private final Bookmark bookmark;

    public final boolean isPrivate;

    public BookmarkItem(Bookmark bookmark) {
        // This constructor reads isPrivate from the bookmark, so the bookmark must not be null
        // here.
        this(bookmark, bookmark.isPrivate());
    }

    public BookmarkItem(Bookmark bookmark, boolean isPrivate) {
        this.bookmark = bookmark;
        this.isPrivate = isPrivate;
    }

    @Override
    public long getId() {
        if (bookmark == null) {
            // A null bookmark gets a fixed placeholder id instead: -1 when private,
            // Integer.MAX_VALUE otherwise, so the two placeholders never clash.
            return isPrivate ? -1 : Integer.MAX_VALUE;
        }
        return bookmark.getId();
    }

    @Override
    public int getType() {
        return Math.abs(Bookmark.class.hashCode());
    }

    @Override
    public Bookmark getValue() {
        return bookmark;
    }
}
