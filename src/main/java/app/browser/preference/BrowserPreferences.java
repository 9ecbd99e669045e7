/*
 * Single shared store for browser settings in the "kiteBrowser" preference file, built on
 * BasePreferences. Every setting has a nullable field that caches it. The first getter call reads
 * the file with a default and keeps the result, and later calls return the cached value without
 * touching the file. Each setter updates the cache first and then persists through the matching
 * put method, so reads see the new value at once even if the write fails and is only logged.
 * Changes made to the file by other code are not seen once a value is cached.
 */
package app.browser.preference;

import java.util.ArrayList;
import java.util.List;

public final class BrowserPreferences extends BasePreferences {
    /**
     * Created on the first getInstance call and kept in this static field afterward.
     */
    private static BrowserPreferences instance;
    /**
     * Each boxed field caches one key, and null means the key has not been loaded yet; this is why
     * boxed types are used instead of primitives.
     */
    private Boolean darkMode = null;
    private Boolean noPictureMode = null;
    private Boolean incognitoMode = null;
    private Boolean desktopMode = null;
    /**
     * Holds the same list object that getTabUrls hands to callers.
     */
    private List<String> tabUrls = null;
    private String userAgent = null;
    private String userAgentType = null;
    private String selectedDownloader = null;
    private Boolean deleteDownloadWithFile = null;
    private Boolean searchSuggestEnable = null;
    private Boolean searchBookmarkEnable = null;
    private Boolean searchHistoryEnable = null;
    private String searchType = null;
    private Boolean scanAutoSkip = null;
    private Boolean autoDarkMode = null;
    private Boolean webForceDark = null;
    private Boolean fullscreenVideo = null;
    private Boolean policyDialog = null;
    private Long appVersion = null;
    private Boolean insertBookmark = null;
    private Boolean insertHomeAction = null;
    private Boolean adBlock = null;
    private String consoleTabId = null;
    private Integer playVideoButtonX = null;
    private Boolean showPlayVideoTip = null;
    private Boolean restoreTabs = null;
    private String syncUrl = null;
    private String syncUsername = null;
    private String syncPassword = null;
    private String backgroundPath = null;
    private Boolean bottomBarBlur = null;
    private Boolean inputBoxBlur = null;
    private Boolean inputPageBackground = null;
    private Integer backgroundBlur = null;
    private Integer homeThemeColor = null;
    private String appUpdateInfo = null;
    private Long appVersionIgnore = null;
    private Long checkUpdateTime = null;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private BrowserPreferences() {
    }

    /**
     * Returns the one shared instance, creating it on the first call. A context must be set
     * through setContext or init before any getter reads the file.
     */
    public static BrowserPreferences getInstance() {
        if (instance == null) {
            instance = new BrowserPreferences();
        }
        return instance;
    }

    @Override
    public String getPreferenceName() {
        return "kiteBrowser";
    }

    /**
     * Defaults to false. After the first read, the cached value is returned until setDarkMode
     * changes it.
     */
    public boolean isDarkMode() {
        if (darkMode == null) {
            darkMode = getBoolean(BrowserPrefKeys.DARK_MODE, false);
        }
        return darkMode;
    }

    /**
     * False when never stored; loaded once, then served from the cache.
     */
    public boolean isNoPictureMode() {
        if (noPictureMode == null) {
            noPictureMode = getBoolean(BrowserPrefKeys.NO_PICTURE_MODE, false);
        }
        return noPictureMode;
    }

    /**
     * Off by default; the first call reads the file, and later calls use the cached flag.
     */
    public boolean isIncognitoMode() {
        if (incognitoMode == null) {
            incognitoMode = getBoolean(BrowserPrefKeys.INCOGNITO_MODE, false);
        }
        return incognitoMode;
    }

    /**
     * Defaults to false and is cached after the first read.
     */
    public boolean isDesktopMode() {
        if (desktopMode == null) {
            desktopMode = getBoolean(BrowserPrefKeys.DESKTOP_MODE, false);
        }
        return desktopMode;
    }

    /**
     * Loads the JSON-backed list once; an absent or unreadable entry gives an empty list.
     */
    public List<String> getTabUrls() {
        if (tabUrls == null) {
            tabUrls = getStringList(BrowserPrefKeys.TAB_URLS, new ArrayList<>());
        }
        return tabUrls;
    }

    /**
     * defValue is used only on the first call, and later arguments are ignored once a value is
     * cached. For example, getUserAgent("A") followed by getUserAgent("B") returns "A" both times
     * when nothing was stored.
     */
    public String getUserAgent(String defValue) {
        if (userAgent == null) {
            userAgent = getString(BrowserPrefKeys.USER_AGENT, defValue);
        }
        return userAgent;
    }

    /**
     * Empty string when never stored.
     */
    public String getUserAgentType() {
        if (userAgentType == null) {
            userAgentType = getString(BrowserPrefKeys.USER_AGENT_TYPE, "");
        }
        return userAgentType;
    }

    /**
     * As with getUserAgent, the caller's default applies only to the first read.
     */
    public String getSelectedDownloader(String defValue) {
        if (selectedDownloader == null) {
            selectedDownloader = getString(BrowserPrefKeys.SELECTED_DOWNLOADER, defValue);
        }
        return selectedDownloader;
    }

    /**
     * Defaults to false.
     */
    public boolean isDeleteDownloadWithFile() {
        if (deleteDownloadWithFile == null) {
            deleteDownloadWithFile = getBoolean(BrowserPrefKeys.DELETE_DOWNLOAD_WITH_FILE, false);
        }
        return deleteDownloadWithFile;
    }

    /**
     * Defaults to true, as do the bookmark and history search flags below.
     */
    public boolean isSearchSuggestEnable() {
        if (searchSuggestEnable == null) {
            searchSuggestEnable = getBoolean(BrowserPrefKeys.SEARCH_SUGGEST_ENABLE, true);
        }
        return searchSuggestEnable;
    }

    public boolean isSearchBookmarkEnable() {
        if (searchBookmarkEnable == null) {
            searchBookmarkEnable = getBoolean(BrowserPrefKeys.SEARCH_BOOKMARK_ENABLE, true);
        }
        return searchBookmarkEnable;
    }

    public boolean isSearchHistoryEnable() {
        if (searchHistoryEnable == null) {
            searchHistoryEnable = getBoolean(BrowserPrefKeys.SEARCH_HISTORY_ENABLE, true);
        }
        return searchHistoryEnable;
    }

    /**
     * Empty string when never stored; cached after the first read.
     */
    public String getSearchType() {
        if (searchType == null) {
            searchType = getString(BrowserPrefKeys.SEARCH_TYPE, "");
        }
        return searchType;
    }

    /**
     * Defaults to true.
     */
    public boolean isScanAutoSkip() {
        if (scanAutoSkip == null) {
            scanAutoSkip = getBoolean(BrowserPrefKeys.SCAN_AUTO_SKIP, true);
        }
        return scanAutoSkip;
    }

    /**
     * Defaults to false and is cached after the first read.
     */
    public boolean isAutoDarkMode() {
        if (autoDarkMode == null) {
            autoDarkMode = getBoolean(BrowserPrefKeys.AUTO_DARK_MODE, false);
        }
        return autoDarkMode;
    }

    /**
     * Defaults to true, as does the fullscreen video flag below.
     */
    public boolean isWebForceDark() {
        if (webForceDark == null) {
            webForceDark = getBoolean(BrowserPrefKeys.WEB_FORCE_DARK, true);
        }
        return webForceDark;
    }

    public boolean isFullscreenVideo() {
        if (fullscreenVideo == null) {
            fullscreenVideo = getBoolean(BrowserPrefKeys.FULLSCREEN_VIDEO, true);
        }
        return fullscreenVideo;
    }

    /**
     * Defaults to false until setPolicyDialog stores true.
     */
    public boolean isPolicyDialog() {
        if (policyDialog == null) {
            policyDialog = getBoolean(BrowserPrefKeys.POLICY_DIALOG, false);
        }
        return policyDialog;
    }

    /**
     * Long value, with a default of 0 when never stored.
     */
    public long getAppVersion() {
        if (appVersion == null) {
            appVersion = getLong(BrowserPrefKeys.APP_VERSION, 0L);
        }
        return appVersion;
    }

    /**
     * Defaults to false, as does the home action flag below.
     */
    public boolean isInsertBookmark() {
        if (insertBookmark == null) {
            insertBookmark = getBoolean(BrowserPrefKeys.INSERT_BOOKMARK, false);
        }
        return insertBookmark;
    }

    public boolean isInsertHomeAction() {
        if (insertHomeAction == null) {
            insertHomeAction = getBoolean(BrowserPrefKeys.INSERT_HOME_ACTION, false);
        }
        return insertHomeAction;
    }

    /**
     * Reads the key "AD_BLOCK", defaulting to false.
     */
    public boolean isAdBlock() {
        if (adBlock == null) {
            adBlock = getBoolean(BrowserPrefKeys.AD_BLOCK, false);
        }
        return adBlock;
    }

    /**
     * The default passed on the first call becomes the cached value if nothing was stored;
     * defaults passed later are ignored.
     */
    public String getConsoleTabId(String defaultValue) {
        if (consoleTabId == null) {
            consoleTabId = getString(BrowserPrefKeys.CONSOLE_TAB_ID, defaultValue);
        }
        return consoleTabId;
    }

    /**
     * Follows the same first-call default rule as the other getters that take a caller default;
     * the stored value is an int.
     */
    public int getPlayVideoButtonX(int defValue) {
        if (playVideoButtonX == null) {
            playVideoButtonX = getInt(BrowserPrefKeys.PLAY_VIDEO_BUTTON_X, defValue);
        }
        return playVideoButtonX;
    }

    /**
     * Defaults to true and is cached after the first read.
     */
    public boolean isShowPlayVideoTip() {
        if (showPlayVideoTip == null) {
            showPlayVideoTip = getBoolean(BrowserPrefKeys.SHOW_PLAY_VIDEO_TIP, true);
        }
        return showPlayVideoTip;
    }

    /**
     * Defaults to true.
     */
    public boolean isRestoreTabs() {
        if (restoreTabs == null) {
            restoreTabs = getBoolean(BrowserPrefKeys.RESTORE_TABS, true);
        }
        return restoreTabs;
    }

    /**
     * The three sync getters each default to an empty string and are cached independently of one
     * another.
     */
    public String getSyncUrl() {
        if (syncUrl == null) {
            syncUrl = getString(BrowserPrefKeys.SYNC_URL, "");
        }
        return syncUrl;
    }

    public String getSyncUsername() {
        if (syncUsername == null) {
            syncUsername = getString(BrowserPrefKeys.SYNC_USERNAME, "");
        }
        return syncUsername;
    }

    public String getSyncPassword() {
        if (syncPassword == null) {
            syncPassword = getString(BrowserPrefKeys.SYNC_PASSWORD, "");
        }
        return syncPassword;
    }

    /**
     * Empty string when no path is stored.
     */
    public String getBackgroundPath() {
        if (backgroundPath == null) {
            backgroundPath = getString(BrowserPrefKeys.BACKGROUND_PATH, "");
        }
        return backgroundPath;
    }

    /**
     * The bottom bar, input box and input page flags all default to false.
     */
    public boolean isBottomBarBlur() {
        if (bottomBarBlur == null) {
            bottomBarBlur = getBoolean(BrowserPrefKeys.BOTTOM_BAR_BLUR, false);
        }
        return bottomBarBlur;
    }

    public boolean isInputBoxBlur() {
        if (inputBoxBlur == null) {
            inputBoxBlur = getBoolean(BrowserPrefKeys.INPUT_BOX_BLUR, false);
        }
        return inputBoxBlur;
    }

    public boolean isInputPageBackground() {
        if (inputPageBackground == null) {
            inputPageBackground = getBoolean(BrowserPrefKeys.INPUT_PAGE_BACKGROUND, false);
        }
        return inputPageBackground;
    }

    /**
     * This int setting and the theme color below both default to 0.
     */
    public int getBackgroundBlur() {
        if (backgroundBlur == null) {
            backgroundBlur = getInt(BrowserPrefKeys.BACKGROUND_BLUR, 0);
        }
        return backgroundBlur;
    }

    public int getHomeThemeColor() {
        if (homeThemeColor == null) {
            homeThemeColor = getInt(BrowserPrefKeys.HOME_THEME_COLOR, 0);
        }
        return homeThemeColor;
    }

    /**
     * Empty string until setAppUpdateInfo stores something.
     */
    public String getAppUpdateInfo() {
        if (appUpdateInfo == null) {
            appUpdateInfo = getString(BrowserPrefKeys.APP_UPDATE_INFO, "");
        }
        return appUpdateInfo;
    }

    /**
     * Long value, 0 when never stored.
     */
    public long getAppVersionIgnore() {
        if (appVersionIgnore == null) {
            appVersionIgnore = getLong(BrowserPrefKeys.APP_VERSION_IGNORE, 0L);
        }
        return appVersionIgnore;
    }

    /**
     * Long value, 0 when never stored.
     */
    public long getCheckUpdateTime() {
        if (checkUpdateTime == null) {
            checkUpdateTime = getLong(BrowserPrefKeys.CHECK_UPDATE_TIME, 0L);
        }
        return checkUpdateTime;
    }

    /**
     * Updates the cache, then persists. apply writes asynchronously, so this field and the
     * in-memory preference are current at once.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        putBoolean(BrowserPrefKeys.DARK_MODE, darkMode);
    }

    public void setNoPictureMode(boolean noPictureMode) {
        this.noPictureMode = noPictureMode;
        putBoolean(BrowserPrefKeys.NO_PICTURE_MODE, noPictureMode);
    }

    public void setIncognitoMode(boolean incognitoMode) {
        this.incognitoMode = incognitoMode;
        putBoolean(BrowserPrefKeys.INCOGNITO_MODE, incognitoMode);
    }

    public void setDesktopMode(boolean desktopMode) {
        this.desktopMode = desktopMode;
        putBoolean(BrowserPrefKeys.DESKTOP_MODE, desktopMode);
    }

    /**
     * Keeps the caller's list as the cache, so later edits to that list show up in getTabUrls
     * without being saved.
     */
    public void setTabUrls(List<String> tabUrls) {
        this.tabUrls = tabUrls;
        putStringList(BrowserPrefKeys.TAB_URLS, tabUrls);
    }

    /**
     * A null value empties the cache field, so the next getUserAgent call reads the file again and
     * can take a fresh default.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        putString(BrowserPrefKeys.USER_AGENT, userAgent);
    }

    public void setUserAgentType(String userAgentType) {
        this.userAgentType = userAgentType;
        putString(BrowserPrefKeys.USER_AGENT_TYPE, userAgentType);
    }

    /**
     * As with the user agent, passing null makes the next getter read the file again.
     */
    public void setSelectedDownloader(String selectedDownloader) {
        this.selectedDownloader = selectedDownloader;
        putString(BrowserPrefKeys.SELECTED_DOWNLOADER, selectedDownloader);
    }

    public void setDeleteDownloadWithFile(boolean deleteDownloadWithFile) {
        this.deleteDownloadWithFile = deleteDownloadWithFile;
        putBoolean(BrowserPrefKeys.DELETE_DOWNLOAD_WITH_FILE, deleteDownloadWithFile);
    }

    /**
     * Changing one search flag leaves the cached values of the other two untouched.
     */
    public void setSearchSuggestEnable(boolean searchSuggestEnable) {
        this.searchSuggestEnable = searchSuggestEnable;
        putBoolean(BrowserPrefKeys.SEARCH_SUGGEST_ENABLE, searchSuggestEnable);
    }

    public void setSearchBookmarkEnable(boolean searchBookmarkEnable) {
        this.searchBookmarkEnable = searchBookmarkEnable;
        putBoolean(BrowserPrefKeys.SEARCH_BOOKMARK_ENABLE, searchBookmarkEnable);
    }

    public void setSearchHistoryEnable(boolean searchHistoryEnable) {
        this.searchHistoryEnable = searchHistoryEnable;
        putBoolean(BrowserPrefKeys.SEARCH_HISTORY_ENABLE, searchHistoryEnable);
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
        putString(BrowserPrefKeys.SEARCH_TYPE, searchType);
    }

    public void setScanAutoSkip(boolean scanAutoSkip) {
        this.scanAutoSkip = scanAutoSkip;
        putBoolean(BrowserPrefKeys.SCAN_AUTO_SKIP, scanAutoSkip);
    }

    public void setAutoDarkMode(boolean autoDarkMode) {
        this.autoDarkMode = autoDarkMode;
        putBoolean(BrowserPrefKeys.AUTO_DARK_MODE, autoDarkMode);
    }

    public void setWebForceDark(boolean webForceDark) {
        this.webForceDark = webForceDark;
        putBoolean(BrowserPrefKeys.WEB_FORCE_DARK, webForceDark);
    }

    public void setFullscreenVideo(boolean fullscreenVideo) {
        this.fullscreenVideo = fullscreenVideo;
        putBoolean(BrowserPrefKeys.FULLSCREEN_VIDEO, fullscreenVideo);
    }

    public void setPolicyDialog(boolean policyDialog) {
        this.policyDialog = policyDialog;
        putBoolean(BrowserPrefKeys.POLICY_DIALOG, policyDialog);
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
        putLong(BrowserPrefKeys.APP_VERSION, appVersion);
    }

    public void setInsertBookmark(boolean insertBookmark) {
        this.insertBookmark = insertBookmark;
        putBoolean(BrowserPrefKeys.INSERT_BOOKMARK, insertBookmark);
    }

    public void setInsertHomeAction(boolean insertHomeAction) {
        this.insertHomeAction = insertHomeAction;
        putBoolean(BrowserPrefKeys.INSERT_HOME_ACTION, insertHomeAction);
    }

    public void setAdBlock(boolean adBlock) {
        this.adBlock = adBlock;
        putBoolean(BrowserPrefKeys.AD_BLOCK, adBlock);
    }

    /**
     * Passing null resets the cache, so getConsoleTabId takes its default argument again.
     */
    public void setConsoleTabId(String consoleTabId) {
        this.consoleTabId = consoleTabId;
        putString(BrowserPrefKeys.CONSOLE_TAB_ID, consoleTabId);
    }

    /**
     * Stored as an int; getPlayVideoButtonX then returns it whatever default is passed afterward.
     */
    public void setPlayVideoButtonX(int playVideoButtonX) {
        this.playVideoButtonX = playVideoButtonX;
        putInt(BrowserPrefKeys.PLAY_VIDEO_BUTTON_X, playVideoButtonX);
    }

    public void setShowPlayVideoTip(boolean showPlayVideoTip) {
        this.showPlayVideoTip = showPlayVideoTip;
        putBoolean(BrowserPrefKeys.SHOW_PLAY_VIDEO_TIP, showPlayVideoTip);
    }

    public void setRestoreTabs(boolean restoreTabs) {
        this.restoreTabs = restoreTabs;
        putBoolean(BrowserPrefKeys.RESTORE_TABS, restoreTabs);
    }

    /**
     * Each sync setter writes only its own key; the URL, user name and password are separate
     * entries.
     */
    public void setSyncUrl(String syncUrl) {
        this.syncUrl = syncUrl;
        putString(BrowserPrefKeys.SYNC_URL, syncUrl);
    }

    public void setSyncUsername(String syncUsername) {
        this.syncUsername = syncUsername;
        putString(BrowserPrefKeys.SYNC_USERNAME, syncUsername);
    }

    public void setSyncPassword(String syncPassword) {
        this.syncPassword = syncPassword;
        putString(BrowserPrefKeys.SYNC_PASSWORD, syncPassword);
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
        putString(BrowserPrefKeys.BACKGROUND_PATH, backgroundPath);
    }

    public void setBottomBarBlur(boolean bottomBarBlur) {
        this.bottomBarBlur = bottomBarBlur;
        putBoolean(BrowserPrefKeys.BOTTOM_BAR_BLUR, bottomBarBlur);
    }

    public void setInputBoxBlur(boolean inputBoxBlur) {
        this.inputBoxBlur = inputBoxBlur;
        putBoolean(BrowserPrefKeys.INPUT_BOX_BLUR, inputBoxBlur);
    }

    public void setInputPageBackground(boolean inputPageBackground) {
        this.inputPageBackground = inputPageBackground;
        putBoolean(BrowserPrefKeys.INPUT_PAGE_BACKGROUND, inputPageBackground);
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setBackgroundBlur(int backgroundBlur) {
        this.backgroundBlur = backgroundBlur;
        putInt(BrowserPrefKeys.BACKGROUND_BLUR, backgroundBlur);
    }

    public void setHomeThemeColor(int homeThemeColor) {
        this.homeThemeColor = homeThemeColor;
        putInt(BrowserPrefKeys.HOME_THEME_COLOR, homeThemeColor);
    }

    public void setAppUpdateInfo(String appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
        putString(BrowserPrefKeys.APP_UPDATE_INFO, appUpdateInfo);
    }

    public void setAppVersionIgnore(long appVersionIgnore) {
        this.appVersionIgnore = appVersionIgnore;
        putLong(BrowserPrefKeys.APP_VERSION_IGNORE, appVersionIgnore);
    }

    /**
     * Stored as a long under CHECK_UPDATE_TIME and served from the cache afterward.
     */
    public void setCheckUpdateTime(long checkUpdateTime) {
        this.checkUpdateTime = checkUpdateTime;
        putLong(BrowserPrefKeys.CHECK_UPDATE_TIME, checkUpdateTime);
    }
}
