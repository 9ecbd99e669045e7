/*
 * Row of table ad_host, one per distinct blocked rule per file; the constructor leaves id at 0 for
 * the auto-increment key, and only AdRuleParser creates rows here.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

/**
 * A blocked host, or host and path, from a rule list, without scheme, query or trailing slash. filename is the rule file the row came from.
 */
@Table("ad_host")
public class AdHost {
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    private String url;
    private String filename;

    public AdHost(String url, String filename) {
        this.url = url;
        this.filename = filename;
    }
}
