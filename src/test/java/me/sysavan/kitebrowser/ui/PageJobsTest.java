/*
 * Feeds a running MainActivity the calls a WebView makes into the browser and checks how the
 * browser responds. Those calls come through the web view client, the chrome client, the download
 * listener and the long-press message. Helpers find the current tab's page fragment and the
 * dialogs shown as its child fragments, press dialog buttons and drive the long-press menu.
 * RecordingWebView and its file chooser shadow record what the page code sets on the web view, so
 * a test can call back into the listeners it registered. Download checks read requests from
 * Robolectric's DownloadManager shadow, waiting in real time for them to arrive.
 */
package me.sysavan.kitebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import app.TestApp;
import app.adblock.AdBlocker;
import app.browser.preference.BrowserPreferences;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.dialog.BlockDownloadFragment;
import me.sysavan.kitebrowser.ui.dialog.DownloadPreviewFragment;
import me.sysavan.kitebrowser.ui.dialog.EditBlockUrlDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.SslErrorDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * What a page hands the browser: links to other apps, the long-press menu, certificate errors,
 * alerts and file inputs, and downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecordingWebView.class, RecordingWebView.FileChooserResult.class})
public class PageJobsTest {

    @Before
    public void setUp() {
        BrowserPreferences.getInstance().setPolicyDialog(true);
        // Ad blocking is switched on so the block-URL and block-host steps take effect.
        AdBlocker.getInstance().setEnabled(true);
        // Granted before any activity starts, so code that checks these permissions before saving
        // finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    private static WebViewFragment page(MainActivity activity) {
        for (Fragment child : activity.getCurrentTab().getChildFragmentManager().getFragments()) {
            if (child instanceof WebViewFragment) {
                return (WebViewFragment) child;
            }
        }
        throw new AssertionError("no page");
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(MainActivity activity, Class<T> type) {
        // Dialogs raised by the page are looked up among the page fragment's own child fragments,
        // not the activity's. A null result means none is showing, which tests use to assert that
        // a dialog has gone or never appeared.
        for (Fragment fragment : page(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    private static void press(DialogFragment dialog, int which) {
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        // Runs the looper after the click, so the dismissal and the button's effects finish before
        // the caller checks them.
        Screens.idle();
    }

    @Test
    public void aLinkToAnotherAppShowsTheOpenInAppTipForTenSeconds() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // The store app declares a VIEW filter for the market scheme only, so market links resolve
        // to it while other schemes resolve to nothing.
        Screens.installApp("com.example.store", "Store", filter);
        MainActivity activity = Engine.startOn("https://one.example/");
        WebView view = Engine.webView(activity);
        View root = activity.getWindow().getDecorView();
        View tip = root.findViewById(R.id.layout_start_activity);

        // Returning true keeps the web view from loading the link. Instead, the open-in-app tip
        // replaces the bottom action bar and names the app by its label.
        assertTrue(Engine.client(view).shouldOverrideUrlLoading(view, "market://details?id=kite"));
        Screens.idle();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_bottom_action_bar).getVisibility());
        assertEquals(activity.getString(R.string.launch_app_tip, "Store"), BrowsingJobsTest.text(root, R.id.tv_text));
        // The tip offers no settings button: nothing would answer its tap.
        assertEquals(View.GONE, root.findViewById(R.id.btn_set).getVisibility());
        // Start launches an intent carrying the original link, hides the tip and restores the
        // bottom bar.
        BrowsingJobsTest.click(activity, R.id.btn_start);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=kite"), started.getData());
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_bottom_action_bar).getVisibility());

        // An intent: link names its own target; cancel starts nothing.
        assertTrue(Engine.client(view).shouldOverrideUrlLoading(view,
                "intent://details?id=kite#Intent;scheme=market;action=android.intent.action.VIEW;end"));
        // The intent URL is parsed into its market scheme and VIEW action, which resolve to the
        // same installed app, so the tip shows again.
        Screens.idle();
        assertEquals(View.VISIBLE, tip.getVisibility());
        BrowsingJobsTest.click(activity, R.id.btn_cancel);
        assertEquals(View.GONE, tip.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Left alone, the tip goes away after ten seconds.
        Engine.client(view).shouldOverrideUrlLoading(view, "market://details?id=kite");
        // idleFor advances the looper's clock. At nine seconds the tip is still up and one more
        // second hides it, so the timeout counts ten seconds from the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, tip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, tip.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No app for the link: nothing to offer.
        assertTrue(Engine.client(view).shouldOverrideUrlLoading(view, "unknown-scheme://x"));
        Screens.idle();
        // A link no app can take is still kept from the page by returning true, but no tip
        // appears.
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** A long press on the page, then the engine's answer about what is under the finger. */
    private static void longPress(MainActivity activity, int type, String url, String src) {
        WebView view = Engine.webView(activity);
        // The hit test result reports the given type, with the image source when there is one and
        // the link URL otherwise, as the thing under the finger.
        shadowOf(view).setHitTestResult(RecordingWebView.createHitTestResult(type, src != null ? src : url));
        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_DOWN at (10, 20) with no ACTION_UP. Advancing the clock one second
        // lets the long-press timeout fire.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The shadow keeps the message the browser handed to the web view during the long press.
        // Filling in url, title and src and sending it plays the engine's answer, and the idle
        // lets the menu appear.
        Message message = RecordingWebView.of(view).hrefMessage;
        Bundle data = message.getData();
        data.putString("url", url);
        data.putString("title", "Link title");
        data.putString("src", src);
        message.sendToTarget();
        Screens.idle();
    }

    /** Taps the row of the long-press menu that has the given label. */
    private static void choose(MainActivity activity, int labelRes) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.list);
        String label = activity.getString(labelRes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are matched by their visible label from the app's strings. The matching row is
            // clicked directly, and the popup must be closed once the looper has run.
            if (label.equals(((TextView) row.findViewById(R.id.tv)).getText().toString())) {
                assertTrue(row.performClick());
                Screens.idle();
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static ShadowDownloadManager.ShadowRequest awaitDownload(Context context, int count) throws InterruptedException {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Polls in real time rather than idling the looper, giving work on another thread up to
        // 100 rounds of 50 ms, about five seconds, to reach the download manager. The count must
        // then match exactly, and the last request, at index count minus 1, is returned.
        for (int i = 0; i < 100 && downloads.getRequestCount() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, downloads.getRequestCount());
        return shadowOf(downloads.getRequest(count - 1));
    }

    @Test
    public void longPressMenuOpensCopiesSavesViewsAndBlocks() throws Exception {
        MainActivity activity = Engine.startOn("https://one.example/");
        TabFragment tab = activity.getCurrentTab();

        longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://two.example/", null);
        choose(activity, R.string.open_in_new_tab);
        // Open in new tab switches to the new tab and keeps it normal.
        TabFragment opened = activity.getCurrentTab();
        assertFalse(opened == tab);
        assertFalse(opened.isIncognito());
        assertEquals("https://two.example/", shadowOf(Engine.webView(activity)).getLastLoadedUrl());

        longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://three.example/", null);
        choose(activity, R.string.open_in_incognito_mode);
        // Open in incognito adds a third tab that is incognito, while the tab from the previous
        // step stays normal.
        assertTrue(activity.getCurrentTab().isIncognito());
        assertFalse(opened.isIncognito());
        assertEquals("https://three.example/", shadowOf(Engine.webView(activity)).getLastLoadedUrl());
        assertEquals("3", BrowsingJobsTest.text(activity.getWindow().getDecorView(), R.id.tv_tab_count));

        longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://four.example/a", null);
        choose(activity, R.string.copy_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the link URL in the clipboard as the text of the first clip item.
        assertEquals("https://four.example/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://ads.example/a", null);
        choose(activity, R.string.block_url);
        EditBlockUrlDialogFragment block = dialog(activity, EditBlockUrlDialogFragment.class);
        // The link is prefilled without its scheme, and confirming adds it to the shared ad
        // blocker at once.
        assertEquals("ads.example/a", ((EditText) block.getDialog().findViewById(R.id.et_input)).getText().toString());
        press(block, DialogInterface.BUTTON_POSITIVE);
        assertTrue(AdBlocker.getInstance().shouldBlock("https://ads.example/a"));

        longPress(activity, WebView.HitTestResult.IMAGE_TYPE, null, "https://img.example/cat.png");
        choose(activity, R.string.save_image);
        ShadowDownloadManager.ShadowRequest request = awaitDownload(activity, 1);
        assertEquals(Uri.parse("https://img.example/cat.png"), request.getUri());
        assertEquals("image/*", request.getMimeType().toString());
        assertTrue(request.getTitle().toString().endsWith(".png"));

        TabFragment current = activity.getCurrentTab();
        longPress(activity, WebView.HitTestResult.IMAGE_TYPE, null, "https://img.example/dog.png");
        choose(activity, R.string.view_image);
        // View image loads the src in the tab already in front, here the incognito one, rather
        // than opening another tab.
        assertSame(current, activity.getCurrentTab());
        assertTrue(current.isIncognito());
        assertEquals("https://img.example/dog.png", shadowOf(Engine.webView(activity)).getLastLoadedUrl());
    }

    /** A self-signed certificate for bad.example (test data). */
    private static final String BAD_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIICLDCCAZWgAwIBAgIUG0tPZRPPm+DP7IA43bl4dJNb04kwDQYJKoZIhvcNAQEL\n"
            + "BQAwKDEUMBIGA1UEAwwLYmFkLmV4YW1wbGUxEDAOBgNVBAoMB0JhZCBPcmcwHhcN\n"
            + "MjYxMjE1MjIwNDA2WhcNMzYxMjEyMjIwNDA2WjAoMRQwEgYDVQQDDAtiYWQuZXhh\n"
            + "bXBsZTEQMA4GA1UECgwHQmFkIE9yZzCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkC\n"
            + "gYEA0H3Gaw0PiJMzzEQzywNeRo046LVSJjlTF10Ck+zLni21o9b0gweA7/cqfZ9Z\n"
            + "Tpk1AivKYVGI0miS1l8Vh8BQhTpkB9NJ+P6Ojqug0nR4YQwLKWKN/pazbQcGXlp3\n"
            + "E1eNPpiwL+1L1FYtKWmzbyBNT3WhKpE6Ne7myQbsLTXbhr0CAwEAAaNTMFEwHQYD\n"
            + "VR0OBBYEFPTotNqcnuG45n9hplnJNDwMORilMB8GA1UdIwQYMBaAFPTotNqcnuG4\n"
            + "5n9hplnJNDwMORilMA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADgYEA\n"
            + "vl5dWsEFW5bqo2u3KxsS1tlpq8AagT9AOPNeiCm/KHTTpuTknfFlrnGl4FEVKXUz\n"
            + "rmpdJPsIRbYmyIMeUQRYWSvku/rK49WZEg2OT1rsgPHm5zlCvXCpcIVFc7pJKKL3\n"
            + "EV6oiisJQ7jqL9CqWZkp3oASNFiTmQNMD6UaTHTSScs=\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void anSslErrorAsksShowingTheCertificateAndProceedsOrCancels() throws Exception {
        MainActivity activity = Engine.startOn("https://one.example/");
        WebView view = Engine.webView(activity);
        List<String> answers = new ArrayList<>();
        // The handler records each answer in order, so the test can tell which button called which
        // method and that each was called once.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The PEM text above is parsed with the standard X.509 factory and wrapped as the
        // SslCertificate the error carries.
        SslCertificate certificate = new SslCertificate((X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(BAD_CERTIFICATE.getBytes(StandardCharsets.US_ASCII))));

        Engine.client(view).onReceivedSslError(view, handler, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://bad.example/"));
        Screens.idle();
        SslErrorDialogFragment dialog = dialog(activity, SslErrorDialogFragment.class);
        // An untrusted error shows its own message, the certificate's subject fields (here
        // bad.example and Bad Org) and a visible details container.
        assertEquals(activity.getString(R.string.ssl_untrusted), ((TextView) dialog.getDialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals("bad.example", ((TextView) dialog.getDialog().findViewById(R.id.to_common)).getText().toString());
        assertEquals("Bad Org", ((TextView) dialog.getDialog().findViewById(R.id.to_org)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.sv_container).getVisibility());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button calls proceed, and the dialog fragment is removed afterwards.
        assertEquals(List.of("proceed"), answers);
        assertNull(dialog(activity, SslErrorDialogFragment.class));

        // A second error, of the expired kind, raises a new dialog. Its negative button calls
        // cancel, which is recorded after the earlier proceed.
        Engine.client(view).onReceivedSslError(view, handler, new SslError(SslError.SSL_EXPIRED, certificate, "https://bad.example/"));
        Screens.idle();
        press(dialog(activity, SslErrorDialogFragment.class), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("proceed", "cancel"), answers);
    }

    @Test
    public void alertsShowAsToastsAndAFileInputGetsThePickedFile() {
        MainActivity activity = Engine.startOn("https://one.example/");
        WebView view = Engine.webView(activity);
        List<String> confirmed = new ArrayList<>();
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                // Records whether the page's result was confirmed or cancelled.
                confirmed.add(r.getResult() ? "ok" : "no");
            }
        });
        // An alert is handled without a dialog: the call returns true, shows the message as a
        // toast and confirms the result at once.
        assertTrue(Engine.chrome(view).onJsAlert(view, "https://one.example/", "Hello from the page", result));
        Screens.idle();
        assertEquals("Hello from the page", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("ok"), confirmed);

        List<Uri[]> chosen = new ArrayList<>();
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        // createIntent supplies the picker intent the browser is expected to start; the other
        // answers describe a single-file image choice.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return picker; }
        };
        // chosen::add serves as the ValueCallback. The browser starts the picker for a result and
        // returns true to say it took the request.
        assertTrue(Engine.chrome(view).onShowFileChooser(view, chosen::add, params));
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // The simulated pick returns one content URI, which must arrive as the single element of
        // the callback's array.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/cat.png")));
        Screens.idle();
        assertEquals(1, chosen.size());
        assertEquals(Uri.parse("content://files/cat.png"), chosen.get(0)[0]);
    }

    private static void download(MainActivity activity, String url, String disposition, String type, long length) {
        WebView view = Engine.webView(activity);
        // Calls the download listener the page code set on the web view directly, with a fixed
        // user agent string, then runs the looper so any dialog appears.
        shadowOf(view).getDownloadListener().onDownloadStart(url, "UA", disposition, type, length);
        Screens.idle();
    }

    @Test
    public void aDownloadIsPreviewedThenDownloadedHandedToAnAppOrBlocked() throws Exception {
        // The package is installed without an intent filter, yet it is still offered as the second
        // entry in the preview's app spinner below.
        Screens.installApp("com.dv.adm", "ADM", null);
        MainActivity activity = Engine.startOn("https://files.example/list");

        download(activity, "https://files.example/get?id=1", "attachment; filename=\"report.pdf\"", "application/pdf", 2048);
        DownloadPreviewFragment preview = dialog(activity, DownloadPreviewFragment.class);
        // The quoted filename from the disposition fills the name field, and 2048 bytes show as
        // 2.00KB, that is 2048 divided by 1024.
        assertEquals("report.pdf", ((EditText) preview.getDialog().findViewById(R.id.et_filename)).getText().toString());
        assertEquals(activity.getString(R.string.file_size_colon, "2.00KB"),
                ((TextView) preview.getDialog().findViewById(R.id.tv_size)).getText().toString());
        ((EditText) preview.getDialog().findViewById(R.id.et_filename)).setText("mine.pdf");
        press(preview, DialogInterface.BUTTON_POSITIVE);
        // Confirming after the rename enqueues a request under the edited name, keeping the URL
        // and the MIME type.
        ShadowDownloadManager.ShadowRequest request = awaitDownload(activity, 1);
        assertEquals(Uri.parse("https://files.example/get?id=1"), request.getUri());
        assertEquals("mine.pdf", request.getTitle().toString());
        assertEquals("application/pdf", request.getMimeType().toString());

        // An unquoted filename in the disposition is accepted as well.
        download(activity, "https://files.example/get?id=2", "attachment; filename=data.zip", "application/zip", 4096);
        preview = dialog(activity, DownloadPreviewFragment.class);
        Spinner apps = preview.getDialog().findViewById(R.id.spinner_app);
        // The spinner has two entries. Picking index 1 hands the download to the installed package
        // as an intent with the URL and MIME type, and that choice is stored as the selected
        // downloader.
        assertEquals(2, apps.getAdapter().getCount());
        apps.setSelection(1);
        press(preview, DialogInterface.BUTTON_POSITIVE);
        Intent handed = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dv.adm", handed.getPackage());
        assertEquals(Uri.parse("https://files.example/get?id=2"), handed.getData());
        assertEquals("application/zip", handed.getType());
        assertEquals("com.dv.adm", BrowserPreferences.getInstance().getSelectedDownloader(null));

        download(activity, "https://files.example/get?id=3", "attachment; filename=x.bin", "application/octet-stream", 10);
        // The neutral button leads to the block dialog, which shows the download's host.
        press(dialog(activity, DownloadPreviewFragment.class), DialogInterface.BUTTON_NEUTRAL);
        BlockDownloadFragment block = dialog(activity, BlockDownloadFragment.class);
        assertEquals("files.example", ((TextView) block.getDialog().findViewById(R.id.tv_host_text)).getText().toString());
        assertTrue(block.getDialog().findViewById(R.id.layout_block_host).performClick());
        Screens.idle();
        // Once the host is blocked, a later download from it raises no preview and adds no
        // request, so the total stays at the single request from the first download.
        download(activity, "https://files.example/get?id=4", "attachment; filename=y.bin", "application/octet-stream", 10);
        assertNull(dialog(activity, DownloadPreviewFragment.class));
        awaitDownload(activity, 1);
    }

    @Test
    public void aDispositionWithoutAFileNameLetsThePageLoadThenNamesTheFileFromTheUrl() {
        MainActivity activity = Engine.startOn("https://files.example/list");
        WebView view = Engine.webView(activity);

        // A disposition that names no file does not open the preview the first time; the web view
        // loads the URL as a page instead.
        download(activity, "https://files.example/pub/notes.txt", "attachment", "text/plain", 100);
        assertNull(dialog(activity, DownloadPreviewFragment.class));
        assertEquals("https://files.example/pub/notes.txt", shadowOf(view).getLastLoadedUrl());

        // The same download offered again for the same URL does open the preview, naming the file
        // from the URL's last path segment.
        download(activity, "https://files.example/pub/notes.txt", "attachment", "text/plain", 100);
        DownloadPreviewFragment preview = dialog(activity, DownloadPreviewFragment.class);
        assertEquals("notes.txt", ((EditText) preview.getDialog().findViewById(R.id.et_filename)).getText().toString());
    }
}
