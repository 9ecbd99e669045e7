/*
 * Runs the app's update check against a local HTTPS update server built from a temporary releases
 * folder, where each release is an .apk file with a .txt changelog. serve() points the JVM's
 * javax.net.ssl.trustStore at the trust store that server writes, and tearDown puts back whatever
 * value the property had before. Some tests drive UpgradeCheckTask.doInBackground directly and
 * read the update info, check time and ignored version it keeps in BrowserPreferences. Others
 * start MainActivity and answer the UpgradeDialogFragment it shows, using await to poll the main
 * looper while the check and the download request finish.
 */
package me.sysavan.kitebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.TestApp;
import app.browser.preference.BrowserPreferences;
import app.sync.UpgradeCheckTask;

import example.upgrade.UpgradeServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import me.sysavan.kitebrowser.data.entity.UpgradeModel;
import me.sysavan.kitebrowser.ui.dialog.UpgradeDialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The update check against the update server's stand-in (stubs/example/upgrade), which serves the
 * newest release of a folder on 127.0.0.1:443 (upgrade.example by src/test/resources/hosts); this JVM
 * trusts the certificate it makes through javax.net.ssl.trustStore.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {
    /**
     * One day in milliseconds, 86,400,000; the once-a-day test uses a twenty-fourth of it,
     * 3,600,000, as an hour.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File releases;
    private UpgradeServer server;
    /**
     * Captured when the test instance is created, before serve() changes the property, so tearDown
     * can restore or clear it.
     */
    private final String trustStore = System.getProperty("javax.net.ssl.trustStore");

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (trustStore == null) {
            System.clearProperty("javax.net.ssl.trustStore");
        } else {
            System.setProperty("javax.net.ssl.trustStore", trustStore);
        }
        TestApp.reset();
    }

    /**
     * The folder is created on first use, so a test may add releases before and after serve()
     * starts the server.
     */
    private void release(String name, String changelog) throws Exception {
        if (releases == null) {
            releases = folder.newFolder("releases");
        }
        Files.write(new File(releases, name + ".apk").toPath(), ("apk of " + name).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(releases, name + ".txt").toPath(), changelog.getBytes(StandardCharsets.UTF_8));
    }

    private void serve() throws Exception {
        File store = new File(folder.getRoot(), "trust.jks");
        server = new UpgradeServer(releases, store, 443);
        // The trust store file is written by UpgradeServer, so the property is set only after the
        // server is created.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
    }

    private static <T> T await(Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round idles the main looper so posted results and dialogs can appear, then
            // tries the supplier. Rounds repeat every 20 ms until the result is non-null, failing
            // after 20 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            T t = found.get();
            if (t != null) {
                return t;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static UpgradeDialogFragment upgradeDialog(MainActivity activity) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof UpgradeDialogFragment) {
                return (UpgradeDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Builds the stored update info in the same JSON shape the tests read back through
     * UpgradeModel, with the version number reused in its changelog text and download file name.
     */
    private static String json(long version) {
        return "{\"version\":" + version + ",\"changelog\":\"Version " + version
                + "\",\"download\":\"https://upgrade.example/releases/kitebrowser-" + version + ".apk\"}";
    }

    @Test
    public void startOffersTheServersNewestReleaseAndUpdateDownloadsIt() throws Exception {
        // Releases are written out of order, so offering version 3 shows the newest is picked by
        // version number, not by file order.
        release("kitebrowser-1", "First");
        release("kitebrowser-3", "Faster tabs\nFewer ads");
        release("kitebrowser-2", "Second");
        serve();
        BrowserPreferences.getInstance().setPolicyDialog(true);

        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        UpgradeDialogFragment fragment = await(() -> upgradeDialog(activity));
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertEquals("Faster tabs\nFewer ads", shadowOf(dialog).getMessage().toString());

        // Accepting the update starts one download of the newest release's apk. It also records
        // version 3 as the ignored version, so the same release is not offered again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        await(() -> downloads.getRequestCount() == 1 ? downloads : null);
        assertEquals("https://upgrade.example/releases/kitebrowser-3.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals(3, BrowserPreferences.getInstance().getAppVersionIgnore());
    }

    @Test
    public void asksTheServerAtMostOnceADay() throws Exception {
        release("kitebrowser-2", "Second");
        serve();
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        Context context = RuntimeEnvironment.getApplication();

        long anHourAgo = System.currentTimeMillis() - DAY / 24;
        preferences.setCheckUpdateTime(anHourAgo);
        // A check made an hour ago is within the day, so the task returns false without contacting
        // the server, leaving the time and the empty update info as they were.
        assertFalse(new UpgradeCheckTask(context).doInBackground());
        assertEquals(anHourAgo, preferences.getCheckUpdateTime());
        assertEquals("", preferences.getAppUpdateInfo());

        long start = System.currentTimeMillis();
        // One millisecond more than a day ago, so the task checks, stamps a new check time and
        // stores the server's version 2.
        preferences.setCheckUpdateTime(start - DAY - 1);
        assertTrue(new UpgradeCheckTask(context).doInBackground());
        assertTrue(preferences.getCheckUpdateTime() >= start);
        assertEquals(2, new UpgradeModel(preferences.getAppUpdateInfo()).getVersion());
    }

    @Test
    public void keepsOnlyAReleaseNewerThanTheInstalledAndTheKnownOne() throws Exception {
        // The manifest's versionCode is 1.
        release("kitebrowser-1", "Installed");
        serve();
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        Context context = RuntimeEnvironment.getApplication();
        // The server's newest release is version 1, the installed versionCode, so nothing is
        // stored.
        new UpgradeCheckTask(context).doInBackground();
        assertEquals("", preferences.getAppUpdateInfo());

        preferences.setAppUpdateInfo(json(3));
        release("kitebrowser-2", "Second");
        // A check time of 0 is always more than a day old, which forces a new check. Known version
        // 3 stays because the server's 2 is older.
        preferences.setCheckUpdateTime(0);
        new UpgradeCheckTask(context).doInBackground();
        assertEquals(json(3), preferences.getAppUpdateInfo());

        release("kitebrowser-4", "Fourth");
        preferences.setCheckUpdateTime(0);
        // Version 4 beats both the installed 1 and the known 3, so it replaces the stored info.
        new UpgradeCheckTask(context).doInBackground();
        assertEquals(4, new UpgradeModel(preferences.getAppUpdateInfo()).getVersion());
    }

    @Test
    public void aSkippedVersionIsNotOfferedAgainButANewerOneIs() throws Exception {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        preferences.setPolicyDialog(true);
        // Stamping the check time now keeps the start from contacting the server, so the dialog
        // comes only from the stored version 2.
        preferences.setCheckUpdateTime(System.currentTimeMillis());
        preferences.setAppUpdateInfo(json(2));

        UpgradeDialogFragment fragment = upgradeDialog(MainActivityTest.start(new Intent(Intent.ACTION_MAIN)));
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, preferences.getAppVersionIgnore());
        assertNull(upgradeDialog(MainActivityTest.start(new Intent(Intent.ACTION_MAIN))));

        // A version above the ignored 2 is offered again.
        preferences.setAppUpdateInfo(json(3));
        assertNotNull(upgradeDialog(MainActivityTest.start(new Intent(Intent.ACTION_MAIN))));
    }
}
