/*
 * Models a bookmark or folder row of the "bookmark" table, with an in-memory tree through children
 * and parent that the ORM ignores. Data leaves it three ways: createJsonObject builds JSON of the
 * content fields, updateBy copies another bookmark's content and restamps the modified time, and
 * the Parcelable methods write and read every field in one fixed order. When a password is set,
 * getDecryptTitle and getDecryptUrl pass title and URL through DesCodec.decrypt with that
 * password.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.Column;
import lib.data.sql.orm.annotation.Ignore;
import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.annotation.Table;
import lib.data.sql.orm.constant.PrimaryKeyType;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.text.crypto.DesCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Table("bookmark")
public class Bookmark implements Parcelable {
    /**
     * The id stays 0 until the database assigns one, which is what isNew tests.
     */
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private long id;
    private String sid;
    private String parentId;

    /**
     * Stored under the column "_index", while createJsonObject uses the key "index".
     */
    @Column("_index")
    private int index;
    private String url;
    private String title;

    private String icon;

    /**
     * dateAdded and modifiedTime start at construction time; the Parcel constructor and the
     * setters overwrite them.
     */
    private long dateAdded = System.currentTimeMillis();

    private long dateGroupModified;
    private String password;
    /**
     * deleted and syncStatus are neither put into the JSON nor copied by updateBy.
     */
    private int deleted = 0;// 未删除
    private int syncStatus;
    private long modifiedTime = System.currentTimeMillis();

    @Ignore
    private List<Bookmark> children = new ArrayList<>();

    @Ignore
    private Bookmark parent;

    public Bookmark() {
    }

    /**
     * id, deleted, syncStatus, children and parent are left out. JSONObject.put with a null value
     * removes the key, so a folder, whose url is null, yields JSON with no "url" key.
     */
    public JSONObject createJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", sid)
                .put("parentId", parentId)
                .put("index", index)
                .put("url", url)
                .put("title", title)
                .put("icon", icon)
                .put("dateAdded", dateAdded)
                .put("dateGroupModified", dateGroupModified)
                .put("password", password)
                .put("modifiedTime", modifiedTime);
        return jsonObject;
    }

    @Nullable
    public List<Bookmark> getChildren() {
        return children;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getDateGroupModified() {
        return dateGroupModified;
    }

    /**
     * Any non-null password, even an empty one, sends the title through DesCodec.decrypt; only a
     * null password returns it unchanged.
     */
    public String getDecryptTitle() {
        if (password != null) {
            return DesCodec.decrypt(password, title);
        }
        return title;
    }

    public String getDecryptUrl() {
        if (password != null) {
            return DesCodec.decrypt(password, url);
        }
        return url;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getIcon() {
        return icon;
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

    public Bookmark getParent() {
        return parent;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPassword() {
        return password;
    }

    public String getSid() {
        return sid;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only a null url marks a folder; an empty string url still counts as a bookmark.
     */
    public boolean isFolder() {
        return url == null;
    }

    public boolean isNew() {
        return id == 0;
    }

    /**
     * Both a null and an empty password count as not private.
     */
    public boolean isPrivate() {
        return !TextUtils.isEmpty(password);
    }

    public void setChildren(List<Bookmark> children) {
        this.children = children;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateGroupModified(long dateGroupModified) {
        this.dateGroupModified = dateGroupModified;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public void setParent(Bookmark parent) {
        this.parent = parent;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Copies only the content fields; id, deleted, syncStatus, children and parent stay as they
     * were, and modifiedTime is set to now rather than copied.
     */
    public void updateBy(Bookmark bookmark) {
        this.sid = bookmark.sid;
        this.parentId = bookmark.parentId;
        this.index = bookmark.index;
        this.url = bookmark.url;
        this.title = bookmark.title;
        this.icon = bookmark.icon;
        this.dateAdded = bookmark.dateAdded;
        this.dateGroupModified = bookmark.dateGroupModified;
        this.password = bookmark.password;
        this.modifiedTime = System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order exactly, or every later field
     * is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.sid);
        dest.writeString(this.parentId);
        dest.writeInt(this.index);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.dateGroupModified);
        dest.writeString(this.password);
        dest.writeInt(this.deleted);
        dest.writeInt(this.syncStatus);
        dest.writeLong(this.modifiedTime);
        // Each child writes its own fields and children in turn, so the whole subtree goes into
        // the Parcel.
        dest.writeTypedList(this.children);
        // A parent that holds this bookmark among its children sets itself on reading; writing it
        // here would write this bookmark again, without end.
        dest.writeParcelable(parent != null && parent.children != null && parent.children.contains(this) ? null : parent, flags);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, then rebuilds the tree. For example,
     * writing folder F with child B writes B's parent as null, because F's children contain B.
     * Reading F then builds B with a null parent, and the loop below sets B.parent to F.
     */
    public Bookmark(Parcel in) {
        this.id = in.readLong();
        this.sid = in.readString();
        this.parentId = in.readString();
        this.index = in.readInt();
        this.url = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.dateAdded = in.readLong();
        this.dateGroupModified = in.readLong();
        this.password = in.readString();
        this.deleted = in.readInt();
        this.syncStatus = in.readInt();
        this.modifiedTime = in.readLong();
        this.children = in.createTypedArrayList(Bookmark.CREATOR);
        if (children != null) {
            for (Bookmark child : children) {
                child.parent = this;
            }
        }
        // The parent is read last. It is null when the writer left it out, and for children read
        // as part of their parent the loop above has already linked them.
        this.parent = in.readParcelable(Bookmark.class.getClassLoader());
    }

    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel source) {
            return new Bookmark(source);
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };
}
