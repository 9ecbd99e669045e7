/*
 * Drives the first-start policy dialog, the settings list, UI settings, ad rules and the about
 * screen from MainActivity, going through the same menus and rows a user taps. Fragments shown
 * over the browser sit in layout_cover, so top() shows which screen is open and null means none
 * is. Helpers locate settings rows by their Preference object and answer list and alert dialogs. A
 * local HttpServer supplies rule lists for the ad-rule tests, and awaitToast waits for the toast
 * that a download reports. tearDown stops that server and resets static theme, background-cache
 * and app state, because instances built once per class loader would otherwise carry them into the
 * next test.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toolbar;

import app.TestApp;
import app.adblock.AdBlocker;
import app.adblock.AdRuleFiles;
import app.adblock.BackgroundImages;
import app.browser.preference.AdPreferences;
import app.browser.preference.BrowserPrefKeys;
import app.browser.preference.BrowserPreferences;
import app.config.SearchEngines;
import app.settings.AppSettings;
import c.a.c.n.theme.ThemeManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.dialog.PolicyDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.SubscribeAdRuleDialogFragment;
import me.sysavan.kitebrowser.ui.preference.AdRuleDetailFragment;
import me.sysavan.kitebrowser.ui.preference.AdRulesFragment;
import me.sysavan.kitebrowser.ui.preference.UiSettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 11: the first-start policy, settings, UI settings, ad rules and about, each reached from
 * MainActivity the way a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Set only by serve() and stopped in tearDown. A test that stops it early nulls this field so
     * that tearDown does not stop it twice.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // The auto dark mode test turns on this static flag, and nothing else sets it back between
        // tests.
        ThemeManager.isDark = false;
        BackgroundImages.clearCache();
        TestApp.reset();
    }

    private static MainActivity startApp() {
        // Marking the policy as agreed keeps its dialog from covering the screens under test. The
        // policy test starts the activity without this step to see the dialog.
        BrowserPreferences.getInstance().setPolicyDialog(true);
        // AdBlocker is built once per class loader; give it the flag a new instance would read.
        AdBlocker.getInstance().setEnabled(AppSettings.getInstance().adBlock.getBoolean(true));
        return MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
    }

    private static Fragment top(MainActivity activity) {
        // Screens opened from the browser are placed in layout_cover; null here means the browser
        // itself is showing.
        return activity.getFragmentManager().findFragmentById(R.id.layout_cover);
    }

    /** Menu, then the settings item. */
    private static BrowserPreferenceFragment openSettings(MainActivity activity) {
        activity.findViewById(R.id.ib_menu).performClick();
        idle();
        MainOptionsFragment options = (MainOptionsFragment) top(activity);
        // The settings item is the 15th of the menu grid.
        options.binding.optionsGrid.performItemClick(null, 14, 14);
        idle();
        SettingsFragment settings = (SettingsFragment) top(activity);
        return (BrowserPreferenceFragment) settings.getChildFragmentManager().findFragmentById(R.id.layout_preferences);
    }

    /** A tap on the settings row of the preference with this key. */
    private static void tapRow(BrowserPreferenceFragment settings, String key) {
        ListView list = settings.getView().findViewById(android.R.id.list);
        Preference preference = settings.findPreference(key);
        // Rows are matched by the Preference object rather than by a fixed position, so categories
        // or hidden rows can change without breaking the lookup. A missing key fails the test
        // instead of tapping the wrong row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static <T extends Fragment> T openFromSettings(MainActivity activity, String key, Class<T> type) {
        tapRow(openSettings(activity), key);
        return type.cast(top(activity));
    }

    /** Picks the entry with this value in the open list dialog. */
    private static void pick(ListPreference preference, String value) {
        // Tapping a list preference's row has just shown its choice dialog, so the latest dialog
        // is that list; the value is turned into its row index through the preference's own
        // values.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int index = preference.findIndexOfValue(value);
        dialog.getListView().performItemClick(null, index, index);
        idle();
    }

    private static void pressButton(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    private static void tapNavigation(Toolbar toolbar) {
        // Toolbar offers no getter for its navigation button, so the child ImageButton showing the
        // navigation icon is taken as the back arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    private static PolicyDialogFragment policyDialog(MainActivity activity) {
        // Returns null once the policy dialog has been dismissed or was never shown.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialogFragment) {
                return (PolicyDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void thePolicyAsksUntilAgreedAndDisagreeClosesTheApp() {
        // Starting without startApp leaves the policy unaccepted, so the dialog appears, and it
        // cannot be cancelled by tapping outside it.
        MainActivity first = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        PolicyDialogFragment dialog = policyDialog(first);
        assertFalse(dialog.isCancelable());
        pressButton(dialog.getDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.isFinishing());

        // Disagreeing stored nothing, so the next start asks again. Agreeing stores the flag, and
        // a third start shows no dialog.
        MainActivity second = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        pressButton(policyDialog(second).getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.isFinishing());
        assertNull(policyDialog(second));
        assertTrue(BrowserPreferences.getInstance().isPolicyDialog());
        assertNull(policyDialog(MainActivityTest.start(new Intent(Intent.ACTION_MAIN))));
    }

    @Test
    public void eachSettingsRowChangesWhatReadsIt() {
        // The night qualifier puts the system in dark mode, so turning on auto dark mode makes the
        // app's theme dark as well.
        RuntimeEnvironment.setQualifiers("+night");
        MainActivity activity = startApp();
        BrowserPreferenceFragment settings = openSettings(activity);
        BrowserPreferences preferences = BrowserPreferences.getInstance();

        tapRow(settings, BrowserPrefKeys.SEARCH_TYPE);
        pick((ListPreference) settings.findPreference(BrowserPrefKeys.SEARCH_TYPE), "bing");
        assertEquals("bing", SearchEngines.getCurrentEngine().getName());

        tapRow(settings, BrowserPrefKeys.USER_AGENT_TYPE);
        ListPreference userAgentType = (ListPreference) settings.findPreference(BrowserPrefKeys.USER_AGENT_TYPE);
        pick(userAgentType, "custom");
        // Choosing the custom type makes that row's summary the name at index 4 of
        // user_agent_names. The user agent text row is used after that.
        assertEquals(activity.getResources().getStringArray(R.array.user_agent_names)[4], userAgentType.getSummary());
        tapRow(settings, BrowserPrefKeys.USER_AGENT);
        EditTextPreference userAgent = (EditTextPreference) settings.findPreference(BrowserPrefKeys.USER_AGENT);
        userAgent.getEditText().setText("KiteTest/1.0");
        pressButton(userAgent.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("KiteTest/1.0", userAgent.getSummary());

        String[] switches = {BrowserPrefKeys.SEARCH_SUGGEST_ENABLE, BrowserPrefKeys.SEARCH_BOOKMARK_ENABLE,
                BrowserPrefKeys.SEARCH_HISTORY_ENABLE, BrowserPrefKeys.SCAN_AUTO_SKIP, BrowserPrefKeys.AUTO_DARK_MODE,
                BrowserPrefKeys.WEB_FORCE_DARK, BrowserPrefKeys.FULLSCREEN_VIDEO, BrowserPrefKeys.RESTORE_TABS};
        // Each tap flips one switch once. The asserts below therefore show that auto dark mode
        // goes from off to on while every other switch goes from on to off.
        for (String key : switches) {
            tapRow(settings, key);
        }
        assertFalse(preferences.isSearchSuggestEnable());
        assertFalse(preferences.isSearchBookmarkEnable());
        assertFalse(preferences.isSearchHistoryEnable());
        assertFalse(preferences.isScanAutoSkip());
        assertTrue(preferences.isAutoDarkMode());
        assertTrue(ThemeManager.isDark);
        assertFalse(preferences.isWebForceDark());
        assertFalse(preferences.isFullscreenVideo());
        assertFalse(preferences.isRestoreTabs());

        activity.onBackPressed();
        idle();
        assertNull(top(activity));
        // A page opened now carries the custom user agent.
        activity.loadUrlInTab("https://example.org/", false, true);
        idle();
        assertEquals("KiteTest/1.0", MainActivityTest.webView(activity.getCurrentTab()).getSettings().getUserAgentString());
    }

    @Test
    public void theSettingsRowsOpenTheirScreensAndTheseCloseBackToIt() {
        MainActivity activity = startApp();
        BrowserPreferenceFragment settings = openSettings(activity);
        tapRow(settings, "ui_settings");
        assertTrue(top(activity) instanceof UiSettingsFragment);
        activity.onBackPressed();
        idle();
        tapRow(settings, "ad_rules");
        // The ad rules screen is closed with its toolbar arrow rather than the back key; both
        // routes return to the settings list held in the settings variable.
        tapNavigation(((AdRulesFragment) top(activity)).binding.toolbar);
        tapRow(settings, "about");
        assertTrue(top(activity) instanceof AboutFragment);
        activity.onBackPressed();
        idle();

        // Each sub-screen closed back to settings rather than to the browser; one more back closes
        // settings itself.
        assertTrue(top(activity) instanceof SettingsFragment);
        activity.onBackPressed();
        idle();
        assertNull(top(activity));
    }

    private static HomeFragment home(MainActivity activity) {
        // The home page is a child fragment of the current tab, not of the activity.
        for (Fragment child : activity.getCurrentTab().getChildFragmentManager().getFragments()) {
            if (child instanceof HomeFragment) {
                return (HomeFragment) child;
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void uiSettingsSetAHomeBackgroundFromAPickedImage() throws IOException {
        MainActivity activity = startApp();
        UiSettingsFragment ui = openFromSettings(activity, "ui_settings", UiSettingsFragment.class);
        BrowserPreferences preferences = BrowserPreferences.getInstance();

        ui.binding.cbBottomBlur.performClick();
        ui.binding.cbInputBox.performClick();
        ui.binding.cbSearchPage.performClick();
        ui.binding.rbDark.performClick();
        // setProgress from code does not call onStopTrackingTouch, so the listener is called
        // directly to save the blur value as a finished drag would.
        ui.binding.sbBlur.setProgress(5);
        shadowOf(ui.binding.sbBlur).getOnSeekBarChangeListener().onStopTrackingTouch(ui.binding.sbBlur);
        assertTrue(preferences.isBottomBarBlur());
        assertTrue(preferences.isInputBoxBlur());
        assertTrue(preferences.isInputPageBackground());
        assertEquals(1, preferences.getHomeThemeColor());
        assertEquals(5, preferences.getBackgroundBlur());

        // The system picker returns an image; the user crops it.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 400 by 800 PNG is written so the crop step has an image it can decode.
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ui.binding.btnSelectImage.performClick();
        // The select button starts a chooser that wraps an ACTION_PICK intent. The picker's answer
        // is sent back as the result of that chooser, with the written file's Uri as its data.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // A picked image first opens the crop layout; only pressing its done button stores the
        // background file and path.
        assertEquals(View.VISIBLE, ui.binding.layoutCrop.getVisibility());
        ui.binding.ibCropDone.performClick();
        idle();
        assertEquals(BackgroundImages.getBackgroundPath(activity), preferences.getBackgroundPath());
        assertTrue(new File(preferences.getBackgroundPath()).length() > 0);
        assertEquals(View.VISIBLE, ui.binding.btnRemoveImage.getVisibility());

        HomeFragment home = home(activity);
        // The home page does not change while settings cover it. It gets the background when
        // settings close, and after removal it loses the background the same way on return.
        assertNull(home.binding.container.getBackground());
        activity.onBackPressed();
        idle();
        assertNotNull(home.binding.container.getBackground());

        // Removing the image takes the home page back to its plain theme.
        ui = openFromSettings(activity, "ui_settings", UiSettingsFragment.class);
        ui.binding.btnRemoveImage.performClick();
        assertEquals("", preferences.getBackgroundPath());
        activity.onBackPressed();
        idle();
        assertNull(home.binding.container.getBackground());
    }

    private String serve(String path, String body) throws IOException {
        // Port 0 lets the system pick a free port, and the returned URL carries the port actually
        // bound, so tests never clash over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The response length is the UTF-8 byte count, not the character count, so a non-ASCII
            // body would still be sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits for the task's toast, as the user does. */
    private static String awaitToast() {
        // The rule download finishes off the main looper, so this idles and polls every 20 ms for
        // up to ten seconds. On timeout it returns the latest toast text, which is null if no
        // toast was shown, and the caller's assertEquals fails.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static SubscribeAdRuleDialogFragment subscribe(AdRulesFragment rules, String url) {
        // The add action shows the subscribe dialog in the rules screen's child fragment manager;
        // executing pending transactions makes it findable at once.
        rules.binding.toolbar.getMenu().performIdentifierAction(R.id.item_add, 0);
        rules.getChildFragmentManager().executePendingTransactions();
        SubscribeAdRuleDialogFragment dialog = null;
        // Earlier subscribe calls can leave their dialog fragments listed, so only one still added
        // is taken, and the last such fragment wins.
        for (Fragment child : rules.getChildFragmentManager().getFragments()) {
            if (child instanceof SubscribeAdRuleDialogFragment && child.isAdded()) {
                dialog = (SubscribeAdRuleDialogFragment) child;
            }
        }
        dialog.binding.input.setText(url);
        pressButton(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    private static View row(AdRulesFragment rules, int position) {
        ListView list = rules.binding.list;
        // A ListView creates row views only during layout, so it is measured and laid out at a
        // fixed 1080 by 1920 size before getChildAt can return a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void aSubscribedRuleListIsDownloadedStoredAndShownPageByPage() throws IOException {
        StringBuilder list = new StringBuilder("! test list\n@@||ok.example^\n");
        // One comment line, one exception rule and 300 host lines. The sync count of 301 below
        // shows that the comment is not counted as a rule. The whole text is 6,518 characters: 28
        // for the first two lines, then 10 lines of 20, 90 of 21 and 200 of 22.
        for (int i = 0; i < 300; i++) {
            list.append("0.0.0.0 ad").append(i).append(".example\n");
        }
        String url = serve("/rules.txt", list.toString());
        MainActivity activity = startApp();
        AdRulesFragment rules = openFromSettings(activity, "ad_rules", AdRulesFragment.class);

        subscribe(rules, url);
        assertEquals(List.of(url), AdPreferences.getInstance().getSubscriptionList());
        // With one subscription the list has two rows: the subscription at row 0 and the custom
        // rules row after it.
        assertEquals(2, rules.binding.list.getAdapter().getCount());

        View row = row(rules, 0);
        row.findViewById(R.id.ib_refresh).performClick();
        assertEquals(activity.getString(R.string.sync_n_rules, 301), awaitToast());
        // Host lines block their host, and the "@@" line keeps its host allowed.
        assertTrue(AdBlocker.getInstance().shouldBlock("https://ad7.example/banner.js"));
        assertFalse(AdBlocker.getInstance().shouldBlock("https://ok.example/"));

        row(rules, 0).performClick();
        idle();
        AdRuleDetailFragment detail = (AdRuleDetailFragment) top(activity);
        assertEquals("rules.txt", detail.binding.toolbar.getTitle());
        // The detail screen shows the list in pages of 2,000 characters. Scrolling to the bottom
        // appends the next page, giving 4,000, which is still short of the 6,518-character list.
        assertEquals(list.substring(0, 2000), detail.binding.et.getText().toString());
        View content = detail.binding.scrollView.getChildAt(0);
        detail.binding.scrollView.scrollTo(0, content.getMeasuredHeight() - detail.binding.scrollView.getHeight());
        assertEquals(list.substring(0, 4000), detail.binding.et.getText().toString());
    }

    @Test
    public void customRulesBlockAtOnceWithOrWithoutAScheme() {
        MainActivity activity = startApp();
        AdRulesFragment rules = openFromSettings(activity, "ad_rules", AdRulesFragment.class);
        row(rules, 0).performClick();
        idle();
        AdRuleDetailFragment detail = (AdRuleDetailFragment) top(activity);
        assertEquals(activity.getString(R.string.custom_rule), detail.binding.toolbar.getTitle());

        // With no subscriptions the only row is the custom rules. Leaving its editor applies the
        // rules to the blocker at once.
        detail.binding.et.setText("ads.example/banner\nhttps://track.example/pixel\nnot a rule\n");
        activity.onBackPressed();
        idle();
        assertTrue(top(activity) instanceof AdRulesFragment);
        AdBlocker blocker = AdBlocker.getInstance();
        assertTrue(blocker.shouldBlock("http://ads.example/banner"));
        assertTrue(blocker.shouldBlock("https://track.example/pixel?id=1"));
        // A rule with a path blocks that path with any query string, but not another path on the
        // same host.
        assertFalse(blocker.shouldBlock("https://track.example/other"));

        // Reopened, the rules read back as stored, one a line.
        row(rules, 0).performClick();
        idle();
        // Stored rules lose their scheme and the line that is not a rule is dropped, so two rules
        // come back.
        assertEquals("ads.example/banner\ntrack.example/pixel\n",
                ((AdRuleDetailFragment) top(activity)).binding.et.getText().toString());
    }

    @Test
    public void aBadSubscriptionUrlIsRefusedAndAFailedDownloadSaysSo() throws IOException {
        MainActivity activity = startApp();
        AdRulesFragment rules = openFromSettings(activity, "ad_rules", AdRulesFragment.class);
        // Text that is not a URL is not added, so only the custom rules row remains.
        subscribe(rules, "not a url");
        assertTrue(AdPreferences.getInstance().getSubscriptionList().isEmpty());
        assertEquals(1, rules.binding.list.getAdapter().getCount());

        String url = serve("/rules.txt", "");
        // The server is stopped at once, so the URL points at a port nothing listens on and the
        // download must fail. The field is nulled so tearDown skips it.
        server.stop(0);
        server = null;
        subscribe(rules, url);
        // Subscribing to the same URL twice keeps a single entry.
        subscribe(rules, url);
        assertEquals(List.of(url), AdPreferences.getInstance().getSubscriptionList());
        row(rules, 0).findViewById(R.id.ib_refresh).performClick();
        assertEquals(activity.getString(R.string.sync_fail), awaitToast());
        // A failed download leaves the rule file empty or absent; File.length returns 0 in both
        // cases.
        assertFalse(AdRuleFiles.getAdRuleFile(activity, "rules.txt").length() > 0);
    }

    @Test
    public void aboutShowsTheVersionOpensItsLinksInATabAndItsBackArrowCloses() {
        MainActivity activity = startApp();
        BrowserPreferenceFragment settings = openSettings(activity);
        tapRow(settings, "about");
        AboutFragment about = (AboutFragment) top(activity);
        // The title is the app name followed by the version name, 1.0 here.
        assertEquals(activity.getString(R.string.app_name) + " 1.0", about.binding.tvAppName.getText().toString());
        tapNavigation(about.binding.toolbar);
        assertTrue(top(activity) instanceof SettingsFragment);

        tapRow(settings, "about");
        ((AboutFragment) top(activity)).binding.tvPrivacyPolicy.performClick();
        idle();
        // The privacy link closes the about screen and settings, and loads the policy page in the
        // current tab.
        assertNull(top(activity));
        assertEquals("https://legal.example/kite/privacy/cn.html",
                shadowOf(MainActivityTest.webView(activity.getCurrentTab())).getLastLoadedUrl());
    }
}
