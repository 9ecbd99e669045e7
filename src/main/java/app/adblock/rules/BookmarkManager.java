/*
 * Bookmark storage logic on top of BookmarkDao. It loads either one parent's children or a
 * password-protected set, filters them by keyword on the decrypted title and URL, and turns them
 * into menu list items. Siblings are ordered by an index spaced 1024 apart; addBookmark extends
 * that sequence and reindexChildren rebuilds it. There are three ways to delete: a hard delete
 * that recurses into children, a trash that recursively sets the deleted flag, and removeFolder,
 * which moves the children up one level before flagging the folder. Edits change a sync status of
 * 2 to 1 and stamp the modified time.
 */
package app.adblock.rules;

import app.dao.BookmarkDao;
import app.text.crypto.DesCodec;
import app.text.crypto.ViewUtils;

import c.a.c.n.menu.model.BookmarkItem;
import c.a.c.n.menu.model.BookmarkTreeItem;
import c.a.c.n.menu.model.BookmarkUrlItem;
import c.a.c.n.menu.model.ListItem;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.Bookmark;

public class BookmarkManager {
    private final BookmarkDao dao = new BookmarkDao();

    /**
     * Matches a case-insensitive substring in either decrypted field; a null title or URL just
     * fails that side. The keyword must be non-null, since toLowerCase is called on it.
     */
    private List<Bookmark> filterByKeyword(String keyword, List<Bookmark> list) {
        ArrayList result = new ArrayList();
        keyword = keyword.toLowerCase();
        for (Bookmark bookmark : list) {
            String title = bookmark.getDecryptTitle();
            String url = bookmark.getDecryptUrl();
            if ((title != null && title.toLowerCase().contains(keyword)) ||
                (url != null && url.toLowerCase().contains(keyword))) {
                result.add(bookmark);
            }
        }
        return result;
    }

    /**
     * A non-null password takes priority and parentId is then ignored: the password is encrypted
     * with the DES default key before the lookup. A null keyword skips filtering.
     */
    private List<Bookmark> queryBookmarks(String parentId, String password, String keyword) {
        List<Bookmark> bookmarks;
        if (password != null) {
            String encPassword = DesCodec.encryptWithDefaultKey(password);
            bookmarks = dao.findActiveByPassword(encPassword);
        } else {
            bookmarks = dao.findByParentId(parentId);
        }
        if (keyword != null) {
            bookmarks = filterByKeyword(keyword, bookmarks);
        }
        return bookmarks;
    }

    public void insertBookmarks(List<Bookmark> bookmarks) {
        dao.insertList(bookmarks);
    }

    public void addBookmark(Bookmark bookmark) {
        String parentId = bookmark.getParentId();
        if (bookmark.getPassword() == null) {
            List<Bookmark> siblings = queryBookmarks(parentId, null, null);
            if (!siblings.isEmpty()) {
                // Places the new item after the last sibling in DAO order; for example, a last
                // index of 3072 gives 4096. With no siblings, or when the bookmark has a password,
                // the index already set on the bookmark is kept.
                bookmark.setIndex(siblings.get(siblings.size() - 1).getIndex() + 1024);
            }
        }
        dao.insert(bookmark);
    }

    public Bookmark createBookmark(String parentId, String title) {
        // Refuses to create a second active bookmark with the same title and returns null instead,
        // so callers must check for null.
        Bookmark existing = dao.findActiveByTitle(title);
        if (existing == null) {
            Bookmark bookmark = new Bookmark();
            bookmark.setParentId(parentId);
            bookmark.setTitle(title);
            // The sid is a time-based hash; children refer to it as their parentId, which is how
            // the folder walks below find them.
            bookmark.setSid(ViewUtils.currentTimeHash());
            bookmark.setDateAdded(System.currentTimeMillis());
            bookmark.setDateGroupModified(System.currentTimeMillis());
            dao.insert(bookmark);
            return bookmark;
        }
        return null;
    }

    public boolean containsBookmark(String url) {
        return dao.existsActiveByUrl(url);
    }

    public void deleteBookmark(Bookmark bookmark) {
        if (bookmark.isFolder()) {
            // Depth-first: children and their descendants are deleted before the folder itself,
            // using the folder's sid as the parent key.
            List<Bookmark> children = dao.findByParentId(bookmark.getSid());
            for (Bookmark child : children) {
                deleteBookmark(child);
            }
        }
        dao.delete(bookmark);
    }

    public void removeBookmarks(List<Bookmark> list) {
        dao.deleteList(list);
    }

    public void trashBookmarks(List<Bookmark> bookmarks) {
        for (Bookmark bookmark : bookmarks) {
            trashBookmark(bookmark);
        }
    }

    public void trashBookmark(Bookmark bookmark) {
        // Same recursive walk as deleteBookmark, but each row only gets deleted=1 and is updated,
        // so it stays in the table.
        if (bookmark.isFolder()) {
            List<Bookmark> children = dao.findByParentId(bookmark.getSid());
            for (Bookmark child : children) {
                trashBookmark(child);
            }
        }
        bookmark.setDeleted(1);
        dao.update(bookmark);
    }

    public void removeFolder(Bookmark folder) {
        if (folder.isFolder()) {
            // The folder's children move up to the folder's own parent
            List<Bookmark> children = dao.findByParentId(folder.getSid());
            for (Bookmark child : children) {
                // Only direct children are moved; deeper levels keep pointing at their own
                // parents, which do not change.
                child.setParentId(folder.getParentId());
                // Same sync status rule as updateBookmark: a status of 2 becomes 1 whenever a row
                // is changed.
                if ((child.getSyncStatus() == 2)) {
                    child.setSyncStatus(1);
                }
                child.setModifiedTime(System.currentTimeMillis());
            }
            dao.updateList(children);
        }
        // The row is flagged, not removed; if it is not a folder, this is a plain soft delete with
        // no children touched.
        folder.setDeleted(1);
        dao.update(folder);
    }

    public int getTopIndex() {
        Bookmark first = dao.findFirstByIndex();
        if (first != null) {
            return first.getIndex();
        }
        // Default index when the DAO returns no first row.
        return 1024;
    }

    public List<Bookmark> getDeletedBookmarks() {
        return dao.findDeleted();
    }
    public List<Bookmark> getActiveBookmarks() {
        return dao.findActiveByPassword(null);
    }

    public List<Bookmark> getBookmarksAnyState() {
        return dao.findByPasswordAnyState(null);
    }

    public List<Bookmark> getActiveFolders() {
        return dao.findActiveNoPasswordNoUrl(null);
    }

    /**
     * Folders become tree items and all other bookmarks become plain items, in the order the query
     * returned them.
     */
    public List<ListItem<?>> buildListItems(String parentId, String password, String keyword) {
        List<Bookmark> bookmarks = queryBookmarks(parentId, password, keyword);
        ArrayList items = new ArrayList();
        for (Bookmark bookmark : bookmarks) {
            if (bookmark.isFolder()) {
                items.add(new BookmarkTreeItem(bookmark));
            } else {
                items.add(new BookmarkItem(bookmark));
            }
        }   
        return items;
    }

    public List<ListItem<?>> getQuickAccessItems(String keyword) {
        List<Bookmark> all = dao.searchByTitleOrUrl(keyword);
        ArrayList items = new ArrayList();
        int count = 0;
        for (Bookmark bookmark : all) {
            // Only URL bookmarks without a password are taken, and the check below stops the loop
            // after two, so at most two items come back.
            if (bookmark.getPassword() == null && !bookmark.isFolder()) {
                items.add(new BookmarkUrlItem(bookmark));
                count++;
            }
            if (count >= 2) break;
        }
        return items;
    }

    public void reindexChildren(String parentId, String password) {
        List<Bookmark> children = queryBookmarks(parentId, password, null);
        for (int i = 0; i < children.size(); i++) {
            Bookmark child = children.get(i);
            // Rewrites indexes as 0, 1024, 2048 and so on in the current query order, restoring
            // the gaps that addBookmark relies on.
            child.setIndex(i * 1024);
            child.setModifiedTime(System.currentTimeMillis());
            if (child.getSyncStatus() == 2) {
                child.setSyncStatus(1);
            }
        }
        dao.updateList(children);
    }

    public void resetSyncStatus() {
        List<Bookmark> all = dao.getAll();
        for (Bookmark bookmark : all) {
            // Every row returned by getAll goes back to status 0, then all rows are written in one
            // batch.
            bookmark.setSyncStatus(0);
        }
        dao.updateList(all);
    }

    public void updateBookmark(Bookmark bookmark) {
        if (bookmark.getSyncStatus() == 2) {
            bookmark.setSyncStatus(1);
        }
        bookmark.setModifiedTime(System.currentTimeMillis());
        dao.update(bookmark);
    }

    /**
     * Writes the rows as given, without the sync status and timestamp changes that updateBookmark
     * applies.
     */
    public void saveBookmarks(List<Bookmark> bookmarks) {
        dao.updateList(bookmarks);
    }
}
