/*
 * Stores user scripts through JavascriptRecordDao and turns them into ScriptItem rows for a list.
 * saveRecord decides between insert and update from the record's id.
 */
package app.adblock.rules;

import app.dao.JavascriptRecordDao;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.menu.model.ScriptItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

public class JavascriptRecordManager {
    private final JavascriptRecordDao dao = new JavascriptRecordDao();

    private void updateRecord(JavascriptRecord javascriptRecord) {
        dao.update(javascriptRecord);
    }

    public void insertRecord(JavascriptRecord javascriptRecord) {
        dao.insert(javascriptRecord);
    }

    public void deleteRecord(JavascriptRecord javascriptRecord) {
        dao.delete(javascriptRecord);
    }

    public List<JavascriptRecord> getRecords() {
        return dao.getAll();
    }

    /**
     * Builds a new list on every call, with one ScriptItem per stored record in DAO order.
     */
    public List<ListItem<?>> getRecordItems() {
        List<JavascriptRecord> records = dao.getAll();
        ArrayList items = new ArrayList();
        for (JavascriptRecord record : records) {
            items.add(new ScriptItem(record));
        }
        return items;
    }

    public List<JavascriptRecord> getRecordsByIds(Set<Integer> idSet) {
        return dao.findByIds(idSet);
    }

    public void saveRecord(JavascriptRecord javascriptRecord) {
        // An id of zero or below means the record is treated as new and inserted; a positive id
        // updates the existing row.
        if (javascriptRecord.getId() <= 0) {
            insertRecord(javascriptRecord);
        } else {
            updateRecord(javascriptRecord);
        }
    }
}
