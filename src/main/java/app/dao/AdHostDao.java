/*
 * Stores and reads AdHost rows in the database that the HistoryManager singleton hands out. Each
 * method fetches that database anew and makes one call on it, so the class keeps no state of its
 * own.
 */
package app.dao;

import java.util.List;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.AdHost;

public class AdHostDao {
    public void delete(AdHost bean) {
        HistoryManager.getInstance().getDatabase().delete(bean);
    }

    public void updateList(List<AdHost> beans) {
        HistoryManager.getInstance().getDatabase().update(beans);
    }

    public void deleteList(List<AdHost> beans) {
        HistoryManager.getInstance().getDatabase().delete(beans);
    }

    public List<AdHost> getAll() {
        return HistoryManager.getInstance().getDatabase().query(AdHost.class);
    }

    public void update(AdHost bean) {
        HistoryManager.getInstance().getDatabase().update(bean);
    }

    public void insert(AdHost bean) {
        HistoryManager.getInstance().getDatabase().insert(bean);
    }

    /**
     * Counts rows whose url equals the argument, which is bound to the ? placeholder, and reports
     * whether the count is above zero without loading any rows.
     */
    public boolean existsByUrl(String url) {
        return HistoryManager.getInstance().getDatabase().queryCount(QueryBuilder.create(AdHost.class).where("url = ?", url)) 
				>0;
    }

    /**
     * Removes every row whose filename matches, passing only the where part of the built query to
     * delete.
     */
    public void deleteByFilename(String filename) {
        HistoryManager.getInstance().getDatabase().delete(QueryBuilder.create(AdHost.class).where("filename = ?", filename).getWhereBuilder());
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().deleteAll(AdHost.class);
    }

    public void insertList(List<AdHost> beans) {
        HistoryManager.getInstance().getDatabase().insert(beans);
    }
}
