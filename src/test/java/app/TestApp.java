/*
 * Resets, by reflection, the static state that Robolectric carries from one test to the next.
 * reset first closes the SQLiteDatabase behind HistoryManager and then clears the field that holds
 * it. It then nulls the preference and settings singletons, removes CrashHandler from the default
 * exception handler, and empties the AppBootstrap indexes and FileProvider's cache. Last, it sets
 * the default bookmarks' ids back to 0. start runs reset and then sets the app up again in an
 * order where settings exist before anything reads them. A renamed or missing field surfaces as an
 * IllegalStateException from reset.
 */
package app;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.FileProvider;

import app.adblock.AdBlocker;
import app.adblock.DefaultDataInitializer;
import app.browser.preference.AdPreferences;
import app.browser.preference.BasePreferences;
import app.browser.preference.BrowserPreferences;
import app.crash.CrashHandler;
import app.history.AppBootstrap;
import app.history.HistoryManager;
import app.settings.AppSettings;

import data.db.orm.Database;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import me.sysavan.kitebrowser.data.entity.Bookmark;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric keeps static state from one test to the next. start() (call it first in each test or
 * in @Before) clears the app's singletons and static caches, then opens the database and the
 * preferences the way KiteApplication.onCreate does. reset() only clears; call it in @After when the
 * test application's own onCreate opens them.
 */
public final class TestApp {
    private TestApp() {
    }

    public static Application start() {
        // Resetting first means a test whose previous neighbour skipped tearDown still begins
        // clean.
        reset();
        Application app = RuntimeEnvironment.getApplication();
        HistoryManager.getInstance().init(app);
        BrowserPreferences.getInstance().setContext(app);
        // This must come before the AdBlocker line, which reads the adBlock setting through
        // AppSettings.getInstance(). Its default is true when nothing is stored.
        AppSettings.init(app);
        // AdBlocker is built once per class loader; give it the flag a new instance would read.
        AdBlocker.getInstance().setEnabled(AppSettings.getInstance().adBlock.getBoolean(true));
        return app;
    }

    public static void reset() {
        try {
            Database database = HistoryManager.getInstance().getDatabase();
            if (database != null) {
                ((SQLiteDatabase) field(Database.class, "db").get(database)).close();
            }
            field(HistoryManager.class, "database").set(HistoryManager.getInstance(), null);
            HistoryManager.getInstance().clearRecords();
            // Setting these static fields to null drops the previous test's objects and its
            // Application context.
            field(BrowserPreferences.class, "instance").set(null, null);
            field(AdPreferences.class, "instance").set(null, null);
            field(BasePreferences.class, "context").set(null, null);
            field(AppSettings.class, "preferences").set(null, null);
            field(AppSettings.class, "instance").set(null, null);
            // Each test's KiteApplication puts CrashHandler in front of the JVM's handler; take it out.
            if (Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance()) {
                // defaultHandler is the handler that CrashHandler passes on to. If it is
                // CrashHandler itself, which happens when it was installed twice, null is restored
                // instead so that it does not stay chained to itself.
                Object previous = field(CrashHandler.class, "defaultHandler").get(CrashHandler.getInstance());
                Thread.setDefaultUncaughtExceptionHandler(previous == CrashHandler.getInstance()
                        ? null : (Thread.UncaughtExceptionHandler) previous);
            }
            AppBootstrap.homeActions.clear();
            AppBootstrap.matchIndex.clear();
            AppBootstrap.includeIndex.clear();
            AppBootstrap.excludeIndex.clear();
            // The file provider keeps the folders of the first test that shared a file; each test has its own.
            ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
            // The first-run bookmarks are built once per class loader and get their ids on insert.
            for (Bookmark bookmark : (List<Bookmark>) field(DefaultDataInitializer.class, "defaultBookmarks").get(null)) {
                // Setting the id back to 0 lets the next test's first run insert these shared
                // objects as new rows instead of carrying ids from a database that is gone.
                bookmark.setId(0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, not inherited ones, so each
     * call above names the class that declares the field.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
