/*
 * Runs a two-way bookmark sync with a WebDAV server off the main thread, taking base URL, user
 * name and password as its three parameters. syncBookmarks reads the remote JSON bookmark file and
 * merges it with every local bookmark by sid. It then writes the merged result to the local store,
 * uploads the active bookmarks and purges deleted bookmarks locally. The SyncResultListener gets
 * the result on the main thread: RESULT_SUCCESS after a successful upload, RESULT_CANCELLED when
 * the task is cancelled early or the upload fails, and RESULT_ERROR when any step throws.
 */
package app.sync;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.adblock.rules.BookmarkManager;
import app.browser.core.webdav.WebDavClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sysavan.kitebrowser.data.entity.Bookmark;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkSyncTask extends AsyncTask<String, Void, Integer> {

    private static final String TAG = "SyncTask";
    private static final String APP_DIR = "KiteBrowser";

    private static final String BOOKMARK_FILE = "bookmarks.kbr";
    /**
     * The result codes handed to SyncResultListener.onResult.
     */
    public static int RESULT_SUCCESS = 1;
    public static int RESULT_ERROR = -1;
    public static int RESULT_CANCELLED = 0;
    private final SyncResultListener callback;
    /**
     * Set to true only while doInBackground runs, on the background thread. isRunning reports it.
     */
    private boolean running = false;

    public BookmarkSyncTask(BookmarkSyncTask.SyncResultListener callback) {
        this.callback = callback;
    }

    /**
     * Null or empty content gives an empty list, so a missing remote file is treated as an empty
     * one. Elements that are not objects are skipped. Empty parentId, url, icon and password
     * strings become null, missing numbers become 0, and text that is not a JSON array throws
     * JSONException.
     */
    @NonNull
    private List<Bookmark> parseBookmarks(String content)
            throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return new ArrayList<>();
        }
        JSONArray jsonArray = new JSONArray(content);
        int len = jsonArray.length();
        List<Bookmark> result = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            Object obj = jsonArray.opt(i);
            if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;
                Bookmark bookmark = new Bookmark();
                bookmark.setSid(jsonObject.optString("sid"));
                String parentId = jsonObject.optString("parentId");
                bookmark.setParentId(TextUtils.isEmpty(parentId) ? null : parentId);
                bookmark.setIndex(jsonObject.optInt("index"));
                String url = jsonObject.optString("url");
                bookmark.setUrl(TextUtils.isEmpty(url) ? null : url);
                bookmark.setTitle(jsonObject.optString("title"));
                String icon = jsonObject.optString("icon");
                bookmark.setIcon(TextUtils.isEmpty(icon) ? null : icon);
                bookmark.setDateAdded(jsonObject.optLong("dateAdded"));
                bookmark.setDateGroupModified(jsonObject.optLong("dateGroupModified"));
                String password = jsonObject.optString("password");
                bookmark.setPassword(TextUtils.isEmpty(password) ? null : password);
                bookmark.setModifiedTime(jsonObject.optLong("modifiedTime"));
                result.add(bookmark);
            }
        }

        return result;
    }

    private int syncBookmarks(String[] params)
            throws Exception {
        // Cancellation is checked only here, before any network work.
        if (isCancelled()) {
            return RESULT_CANCELLED;
        }
        WebDavClient webDavClient = WebDavClient.newInstance();
        String baseUrl = params[0];
        String username = params[1];
        String password = params[2];
        webDavClient.setBaseUrl(baseUrl);
        webDavClient.setBasicAuth(username, password);

        // Builds "KiteBrowser/bookmarks.kbr", which is read and later uploaded by the client that
        // has the base URL and credentials set.
        String path = String.format("%s/%s", APP_DIR, BOOKMARK_FILE);
        String content = webDavClient.readText(path);

        // Empty content is treated as a first sync, so the app directory is made to exist before
        // the upload writes into it.
        if (TextUtils.isEmpty(content)) {
            ensureRemoteDirectory(webDavClient);
        }
        List<Bookmark> remoteBookmarks = parseBookmarks(content);
        BookmarkManager bookmarkManager = new BookmarkManager();
        List<Bookmark> localBookmarks = bookmarkManager.getBookmarksAnyState();

        // If the remote file has duplicate sids, only the last entry for each sid is kept.
        Map<String, Bookmark> remoteMap = new HashMap<>();
        for (Bookmark bookmark : remoteBookmarks) {
            remoteMap.put(bookmark.getSid(), bookmark);
        }
        List<Bookmark> needRemoveList = new ArrayList<>();
        List<Bookmark> needUpdateList = new ArrayList<>();
        List<Bookmark> needInsertList = new ArrayList<>();
        for (Bookmark bookmark : localBookmarks) {
            // remove both looks up the match and takes it out of the map, so whatever is left
            // after this loop exists only remotely.
            Bookmark remoteBm = remoteMap.remove(bookmark.getSid());
            if (remoteBm != null) {
                // A remote copy wins only when it is strictly newer and the local deleted flag is
                // not 1.
                if (bookmark.getDeleted() != 1
                        && remoteBm.getModifiedTime() > bookmark.getModifiedTime()) {
                    // For example, local modifiedTime 1000 and remote 2000 copies the remote
                    // fields onto the local row. Equal times keep the local copy.
                    bookmark.updateBy(remoteBm);
                    needUpdateList.add(bookmark);
                }
            } else {
                // A local bookmark with no remote match is removed only when its syncStatus is
                // non-zero. Ones with status 0 stay in the local store.
                if (bookmark.getSyncStatus() != 0) {
                    needRemoveList.add(bookmark);
                }
            }
        }
        for (Bookmark bookmark : remoteMap.values()) {
            // Bookmarks that exist only remotely are copied into fresh Bookmark objects through
            // updateBy before insertion.
            Bookmark newBookmark = new Bookmark();
            newBookmark.updateBy(bookmark);
            needInsertList.add(newBookmark);
        }
        // Inserts, updates and removals all finish before getActiveBookmarks is read, so the
        // upload reflects the merged state.
        bookmarkManager.insertBookmarks(needInsertList);
        bookmarkManager.saveBookmarks(needUpdateList);
        bookmarkManager.removeBookmarks(needRemoveList);
        List<Bookmark> activeBookmarks = bookmarkManager.getActiveBookmarks();
        String remoteJson = serializeBookmarks(activeBookmarks);
        boolean status = webDavClient.upload(path, remoteJson);
        // Deleted bookmarks are purged locally right after the upload, whether it succeeded or
        // not.
        List<Bookmark> trashBookmarks = bookmarkManager.getDeletedBookmarks();
        bookmarkManager.removeBookmarks(trashBookmarks);
        if (status) {
            // On success, each uploaded bookmark is stamped with the current time and syncStatus
            // 2, then saved back.
            for (Bookmark bookmark : activeBookmarks) {
                bookmark.setModifiedTime(System.currentTimeMillis());
                bookmark.setSyncStatus(2);
            }
            bookmarkManager.saveBookmarks(activeBookmarks);
            return RESULT_SUCCESS;
        }

        // A failed upload is reported as RESULT_CANCELLED, not RESULT_ERROR.
        return RESULT_CANCELLED;
    }

    /**
     * Builds one JSON object per bookmark through createJsonObject, in list order.
     */
    private String serializeBookmarks(List<Bookmark> activeBookmarks)
            throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Bookmark bookmark : activeBookmarks) {
            jsonArray.put(bookmark.createJsonObject());
        }
        return jsonArray.toString();
    }

    /**
     * Creates the directory when it is missing, then checks again. If it is still missing, this
     * throws, and the sync ends with RESULT_ERROR.
     */
    private void ensureRemoteDirectory(WebDavClient webDavClient) throws Exception {
        if (!webDavClient.exists(APP_DIR)) {
            webDavClient.createDirectory(APP_DIR);
        }
        if (!webDavClient.exists(APP_DIR)) {
            throw new RuntimeException("directory not found");
        }
    }

    @Override
    public Integer doInBackground(String... params) {
        try {
            running = true;
            return syncBookmarks(params);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            running = false;
        }
        return RESULT_ERROR;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Runs on the main thread and passes the result straight to the callback. AsyncTask calls
     * onCancelled instead of this method once the task is cancelled, so the callback is not
     * reached then.
     */
    @Override
    public void onPostExecute(Integer integer) {
        callback.onResult(integer);
    }

    public interface SyncResultListener {
        void onResult(int result);
    }

}
