/*
 * Combines two history stores: records persisted through HistoryRecordDao, and in-memory records
 * held by the app.history.HistoryManager singleton, which receives incognito visits. Reads merge
 * both stores and sort them newest first by modified time. Writes go to one store, chosen by the
 * incognito flag. The fully qualified name is needed because this class shares its simple name
 * with the singleton's class.
 */
package app.adblock.rules;

import android.text.TextUtils;

import app.dao.HistoryRecordDao;

import c.a.c.n.menu.model.HistoryUrlItem;
import c.a.c.n.menu.model.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.HistoryRecord;

public class HistoryManager {
    private final HistoryRecordDao dao = new HistoryRecordDao();

    public void clearHistory() {
        // Clears both stores; clearHistoryCache below clears only the in-memory one.
        app.history.HistoryManager.getInstance().clearRecords();
        dao.deleteAll();
    }

    public void clearHistoryCache() {
        app.history.HistoryManager.getInstance().clearRecords();
    }

    public void deleteRecord(HistoryRecord historyRecord) {
        dao.delete(historyRecord);
    }

    public List<HistoryRecord> getRecords(int page) {
        List<HistoryRecord> dbRecords = dao.findPage(page);
        // Only page 1 adds the in-memory records, so they are not repeated on every page. For
        // example, n database rows plus 3 cached records give n+3 items on page 1, while later
        // pages hold only the DAO page.
        if (page == 1) {
            List<HistoryRecord> cacheRecords = app.history.HistoryManager.getInstance().getRecords();
            ArrayList<HistoryRecord> merged = new ArrayList<>(dbRecords);
            merged.addAll(cacheRecords);
            Collections.sort(merged, (a, b) -> Long.compare(b.getModifiedTime(), a.getModifiedTime()));
            return merged;
        }
        return dbRecords;
    }

    public List<ListItem<?>> getSearchItems(String keyword) {
        List<HistoryRecord> records = searchRecords(keyword);
        // Keeps the two newest matches; subList returns a view backed by the merged list.
        List<HistoryRecord> topRecords = records.size() > 2 ? records.subList(0, 2) : records;
        ArrayList items = new ArrayList();
        for (HistoryRecord record : topRecords) {
            items.add(new HistoryUrlItem(record));
        }
        return items;
    }

    public List<HistoryRecord> searchRecords(String keyword) {
        ArrayList<HistoryRecord> results = new ArrayList<>();
        List<HistoryRecord> cache = app.history.HistoryManager.getInstance().getRecords();
        for (HistoryRecord record : cache) {
            // In-memory matching is a case-sensitive substring test on title and URL; database
            // matching depends on the DAO query.
            if (record.getTitle().contains(keyword) || record.getUrl().contains(keyword)) {
                results.add(record);
            }
        }
        List<HistoryRecord> dbResults = dao.searchByTitleOrUrl(keyword);
        results.addAll(dbResults);
        Collections.sort(results, (a, b) -> Long.compare(b.getModifiedTime(), a.getModifiedTime()));
        return results;
    }

    public void saveRecord(String title, String url, boolean isIncognito) {
        if (isIncognito) {
            // Kept in memory only, never written to the database
            HistoryRecord record = new HistoryRecord(title, url, true);
            app.history.HistoryManager.getInstance().addRecord(record);
        } else {
            // Upserts by URL: the first existing row gets the new title and a fresh modified time,
            // which moves it to the top of newest-first listings; otherwise a new row is inserted.
            List<HistoryRecord> existing = dao.findByUrl(url);
            if (existing.isEmpty()) {
                HistoryRecord newRecord = new HistoryRecord(title, url, false);
                dao.insert(newRecord);
            } else {
                HistoryRecord record = existing.get(0);
                record.setTitle(title);
                record.setModifiedTime(System.currentTimeMillis());
                dao.update(record);
            }
        }
    }

    /**
     * Unlike saveRecord, this only changes titles of records that already exist and leaves the
     * modified time alone; an unknown URL is ignored.
     */
    public void updateRecordTitle(String title, String url, boolean isIncognito) {
        if (isIncognito) {
            List<HistoryRecord> cache = app.history.HistoryManager.getInstance().getRecords();
            for (HistoryRecord record : cache) {
                // TextUtils.equals treats two nulls as equal. Only the first match is changed, on
                // the object held in the cache, so nothing is saved.
                if (TextUtils.equals(url, record.getUrl())) {
                    record.setTitle(title);
                    return;
                }
            }
        } else {
            List<HistoryRecord> existing = dao.findByUrl(url);
            if (!existing.isEmpty()) {
                HistoryRecord record = existing.get(0);
                record.setTitle(title);
                dao.update(record);
            }
        }
    }
}
