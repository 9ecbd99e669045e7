/*
 * Adapts a HistoryRecord to UrlItem, passing the title, id and URL straight through from the
 * record, which must be non-null.
 */
package c.a.c.n.menu.model;

import me.sysavan.kitebrowser.data.entity.HistoryRecord;

/**
 * 历史记录网址数据
 */
public class HistoryUrlItem extends AbstractUrlItem {

    private final HistoryRecord record;

    public HistoryUrlItem(HistoryRecord record) {
        this.record = record;
    }

    @Override
    public String getTitle() {
        return record.getTitle();
    }

    @Override
    public long getId() {
        return record.getId();
    }

    @Override
    public String getUrl() {
        return record.getUrl();
    }
}
