/*
 * Opens the main menu grid on a running activity and checks that each switch takes effect at once,
 * shows its state when the menu reopens and works with tabs. setUp rebinds the menu's switch items
 * to the current settings, because the static OPTIONS array outlives a single test. The helpers
 * open the menu, find an item by its title resource and tap it through the grid. RecordingWebView
 * is installed as the WebView shadow, so find-in-page calls and listeners can be read back. Other
 * tests cover ad-block interception through the page's web view client and the theme following the
 * system night setting.
 */
package me.sysavan.kitebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import app.TestApp;
import app.adblock.AdBlocker;
import app.adblock.rules.AdHostManager;
import app.browser.preference.BrowserPreferences;
import app.model.SwitchToolbarItem;
import app.model.ToolbarItem;
import app.settings.AppSettings;
import app.settings.PreferenceItem;
import c.a.c.n.theme.ThemeManager;

import java.util.Collections;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.AdHost;
import me.sysavan.kitebrowser.ui.dialog.EditBlockUrlDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main menu's switches, find in page, ad blocking and the theme following the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MenuJobsTest {

    @Before
    public void setUp() {
        BrowserPreferences.getInstance().setPolicyDialog(true);
        // The menu's items are built once per class loader, on the settings of the first test
        // that opened it; point them at this test's settings.
        AppSettings settings = AppSettings.getInstance();
        PreferenceItem[] items = {settings.noPictureMode, settings.darkMode, settings.desktopMode, settings.adBlock};
        // Only switch items carry a setting. Each one is matched to one of the four settings by
        // key and swapped in; items whose key matches none keep their current setting.
        for (ToolbarItem option : (ToolbarItem[]) ReflectionHelpers.getStaticField(MainOptionsFragment.class, "OPTIONS")) {
            if (option instanceof SwitchToolbarItem) {
                String key = ((PreferenceItem) ReflectionHelpers.getField(option, "setting")).key;
                for (PreferenceItem item : items) {
                    if (item.key.equals(key)) {
                        ReflectionHelpers.setField(option, "setting", item);
                    }
                }
            }
        }
        // Ad blocking is turned on both before and after each test, because one test switches it
        // off through the menu and the blocker is a shared instance.
        AdBlocker.getInstance().setEnabled(true);
    }

    @After
    public void tearDown() {
        AdBlocker.getInstance().setEnabled(true);
        TestApp.reset();
    }

    private static GridView openMenu(MainActivity activity) {
        BrowsingJobsTest.click(activity, R.id.ib_menu);
        // The menu opens as the activity's cover fragment, with its options in a GridView.
        return BrowsingJobsTest.cover(activity).getView().findViewById(R.id.gv_options);
    }

    private static int position(GridView grid, int titleRes) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by title resource rather than by position. An unknown title fails
            // with the resource id in the message.
            if (((ToolbarItem) grid.getAdapter().getItem(i)).titleRes == titleRes) {
                return i;
            }
        }
        throw new AssertionError("no menu item " + titleRes);
    }

    private static void tap(GridView grid, int titleRes) {
        int i = position(grid, titleRes);
        // The item view is built fresh from the adapter, and the click is sent with the index as
        // both position and id. The looper then runs so the item's effect is applied before the
        // caller checks it.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        Screens.idle();
    }

    private static float shownState(GridView grid, int titleRes) {
        // The icon's alpha encodes the switch state: the assertions below expect 1 for on and 0.3
        // for off.
        return grid.getAdapter().getView(position(grid, titleRes), null, grid).findViewById(R.id.iv).getAlpha();
    }

    private static int color(View view) {
        // Only a plain colour background can be read here; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void menuSwitchesApplyAtOnceAndShowTheirStateWhenTheMenuOpensAgain() {
        MainActivity activity = Engine.startOn("https://one.example/");
        WebView view = Engine.webView(activity);
        View bar = activity.findViewById(R.id.layout_bottom_bar);
        // The bar's colour is taken before any switch is tapped, to compare against after dark
        // mode.
        int light = color(bar);

        GridView grid = openMenu(activity);
        tap(grid, R.string.no_picture_mode);
        assertTrue(view.getSettings().getBlockNetworkImage());
        tap(grid, R.string.desktop_mode);
        assertTrue(view.getSettings().getUserAgentString().contains("Windows NT"));
        // Desktop mode changes the user agent and reloads the page exactly once.
        assertEquals(1, shadowOf(view).getReloadInvocations());
        tap(grid, R.string.dark_mode);
        assertTrue(ThemeManager.isDark);
        assertNotEquals(light, color(bar));
        // In dark mode the bar takes the surface tint ThemeManager returns with false as the
        // second argument.
        assertEquals(ThemeManager.getTintColor(ThemeManager.TINT_SURFACE, false), color(bar));
        tap(grid, R.string.ad_block);
        // The menu stays open through all of these taps; only back below closes it, after which no
        // cover remains.
        tap(grid, R.string.incognito_mode);
        assertTrue(activity.getCurrentTab().isIncognito());
        assertEquals(activity.getString(R.string.you_have_gone_incognito), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        Screens.idle();
        assertNull(BrowsingJobsTest.cover(activity));

        grid = openMenu(activity);
        for (int titleRes : new int[]{R.string.no_picture_mode, R.string.desktop_mode, R.string.dark_mode, R.string.incognito_mode}) {
            assertEquals(1f, shownState(grid, titleRes), 0f);
        }
        // Ad block was switched off above, so its icon is dimmed while the four switched-on items
        // are at full alpha.
        assertEquals(0.3f, shownState(grid, R.string.ad_block), 0f);
        activity.onBackPressed();
        Screens.idle();

        // What opens next in a normal tab goes to an incognito one.
        BrowsingJobsTest.click(activity, R.id.ib_tabs);
        // A tab opened from the tabs screen is a normal one even while incognito is on. The VIEW
        // intent that follows is what the setting redirects, and the count of 3 shows it went to a
        // new tab rather than this one.
        BrowsingJobsTest.click(activity, R.id.ib_new_tab);
        assertFalse(activity.getCurrentTab().isIncognito());
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://two.example/")));
        Screens.idle();
        assertTrue(activity.getCurrentTab().isIncognito());
        assertEquals("3", BrowsingJobsTest.text(activity.getWindow().getDecorView(), R.id.tv_tab_count));
        assertEquals("https://two.example/", shadowOf(Engine.webView(activity)).getLastLoadedUrl());

        // Switched off again from an incognito tab.
        tap(openMenu(activity), R.string.incognito_mode);
        assertFalse(activity.getCurrentTab().isIncognito());
        assertEquals(activity.getString(R.string.you_have_left_incognito), ShadowToast.getTextOfLatestToast());
        // Leaving incognito also stores false in the setting itself, not just on the tab.
        assertFalse(AppSettings.getInstance().incognitoMode.getBoolean(false));
    }

    @Test
    public void findInPageSearchesMovesAndCountsThenCancelRestoresTheBar() {
        MainActivity activity = Engine.startOn("https://one.example/");
        // The recording shadow exposes the search text, the registered listener, the next and
        // previous calls and the clear count that the page code passes to the web view.
        RecordingWebView engine = RecordingWebView.of(Engine.webView(activity));
        View root = activity.getWindow().getDecorView();

        tap(openMenu(activity), R.string.find);
        View field = activity.findViewById(R.id.et_search_text);
        // Opening find focuses the search field, leaves no cover and swaps the bottom action bar
        // for the search bar.
        assertTrue(field.isFocused());
        // Robolectric's activity reports no focus of its own: tell it the window's focus.
        shadowOf(activity).setCurrentFocus(field);
        assertNull(BrowsingJobsTest.cover(activity));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_search_text).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_bottom_action_bar).getVisibility());

        ((EditText) activity.findViewById(R.id.et_search_text)).setText("kite");
        // Setting the text starts the search at once, with no submit step.
        assertEquals("kite", engine.findText);
        // Each result reports the active index, the match count and whether counting is done.
        // While counting is not done the count reads "...". Once done, the zero-based index 1 of 3
        // is shown as 2/3.
        engine.findListener.onFindResultReceived(0, 3, false);
        assertEquals("...", BrowsingJobsTest.text(root, R.id.tv_search_count));
        engine.findListener.onFindResultReceived(1, 3, true);
        Screens.idle();
        assertEquals("2/3", BrowsingJobsTest.text(root, R.id.tv_search_count));
        BrowsingJobsTest.click(activity, R.id.ib_next_text);
        BrowsingJobsTest.click(activity, R.id.ib_pre_text);
        // Next then previous reach the engine as findNext(true) then findNext(false), in that
        // order.
        assertEquals(java.util.Arrays.asList(true, false), engine.findNext);

        ((EditText) activity.findViewById(R.id.et_search_text)).setText("kites");
        engine.findListener.onFindResultReceived(0, 0, true);
        // A finished search with no matches shows None rather than 0/0.
        assertEquals("None", BrowsingJobsTest.text(root, R.id.tv_search_count));

        BrowsingJobsTest.click(activity, R.id.ib_search_cancel);
        assertEquals(View.GONE, root.findViewById(R.id.layout_search_text).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_bottom_action_bar).getVisibility());
        // Besides restoring the bars, cancel clears the highlighted matches and unregisters the
        // find listener.
        assertTrue(engine.clearMatches > 0);
        assertNull(engine.findListener);
    }

    @Test
    public void blockedHostsAreRefusedUntilAdBlockIsSwitchedOff() throws Exception {
        // ads.example is added to the host list under the source name list.txt before the activity
        // starts.
        new AdHostManager().addHosts(Collections.singletonList(new AdHost("ads.example", "list.txt")));
        MainActivity activity = Engine.startOn("https://track.example/pixel");
        WebView view = Engine.webView(activity);

        // A blocked subresource gets a response whose body is empty, with read() returning -1 at
        // once. A request to an unlisted host gets null, which lets the web view load it normally.
        WebResourceResponse refused = Engine.client(view).shouldInterceptRequest(view, Engine.request("https://ads.example/banner.js"));
        assertNotNull(refused);
        assertEquals(-1, refused.getData().read());
        assertNull(Engine.client(view).shouldInterceptRequest(view, Engine.request("https://cdn.example/app.js")));
        // Navigation to a blocked host is taken over by returning true, while the page's own host
        // still loads.
        assertTrue(Engine.client(view).shouldOverrideUrlLoading(view, "https://ads.example/landing"));
        assertFalse(Engine.client(view).shouldOverrideUrlLoading(view, "https://track.example/pixel"));

        tap(openMenu(activity), R.string.block_url);
        EditBlockUrlDialogFragment dialog = (EditBlockUrlDialogFragment) activity.getFragmentManager().getFragments()
                .stream().filter(f -> f instanceof EditBlockUrlDialogFragment).findFirst().get();
        // The block dialog is prefilled from the current page URL with the scheme removed.
        assertEquals("track.example/pixel", ((EditText) dialog.getDialog().findViewById(R.id.et_input)).getText().toString());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(Engine.client(view).shouldOverrideUrlLoading(view, "https://track.example/pixel"));
        // The added rule matches beyond its exact text: the page URL is now overridden, and an
        // http request with a query string on the same path is intercepted too.
        assertNotNull(Engine.client(view).shouldInterceptRequest(view, Engine.request("http://track.example/pixel?id=2")));

        tap(openMenu(activity), R.string.ad_block);
        assertNull(Engine.client(view).shouldInterceptRequest(view, Engine.request("https://ads.example/banner.js")));
        // With ad blocking off, neither the listed host nor the user-added rule has any effect.
        assertFalse(Engine.client(view).shouldOverrideUrlLoading(view, "https://track.example/pixel"));
    }

    @Test
    public void themeFollowsTheSystemDarkModeOnlyWhenAutoDarkModeIsOn() {
        // Auto dark mode is stored before start, so the activity begins under it.
        BrowserPreferences.getInstance().setAutoDarkMode(true);
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        View bar = activity.findViewById(R.id.layout_bottom_bar);
        int light = color(bar);

        RuntimeEnvironment.setQualifiers("+night");
        // Changing qualifiers alone does not notify the app. The configuration is passed to the
        // application by hand, then the looper runs so the theme is applied.
        activity.getApplication().onConfigurationChanged(activity.getResources().getConfiguration());
        Screens.idle();
        assertTrue(ThemeManager.isDark);
        assertNotEquals(light, color(bar));
        assertEquals(ThemeManager.getTintColor(ThemeManager.TINT_SURFACE, false), color(bar));

        RuntimeEnvironment.setQualifiers("+notnight");
        activity.getApplication().onConfigurationChanged(activity.getResources().getConfiguration());
        Screens.idle();
        assertFalse(ThemeManager.isDark);
        // Back on a day configuration, the bar returns to exactly its starting colour.
        assertEquals(light, color(bar));

        BrowserPreferences.getInstance().setAutoDarkMode(false);
        RuntimeEnvironment.setQualifiers("+night");
        activity.getApplication().onConfigurationChanged(activity.getResources().getConfiguration());
        // With auto dark mode off, a night configuration leaves the light theme in place.
        assertFalse(ThemeManager.isDark);
        assertEquals(light, color(bar));
    }
}
