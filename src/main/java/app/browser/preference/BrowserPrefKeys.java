/*
 * Key names for the "kiteBrowser" preference file, grouped under annotations that give the stored
 * type. Keys marked defaultValue = true are the booleans that BrowserPreferences reads with a
 * default of true. Keys marked variableDefault = true are the ones whose getters take their
 * default from the caller. Changing a key string leaves any value saved under the old name unread.
 */
package app.browser.preference;

import app.browser.annotation.BooleanPref;
import app.browser.annotation.IntPref;
import app.browser.annotation.ListPref;
import app.browser.annotation.LongPref;
import app.browser.annotation.PreferenceName;
import app.browser.annotation.StringPref;

/**
 * 浏览器偏好设置键值常量类 分别定义键和默认值
 */
@PreferenceName(preferenceName = "kiteBrowser")
public class BrowserPrefKeys {
    @StringPref
    public static final String SYNC_URL = "sync_url";
    @StringPref
    public static final String SYNC_USERNAME = "sync_username";
    /**
     * An annotation on a declaration with several names applies to every constant in it, so
     * BACKGROUND_PATH is also tagged as a string preference.
     */
    @StringPref
    public static final String SYNC_PASSWORD = "sync_password", BACKGROUND_PATH = "background_path";
    @BooleanPref
    public static final String BOTTOM_BAR_BLUR = "bottom_bar_blur", INPUT_BOX_BLUR = "input_box_blur", INPUT_PAGE_BACKGROUND = "input_page_background";
    @IntPref
    public static final String BACKGROUND_BLUR = "background_blur", HOME_THEME_COLOR = "home_theme_color";
    @StringPref
    public static final String APP_UPDATE_INFO = "app_update_info";
    /**
     * Both keys hold long values and are read with a default of 0.
     */
    @LongPref
    public static final String APP_VERSION_IGNORE = "app_version_ignore", CHECK_UPDATE_TIME = "check_update_time";
    @BooleanPref
    public static final String DARK_MODE = "dark_mode", NO_PICTURE_MODE = "no_picture_mode", INCOGNITO_MODE = "incognito_mode", DESKTOP_MODE = "desktop_mode";
    /**
     * Stored as a JSON array string through putStringList.
     */
    @ListPref
    public static final String TAB_URLS = "tab_urls";
    /**
     * BrowserPreferences.getUserAgent takes its fallback as an argument instead of using a fixed
     * default.
     */
    @StringPref(variableDefault = true)
    public static final String USER_AGENT = "user_agent";
    @StringPref
    public static final String USER_AGENT_TYPE = "user_agent_type";
    @StringPref(variableDefault = true)
    public static final String SELECTED_DOWNLOADER = "selected_downloader";
    @BooleanPref
    public static final String DELETE_DOWNLOAD_WITH_FILE = "delete_download_with_file";
    @BooleanPref(defaultValue = true)
    public static final String SEARCH_SUGGEST_ENABLE = "search_suggest_enable", SEARCH_BOOKMARK_ENABLE = "search_bookmark_enable", SEARCH_HISTORY_ENABLE = "search_history_enable";
    @StringPref
    public static final String SEARCH_TYPE = "search_type";
    @BooleanPref(defaultValue = true)
    public static final String SCAN_AUTO_SKIP = "scan_auto_skip";
    @BooleanPref
    public static final String AUTO_DARK_MODE = "auto_dark_mode";
    @BooleanPref(defaultValue = true)
    public static final String WEB_FORCE_DARK = "web_force_dark", FULLSCREEN_VIDEO = "fullscreen_video";
    @BooleanPref
    public static final String POLICY_DIALOG = "policy_dialog";
    @LongPref
    public static final String APP_VERSION = "app_version";
    @BooleanPref
    public static final String INSERT_BOOKMARK = "insert_bookmark", INSERT_HOME_ACTION = "insert_home_action";
    /**
     * Unlike the other keys, the stored name is upper case and equals the constant's name.
     */
    @BooleanPref
    public static final String AD_BLOCK = "AD_BLOCK";
    @StringPref(variableDefault = true)
    public static final String CONSOLE_TAB_ID = "console_tab_id";
    /**
     * Read through getPlayVideoButtonX, whose caller supplies the fallback position.
     */
    @IntPref(variableDefault = true)
    public static final String PLAY_VIDEO_BUTTON_X = "play_video_button_x";
    /**
     * Both keys default to true when read.
     */
    @BooleanPref(defaultValue = true)
    public static final String SHOW_PLAY_VIDEO_TIP = "show_play_video_tip", RESTORE_TABS = "restore_tabs";
}
