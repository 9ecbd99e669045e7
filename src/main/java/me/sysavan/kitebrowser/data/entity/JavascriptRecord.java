/*
 * Holds one script's metadata with an auto-increment int id: name, description, include, match and
 * exclude strings, path, origin URL, version, author, namespace and require. It also keeps enable
 * and valid flags. The script body is kept only in memory and in parcels, since the ORM ignores
 * it. The Parcelable methods write and read every field, the script included, in one fixed order,
 * with booleans as single bytes.
 */
package me.sysavan.kitebrowser.data.entity;

import lib.data.sql.orm.annotation.Ignore;
import lib.data.sql.orm.annotation.PrimaryKey;
import lib.data.sql.orm.constant.PrimaryKeyType;

import android.os.Parcel;
import android.os.Parcelable;

public class JavascriptRecord implements Parcelable {
    @PrimaryKey(PrimaryKeyType.AUTO_INCREMENT)
    private int id;
    private String name;
    private String description;

    private String include;
    private String match;
    private String exclude;
    private String path;
    private String originUrl;
    private String version;
    private String author;
    private String namespace;
    private String require;
    /**
     * A new record starts enabled and not valid; only setEnable and setValid change the flags.
     */
    private boolean enable = true;
    private boolean valid;


    /**
     * The ORM leaves this field out of storage, so it is set only through setScript or by the
     * Parcel constructor.
     */
    @Ignore
    private String script;

    public JavascriptRecord() {
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getExclude() {
        return exclude;
    }

    public int getId() {
        return id;
    }

    public String getInclude() {
        return include;
    }

    public String getMatch() {
        return match;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getPath() {
        return path;
    }

    public String getRequire() {
        return require;
    }

    public String getScript() {
        return script;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The parameter is a boxed Boolean assigned to a primitive, so passing null throws a
     * NullPointerException on unboxing.
     */
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setExclude(String exclude) {
        this.exclude = exclude;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor's read order. Note that script is
     * written between enable and valid, not at the end with the other strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.include);
        dest.writeString(this.match);
        dest.writeString(this.exclude);
        dest.writeString(this.path);
        dest.writeString(this.originUrl);
        dest.writeString(this.version);
        dest.writeString(this.author);
        dest.writeString(this.namespace);
        dest.writeString(this.require);
        // Booleans travel as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.script);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field requires the
     * same change in both methods.
     */
    public JavascriptRecord(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.include = in.readString();
        this.match = in.readString();
        this.exclude = in.readString();
        this.path = in.readString();
        this.originUrl = in.readString();
        this.version = in.readString();
        this.author = in.readString();
        this.namespace = in.readString();
        this.require = in.readString();
        this.enable = in.readByte() != 0;
        this.script = in.readString();
        this.valid = in.readByte() != 0;
    }

    public static final Parcelable.Creator<JavascriptRecord> CREATOR = new Parcelable.Creator<JavascriptRecord>() {
        @Override
        public JavascriptRecord createFromParcel(Parcel source) {
            return new JavascriptRecord(source);
        }

        @Override
        public JavascriptRecord[] newArray(int size) {
            return new JavascriptRecord[size];
        }
    };
}
