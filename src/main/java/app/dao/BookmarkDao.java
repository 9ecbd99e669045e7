/*
 * Reads and writes Bookmark rows in the HistoryManager database and treats a row as live while its
 * deleted column is null or 0, with 1 marking it removed. Most finders add that live filter, and
 * several also branch on the password. A null password argument switches to an "is null" test,
 * because "= ?" bound to null would match no row in SQL. Rows are sorted by _index where order
 * matters.
 */
package app.dao;

import java.util.ArrayList;
import java.util.List;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.Bookmark;

public class BookmarkDao {
    /**
     * Only passwordless live rows count, so a live row with this url but a password set gives
     * false.
     */
    public boolean existsActiveByUrl(String url) {
        return !HistoryManager.getInstance().getDatabase().query(
				new QueryBuilder<>(Bookmark.class).where(
						"password is null AND url = ? AND (deleted is null OR deleted = 0)", url))
				.isEmpty();
    }

    public void deleteList(List<Bookmark> beans) {
        HistoryManager.getInstance().getDatabase().delete(beans);
    }

    public void delete(Bookmark bean) {
        HistoryManager.getInstance().getDatabase().delete(bean);
    }

    /**
     * Matches only rows whose url is null. When several share the title, the query sets no order, so
     * which one comes back is not fixed. Returns null when none match.
     */
    public Bookmark findActiveByTitle(String title) {
        ArrayList<Bookmark> list = HistoryManager.getInstance().getDatabase().query(
                new QueryBuilder<>(Bookmark.class).where(
                        "url is null AND title = ? AND (deleted is null OR deleted = 0)", title));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Sorts live rows by _index descending and takes one, so the result is the live bookmark with
     * the largest _index, or null when there are none.
     */
    public Bookmark findFirstByIndex() {

        ArrayList<Bookmark> list = HistoryManager.getInstance().getDatabase().query(
                new QueryBuilder<>(Bookmark.class).where(
                        "(deleted is null OR deleted = 0)").appendOrderDescBy("_index").limit(0, 1));
        return list.isEmpty() ? null : list.get(0);
    }

    public void insertList(List<Bookmark> beans) {
        HistoryManager.getInstance().getDatabase().insert(beans);
    }

    public void insert(Bookmark bean) {
        long id = HistoryManager.getInstance().getDatabase().insert(bean);
        // The id returned by the insert is written back onto the bean, so the caller's object
        // carries the new row id after the call.
        bean.setId(id);

    }

    public List<Bookmark> getAll() {
        return HistoryManager.getInstance().getDatabase().query(Bookmark.class);
    }

    public List<Bookmark> findActiveByPassword(String nowPWD) {
        return HistoryManager.getInstance().getDatabase().query(
				nowPWD == null ? new QueryBuilder<>(Bookmark.class).where(
						"password is null AND (deleted is null OR deleted = 0)") : new QueryBuilder<>(Bookmark.class).where(
						"password=? AND (deleted is null OR deleted = 0)", nowPWD));
    }

    /**
     * Besides the password match, keeps only live rows whose url is null.
     */
    public List<Bookmark> findActiveNoPasswordNoUrl(String nowPWD) {
        return HistoryManager.getInstance().getDatabase().query(
				nowPWD == null ? new QueryBuilder<>(Bookmark.class).where(
						"password is null AND url is null AND (deleted is null OR deleted = 0)") : new QueryBuilder<>(Bookmark.class).where(
						"password = ? AND url is null AND (deleted is null OR deleted = 0)", nowPWD));
    }

    /**
     * Ignores the deleted flag, so removed rows with this password are returned too.
     */
    public List<Bookmark> findByPasswordAnyState(String password) {
        return HistoryManager.getInstance().getDatabase().query(
				password == null ? new QueryBuilder<>(Bookmark.class).where(
						"password is null ") : new QueryBuilder<>(Bookmark.class).where(
						"password=?", password));
    }

    public List<Bookmark> searchByTitleOrUrl(String text) {

        // Wraps the text in % wildcards for a substring match; for example "news" becomes "%news%"
        // and matches anywhere in title or url. A % or _ inside text is passed as is and also acts
        // as a wildcard.
        String pattern = "%" + text + "%";
        return HistoryManager.getInstance().getDatabase().query(new QueryBuilder<>(Bookmark.class).where("(title like ? OR url like ?) AND (deleted is null OR deleted = 0)", pattern, pattern));

    }

    /**
     * A null parentId selects top-level live rows whose parentId is null. Both branches drop rows
     * that have a password and return rows in ascending _index.
     */
    public List<Bookmark> findByParentId(String parentId) {

        return HistoryManager.getInstance().getDatabase().query(
                parentId == null ? new QueryBuilder<>(
                        Bookmark.class).where("parentId is null AND password is null AND (deleted is null OR deleted = 0)").appendOrderAscBy("_index") : new QueryBuilder<>(Bookmark.class).where("password is null AND parentId=? AND (deleted is null OR deleted = 0)", parentId).appendOrderAscBy("_index"));
    }

    public List<Bookmark> findDeleted() {
        return HistoryManager.getInstance().getDatabase().query(new QueryBuilder<>(Bookmark.class).where("deleted = 1"));
    }

    public void updateList(List<Bookmark> beans) {
        HistoryManager.getInstance().getDatabase().update(beans);
    }

    public void update(Bookmark bean) {
        HistoryManager.getInstance().getDatabase().update(bean);
    }
}
