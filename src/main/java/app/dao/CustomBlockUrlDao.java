package app.dao;

import java.util.List;

import a.d.a.d.e.e_2;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.CustomBlockUrl;

/**
 * Keeps no state; each call fetches the database from HistoryManager afresh. Unlike AdHostDao, it
 * has no single-row delete or filename delete.
 */
public class CustomBlockUrlDao {
    public void update(CustomBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().b(bean);
    }

    public void insertAll(List<CustomBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().Q(beans);
    }

    public List<CustomBlockUrl> getAll() {
        return HistoryManager.getInstance().getDatabase().L(CustomBlockUrl.class);
    }

    public void insert(CustomBlockUrl bean) {
        HistoryManager.getInstance().getDatabase().B(bean);
    }


    /**
     * A null url matches no row, since SQL "=" with NULL is never true.
     */
    public boolean existsByUrl(String url) {
        return HistoryManager.getInstance().getDatabase().i(
				e_2.h(
						CustomBlockUrl.class).v("url = ?", url)) 
				>0;
    }


    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().k(CustomBlockUrl.class);
    }


    public void updateAll(List<CustomBlockUrl> beans) {
        HistoryManager.getInstance().getDatabase().F(beans);
    }
}
