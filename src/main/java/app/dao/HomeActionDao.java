/*
 * Stores HomeAction rows in the HistoryManager database and returns them sorted by _index
 * ascending, either all at once or one page at a time.
 */
package app.dao;

import java.util.List;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.HomeAction;

public class HomeActionDao {
    public void delete(HomeAction bean) {
        HistoryManager.getInstance().getDatabase().delete(bean);
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().deleteAll(HomeAction.class);
    }

    public void insert(HomeAction bean) {
        HistoryManager.getInstance().getDatabase().insert(bean);

    }

    /**
     * Pages count from 1. For example, page 2 with pageSize 8 gives an offset of (2 - 1) * 8 = 8,
     * which returns the ninth to sixteenth rows by _index.
     */
    public List<HomeAction> findPage(int page, int pageSize) {

        return HistoryManager.getInstance().getDatabase().query(new QueryBuilder<HomeAction>(HomeAction.class).appendOrderAscBy("_index").limit(
				(page - 1) * pageSize,
				pageSize));

    }

    public List<HomeAction> getAll() {

        return HistoryManager.getInstance().getDatabase().query(new QueryBuilder<HomeAction>(HomeAction.class).appendOrderAscBy("_index"));

    }

    public void update(HomeAction bean) {

        HistoryManager.getInstance().getDatabase().update(bean);
    }


    /**
     * Writes every bean in the list back through a single update call.
     */
    public void updateList(List<HomeAction> beans) {


        HistoryManager.getInstance().getDatabase().update(beans);

    }
}
