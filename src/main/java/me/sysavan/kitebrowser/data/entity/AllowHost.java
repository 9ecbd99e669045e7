/*
 * Row of table allow_host, filled from "@@" rules; the constructor leaves id at 0 for the
 * auto-increment key, and rows are replaced one file at a time.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

/**
 * An allowed (whitelisted) host, or host and path, from a rule list, in the same form as AdHost. filename is the rule file the row came from.
 */
@Table("allow_host")
public class AllowHost {
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    private String url;
    private String filename;

    public AllowHost(String url, String filename) {
        this.url = url;
        this.filename = filename;
    }
}
