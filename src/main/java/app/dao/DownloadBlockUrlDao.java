/*
 * Stores DownloadBlockUrl rows through the HistoryManager database using the same forwarding
 * pattern: each call fetches the database and hands one insert, delete, query or count to it.
 */
package app.dao;

import java.util.List;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.DownloadBlockUrl;

/**
 * Keeps no state; each call fetches the database from HistoryManager afresh. It has no single-row
 * update or filename delete.
 */
public class DownloadBlockUrlDao {
    public void delete(DownloadBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().delete(bean);
    }

    public void deleteList(List<DownloadBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().delete(beans);
    }

    public List<DownloadBlockUrl> getAll() {
        return HistoryManager.getInstance().getDatabase().query(DownloadBlockUrl.class);
    }

    public void insert(DownloadBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().insert(bean);
    }

    /**
     * Reports whether any row stores exactly this url, using a row count instead of loading
     * entities.
     */
    public boolean existsByUrl(String url) {
        return HistoryManager.getInstance().getDatabase().queryCount(
				QueryBuilder.create(
						DownloadBlockUrl.class).where("url = ?", url)) 
				 > 0;
    }

    /**
     * Removes every DownloadBlockUrl row in one class-wide call.
     */
    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().deleteAll(DownloadBlockUrl.class);

    }

    public void insertList(List<DownloadBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().insert(beans);
    }
}
