/*
 * Wraps the JSON text of an upgrade response and reads its "changelog", "download" and "version"
 * fields on demand. The text is parsed once in the constructor, which throws JSONException if it
 * is malformed.
 */
package me.sysavan.kitebrowser.data.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeModel {
    private JSONObject jsonObject;

    public UpgradeModel(String data) throws JSONException {
        jsonObject = new JSONObject(data);
    }

    /**
     * A missing "changelog" key prints the stack trace and returns null instead of throwing;
     * getDownload behaves the same way.
     */
    public String getChangeLog() {
        String changelog = null;
        try {
            changelog = jsonObject.getString("changelog");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return changelog;
    }

    public String getDownload() {
        String download = null;
        try {
            download = jsonObject.getString("download");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return download;
    }

    /**
     * A missing or non-numeric "version" prints the stack trace and returns 0.
     */
    public long getVersion() {
        long version = 0;
        try {
            version = jsonObject.getLong("version");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }
}
