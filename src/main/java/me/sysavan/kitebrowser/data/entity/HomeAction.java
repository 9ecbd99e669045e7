/*
 * Describes one home screen entry stored in "home_action": a type code, a position stored under
 * the column "_index", a modification time, a data string and a title. The type code is meant to
 * be one of the three constants, and isUrl, isGroup and isApp each compare it against one of them.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.Column;
import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

@Table("home_action")
public class HomeAction {
    /**
     * These three codes are the only values the is-methods recognize. setType accepts any int, so
     * a type of 5 makes isUrl, isGroup and isApp all return false.
     */
    public static final int TYPE_URL = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_APP = 2;

    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    /**
     * A new entry counts as a URL entry until setType changes it.
     */
    private int type = HomeAction.TYPE_URL;
    @Column("_index")
    private int index;
    /**
     * modifiedTime starts at construction time and changes only through setModifiedTime.
     */
    private long modifiedTime = System.currentTimeMillis();
    private String data;
    private String title;

    public HomeAction() {
    }

    public String getData() {
        return data;
    }

    public long getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isApp() {
        return type == TYPE_APP;
    }

    public boolean isGroup() {
        return type == TYPE_GROUP;
    }

    public boolean isUrl() {
        return type == TYPE_URL;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
