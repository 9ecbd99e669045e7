package app.dao;

import java.util.List;

import a.d.a.d.e.e_2;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.DownloadBlockUrl;

/**
 * Keeps no state; each call fetches the database from HistoryManager afresh. It has no single-row
 * delete or filename delete.
 */
public class DownloadBlockUrlDao {
    public void update(DownloadBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().b(bean);
    }

    public void insertAll(List<DownloadBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().Q(beans);
    }

    public List<DownloadBlockUrl> getAll() {
        return HistoryManager.getInstance().getDatabase().L(DownloadBlockUrl.class);
    }

    public void insert(DownloadBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().B(bean);
    }

    /**
     * A null url matches no row, since SQL "=" with NULL is never true.
     */
    public boolean existsByUrl(String url) {
        return HistoryManager.getInstance().getDatabase().i(
				e_2.h(
						DownloadBlockUrl.class).v("url = ?", url)) 
				 > 0;
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().k(DownloadBlockUrl.class);

    }

    public void updateAll(List<DownloadBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().F(beans);
    }
}
