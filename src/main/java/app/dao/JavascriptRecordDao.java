/*
 * Stores JavascriptRecord rows in the HistoryManager database, forwarding each insert, update,
 * delete or query, and can fetch a chosen set of rows by id.
 */
package app.dao;

import java.util.List;
import java.util.Set;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

public class JavascriptRecordDao {
    public void delete(JavascriptRecord bean) {
        HistoryManager.getInstance().getDatabase().delete(bean);
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().deleteAll(JavascriptRecord.class);
    }

    public void insert(JavascriptRecord bean) {
        HistoryManager.getInstance().getDatabase().insert(bean);

    }

    public List<JavascriptRecord> getAll() {
        return HistoryManager.getInstance().getDatabase().query(JavascriptRecord.class);
    }

    public List<JavascriptRecord> findByIds(Set<Integer> ids) {

        // Builds an id IN clause from the set's elements. A Set holds no duplicates, so each id
        // appears once, and ids with no matching row simply match nothing.
        return HistoryManager.getInstance().getDatabase().query(QueryBuilder.create(JavascriptRecord.class).whereIn("id", ids.toArray()));

    }

    public void update(JavascriptRecord bean) {
        HistoryManager.getInstance().getDatabase().update(bean);
    }
}
