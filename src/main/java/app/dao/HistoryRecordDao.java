package app.dao;

import java.util.List;

import a.d.a.d.e.e_2;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.HistoryRecord;

public class HistoryRecordDao {
    public void update(HistoryRecord history) {
        HistoryManager.getInstance().getDatabase().b(history);
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().D0(HistoryRecord.class);
    }

    public void insert(HistoryRecord history) {
        HistoryManager.getInstance().getDatabase().B(history);
    }

    /**
     * Page is 1-based with a fixed size of 100. Page 1 gives 0 as the first argument and page 3
     * gives 200. Page 0 gives -100.
     */
    public List<HistoryRecord> findPage(int page) {
        return HistoryManager.getInstance().getDatabase().e(new e_2<HistoryRecord>(HistoryRecord.class).e("modifiedTime").q(
				(page - 1) * 100,
				100));
    }

    public List<HistoryRecord> findByUrl(String url) {
        e_2<HistoryRecord> query = new e_2<HistoryRecord>(HistoryRecord.class).v(
				"url=?", url);
        return HistoryManager.getInstance().getDatabase().e(query);
    }

    public List<HistoryRecord> searchByTitleOrUrl(String text) {


        // A % or _ in text acts as a wildcard. A null text searches for %null%.
        String pattern = "%" + text + "%";
        return HistoryManager.getInstance().getDatabase().e(new e_2<>(HistoryRecord.class).e("modifiedTime").v(" title like ? or url like ? ", pattern,
				pattern).q(0, 100));


    }

    public void delete(HistoryRecord bean) {
        HistoryManager.getInstance().getDatabase().u(bean);
    }
}
