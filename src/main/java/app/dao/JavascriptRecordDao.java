package app.dao;

import java.util.List;
import java.util.Set;

import a.d.a.d.e.e_2;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

/**
 * Keeps no state; each call fetches the database from HistoryManager afresh.
 */
public class JavascriptRecordDao {
    public void update(JavascriptRecord bean) {
        HistoryManager.getInstance().getDatabase().b(bean);
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().D0(JavascriptRecord.class);
    }

    public void insert(JavascriptRecord bean) {
        HistoryManager.getInstance().getDatabase().B(bean);

    }

    public List<JavascriptRecord> getAll() {
        return HistoryManager.getInstance().getDatabase().L(JavascriptRecord.class);
    }

    public List<JavascriptRecord> findByIds(Set<Integer> ids) {

        // A null set throws NullPointerException here. The ids are passed on as an Object array.
        return HistoryManager.getInstance().getDatabase().e(e_2.h(JavascriptRecord.class).D("id", ids.toArray()));

    }

    public void delete(JavascriptRecord bean) {
        HistoryManager.getInstance().getDatabase().u(bean);
    }
}
