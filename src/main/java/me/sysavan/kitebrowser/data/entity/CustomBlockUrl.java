/*
 * Row of table custom_block_url; url is public so callers read it directly, and id comes from
 * auto-increment, not the constructor.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

/**
 * A URL the user blocks, stored without http(s)://.
 */
@Table("custom_block_url")
public class CustomBlockUrl {
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    public String url;

    public CustomBlockUrl(String url) {
        this.url = url;
    }
}
