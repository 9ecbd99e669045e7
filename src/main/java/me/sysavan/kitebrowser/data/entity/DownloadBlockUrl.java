/*
 * Row of table download_block_url holding one host; the constructor sets only url and leaves id to
 * the auto-increment key.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

/**
 * A host whose downloads are blocked.
 */
@Table("download_block_url")
public class DownloadBlockUrl {
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    private String url;

    public DownloadBlockUrl(String url) {
        this.url = url;
    }
}
