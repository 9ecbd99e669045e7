/*
 * Tree row for a bookmark, where a null bookmark stands for an empty row that is marked private or
 * not. getDepth walks the bookmark's parent chain to find how deeply it is nested.
 */
package c.a.c.n.menu.model;

import androidx.annotation.Nullable;

import me.sysavan.kitebrowser.data.entity.Bookmark;

public class BookmarkTreeItem implements ListItem<Bookmark> {

    @Nullable
    public final Bookmark bookmark;

    public final boolean isPrivate;

    public BookmarkTreeItem(@Nullable Bookmark bookmark) {
        this(bookmark, false);
    }

    public BookmarkTreeItem(boolean isPrivate) {
        this(null, isPrivate);
    }

    public BookmarkTreeItem(@Nullable Bookmark bookmark, boolean isPrivate) {
        this.bookmark = bookmark;
        this.isPrivate = isPrivate;
    }

    @Override
    public long getId() {
        if (bookmark == null) {
            // All empty rows share id 0, whatever their private flag is.
            return 0;
        }
        return bookmark.getId();
    }

    @Override
    public int getType() {
        // The type is taken from this class rather than from Bookmark, so it differs from
        // BookmarkItem's type.
        return Math.abs(BookmarkTreeItem.class.hashCode());
    }

    @Override
    public Bookmark getValue() {
        return bookmark;
    }

    public boolean isEmpty() {
        return bookmark == null;
    }

    /**
     * 获取书签所处的层级
     */
    public int getDepth() {
        if (bookmark == null) {
            return 0;
        }
        Bookmark parent = bookmark.getParent();
        if (parent == null) {
            return 0;
        }
        int depth = 0;
        // Counts ancestors. For example, a bookmark whose parent P has no parent gets depth 1. The
        // cap stops the loop after at most 101 steps, so a cyclic chain cannot make it loop
        // forever.
        while (parent != null && depth <= 100) {
            parent = parent.getParent();
            depth++;
        }
        return depth;
    }
}
