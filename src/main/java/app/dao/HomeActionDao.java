package app.dao;

import java.util.List;

import a.d.a.d.e.e_2;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.HomeAction;

public class HomeActionDao {
    public void update(HomeAction bean) {
        HistoryManager.getInstance().getDatabase().b(bean);
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().D0(HomeAction.class);
    }

    public void insert(HomeAction bean) {
        HistoryManager.getInstance().getDatabase().B(bean);

    }

    /**
     * Page is 1-based: page 2 with pageSize 20 gives 20. Large values can overflow int.
     */
    public List<HomeAction> findPage(int page, int pageSize) {

        return HistoryManager.getInstance().getDatabase().e(new e_2<HomeAction>(HomeAction.class).d("_index").q(
				(page - 1) * pageSize,
				pageSize));

    }

    /**
     * Builds the query on _index the same way as findPage. Keep the two in step so that pages
     * agree with this list.
     */
    public List<HomeAction> getAll() {

        return HistoryManager.getInstance().getDatabase().e(new e_2<HomeAction>(HomeAction.class).d("_index"));

    }

    public void delete(HomeAction bean) {

        HistoryManager.getInstance().getDatabase().u(bean);
    }


    public void deleteList(List<HomeAction> beans) {


        HistoryManager.getInstance().getDatabase().I(beans);

    }
}
