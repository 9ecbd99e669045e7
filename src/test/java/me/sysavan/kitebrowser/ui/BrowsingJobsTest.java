/*
 * Robolectric tests that drive MainActivity through real view clicks and simulated WebView
 * callbacks from Engine, then check the resulting bars, overlays, tabs and history. Small helpers
 * start the activity, click a view by id, then let pending work run through Screens.idle before
 * anything is asserted. The cover helper reads the fragment in layout_cover, which is where
 * overlays such as the input screen, the menu and history appear. The RecordingWebView shadow
 * counts calls such as stops. State that persists across activity restarts within a test is
 * cleared by TestApp.reset after each test.
 */
package me.sysavan.kitebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import app.TestApp;
import app.adblock.rules.HistoryManager;
import app.browser.preference.BrowserPreferences;
import app.model.ToolbarItem;

import java.util.Arrays;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.HistoryRecord;
import me.sysavan.kitebrowser.ui.view.TextCanvasLayout;
import me.sysavan.kitebrowser.ui.view.WebLoadProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Browsing in tabs from MainActivity: the address bar, the bottom bar, the tab overview, history
 * records and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class BrowsingJobsTest {

    @Before
    public void setUp() {
        // Set before every test so each start begins with this preference in place.
        BrowserPreferences.getInstance().setPolicyDialog(true);
    }

    @After
    public void tearDown() {
        // Needed because tests rely on state surviving restarts within one test, such as restored
        // tabs and history; without the reset it would leak into the next test.
        TestApp.reset();
    }

    static MainActivity start() {
        // The intent carries no data, so the activity opens whatever tabs it restores, or the home
        // page.
        return MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
    }

    static void click(MainActivity activity, int id) {
        // The assertion fails the test when the view has no click listener. Idling afterwards lets
        // posted fragment transactions finish before the caller inspects the screen.
        assertTrue(activity.findViewById(id).performClick());
        Screens.idle();
    }

    static Fragment cover(MainActivity activity) {
        // Null means no overlay is currently shown.
        return activity.getFragmentManager().findFragmentById(R.id.layout_cover);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the main menu and taps the item with the given title. */
    static void menu(MainActivity activity, int titleRes) {
        click(activity, R.id.ib_menu);
        // The items are matched by their titleRes. The item view comes from the adapter, and both
        // position and id are passed as i.
        GridView grid = cover(activity).getView().findViewById(R.id.gv_options);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ToolbarItem) grid.getAdapter().getItem(i)).titleRes == titleRes) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                Screens.idle();
                return;
            }
        }
        // Reached only when no item matches, so a missing menu entry fails the test loudly instead
        // of passing silently.
        throw new AssertionError("no menu item " + activity.getString(titleRes));
    }

    private static void typeAndGo(MainActivity activity, String text) {
        // Tapping the title opens an InputFragment in the cover. IME_ACTION_GO submits the text
        // the way the keyboard's Go key would.
        click(activity, R.id.tv_title);
        InputFragment input = (InputFragment) cover(activity);
        EditText edit = input.getView().findViewById(R.id.et_input);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Screens.idle();
    }

    @Test
    public void addressBarOpensAUrlOrSearchesOtherText() {
        // Set before start so that searches built in this test use this engine.
        BrowserPreferences.getInstance().setSearchType("bing");
        MainActivity activity = start();

        typeAndGo(activity, "example.org/a");
        TabFragment tab = activity.getCurrentTab();
        assertFalse(tab.isHomeShowing());
        assertEquals("https://example.org/a", shadowOf(Engine.webView(activity)).getLastLoadedUrl());
        assertEquals("example.org", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertNull(cover(activity));

        // Text with a space is searched rather than opened. The space becomes "+" in the query,
        // and the same tab is reused.
        typeAndGo(activity, "kite string");
        assertSame(tab, activity.getCurrentTab());
        assertEquals("https://global.bing.com/search?q=kite+string",
                shadowOf(Engine.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void bottomBarFollowsThePageAndDrivesIt() {
        // A VIEW intent with a URL opens that URL at startup.
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://one.example/")));
        WebView view = Engine.webView(activity);
        View root = activity.getWindow().getDecorView();
        // The page fragment is found among the tab's child fragments. Its root view is the
        // TextCanvasLayout that draws loading text.
        WebViewFragment page = (WebViewFragment) activity.getCurrentTab().getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof WebViewFragment).findFirst().get();
        TextCanvasLayout canvas = (TextCanvasLayout) page.getView();
        WebLoadProgressBar progress = page.getView().findViewById(R.id.progress_bar);

        Engine.started(view, "https://one.example/");
        // A secure page takes no script over plain HTTP.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
        // The script is https on an https page, so the client returns null and leaves the request
        // to the WebView.
        assertNull(Engine.client(view).shouldInterceptRequest(view, Engine.request("https://one.example/js/app.js")));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ib_cancel).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ib_refresh).getVisibility());
        assertTrue((Boolean) ReflectionHelpers.getField(progress, "loading"));
        assertTrue((Boolean) ReflectionHelpers.getField(canvas, "needDrawText"));
        assertEquals(Arrays.asList("Start loading...", "/app.js"), ReflectionHelpers.getField(canvas, "lines"));
        // Cancel is only visible while loading. Its stop call is counted by the RecordingWebView
        // shadow.
        click(activity, R.id.ib_cancel);
        assertEquals(1, RecordingWebView.of(view).stops);

        // Finishing swaps cancel for refresh, shows the page title and the lock for https, and
        // stops the canvas text.
        Engine.finished(view, "https://one.example/", "One");
        assertEquals("One", text(root, R.id.tv_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_safe).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ib_cancel).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ib_refresh).getVisibility());
        assertFalse((Boolean) ReflectionHelpers.getField(canvas, "needDrawText"));
        click(activity, R.id.ib_refresh);
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // A plain http page hides the lock. Back and forward move the WebView between the two
        // loaded URLs.
        Engine.load(view, "http://two.example/", "Two");
        assertEquals(View.GONE, root.findViewById(R.id.iv_safe).getVisibility());
        click(activity, R.id.ib_go_back);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertEquals("https://one.example/", view.getUrl());
        click(activity, R.id.ib_go_forward);
        assertEquals(1, shadowOf(view).getGoForwardInvocations());
        assertEquals("http://two.example/", view.getUrl());

        // Back from the first page shows the home page, forward brings that https page back: the lock follows.
        click(activity, R.id.ib_go_back);
        // Going back does not restore the lock by itself. The finished callback for the https page
        // does.
        Engine.finished(view, "https://one.example/", "One");
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_safe).getVisibility());
        click(activity, R.id.ib_go_back);
        assertTrue(activity.getCurrentTab().isHomeShowing());
        assertEquals(activity.getString(R.string.home_page), text(root, R.id.tv_title));
        assertEquals(View.GONE, root.findViewById(R.id.iv_safe).getVisibility());
        click(activity, R.id.ib_go_forward);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_safe).getVisibility());
    }

    private static View row(MainActivity activity, int position) {
        // The row is built fresh with a null convertView, so it reflects the adapter's state at
        // the moment of the call.
        ListView list = activity.findViewById(R.id.list_tabs);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void tabOverviewListsSwitchesOpensAndClosesTabs() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        TabFragment first = activity.getCurrentTab();
        typeAndGo(activity, "https://one.example/");
        Engine.load(Engine.webView(activity), "https://one.example/", "One");

        // The overview lists one row per tab. Opening a new tab closes the overview and puts a
        // home-page tab in front.
        click(activity, R.id.ib_tabs);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_tabs).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.list_tabs)).getAdapter().getCount());
        click(activity, R.id.ib_new_tab);
        assertEquals(View.GONE, root.findViewById(R.id.layout_tabs).getVisibility());
        TabFragment second = activity.getCurrentTab();
        assertNotSame(first, second);
        assertTrue(second.isHomeShowing());
        assertEquals("2", text(root, R.id.tv_tab_count));

        click(activity, R.id.ib_tabs);
        // Rows follow the order in which tabs were opened. The loaded tab shows its URL and a
        // thumbnail, and the home tab shows the home page title.
        View firstRow = row(activity, 0);
        assertEquals("https://one.example/", text(firstRow, R.id.tv_url));
        assertNotNull(((ImageView) firstRow.findViewById(R.id.iv_thumbnail)).getDrawable());
        assertEquals(activity.getString(R.string.home_page), text(row(activity, 1), R.id.tv_title));
        // Tapping a row makes that tab current and hides the other. The title bar then shows the
        // URL.
        assertTrue(firstRow.findViewById(R.id.layout_item).performClick());
        Screens.idle();
        assertSame(first, activity.getCurrentTab());
        assertTrue(first.isVisible());
        assertFalse(second.isVisible());
        assertEquals("https://one.example/", text(root, R.id.tv_title));
        assertEquals(View.GONE, root.findViewById(R.id.layout_tabs).getVisibility());

        click(activity, R.id.ib_tabs);
        // The incognito tab is appended as row 2 and flagged. Closing it makes the previously
        // current tab current again and removes its fragment by tag.
        click(activity, R.id.ib_incognito);
        TabFragment incognito = activity.getCurrentTab();
        assertTrue(incognito.isIncognito());
        assertEquals("3", text(root, R.id.tv_tab_count));
        click(activity, R.id.ib_tabs);
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.iv_incognito).getVisibility());
        assertTrue(row(activity, 2).findViewById(R.id.ib_close).performClick());
        Screens.idle();
        assertEquals("2", text(root, R.id.tv_tab_count));
        assertSame(second, activity.getCurrentTab());
        assertNull(activity.getFragmentManager().findFragmentByTag(incognito.tag));

        // ib_back only hides the overview. Clear all leaves a single fresh home tab and removes
        // the earlier fragments.
        click(activity, R.id.ib_back);
        assertEquals(View.GONE, root.findViewById(R.id.layout_tabs).getVisibility());
        click(activity, R.id.ib_tabs);
        click(activity, R.id.ib_clear_all);
        assertEquals("1", text(root, R.id.tv_tab_count));
        assertTrue(activity.getCurrentTab().isHomeShowing());
        assertNull(activity.getFragmentManager().findFragmentByTag(first.tag));
    }

    /** One example page in a normal tab, then a secret one in an incognito tab in front. */
    private static MainActivity startWithOneTabAndASecretIncognitoTab() {
        MainActivity activity = start();
        typeAndGo(activity, "https://one.example/");
        Engine.load(Engine.webView(activity), "https://one.example/", "One");
        click(activity, R.id.ib_tabs);
        click(activity, R.id.ib_incognito);
        typeAndGo(activity, "https://secret.example/");
        Engine.load(Engine.webView(activity), "https://secret.example/", "Secret");
        return activity;
    }

    @Test
    public void openTabsComeBackAfterARestartOnlyWhenRestoreIsOn() {
        MainActivity activity = startWithOneTabAndASecretIncognitoTab();
        // After a restart only the normal tab returns, with its URL reloaded. The incognito tab is
        // dropped, so the count is 1.
        activity.finish();

        MainActivity again = start();
        assertEquals("1", text(again.getWindow().getDecorView(), R.id.tv_tab_count));
        assertEquals("https://one.example/", shadowOf(Engine.webView(again)).getLastLoadedUrl());

        // With restore turned off, a new start shows the home page instead.
        BrowserPreferences.getInstance().setRestoreTabs(false);
        assertTrue(start().getCurrentTab().isHomeShowing());
    }

    @Test
    public void eachPageLoadIsRecordedAndIncognitoOnlyInMemory() {
        startWithOneTabAndASecretIncognitoTab();

        // Both loads appear here, newest first.
        List<HistoryRecord> records = new HistoryManager().getRecords(1);
        assertEquals(2, records.size());
        assertEquals("https://secret.example/", records.get(0).getUrl());
        assertEquals("Secret", records.get(0).getTitle());
        assertEquals("https://one.example/", records.get(1).getUrl());
        assertEquals("One", records.get(1).getTitle());
        // The fully qualified name is needed because the imported HistoryManager is a different
        // class. This singleton holds only the incognito tab's record.
        List<HistoryRecord> kept = app.history.HistoryManager.getInstance().getRecords();
        assertEquals(1, kept.size());
        assertEquals("https://secret.example/", kept.get(0).getUrl());
    }

    @Test
    public void backClosesOverviewThenOverlayThenPageHistoryThenTheApp() {
        MainActivity activity = start();
        TabFragment tab = activity.getCurrentTab();
        typeAndGo(activity, "https://one.example/");
        WebView view = Engine.webView(activity);
        Engine.load(view, "https://one.example/", "One");
        Engine.load(view, "https://two.example/", "Two");

        click(activity, R.id.ib_tabs);
        // Back first closes the tab overview without opening any overlay.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_tabs).getVisibility());
        assertNull(cover(activity));

        menu(activity, R.string.history);
        HistoryManageFragment history = (HistoryManageFragment) cover(activity);
        Toolbar toolbar = history.getView().findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.item_search).getActionView();
        // With the search field expanded, the first back only collapses it and the history overlay
        // stays. The next back removes the overlay.
        search.setIconified(false);
        activity.onBackPressed();
        Screens.idle();
        assertTrue(search.isIconified());
        assertSame(history, cover(activity));
        activity.onBackPressed();
        Screens.idle();
        assertNull(cover(activity));

        // With no overlay left, back steps the page history. From the first page it shows home
        // instead of finishing, and only the next back finishes the activity.
        activity.onBackPressed();
        Screens.idle();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertEquals("https://one.example/", view.getUrl());
        activity.onBackPressed();
        Screens.idle();
        assertTrue(tab.isHomeShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity other = start();
        // The exit menu item finishes the activity directly.
        menu(other, R.string.exit);
        assertTrue(other.isFinishing());
    }
}
