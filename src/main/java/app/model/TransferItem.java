package app.model;

import android.app.DownloadManager;

import c.a.c.n.menu.model.ListItem;

/**
 * List entry for a transfer. Unset builder fields stay 0 or null.
 */
public class TransferItem implements ListItem<TransferItem> {
    private long id;
    private String description;
    private long size;
    private String title;
    private String url;
    private String author;
    private String version;
    private long updatedAt;
    private String iconPath;
    private int type;
    private int status;
    private long timestamp;

    public TransferItem(long id,
                        String title,
                        String description,
                        String url,
                        String iconPath,
                        long timestamp,
                        String author,
                        String version,
                        int type,
                        long size,
                        long updatedAt,
                        int status) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.iconPath = iconPath;
        this.timestamp = timestamp;
        this.author = author;
        this.version = version;
        this.type = type;
        this.size = size;
        this.updatedAt = updatedAt;
        this.status = status;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * The same value is returned for every instance, so all transfer items share one list view
     * type. The int type field is read through getTransferType.
     */
    @Override
    public int getType() {
        return this.getClass().hashCode();
    }

    public String getDescription() {
        return description;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getAuthor() {
        return author;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getTransferType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Only status 1, 2 or 4 counts as active. Any other value, including the builder default 0,
     * does not.
     */
    public boolean isActive() {
        return status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING;
    }

    /**
     * Every field is overwritten, the id included, so this object keeps its identity while taking
     * the other item's content.
     */
    public void copyFrom(TransferItem newItem) {
        id = newItem.id;
        title = newItem.title;
        description = newItem.description;
        url = newItem.url;
        iconPath = newItem.iconPath;
        timestamp = newItem.timestamp;
        author = newItem.author;
        version = newItem.version;
        type = newItem.type;
        size = newItem.size;
        updatedAt = newItem.updatedAt;
        status = newItem.status;
    }

    @Override
    public TransferItem getValue() {
        return this;
    }

    public static class Builder {
        private long id;
        private String title;
        private String description;
        private String url;
        private String iconPath;
        private long timestamp;
        private String author;
        private String version;
        private int type;
        private long updatedAt;
        private long size;
        private int status;

        public TransferItem build() {
            return new TransferItem(id, title, description, url,
                    iconPath, timestamp, author, version,
                    type, size, updatedAt, status);
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUpdatedAt(long updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public Builder setAuthor(String author) {
            this.author = author;
            return this;
        }

        public Builder setIconPath(String iconPath) {
            this.iconPath = iconPath;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
