/*
 * Builds the settings screen in code and keeps BrowserPreferences in step with it. onCreate points
 * the PreferenceManager at the file BrowserPreferences uses. It then adds a search engine list, a
 * user agent list, a custom user agent field, eight switches and three rows that open sheets.
 * Change listeners from app.listener receive each edit. The static methods and the two handle
 * methods take the preferences, the changed Preference and its new value, and write that value
 * into BrowserPreferences' cache. For the user agent entries, the handle methods also set the
 * value on the preference widget themselves.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import app.browser.preference.BrowserPrefKeys;
import app.browser.preference.BrowserPreferences;
import app.config.Constants;
import app.config.SearchEngines;
import app.events.EventBusUtils;
import app.events.LoadEvent;
import app.events.NamedValue;
import app.listener.FragmentPrefChangeListener;
import app.listener.ListPrefChangeListener;
import app.listener.PrefSyncChangeListener;
import app.listener.SearchEnginePrefListener;
import app.model.SearchEngine;
import app.text.crypto.TabSheetUtils;
import c.a.c.n.theme.ThemeManager;

import java.util.Collection;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.preference.AdRulesFragment;
import me.sysavan.kitebrowser.ui.preference.UiSettingsFragment;

/**
 * 设置列表：SettingsFragment 的内容，保存在 kiteBrowser 偏好文件中
 */
public class BrowserPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Keys of the rows that open sheets; onPreferenceClick tells them apart by these, so they must
     * differ from every stored key.
     */
    private static final String KEY_UI_SETTINGS = "ui_settings";
    private static final String KEY_AD_RULES = "ad_rules";
    private static final String KEY_ABOUT = "about";

    /**
     * Keeps BrowserPreferences' cache in step with a switch the list has just changed.
     */
    public static void applyPreferenceChange(BrowserPreferences preferences, Preference preference, Object newValue) {
        // newValue must be a Boolean, as a SwitchPreference sends; anything else throws
        // ClassCastException, and keys not listed below are ignored.
        boolean value = (Boolean) newValue;
        // A switch on a String throws NullPointerException for a null key, so every switch routed
        // here needs a key.
        switch (preference.getKey()) {
            case BrowserPrefKeys.SEARCH_SUGGEST_ENABLE:
                preferences.setSearchSuggestEnable(value);
                break;
            case BrowserPrefKeys.SEARCH_BOOKMARK_ENABLE:
                preferences.setSearchBookmarkEnable(value);
                break;
            case BrowserPrefKeys.SEARCH_HISTORY_ENABLE:
                preferences.setSearchHistoryEnable(value);
                break;
            case BrowserPrefKeys.SCAN_AUTO_SKIP:
                preferences.setScanAutoSkip(value);
                break;
            case BrowserPrefKeys.AUTO_DARK_MODE:
                preferences.setAutoDarkMode(value);
                // 与系统主题切换时相同：主题变化后通知界面
                if (ThemeManager.updateDarkMode(preference.getContext())) {
                    EventBusUtils.post(new LoadEvent());
                }
                break;
            case BrowserPrefKeys.WEB_FORCE_DARK:
                preferences.setWebForceDark(value);
                // Only this setting is also posted, as a NamedValue carrying its key, so
                // subscribers learn which setting changed.
                EventBusUtils.post(new NamedValue(BrowserPrefKeys.WEB_FORCE_DARK));
                break;
            case BrowserPrefKeys.FULLSCREEN_VIDEO:
                preferences.setFullscreenVideo(value);
                break;
            case BrowserPrefKeys.RESTORE_TABS:
                preferences.setRestoreTabs(value);
                break;
        }
    }

    public static void onSearchEngineChange(BrowserPreferences preferences, Preference preference, Object newValue) {
        // newValue is one of the engine names set as entry values in onCreate, not the alias
        // shown.
        preferences.setSearchType((String) newValue);
    }

    public static void onUserAgentChange(BrowserPreferences preferences, Preference preference, Object newValue) {
        // newValue is one of userAgentKeys, the Constants.PLATFORM_ values.
        preferences.setUserAgentType((String) newValue);
    }

    /**
     * No setting stands behind the text size listener.
     */
    public static void onTextSizeChange(BrowserPreferences preferences, Preference preference, Object newValue) {
    }

    /**
     * No setting stands behind the home page listener.
     */
    public static void onHomePageChange(BrowserPreferences preferences, Preference preference, Object newValue) {
    }

    /**
     * No setting stands behind the download path listener.
     */
    public static void onDownloadPathChange(BrowserPreferences preferences, Preference preference, Object newValue) {
    }

    /**
     * Stores the custom user agent itself: the listener keeps the preference from storing it.
     */
    public void handleCustomUserAgentChanged(BrowserPreferences preferences, String key, Preference preference, Object newValue) {
        String userAgent = (String) newValue;
        preferences.setUserAgent(userAgent);
        ((EditTextPreference) preference).setText(userAgent);
        preference.setSummary(userAgent);
    }

    /**
     * Stores the selected user agent type (one of keys, named by values) itself: the listener
     * keeps the list from storing it.
     */
    public void handleUserAgentSelected(BrowserPreferences preferences, String[] keys, ListPreference listPreference,
                                        String[] values, Preference preference, Object newValue) {
        String type = (String) newValue;
        preferences.setUserAgentType(type);
        // setValue moves the list's check mark, so the "%s" summary names the newly chosen entry.
        listPreference.setValue(type);
    }

    /**
     * One listener instance serves every switch, so it can only tell them apart by getKey(), as
     * applyPreferenceChange does. The default applies only when the file has no value for the key.
     */
    private void addSwitch(PreferenceScreen screen, PrefSyncChangeListener listener, String key, int titleId, boolean defaultValue) {
        SwitchPreference preference = new SwitchPreference(getActivity());
        preference.setKey(key);
        preference.setTitle(titleId);
        preference.setDefaultValue(defaultValue);
        preference.setOnPreferenceChangeListener(listener);
        screen.addPreference(preference);
    }

    private void addScreenRow(PreferenceScreen screen, String key, int titleId) {
        Preference preference = new Preference(getActivity());
        preference.setKey(key);
        preference.setTitle(titleId);
        // These rows store nothing; clicks go to onPreferenceClick.
        preference.setOnPreferenceClickListener(this);
        screen.addPreference(preference);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        // Must run before createPreferenceScreen and any addPreference, so that the added
        // preferences read and persist in BrowserPreferences' file rather than the default one.
        getPreferenceManager().setSharedPreferencesName(preferences.getPreferenceName());
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(activity);

        // 搜索引擎
        Collection<SearchEngine> engines = SearchEngines.loadEngines(activity).values();
        // Both arrays are filled in the map's iteration order and share index i, so entry k always
        // names value k.
        String[] engineNames = new String[engines.size()];
        String[] engineKeys = new String[engines.size()];
        int i = 0;
        for (SearchEngine engine : engines) {
            // The alias is what the user sees; the name is what gets stored.
            engineNames[i] = engine.getAlias();
            engineKeys[i++] = engine.getName();
        }
        ListPreference searchType = new ListPreference(activity);
        searchType.setKey(BrowserPrefKeys.SEARCH_TYPE);
        searchType.setTitle(R.string.search_engine);
        searchType.setDialogTitle(R.string.search_engine);
        searchType.setEntries(engineNames);
        searchType.setEntryValues(engineKeys);
        // "%s" makes ListPreference show the label of the current entry.
        searchType.setSummary("%s");
        searchType.setOnPreferenceChangeListener(new SearchEnginePrefListener(preferences));
        screen.addPreference(searchType);

        // 浏览器标识（UA）与自定义 UA
        String[] userAgentKeys = {Constants.PLATFORM_ANDROID, Constants.PLATFORM_IPHONE, Constants.PLATFORM_IPAD,
                Constants.PLATFORM_PC, Constants.PLATFORM_CUSTOM};
        // The resource array must list five labels in the same order as userAgentKeys, or labels
        // and stored values fall out of step.
        String[] userAgentNames = getResources().getStringArray(R.array.user_agent_names);
        ListPreference userAgentType = new ListPreference(activity);
        userAgentType.setKey(BrowserPrefKeys.USER_AGENT_TYPE);
        userAgentType.setTitle(R.string.user_agent);
        userAgentType.setDialogTitle(R.string.user_agent);
        userAgentType.setEntries(userAgentNames);
        userAgentType.setEntryValues(userAgentKeys);
        // The listener receives the same keys, list and names, which match the parameters of
        // handleUserAgentSelected.
        userAgentType.setOnPreferenceChangeListener(
                new ListPrefChangeListener(this, preferences, userAgentKeys, userAgentType, userAgentNames));
        userAgentType.setSummary("%s");
        screen.addPreference(userAgentType);

        EditTextPreference userAgent = new EditTextPreference(activity);
        userAgent.setKey(BrowserPrefKeys.USER_AGENT);
        userAgent.setTitle(R.string.custom_user_agent);
        userAgent.setDialogTitle(R.string.custom_user_agent);
        userAgent.setOnPreferenceChangeListener(new FragmentPrefChangeListener(this, preferences, BrowserPrefKeys.USER_AGENT));
        screen.addPreference(userAgent);
        // Set after addPreference, because getText holds the stored text only once the preference
        // is attached to the screen.
        userAgent.setSummary(userAgent.getText());

        // Defaults below fill only keys the file lacks: every switch is on except automatic dark
        // mode.
        PrefSyncChangeListener listener = new PrefSyncChangeListener(preferences);
        addSwitch(screen, listener, BrowserPrefKeys.SEARCH_SUGGEST_ENABLE, R.string.search_suggest, true);
        addSwitch(screen, listener, BrowserPrefKeys.SEARCH_BOOKMARK_ENABLE, R.string.search_bookmarks, true);
        addSwitch(screen, listener, BrowserPrefKeys.SEARCH_HISTORY_ENABLE, R.string.search_history, true);
        addSwitch(screen, listener, BrowserPrefKeys.SCAN_AUTO_SKIP, R.string.scan_auto_skip, true);
        addSwitch(screen, listener, BrowserPrefKeys.AUTO_DARK_MODE, R.string.auto_dark_mode, false);
        addSwitch(screen, listener, BrowserPrefKeys.WEB_FORCE_DARK, R.string.web_force_dark, true);
        addSwitch(screen, listener, BrowserPrefKeys.FULLSCREEN_VIDEO, R.string.fullscreen_video, true);
        addSwitch(screen, listener, BrowserPrefKeys.RESTORE_TABS, R.string.restore_tabs, true);

        // Sheet rows come last, after the switches.
        addScreenRow(screen, KEY_UI_SETTINGS, R.string.appearance);
        addScreenRow(screen, KEY_AD_RULES, R.string.ad_rules);
        addScreenRow(screen, KEY_ABOUT, R.string.about);
        // Set once the screen is fully built, so it is shown complete.
        setPreferenceScreen(screen);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case KEY_UI_SETTINGS:
                // Each click creates a new fragment instance for the sheet.
                TabSheetUtils.showFragmentSheet(getActivity(), UiSettingsFragment.newInstance());
                break;
            case KEY_AD_RULES:
                TabSheetUtils.showFragmentSheet(getActivity(), AdRulesFragment.newInstance());
                break;
            case KEY_ABOUT:
                TabSheetUtils.showFragmentSheet(getActivity(), AboutFragment.newInstance());
                break;
        }
        // Returns true for every row, including keys not listed, so the click always counts as
        // handled.
        return true;
    }
}
