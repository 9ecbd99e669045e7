/*
 * Holds browsing history rows in the HistoryManager database. The paged listing and the search
 * both return newest first by modifiedTime and are capped at 100 rows per call, while the url
 * lookup is uncapped.
 */
package app.dao;

import java.util.List;

import data.db.orm.QueryBuilder;
import app.history.HistoryManager;
import me.sysavan.kitebrowser.data.entity.HistoryRecord;

public class HistoryRecordDao {
    public void delete(HistoryRecord history) {
        HistoryManager.getInstance().getDatabase().delete(history);
    }

    public void deleteAll() {
        HistoryManager.getInstance().getDatabase().deleteAll(HistoryRecord.class);
    }

    public void insert(HistoryRecord history) {
        HistoryManager.getInstance().getDatabase().insert(history);
    }

    /**
     * Pages count from 1 with 100 rows each. For example, page 3 gives an offset of (3 - 1) * 100
     * = 200, which returns rows 201 to 300 in newest-first order.
     */
    public List<HistoryRecord> findPage(int page) {
        return HistoryManager.getInstance().getDatabase().query(new QueryBuilder<HistoryRecord>(HistoryRecord.class).appendOrderDescBy("modifiedTime").limit(
				(page - 1) * 100,
				100));
    }

    public List<HistoryRecord> findByUrl(String url) {
        // Returns every row with this exact url, in no set order.
        QueryBuilder<HistoryRecord> query = new QueryBuilder<HistoryRecord>(HistoryRecord.class).where(
				"url=?", url);
        return HistoryManager.getInstance().getDatabase().query(query);
    }

    public List<HistoryRecord> searchByTitleOrUrl(String text) {


        // Substring match on title or url; for example "wiki" becomes "%wiki%". Only the 100 most
        // recently modified matches come back.
        String pattern = "%" + text + "%";
        return HistoryManager.getInstance().getDatabase().query(new QueryBuilder<>(HistoryRecord.class).appendOrderDescBy("modifiedTime").where(" title like ? or url like ? ", pattern,
				pattern).limit(0, 100));


    }

    public void update(HistoryRecord bean) {
        HistoryManager.getInstance().getDatabase().update(bean);
    }
}
