/*
 * Compares the version code stored in BrowserPreferences with the installed one. When the
 * installed code is higher, it calls notifyDue and then stores the new code. runNow starts an
 * UpgradeCheckTask immediately, without any version check.
 */
package app.adblock;

import android.content.Context;

import app.sync.UpgradeCheckTask;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

/**
 * 处理版本升级
 */
public class ScheduleHelper {
    public static void runIfDue(Context context) {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        long oldVersionCode = preferences.getAppVersion();
        long currentVersionCode = ViewUtils.getVersionCode(context);
        // An equal or lower code, such as going from 12 back to 11, does nothing and leaves the
        // stored value unchanged.
        if (oldVersionCode < currentVersionCode) {
            notifyDue(context, oldVersionCode, currentVersionCode);
            preferences.setAppVersion(currentVersionCode);
        }
    }

    public static void runNow(Context context) {
        UpgradeCheckTask task = new UpgradeCheckTask(context);
        task.execute();
    }

    private static void notifyDue(Context context, long oldVersionCode, long currentVersionCode) {
    }
}
