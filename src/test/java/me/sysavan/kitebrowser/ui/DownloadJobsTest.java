/*
 * Checks the downloads screen of a started MainActivity against Robolectric's shadow
 * DownloadManager. Each test enqueues requests through download(), whose shadow status and byte
 * counts it sets by hand, and writes matching files with file(). It then opens the screen from the
 * options menu and acts through row popup menus, the delete dialog and the downloader spinner.
 * setUp must point the public folder into external storage before any request or file is made, so
 * both helpers resolve the same path. tearDown resets the test app after every test, and await
 * polls for changes the screen only shows later.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static me.sysavan.kitebrowser.ui.Screens.openFromMenu;
import static me.sysavan.kitebrowser.ui.Screens.popupItem;
import static me.sysavan.kitebrowser.ui.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.TestApp;
import app.browser.preference.BrowserPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.dialog.DeleteFileDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The downloads screen (options menu, "Downloads") over the system's download list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadJobsTest.ShadowDescribedRequest.class)
public class DownloadJobsTest {

    /**
     * Robolectric's download cursor reads a request's description with toString(), so one without
     * a description (the app sets none) breaks the list; the platform's cursor gives null there.
     */
    @Implements(DownloadManager.Request.class)
    public static class ShadowDescribedRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * A description that was set passes through unchanged; only a missing one becomes the
         * empty string, so the shadow cursor's toString call always has an object to work on.
         */
        @Override
        public CharSequence getDescription() {
            CharSequence description = super.getDescription();
            return description == null ? "" : description;
        }
    }

    /** As on a device, the public Download folder lies in external storage. */
    @Before
    public void setUp() {
        // download() and file() both resolve the folder through getExternalStoragePublicDirectory,
        // so after this call a request's destination and the written file meet in the same place.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void tearDown() {
        // Runs after every test, so records, preferences and installed apps set by one test are
        // reset through TestApp before the next test starts.
        TestApp.reset();
    }

    private static DownloadManager system(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** A download as the system holds it, saved where the app saves its own. */
    private static long download(Context context, String name, int status, long soFar, long total) {
        // The destination is Download/<package>/<name>, the same path file() writes. A request for
        // "a.txt" therefore finds the file that the delete test later expects to vanish.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://files.example/" + name))
                .setTitle(name)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, context.getPackageName() + "/" + name);
        long id = system(context).enqueue(request);
        // Status and sizes are set on the shadow after enqueue because those are the values the
        // shadow's query cursor reports to the screen; the returned id lets a test fetch the
        // request again and change it later.
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        shadow.setStatus(status);
        shadow.setBytesSoFar(soFar);
        shadow.setTotalSize(total);
        return id;
    }

    /**
     * mkdirs is needed because the package subfolder of Download does not exist in fresh storage.
     * The content makes the length non-zero: "contents of report.pdf" is 22 bytes, the SIZE the
     * provider must report.
     */
    private static File file(Context context, String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getPackageName() + "/" + name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "contents of " + name);
        return file;
    }

    private static String message(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_message)).getText().toString();
    }

    private static View more(ListView list, int position) {
        return row(list, position).findViewById(R.id.ib_more);
    }

    /**
     * Polls at most 100 times, sleeping 50 ms and calling idle() each round, so it gives up after
     * about 5 s. A condition that already holds returns at once, and the final assertTrue fails
     * the test if it never became true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void downloadsShowBytesOfTotalFollowARunningOneAndOpenAFinishedFile() throws Exception {
        MainActivity activity = Screens.start();
        // report.pdf is finished at 1536 of 1536 bytes; big.zip runs at 1536 of 3 * 1024 * 1024
        // bytes.
        download(activity, "report.pdf", DownloadManager.STATUS_SUCCESSFUL, 1536, 1536);
        File report = file(activity, "report.pdf");
        long running = download(activity, "big.zip", DownloadManager.STATUS_RUNNING, 1536, 3 * 1024 * 1024);

        DownloadManageFragment screen = openFromMenu(activity, Screens.DOWNLOADS);
        ListView list = screen.binding.listDownload;
        assertEquals(2, list.getCount());
        // Row 1 is big.zip. 1536 / 1024 gives "1.50KB" and 3145728 / 1048576 gives "3.00MB", so a
        // running row shows progress as done/total followed by a tab.
        assertEquals("1.50KB/3.00MB\t", message(list, 1));

        // Completes the running request in place through the shadow. The screen has to notice this
        // without being reopened, so await waits for the row to switch to size, dot and URL.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(system(activity)).getRequest(running));
        request.setBytesSoFar(3 * 1024 * 1024);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        await(() -> message(list, 1).equals("3.00MB\t·\thttps://files.example/big.zip"));

        // Opening the finished row must hand out a provider URI with a read grant. Querying that
        // URI back and matching the name and byte length ties it to the file written above.
        popupItem(more(list, 0), R.id.item_open);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("me.sysavan.kitebrowser.fileprovider", open.getData().getAuthority());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor served = activity.getContentResolver().query(open.getData(), null, null, null, null)) {
            served.moveToFirst();
            assertEquals("report.pdf", served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(report.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aFinishedDownloadIsDeletedWithOrWithoutItsFileAndARunningOneCancelled() throws Exception {
        MainActivity activity = Screens.start();
        download(activity, "a.txt", DownloadManager.STATUS_SUCCESSFUL, 10, 10);
        File a = file(activity, "a.txt");
        download(activity, "b.txt", DownloadManager.STATUS_SUCCESSFUL, 10, 10);
        File b = file(activity, "b.txt");
        download(activity, "c.zip", DownloadManager.STATUS_RUNNING, 1, 10);
        DownloadManageFragment screen = openFromMenu(activity, Screens.DOWNLOADS);
        ListView list = screen.binding.listDownload;

        // The delete dialog is the screen's first child fragment, and ticking its box asks for the
        // file to go too. The assertions check that a.txt's file is gone, the row is removed and
        // the choice is remembered in BrowserPreferences.
        popupItem(more(list, 0), R.id.item_delete);
        DeleteFileDialogFragment dialog = (DeleteFileDialogFragment) screen.getChildFragmentManager().getFragments().get(0);
        dialog.binding.deleteFileCheckBox.performClick();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(a.exists());
        assertEquals(2, list.getCount());
        assertTrue(BrowserPreferences.getInstance().isDeleteDownloadWithFile());

        popupItem(more(list, 0), R.id.item_delete);
        dialog = (DeleteFileDialogFragment) screen.getChildFragmentManager().getFragments().get(0);
        // The same click again ends with b.txt's file kept. If the box started unticked every
        // time, this click would tick it and delete the file, so the box follows the remembered
        // choice.
        dialog.binding.deleteFileCheckBox.performClick();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(b.exists());
        assertEquals(1, list.getCount());

        // Cancelling the running row empties the list. A request count of 0 shows that both
        // earlier deletes also removed their entries from the system, not only from the screen.
        popupItem(more(list, 0), R.id.item_cancel);
        assertEquals(0, list.getCount());
        assertEquals(0, shadowOf(system(activity)).getRequestCount());
    }

    @Test
    public void aDownloadsUrlIsCopiedItIsRetriedAndAnInstalledDownloaderLaunched() throws Exception {
        MainActivity activity = Screens.start();
        Screens.installApp("com.dv.adm", "ADM", null);
        // Registering a launcher activity for the package lets a MAIN/LAUNCHER lookup restricted
        // to "com.dv.adm" resolve; the Launch button later starts that package.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.dv.adm";
        launcher.activityInfo.name = "com.dv.adm.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dv.adm"), launcher);
        long lost = download(activity, "lost.bin", DownloadManager.STATUS_FAILED, 0, 0);
        DownloadManageFragment screen = openFromMenu(activity, Screens.DOWNLOADS);
        ListView list = screen.binding.listDownload;

        // Copy puts the request's URI, not its title, as the first clip item.
        popupItem(more(list, 0), R.id.item_copy_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://files.example/lost.bin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Retrying enqueues a fresh request with the same URI and title. The test looks it up
        // under the id right after the failed one, and only once the shadow holds two requests.
        popupItem(more(list, 0), R.id.item_again);
        ShadowDownloadManager system = shadowOf(system(activity));
        await(() -> system.getRequestCount() == 2);
        DownloadManager.Request again = system.getRequest(lost + 1);
        assertEquals("https://files.example/lost.bin", shadowOf(again).getUri().toString());
        assertEquals("lost.bin", shadowOf(again).getTitle().toString());

        // The spinner holds two entries, the installed package being the second. The launch button
        // stays invisible until that entry is picked; the selection is stored as the chosen
        // downloader, and the launch intent carries its package.
        assertEquals(2, screen.binding.spinnerApp.getCount());
        assertEquals(View.INVISIBLE, screen.binding.btnLaunch.getVisibility());
        screen.binding.spinnerApp.setSelection(1);
        idle();
        assertEquals("com.dv.adm", BrowserPreferences.getInstance().getSelectedDownloader(null));
        screen.binding.btnLaunch.performClick();
        assertEquals("com.dv.adm", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
