/*
 * Adapts a Bookmark to UrlItem by taking the title, id and URL straight from the bookmark, which
 * must therefore be non-null.
 */
package c.a.c.n.menu.model;

import me.sysavan.kitebrowser.data.entity.Bookmark;

/**
 * 书签网址数据
 */
public class BookmarkUrlItem extends AbstractUrlItem {

    private final Bookmark bookmark;

    public BookmarkUrlItem(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public String getTitle() {
        return bookmark.getTitle();
    }

    @Override
    public long getId() {
        return bookmark.getId();
    }

    @Override
    public String getUrl() {
        return bookmark.getUrl();
    }
}
