/*
 * Keeps CustomBlockUrl entries in the HistoryManager database, offering insert, delete, listing, a
 * url existence test and clearing, each as one forwarded call.
 */
package app.dao;

import java.util.List;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.CustomBlockUrl;

/**
 * Keeps no state; each call fetches the database from HistoryManager afresh. Unlike AdHostDao, it
 * has no single-row update or filename delete.
 */
public class CustomBlockUrlDao {
    public void delete(CustomBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().delete(bean);
    }

    public void deleteList(List<CustomBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().delete(beans);
    }

    public List<CustomBlockUrl> getAll() {
        return HistoryManager.getInstance().getDatabase().query(CustomBlockUrl.class);
    }

    public void insert(CustomBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().insert(bean);
    }


    /**
     * Counts rows with this exact url, so only an exact string match counts: a stored url with a
     * trailing slash does not match one without. The result is whether that count is above zero.
     */
    public boolean existsByUrl(String url) {
        return HistoryManager.getInstance().getDatabase().queryCount(
				QueryBuilder.create(
						CustomBlockUrl.class).where("url = ?", url)) 
				>0;
    }


    /**
     * Empties the whole CustomBlockUrl table through the class-wide delete rather than row by row.
     */
    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().deleteAll(CustomBlockUrl.class);
    }


    public void insertList(List<CustomBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().insert(beans);
    }
}
