/*
 * Drives MainActivity under Robolectric the way a user would, for the address input with
 * suggestions, sharing, QR code and screenshot, view source, console, user scripts and adding a
 * bookmark. Each test starts its own activity through MainActivityTest.start and then plays the
 * web engine by hand, calling the WebViewClient, WebChromeClient and the "kite" JavaScript bridge
 * that the app registered on the tab's WebView. Small helpers open menus, type into the address
 * field, find shown fragments and read list rows. After each step the tests call idle() so posted
 * work runs, and waitFor polls for background work. setUp and tearDown bracket every test so
 * preference and app state do not leak between tests.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import app.TestApp;
import app.adblock.rules.BookmarkManager;
import app.adblock.rules.HistoryManager;
import app.browser.preference.BrowserPreferences;
import app.config.SearchEngines;
import app.dao.BookmarkDao;
import app.text.crypto.QrCodes;

import com.baidu.suggestion.SuggestionServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;
import me.sysavan.kitebrowser.ui.dialog.QrCodeShareFragment;
import me.sysavan.kitebrowser.ui.dialog.ScriptInstallDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.ShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 8's jobs as a user reaches them from MainActivity: address input with suggestions, sharing,
 * QR code and screenshot, view source, console, user scripts and adding a bookmark.
 */
@RunWith(RobolectricTestRunner.class)
public class PageToolsJobsTest {

    @Before
    public void setUp() {
        // Runs before MainActivityTest.start in every test, so each activity is created with this
        // preference already in place.
        BrowserPreferences.getInstance().setPolicyDialog(true);
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failed one, so whatever TestApp.reset clears cannot carry
        // into the next test.
        TestApp.reset();
    }

    /** Lets background tasks finish and their results reach the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds from the first call. The condition is checked before every
        // sleep, so a condition that already holds returns at once without sleeping or calling
        // idle().
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The 20 ms sleep gives background threads time to work, and idle() then lets what
            // they posted run before the condition is checked again.
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * The activity is started with an ACTION_VIEW intent for the URL, and then the page load is
     * played on the current tab so that the WebView reports that URL.
     */
    private static MainActivity open(String url) {
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        load(MainActivityTest.webView(activity.getCurrentTab()), url);
        return activity;
    }

    /**
     * Each row is built fresh from the adapter by row(), so the list follows adapter order from
     * position 0 up and needs no on-screen layout.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((TextView) row(list, i).findViewById(R.id.tv_text)).getText().toString());
        }
        return rows;
    }

    @Test
    public void typingInTheAddressSuggestsBookmarksHistoryAndWebWords() throws Exception {
        // The suggestion server is stopped in finally, so its port is freed even when an assertion
        // fails.
        HttpServer server = SuggestionServer.start(80, new File(SuggestionServer.WORDS));
        try {
            MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
            Bookmark bookmark = new Bookmark();
            bookmark.setTitle("Kite flying club");
            bookmark.setUrl("https://club.example/");
            new BookmarkManager().addBookmark(bookmark);
            HistoryManager history = new HistoryManager();
            history.saveRecord("Old", "https://kites.example/old", false);
            // This keeps the two history saves apart in time, so their order by recency is fixed.
            Thread.sleep(5);
            history.saveRecord("New", "https://kites.example/new", false);

            // type returns only once a web word has arrived. The bookmark and history rows are
            // present earlier, but none of them starts with lowercase "kite".
            ListView list = type(activity, "Kite");
            // The list grows upwards from the input: bookmark, history newest first, web words.
            assertEquals(Arrays.asList("kite festival", "kite surfing", "kite browser", "kite",
                    "Old", "New", "Kite flying club"), rows(list));

            // Row 0 is the web word "kite festival". Copying it puts that word's search URL on the
            // clipboard rather than the bare word, and the input cover closes.
            row(list, 0).findViewById(R.id.ib_copy).performClick();
            idle();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(SearchEngines.buildSearchUrl("kite festival"),
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertNull(activity.getFragmentManager().findFragmentById(R.id.layout_cover));

            // A fresh input is opened. The history row is found by its text, so the test does not
            // depend on its position in the list.
            list = type(activity, "kit");
            row(list, rows(list).indexOf("New")).findViewById(R.id.ib_go).performClick();
            idle();
            assertNull(activity.getFragmentManager().findFragmentById(R.id.layout_cover));
            assertEquals("https://kites.example/new",
                    shadowOf(MainActivityTest.webView(activity.getCurrentTab())).getLastLoadedUrl());

            // Chips: scheme and host prefixes while the field is empty, domain endings after a name.
            activity.findViewById(R.id.tv_title).performClick();
            // Reopening the input shows the current page's URL, which is the URL that was just
            // loaded from history.
            idle();
            EditText input = activity.findViewById(R.id.et_input);
            assertEquals("https://kites.example/new", input.getText().toString());
            activity.findViewById(R.id.ib_clear).performClick();
            ViewGroup chips = activity.findViewById(R.id.layout_auto_input);
            assertEquals("www.", ((TextView) chips.getChildAt(2)).getText().toString());
            chips.getChildAt(2).performClick();
            input.append("example");
            assertEquals(".com", ((TextView) chips.getChildAt(1)).getText().toString());
            chips.getChildAt(1).performClick();
            assertEquals("www.example.com", input.getText().toString());
        } finally {
            server.stop(0);
        }
    }

    /** Opens the menu and taps the grid item at the position: add bookmark 0, view source 1, share 2, scripts 7. */
    private static void menu(MainActivity activity, int position) {
        activity.findViewById(R.id.ib_menu).performClick();
        idle();
        GridView grid = activity.findViewById(R.id.gv_options);
        // performItemClick needs an item view, so one is built from the grid's adapter. The
        // position also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /**
     * Returns the first fragment of the given type held by the activity's fragment manager, or
     * null. The tests use the null result to check that a dialog has closed.
     */
    private static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void sharesThePageAsLinkConfusedAndEncryptedTextThatTheAddressInputTurnsBack() throws Exception {
        // The query string checks that the whole URL, not just its host, survives every form of
        // sharing.
        String url = "https://example.org/page?q=kite";
        MainActivity activity = open(url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        menu(activity, 2);
        ShareFragment share = shown(activity, ShareFragment.class);
        // A plain share opens a chooser that wraps an ACTION_SEND carrying the URL unchanged, and
        // the share dialog is dismissed.
        share.getDialog().findViewById(R.id.layout_share).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shown(activity, ShareFragment.class));

        // The confused and encrypted forms are each copied with a long tap and shared with a short
        // tap. The shared text must contain no readable host. Pasting that text into the address
        // field must turn it back into the original URL.
        for (int layout : new int[]{R.id.layout_confuse, R.id.layout_encrypted}) {
            menu(activity, 2);
            share = shown(activity, ShareFragment.class);
            share.getDialog().findViewById(layout).performLongClick();
            String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            assertFalse(text.contains("example"));
            share.getDialog().findViewById(layout).performClick();
            idle();
            // The next started activity is the chooser, and the ACTION_SEND it wraps sits in its
            // EXTRA_INTENT.
            Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));

            activity.findViewById(R.id.tv_title).performClick();
            idle();
            EditText input = activity.findViewById(R.id.et_input);
            // Opening the input fills it with the current URL, so it is cleared first. Otherwise
            // the paste would be added to that text. The paste reads the clipboard that the long
            // tap just filled.
            input.setText(null);
            input.onTextContextMenuItem(android.R.id.paste);
            ListView list = activity.findViewById(R.id.list_suggest);
            // The only suggestion for the pasted text is the decoded URL.
            assertEquals(Arrays.asList(url), rows(list));
            row(list, 0).findViewById(R.id.ib_go).performClick();
            idle();
            assertEquals(url, shadowOf(MainActivityTest.webView(activity.getCurrentTab())).getLastLoadedUrl());
        }
    }

    /**
     * Native graphics gives bitmaps real pixels, which both the QR decoding and the PNG round trip
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharesThePageAsAQrCodeToSaveAndOpenAndAsAScreenshot() throws Exception {
        String url = "https://example.org/qr";
        MainActivity activity = open(url);
        // With storage already granted, saving goes straight to the document picker. The next test
        // covers the ungranted case.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        menu(activity, 2);
        shown(activity, ShareFragment.class).getDialog().findViewById(R.id.layout_qr_code).performClick();
        idle();
        QrCodeShareFragment qr = shown(activity, QrCodeShareFragment.class);
        ImageView image = qr.getDialog().findViewById(R.id.iv_qr_code);
        // The QR image in the dialog is decoded back to the page URL.
        assertEquals(url, QrCodes.decodeQrFromBitmap(((BitmapDrawable) image.getDrawable()).getBitmap()));

        qr.getDialog().findViewById(R.id.iv_save).performClick();
        idle();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The document picker hands back the new document's URI.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aqr.png");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // When the app opens this document for writing, the shadow content resolver sends the
        // bytes into saved.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, saved);
        // This delivers the picker's answer to the activity as an OK result carrying the chosen
        // document's URI.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        idle();
        byte[] png = saved.toByteArray();
        // The written bytes must form a PNG whose QR code still reads as the URL, and the QR
        // dialog must close after saving.
        assertEquals(url, QrCodes.decodeQrFromBitmap(BitmapFactory.decodeByteArray(png, 0, png.length)));
        assertNull(shown(activity, QrCodeShareFragment.class));

        menu(activity, 2);
        shown(activity, ShareFragment.class).getDialog().findViewById(R.id.layout_qr_code).performClick();
        idle();
        shown(activity, QrCodeShareFragment.class).getDialog().findViewById(R.id.iv_share).performClick();
        idle();
        // The share icon in the QR dialog hands the image to a viewer app instead of saving it.
        assertEquals(url, QrCodes.decodeQrFromBitmap(opened(activity)));

        menu(activity, 2);
        shown(activity, ShareFragment.class).getDialog().findViewById(R.id.layout_screenshot).performClick();
        idle();
        Bitmap screenshot = opened(activity);
        // The screenshot is as wide as the current tab's view.
        assertEquals(activity.getCurrentTab().getView().getWidth(), screenshot.getWidth());
    }

    @Test
    public void anInterruptedStoragePermissionRequestSavesNoQrCode() {
        MainActivity activity = open("https://example.org/qr");
        // Storage is not granted yet (Robolectric counts each permission the manifest asks for as granted).
        PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The permission is removed by value from a copy of the list, and the shortened array is
        // written back to the package info.
        List<String> asked = new ArrayList<>(Arrays.asList(app.requestedPermissions));
        asked.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.requestedPermissions = asked.toArray(new String[0]);
        menu(activity, 2);
        shown(activity, ShareFragment.class).getDialog().findViewById(R.id.layout_qr_code).performClick();
        idle();
        shown(activity, QrCodeShareFragment.class).getDialog().findViewById(R.id.iv_save).performClick();
        idle();
        // The system's permission screen is closed without an answer: the result holds no permissions.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();
        // No document picker follows the cancelled request. The user only sees the
        // permission_denied toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    /** The picture that the last ACTION_VIEW intent hands to a viewer app through the FileProvider. */
    private static Bitmap opened(MainActivity activity) throws Exception {
        // The intent is read from the application's shadow rather than the activity's.
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // The viewer app can only read the content URI if the intent carries the read-grant flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The stream is closed by try-with-resources. decodeStream returns null if the data is not
        // an image.
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void viewSourceShowsThePageHtmlEscapedAndHighlightedInAnOverlay() {
        MainActivity activity = open("https://example.org/source");
        WebView page = MainActivityTest.webView(activity.getCurrentTab());

        menu(activity, 1);
        // View source does not read the HTML itself. It makes the page run a javascript: URL that
        // calls the bridge's showSource.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.kite.showSource("));
        // The engine runs that script, which hands the page's HTML to the app's bridge.
        WebViewFragment.JsBridge bridge = (WebViewFragment.JsBridge) shadowOf(page).getJavascriptInterface("kite");
        // The HTML is passed straight to the bridge, standing in for the script running in a real
        // engine.
        bridge.showSource("<head></head><body><p class=\"a\">Tom & Jerry</p></body>");
        idle();
        ViewSourceFragment source =
                (ViewSourceFragment) activity.getFragmentManager().findFragmentById(R.id.layout_cover);
        String html = shadowOf(source.webView).getLastLoadDataWithBaseURL().data;
        // The page's markup is shown as text: "<" becomes "&lt;", ">" becomes "&gt;" and "&"
        // becomes "&amp;", while quotes are kept.
        assertTrue(html, html.contains("&lt;p class=\"a\"&gt;Tom &amp; Jerry&lt;/p&gt;"));
        assertTrue(html.contains("<script src=\"file:///android_asset/highlight.js\">"));
        assertTrue(html.contains("hljs.initHighlightingOnLoad()"));
        // The overlay's own load is played so that its WebViewClient callbacks run as they would
        // after loadDataWithBaseURL.
        shadowOf(source.webView).getWebViewClient().onPageStarted(source.webView, "about:blank", null);
        shadowOf(source.webView).getWebViewClient().onPageFinished(source.webView, "about:blank");
        idle();

        // Back closes only the overlay. The page stays showing and the tab does not return to
        // home.
        activity.onBackPressed();
        idle();
        assertNull(activity.getFragmentManager().findFragmentById(R.id.layout_cover));
        assertFalse(activity.getCurrentTab().isHomeShowing());
    }

    @Test
    public void consoleListsMessagesMediaAndRequestsAndKeepsTheLastList() {
        MainActivity activity = open("https://example.org/console");
        WebView page = MainActivityTest.webView(activity.getCurrentTab());
        // The console collects from the page before it is opened: one log message and two resource
        // loads.
        shadowOf(page).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("ready", "https://example.org/app.js", 3, ConsoleMessage.MessageLevel.LOG));
        shadowOf(page).getWebViewClient().onLoadResource(page, "https://example.org/app.js");
        shadowOf(page).getWebViewClient().onLoadResource(page, "https://media.example/clip.mp4");
        // A data: page keeps its spaces in its address; its images are not listed.
        ((WebViewFragment.JsBridge) shadowOf(page).getJavascriptInterface("kite")).parseSource(
                "<img src=\"a.png\">", "data:text/html,<img src=\"a.png\"> hi");
        // The page's images, as the app's script hands them over: resolved against the page's URL.
        ((WebViewFragment.JsBridge) shadowOf(page).getJavascriptInterface("kite")).parseSource(
                "<img src=\"/pics/sail.webp\"><img src=\"deck.webp\">", "https://example.org:8443/console/page");

        // A long tap on the menu button opens the console instead of the menu.
        activity.findViewById(R.id.ib_menu).performLongClick();
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_cover) instanceof ConsoleFragment);
        ListView console = activity.findViewById(R.id.list_console);
        shadowOf(page).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("failed", "https://example.org/app.js", 9, ConsoleMessage.MessageLevel.ERROR));
        idle();
        // A message that arrives while the console is open is added at once, giving "ready" and
        // "failed". The error row takes error_color.
        assertEquals(2, console.getAdapter().getCount());
        TextView error = row(console, 1).findViewById(R.id.tv_message);
        assertEquals("failed", error.getText().toString());
        assertEquals(activity.getColor(R.color.error_color), error.getCurrentTextColor());
        // The resources list holds the media load and the parsed images, but not the script load.
        // The requests list holds both loads in order and none of the parsed images.
        assertEquals(Arrays.asList("https://media.example/clip.mp4", "https://example.org:8443/pics/sail.webp",
                "https://example.org:8443/console/deck.webp"), urls(activity.findViewById(R.id.list_resources)));
        assertEquals(Arrays.asList("https://example.org/app.js", "https://media.example/clip.mp4"),
                urls(activity.findViewById(R.id.list_requests)));

        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tabs without indicator views; this is the tap on the third.
        tabs.setCurrentTab(2);
        activity.onBackPressed();
        idle();
        activity.findViewById(R.id.ib_menu).performLongClick();
        idle();
        // The console is looked up again because reopening it builds new views. It reopens on the
        // tab that was last chosen.
        tabs = activity.findViewById(android.R.id.tabhost);
        assertEquals("requests", tabs.getCurrentTabTag());

        // A link followed in the page starts a new list.
        activity.onBackPressed();
        idle();
        // onPageStarted for a new URL clears the collected resources, so the reopened console
        // lists none.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://example.org/next", null);
        activity.findViewById(R.id.ib_menu).performLongClick();
        idle();
        assertEquals(Arrays.asList(), urls(activity.findViewById(R.id.list_resources)));
    }

    /**
     * Reads the tv_url text of each row, in adapter order.
     */
    private static List<String> urls(ListView list) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            urls.add(((TextView) row(list, i).findViewById(R.id.tv_url)).getText().toString());
        }
        return urls;
    }

    private static final String SCRIPT = "// ==UserScript==\n"
            + "// @name         Hello kite\n"
            + "// @match        https://example.org/*\n"
            + "// @grant        none\n"
            + "// ==/UserScript==\n"
            + "document.title = 'hello';\n";

    @Test
    public void aUserScriptLinkInstallsTheScriptThatIsThenInjectedIntoMatchingPages() throws Exception {
        // Port 0 lets the system pick a free port on loopback, and the link below reads that port
        // back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/hello.user.js", exchange -> {
            byte[] body = SCRIPT.getBytes(StandardCharsets.UTF_8);
            // The response declares the body's exact length before writing it. Closing the
            // exchange ends the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = open("https://scripts.example/");
            WebView page = MainActivityTest.webView(activity.getCurrentTab());
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/hello.user.js";
            // True means the app handles the .user.js link itself instead of navigating. It then
            // asks for confirmation in a dialog that is a child of the tab's WebViewFragment.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
            idle();
            WebViewFragment web = (WebViewFragment) activity.getCurrentTab().getChildFragmentManager()
                    .findFragmentById(R.id.layout_container);
            ScriptInstallDialogFragment ask = null;
            // This keeps the last child fragment. The cast expects every child of the
            // WebViewFragment here to be the install dialog.
            for (Fragment fragment : web.getChildFragmentManager().getFragments()) {
                ask = (ScriptInstallDialogFragment) fragment;
            }
            ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String installed = activity.getString(R.string.script_installed);
            // Installing ends off the main thread, so the test polls for the script_installed
            // toast.
            waitFor(() -> installed.equals(ShadowToast.getTextOfLatestToast()));

            menu(activity, 7);
            ListView scripts = activity.findViewById(R.id.list);
            assertEquals(1, scripts.getAdapter().getCount());
            // The list shows one record, named from the script's @name line.
            assertEquals("Hello kite", ((JavascriptRecord) scripts.getAdapter().getItem(0)).getName());
            activity.onBackPressed();
            idle();

            finish(activity, "https://example.org/news");
            // Loading a matching page injects the whole script text through evaluateJavascript.
            // That also happens asynchronously, hence the second wait.
            waitFor(() -> SCRIPT.equals(shadowOf(page).getLastEvaluatedJavascript()));
        } finally {
            server.stop(0);
        }
    }

    /** Loads the URL in the current tab and plays the engine up to the page's end. */
    private static void finish(MainActivity activity, String url) {
        // The load goes through the tab first and is then played in the engine, so the app's own
        // load path runs before the engine callbacks.
        activity.getCurrentTab().loadUrl(url);
        load(MainActivityTest.webView(activity.getCurrentTab()), url);
    }

    /** Plays the engine loading the page: started, finished. */
    private static void load(WebView page, String url) {
        // Started comes before finished, the same order a real engine uses.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // A real engine keeps the page's URL as getUrl() when javascript: URLs run on it.
        shadowOf(page).pushEntryToHistory(url);
        idle();
    }

    @Test
    public void addsTheCurrentPageAsABookmarkInTheChosenFolderButNotTheHomePage() {
        BookmarkManager bookmarks = new BookmarkManager();
        // A null parent creates the folder at the top level. Its sid later finds what was saved
        // into it.
        Bookmark folder = bookmarks.createBookmark(null, "Reading");
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        menu(activity, 0);
        // On the home page, "add bookmark" opens the main options cover instead of the folder
        // picker.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_cover) instanceof MainOptionsFragment);
        activity.onBackPressed();
        idle();

        finish(activity, "https://example.org/article");
        menu(activity, 0);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_cover) instanceof BookmarkFolderFragment);
        ListView folders = activity.findViewById(R.id.list_folder);
        // The folder is found by title among the adapter's items, which may include entries that
        // are not bookmarks.
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            Object value = folders.getAdapter().getItem(i);
            if (value instanceof Bookmark && "Reading".equals(((Bookmark) value).getTitle())) {
                row(folders, i).performClick();
            }
        }
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        assertNull(activity.getFragmentManager().findFragmentById(R.id.layout_cover));
        // Exactly one bookmark ends up under the chosen folder, and it holds the article's URL.
        List<Bookmark> inFolder = new BookmarkDao().findByParentId(folder.getSid());
        assertEquals(1, inFolder.size());
        assertEquals("https://example.org/article", inFolder.get(0).getUrl());
    }

    /** Taps the address, types the text and waits for the suggestions. */
    private static ListView type(MainActivity activity, String text) throws InterruptedException {
        activity.findViewById(R.id.tv_title).performClick();
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_cover) instanceof InputFragment);
        EditText input = activity.findViewById(R.id.et_input);
        ListView list = activity.findViewById(R.id.list_suggest);
        // One character at a time, so text watchers fire for each keystroke as in real typing.
        for (char c : text.toCharArray()) {
            input.append(String.valueOf(c));
        }
        // Web words arrive lowercased. Waiting for a row that starts with the lowercased text
        // means the wait covers the server's answer, not just local bookmarks and history. For
        // example, "Kite" is met by "kite festival".
        waitFor(() -> rows(list).stream().anyMatch(row -> row.startsWith(text.toLowerCase())));
        return list;
    }

    private static View row(ListView list, int position) {
        // A null convertView builds a new row each time. Clicks on it reach the listeners that the
        // adapter set, not a row on screen.
        return list.getAdapter().getView(position, null, list);
    }
}
