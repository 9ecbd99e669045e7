/*
 * Eagerly created singleton that opens the app database once and keeps an in-memory list of
 * history records.
 */
package app.history;

import android.content.Context;

import data.db.orm.Database;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.HistoryRecord;

public class HistoryManager {

    private static HistoryManager INSTANCE = new HistoryManager();

    private HistoryManager() {
    }

    public static HistoryManager getInstance() {
        return INSTANCE;
    }

    private Database database;
    private static final String DATABASE_NAME = "kite_browser.db";

    /**
     * getRecords returns this live list, so callers see later additions and can change it.
     */
    private final List<HistoryRecord> records = new ArrayList<>();

    public void addRecord(HistoryRecord record) {
        records.add(record);
    }

    public void clearRecords() {
        records.clear();
    }

    public Database getDatabase() {
        return database;
    }

    public List<HistoryRecord> getRecords() {
        return records;
    }

    /**
     * Opens the database only on the first call, but clears the records on every call.
     */
    public void init(Context context) {
        if (database == null) {
            database = Database.open(context, DATABASE_NAME);
        }
        records.clear();

    }
}
