/*
 * Holds a snapshot of one download: its id, text, URL, local file, sizes, status and reason. Items
 * are built with the Builder or the constructor and act as their own list value. copyFrom
 * overwrites every field, id included, from another snapshot, updating the object in place.
 * isActive treats the paused, running and pending DownloadManager statuses as active.
 */
package app.model;

import android.app.DownloadManager;

import c.a.c.n.menu.model.ListItem;

public class TransferItem implements ListItem<TransferItem> {
    private long id;
    private String description;
    private long bytesSoFar;
    private String title;
    private String url;
    private String localUri;
    private String fileName;
    private long lastModified;
    private String mediaType;
    private int reason;
    /**
     * Compared against the DownloadManager status constants in isActive.
     */
    private int status;
    private long totalSize;

    /**
     * The parameter order differs from the field order. bytesSoFar comes after reason and before
     * lastModified, so positional callers must follow this signature rather than the field list.
     */
    public TransferItem(long id,
                        String title,
                        String description,
                        String url,
                        String mediaType,
                        long totalSize,
                        String localUri,
                        String fileName,
                        int reason,
                        long bytesSoFar,
                        long lastModified,
                        int status) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.url = url;
        this.mediaType = mediaType;
        this.totalSize = totalSize;
        this.localUri = localUri;
        this.fileName = fileName;
        this.reason = reason;
        this.bytesSoFar = bytesSoFar;
        this.lastModified = lastModified;
        this.status = status;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * The same value is returned for every instance, so all transfer items share one list view
     * type.
     */
    @Override
    public int getType() {
        return this.getClass().hashCode();
    }

    public String getDescription() {
        return description;
    }

    public long getBytesSoFar() {
        return bytesSoFar;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isActive() {
        // Paused counts as active along with running and pending, so among the DownloadManager
        // statuses only successful and failed are inactive.
        return status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING;
    }

    /**
     * Copies all twelve fields, including id, so afterwards this object also reports newItem's id.
     * newItem must not be null.
     */
    public void copyFrom(TransferItem newItem) {
        id = newItem.id;
        title = newItem.title;
        description = newItem.description;
        url = newItem.url;
        mediaType = newItem.mediaType;
        totalSize = newItem.totalSize;
        localUri = newItem.localUri;
        fileName = newItem.fileName;
        reason = newItem.reason;
        bytesSoFar = newItem.bytesSoFar;
        lastModified = newItem.lastModified;
        status = newItem.status;
    }

    @Override
    public TransferItem getValue() {
        return this;
    }

    /**
     * Collects values through chained setters and passes them to the constructor in build. A field
     * that is never set keeps its Java default: 0 for numbers and null for strings. An unset
     * status of 0 matches none of the statuses isActive checks, so such an item is inactive.
     */
    public static class Builder {
        private long id;
        private String title;
        private String description;
        private String url;
        private String mediaType;
        private long totalSize;
        private String localUri;
        private String fileName;
        private int reason;
        private long lastModified;
        private long bytesSoFar;
        private int status;

        /**
         * Can be called repeatedly. Each call creates a new item from the builder's current
         * values, so one builder can produce several items.
         */
        public TransferItem build() {
            return new TransferItem(id, title, description, url,
                    mediaType, totalSize, localUri, fileName,
                    reason, bytesSoFar, lastModified, status);
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setLastModified(long lastModified) {
            this.lastModified = lastModified;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setBytesSoFar(long bytesSoFar) {
            this.bytesSoFar = bytesSoFar;
            return this;
        }

        public Builder setLocalUri(String localUri) {
            this.localUri = localUri;
            return this;
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setReason(int reason) {
            this.reason = reason;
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

        public Builder setTotalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
