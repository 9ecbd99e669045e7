/*
 * Holds one visited page for the "history_record" table: an auto-increment id, creation and
 * modification times, a title and a URL. The constructor stamps both times with a single clock
 * reading, so a new record starts with them equal. isTemp is a flag kept only in memory, which the
 * ORM leaves out of the table.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.Ignore;
import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

/**
 * 历史记录模型
 */
@Table("history_record")
public class HistoryRecord {
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    private long createdTime;
    private long modifiedTime;
    private String title;
    private String url;

    @Ignore
    private boolean isTemp;

    /**
     * Both times come from one System.currentTimeMillis call, so modifiedTime equals createdTime
     * until setModifiedTime changes it.
     */
    public HistoryRecord(String title, String url, boolean temp) {
        this.createdTime = System.currentTimeMillis();
        this.modifiedTime = this.createdTime;
        this.title = title;
        this.url = url;
        this.isTemp = temp;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getId() {
        return id;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
