/*
 * Starts MainActivity from different launch intents and checks the tab, the page and the header it
 * ends on. start and webView are shared helpers: other screen tests build their activity through
 * start and reach a tab's page through webView.
 */
package me.sysavan.kitebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.TestApp;
import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: KiteApplication (the manifest's application) and MainActivity as Android starts
 * them. Recipe for screen tests: start(intent) builds and resumes the activity and lets the main
 * looper run; activity.getCurrentTab() is the tab in front; webView(tab) its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestApp.reset();
    }

    public static MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards runs work posted during start-up, such as fragment transactions, before any
        // assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static android.webkit.WebView webView(TabFragment tab) {
        // Returns the web view of the first WebViewFragment among the tab's child fragments, and
        // fails the test when the tab shows no page.
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof WebViewFragment) {
                return ((WebViewFragment) child).webView;
            }
        }
        throw new AssertionError("no page in the tab");
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsToAHomePageTab() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));

        TabFragment tab = activity.getCurrentTab();
        assertTrue(tab.isHomeShowing());
        assertNull(tab.getCurrentUrl());
        assertTrue(activity.findViewById(R.id.tv_search).isShown());
        // The tab counter shows the number of open tabs, one here.
        assertEquals("1", text(activity, R.id.tv_tab_count));
        assertEquals(activity.getString(R.string.home_page), text(activity, R.id.tv_title));
    }

    @Test
    public void viewIntentOpensItsUrlInTheCurrentTab() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a?b=c")));

        TabFragment tab = activity.getCurrentTab();
        assertFalse(tab.isHomeShowing());
        // A VIEW intent loads its URL in the single existing tab rather than opening a second one.
        // The header shows only the host, without the path or query.
        assertEquals("https://example.org/a?b=c", shadowOf(webView(tab)).getLastLoadedUrl());
        assertEquals("1", text(activity, R.id.tv_tab_count));
        assertEquals("example.org", text(activity, R.id.tv_title));
    }

    @Test
    public void processTextIntentSearchesTheTextWithTheSelectedEngine() {
        BrowserPreferences.getInstance().setSearchType("bing");
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "kite & string");
        MainActivity activity = start(intent);

        // The text is form-encoded into the query: spaces become plus signs and the ampersand
        // becomes %26, so "kite & string" gives kite+%26+string.
        assertEquals("https://global.bing.com/search?q=kite+%26+string",
                shadowOf(webView(activity.getCurrentTab())).getLastLoadedUrl());
    }
}
