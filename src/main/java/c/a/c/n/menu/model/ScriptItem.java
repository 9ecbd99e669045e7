package c.a.c.n.menu.model;

import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

/**
 * 脚本数据对象
 */
public class ScriptItem implements ListItem<JavascriptRecord> {

    /**
     * The record must not be null, since both getId and getValue rely on it.
     */
    private final JavascriptRecord record;

    public ScriptItem(JavascriptRecord record) {
        this.record = record;
    }

    @Override
    public long getId() {
        return record.getId();
    }

    @Override
    public int getType() {
        // Unlike HistoryItem, this uses the raw class hash without Math.abs.
        return JavascriptRecord.class.hashCode();
    }

    @Override
    public JavascriptRecord getValue() {
        return record;
    }
}
