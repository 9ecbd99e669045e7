package app.dao;

import java.util.List;

import a.d.a.d.e.e_2;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.AdHost;

/**
 * Keeps no state; each call fetches the database from HistoryManager afresh, so any instance will
 * do.
 */
public class AdHostDao {
    public void update(AdHost bean) {
        HistoryManager.getInstance().getDatabase().b(bean);
    }

    public void deleteList(List<AdHost> beans) {
        HistoryManager.getInstance().getDatabase().I(beans);
    }

    public void insertAll(List<AdHost> beans) {
        HistoryManager.getInstance().getDatabase().Q(beans);
    }

    public List<AdHost> getAll() {
        return HistoryManager.getInstance().getDatabase().L(AdHost.class);
    }

    public void delete(AdHost bean) {
        HistoryManager.getInstance().getDatabase().u(bean);
    }

    public void insert(AdHost bean) {
        HistoryManager.getInstance().getDatabase().B(bean);
    }

    /**
     * The url is bound as a parameter, so quotes in it cannot alter the SQL. A null url matches no
     * row, since SQL "=" with NULL is never true.
     */
    public boolean existsByUrl(String url) {
        return HistoryManager.getInstance().getDatabase().i(e_2.h(AdHost.class).v("url = ?", url)) 
				>0;
    }

    /**
     * Matches filename exactly, with no wildcards.
     */
    public void deleteByFilename(String filename) {
        HistoryManager.getInstance().getDatabase().M0(e_2.h(AdHost.class).v("filename = ?", filename).n());
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().k(AdHost.class);
    }

    public void updateAll(List<AdHost> beans) {
        HistoryManager.getInstance().getDatabase().F(beans);
    }
}
