package c.a.c.n.menu.model;

import me.sysavan.kitebrowser.data.entity.HistoryRecord;

/**
 * Wraps a HistoryRecord as a list row. The record id is the row id, and the absolute HistoryRecord
 * class hash is the view type. The record must not be null.
 */
public class HistoryItem implements ListItem<HistoryRecord> {

    private final HistoryRecord record;

    public HistoryItem(HistoryRecord record) {
        this.record = record;
    }

    @Override
    public long getId() {
        return record.getId();
    }

    @Override
    public int getType() {
        return Math.abs(HistoryRecord.class.hashCode());
    }

    @Override
    public HistoryRecord getValue() {
        return record;
    }
}
