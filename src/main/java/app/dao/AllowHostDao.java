package app.dao;

import java.util.List;

import a.d.a.d.e.e_2;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.AllowHost;

/**
 * Mirrors AdHostDao for AllowHost rows. Keeps no state and fetches the database from
 * HistoryManager on each call.
 */
public class AllowHostDao {
    public void update(AllowHost bean) {
        HistoryManager.getInstance().getDatabase().b(bean);
    }

    public void deleteList(List<AllowHost> beans) {
        HistoryManager.getInstance().getDatabase().I(beans);
    }

    public void insertAll(List<AllowHost> beans) {
        HistoryManager.getInstance().getDatabase().Q(beans);
    }

    public List<AllowHost> getAll() {
        return HistoryManager.getInstance().getDatabase().L(AllowHost.class);
    }

    public void delete(AllowHost bean) {
        HistoryManager.getInstance().getDatabase().u(bean);
    }

    public void insert(AllowHost bean) {
        HistoryManager.getInstance().getDatabase().B(bean);
    }

    /**
     * The url is bound as a parameter. A null url matches no row, since SQL "=" with NULL is never
     * true.
     */
    public boolean existsByUrl(String url) {
        return HistoryManager.getInstance().getDatabase().i(e_2.h(AllowHost.class).v("url = ?", url))
				 >0;
    }

    /**
     * Matches filename exactly, with no wildcards.
     */
    public void deleteByFilename(String filename) {
        HistoryManager.getInstance().getDatabase().M0(e_2.h(AllowHost.class).v("filename = ?", filename).n());

    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().k(AllowHost.class);
    }

    public void updateAll(List<AllowHost> beans) {
        HistoryManager.getInstance().getDatabase().F(beans);

    }
}
