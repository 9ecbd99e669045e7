/*
 * Has the same shape as the ad host store but works on AllowHost rows. Every method asks
 * HistoryManager for its database on each call and forwards one insert, update, delete, query or
 * count to it, with single-row and list forms of the writes.
 */
package app.dao;

import java.util.List;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.AllowHost;

public class AllowHostDao {
    public void delete(AllowHost bean) {
        HistoryManager.getInstance().getDatabase().delete(bean);
    }

    public void updateList(List<AllowHost> beans) {
        HistoryManager.getInstance().getDatabase().update(beans);
    }

    public void deleteList(List<AllowHost> beans) {
        HistoryManager.getInstance().getDatabase().delete(beans);
    }

    public List<AllowHost> getAll() {
        return HistoryManager.getInstance().getDatabase().query(AllowHost.class);
    }

    public void update(AllowHost bean) {
        HistoryManager.getInstance().getDatabase().update(bean);
    }

    public void insert(AllowHost bean) {
        HistoryManager.getInstance().getDatabase().insert(bean);
    }

    public boolean existsByUrl(String url) {
        // True when at least one row has exactly this url; the check is a count, so no entity
        // objects are built.
        return HistoryManager.getInstance().getDatabase().queryCount(QueryBuilder.create(AllowHost.class).where("url = ?", url))
				 >0;
    }

    /**
     * Deletes by a where clause on filename alone, so all rows that share that filename go at
     * once.
     */
    public void deleteByFilename(String filename) {
        HistoryManager.getInstance().getDatabase().delete(QueryBuilder.create(AllowHost.class).where("filename = ?", filename).getWhereBuilder());

    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().deleteAll(AllowHost.class);
    }

    public void insertList(List<AllowHost> beans) {
        HistoryManager.getInstance().getDatabase().insert(beans);

    }
}
