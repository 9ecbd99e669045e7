/*
 * Holds one "incognito_site" row: an auto-increment id, a title, a URL, creation and modification
 * times and an incognito flag. Both times start at construction, and every field is otherwise set
 * only through its setter.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

@Table("incognito_site")
public class IncognitoSite {
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    private String title;
    private String url;
    private long createdTime = System.currentTimeMillis();
    /**
     * Field initializers run in textual order, so createdTime is already set here and both times
     * start equal.
     */
    private long modifiedTime = createdTime;
    /**
     * The flag starts false until setIncognito(true) is called.
     */
    private boolean incognito;

    public IncognitoSite() {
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

    public boolean isIncognito() {
        return incognito;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIncognito(boolean incognito) {
        this.incognito = incognito;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
