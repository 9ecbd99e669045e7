/*
 * Keeps one BookmarkSyncTask at a time behind a single shared instance. startUpdate cancels any
 * previous task before launching a new one, and isRunning reports only on the latest task.
 * resumeFromSettings restarts a sync from the URL and credentials stored in BrowserPreferences.
 */
package app.adblock;

import android.text.TextUtils;

import app.sync.BookmarkSyncTask;
import app.browser.preference.BrowserPreferences;

/**
 * 实现BookmarkSyncTask任务管理
 */
public class UpdateTaskManager {
    private static final UpdateTaskManager INSTANCE = new UpdateTaskManager();
    /**
     * The most recently started task, or null until the first startUpdate call.
     */
    private BookmarkSyncTask currentTask;

    private UpdateTaskManager() {
    }

    public static UpdateTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        if (currentTask != null) {
            return currentTask.isRunning();
        }
        return false;
    }

    public void startUpdate(String url,
                            String username,
                            String password,
                            BookmarkSyncTask.SyncResultListener listener) {
        if (currentTask != null) {
            // The previous task is cancelled before being replaced, so this manager never holds
            // two tasks that it started.
            currentTask.cancel(true);
        }
        currentTask = new BookmarkSyncTask(listener);
        currentTask.execute(url, username, password);
    }

    public void resumeFromSettings() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        String url = preferences.getSyncUrl();
        String username = preferences.getSyncUsername();
        String password = preferences.getSyncPassword();
        // If any of the three settings is null or empty, no sync is started.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        startUpdate(url, username, password, result -> {
        });
    }
}
