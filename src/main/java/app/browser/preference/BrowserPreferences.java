package app.browser.preference;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton cache over the stored browser settings. Each field is null until its first read. After
 * that the getter returns the field and never reads storage again, so changes written to storage
 * by other code are not seen.
 */
public final class BrowserPreferences extends BasePreferences {
    private static BrowserPreferences instance;
    private Boolean darkMode = null;
    private Boolean noPictureMode = null;
    private Boolean incognitoMode = null;
    private Boolean desktopMode = null;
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

    private BrowserPreferences() {
    }

    /**
     * Every caller shares one instance, and therefore one set of cached values.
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

    public boolean isDarkMode() {
        if (darkMode == null) {
            // If the read fails, for example before init has been called, the default is still
            // cached and returned until the setter is called.
            darkMode = getBoolean2(BrowserPrefKeys.DARK_MODE, false);
        }
        return darkMode;
    }

    public boolean isNoPictureMode() {
        if (noPictureMode == null) {
            noPictureMode = getBoolean2(BrowserPrefKeys.NO_PICTURE_MODE, false);
        }
        return noPictureMode;
    }

    public boolean isIncognitoMode() {
        if (incognitoMode == null) {
            incognitoMode = getBoolean2(BrowserPrefKeys.INCOGNITO_MODE, false);
        }
        return incognitoMode;
    }

    public boolean isDesktopMode() {
        if (desktopMode == null) {
            desktopMode = getBoolean2(BrowserPrefKeys.DESKTOP_MODE, false);
        }
        return desktopMode;
    }

    public List<String> getTabUrls() {
        if (tabUrls == null) {
            // The cached list itself is returned. Edit it, then pass it to setTabUrls to persist
            // the change.
            tabUrls = getStringList(BrowserPrefKeys.TAB_URLS, new ArrayList<>());
        }
        return tabUrls;
    }

    public String getUserAgent(String defValue) {
        if (userAgent == null) {
            // When nothing is stored, the first caller's defValue is cached. Later calls with a
            // different defValue still get the first one.
            userAgent = getString2(BrowserPrefKeys.USER_AGENT, defValue);
        }
        return userAgent;
    }

    public String getUserAgentType() {
        if (userAgentType == null) {
            userAgentType = getString2(BrowserPrefKeys.USER_AGENT_TYPE, "");
        }
        return userAgentType;
    }

    public String getSelectedDownloader(String defValue) {
        if (selectedDownloader == null) {
            // As with getUserAgent, only the first call's defValue counts when nothing is stored.
            selectedDownloader = getString2(BrowserPrefKeys.SELECTED_DOWNLOADER, defValue);
        }
        return selectedDownloader;
    }

    public boolean isDeleteDownloadWithFile() {
        if (deleteDownloadWithFile == null) {
            deleteDownloadWithFile = getBoolean2(BrowserPrefKeys.DELETE_DOWNLOAD_WITH_FILE, false);
        }
        return deleteDownloadWithFile;
    }

    public boolean isSearchSuggestEnable() {
        if (searchSuggestEnable == null) {
            // Reads as true when never stored, matching defaultValue = true in BrowserPrefKeys.
            searchSuggestEnable = getBoolean2(BrowserPrefKeys.SEARCH_SUGGEST_ENABLE, true);
        }
        return searchSuggestEnable;
    }

    public boolean isSearchBookmarkEnable() {
        if (searchBookmarkEnable == null) {
            searchBookmarkEnable = getBoolean2(BrowserPrefKeys.SEARCH_BOOKMARK_ENABLE, true);
        }
        return searchBookmarkEnable;
    }

    public boolean isSearchHistoryEnable() {
        if (searchHistoryEnable == null) {
            searchHistoryEnable = getBoolean2(BrowserPrefKeys.SEARCH_HISTORY_ENABLE, true);
        }
        return searchHistoryEnable;
    }

    public String getSearchType() {
        if (searchType == null) {
            searchType = getString2(BrowserPrefKeys.SEARCH_TYPE, "");
        }
        return searchType;
    }

    public boolean isScanAutoSkip() {
        if (scanAutoSkip == null) {
            // Defaults to true when absent, like the search switches.
            scanAutoSkip = getBoolean2(BrowserPrefKeys.SCAN_AUTO_SKIP, true);
        }
        return scanAutoSkip;
    }

    public boolean isAutoDarkMode() {
        if (autoDarkMode == null) {
            autoDarkMode = getBoolean2(BrowserPrefKeys.AUTO_DARK_MODE, false);
        }
        return autoDarkMode;
    }

    public boolean isWebForceDark() {
        if (webForceDark == null) {
            // Defaults to true when absent, as declared for WEB_FORCE_DARK and FULLSCREEN_VIDEO.
            webForceDark = getBoolean2(BrowserPrefKeys.WEB_FORCE_DARK, true);
        }
        return webForceDark;
    }

    public boolean isFullscreenVideo() {
        if (fullscreenVideo == null) {
            fullscreenVideo = getBoolean2(BrowserPrefKeys.FULLSCREEN_VIDEO, true);
        }
        return fullscreenVideo;
    }

    public boolean isPolicyDialog() {
        if (policyDialog == null) {
            policyDialog = getBoolean2(BrowserPrefKeys.POLICY_DIALOG, false);
        }
        return policyDialog;
    }

    public long getAppVersion() {
        if (appVersion == null) {
            // Reads as 0 when never stored.
            appVersion = getLong2(BrowserPrefKeys.APP_VERSION, 0L);
        }
        return appVersion;
    }

    public boolean isInsertBookmark() {
        if (insertBookmark == null) {
            insertBookmark = getBoolean2(BrowserPrefKeys.INSERT_BOOKMARK, false);
        }
        return insertBookmark;
    }

    public boolean isInsertHomeAction() {
        if (insertHomeAction == null) {
            insertHomeAction = getBoolean2(BrowserPrefKeys.INSERT_HOME_ACTION, false);
        }
        return insertHomeAction;
    }

    public boolean isAdBlock() {
        if (adBlock == null) {
            adBlock = getBoolean2(BrowserPrefKeys.AD_BLOCK, false);
        }
        return adBlock;
    }

    public String getConsoleTabId(String defaultValue) {
        if (consoleTabId == null) {
            // The first caller's default is cached when the key is absent, and later defaults are
            // ignored.
            consoleTabId = getString2(BrowserPrefKeys.CONSOLE_TAB_ID, defaultValue);
        }
        return consoleTabId;
    }

    public int getPlayVideoButtonX(int defValue) {
        if (playVideoButtonX == null) {
            // The first defValue is cached as an Integer and unboxed on return. Later callers'
            // defaults are ignored.
            playVideoButtonX = getInt2(BrowserPrefKeys.PLAY_VIDEO_BUTTON_X, defValue);
        }
        return playVideoButtonX;
    }

    public boolean isShowPlayVideoTip() {
        if (showPlayVideoTip == null) {
            showPlayVideoTip = getBoolean2(BrowserPrefKeys.SHOW_PLAY_VIDEO_TIP, true);
        }
        return showPlayVideoTip;
    }

    public boolean isRestoreTabs() {
        if (restoreTabs == null) {
            // Both the play-video tip and tab restoring default to true when absent.
            restoreTabs = getBoolean2(BrowserPrefKeys.RESTORE_TABS, true);
        }
        return restoreTabs;
    }

    public String getSyncUrl() {
        if (syncUrl == null) {
            // The sync settings read as an empty string when never stored. They are cached like
            // every other field.
            syncUrl = getString2(BrowserPrefKeys.SYNC_URL, "");
        }
        return syncUrl;
    }

    public String getSyncUsername() {
        if (syncUsername == null) {
            syncUsername = getString2(BrowserPrefKeys.SYNC_USERNAME, "");
        }
        return syncUsername;
    }

    public String getSyncPassword() {
        if (syncPassword == null) {
            syncPassword = getString2(BrowserPrefKeys.SYNC_PASSWORD, "");
        }
        return syncPassword;
    }

    public String getBackgroundPath() {
        if (backgroundPath == null) {
            backgroundPath = getString2(BrowserPrefKeys.BACKGROUND_PATH, "");
        }
        return backgroundPath;
    }

    public boolean isBottomBarBlur() {
        if (bottomBarBlur == null) {
            bottomBarBlur = getBoolean2(BrowserPrefKeys.BOTTOM_BAR_BLUR, false);
        }
        return bottomBarBlur;
    }

    public boolean isInputBoxBlur() {
        if (inputBoxBlur == null) {
            inputBoxBlur = getBoolean2(BrowserPrefKeys.INPUT_BOX_BLUR, false);
        }
        return inputBoxBlur;
    }

    public boolean isInputPageBackground() {
        if (inputPageBackground == null) {
            inputPageBackground = getBoolean2(BrowserPrefKeys.INPUT_PAGE_BACKGROUND, false);
        }
        return inputPageBackground;
    }

    public int getBackgroundBlur() {
        if (backgroundBlur == null) {
            // Both int settings read as 0 when nothing is stored.
            backgroundBlur = getInt2(BrowserPrefKeys.BACKGROUND_BLUR, 0);
        }
        return backgroundBlur;
    }

    public int getHomeThemeColor() {
        if (homeThemeColor == null) {
            homeThemeColor = getInt2(BrowserPrefKeys.HOME_THEME_COLOR, 0);
        }
        return homeThemeColor;
    }

    public String getAppUpdateInfo() {
        if (appUpdateInfo == null) {
            appUpdateInfo = getString2(BrowserPrefKeys.APP_UPDATE_INFO, "");
        }
        return appUpdateInfo;
    }

    public long getAppVersionIgnore() {
        if (appVersionIgnore == null) {
            // Both long settings read as 0 when never stored.
            appVersionIgnore = getLong2(BrowserPrefKeys.APP_VERSION_IGNORE, 0L);
        }
        return appVersionIgnore;
    }

    public long getCheckUpdateTime() {
        if (checkUpdateTime == null) {
            checkUpdateTime = getLong2(BrowserPrefKeys.CHECK_UPDATE_TIME, 0L);
        }
        return checkUpdateTime;
    }

    /**
     * The cache is set before the write. apply() stores the value in the background, so later
     * getters return the new value at once.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        putBoolean2(BrowserPrefKeys.DARK_MODE, darkMode);
    }

    public void setNoPictureMode(boolean noPictureMode) {
        this.noPictureMode = noPictureMode;
        putBoolean2(BrowserPrefKeys.NO_PICTURE_MODE, noPictureMode);
    }

    public void setIncognitoMode(boolean incognitoMode) {
        this.incognitoMode = incognitoMode;
        putBoolean2(BrowserPrefKeys.INCOGNITO_MODE, incognitoMode);
    }

    public void setDesktopMode(boolean desktopMode) {
        this.desktopMode = desktopMode;
        putBoolean2(BrowserPrefKeys.DESKTOP_MODE, desktopMode);
    }

    public void setTabUrls(List<String> tabUrls) {
        // The list is cached as passed, so later changes made through either reference share the
        // same object.
        this.tabUrls = tabUrls;
        putStringList(BrowserPrefKeys.TAB_URLS, tabUrls);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        // Passing null removes the stored key. The cache is then null again, so the next
        // getUserAgent reads storage and returns that call's defValue.
        putString2(BrowserPrefKeys.USER_AGENT, userAgent);
    }

    public void setUserAgentType(String userAgentType) {
        this.userAgentType = userAgentType;
        putString2(BrowserPrefKeys.USER_AGENT_TYPE, userAgentType);
    }

    public void setSelectedDownloader(String selectedDownloader) {
        this.selectedDownloader = selectedDownloader;
        // As with setUserAgent, null clears the key, and the next read falls back to the caller's
        // default.
        putString2(BrowserPrefKeys.SELECTED_DOWNLOADER, selectedDownloader);
    }

    public void setDeleteDownloadWithFile(boolean deleteDownloadWithFile) {
        this.deleteDownloadWithFile = deleteDownloadWithFile;
        putBoolean2(BrowserPrefKeys.DELETE_DOWNLOAD_WITH_FILE, deleteDownloadWithFile);
    }

    public void setSearchSuggestEnable(boolean searchSuggestEnable) {
        this.searchSuggestEnable = searchSuggestEnable;
        putBoolean2(BrowserPrefKeys.SEARCH_SUGGEST_ENABLE, searchSuggestEnable);
    }

    public void setSearchBookmarkEnable(boolean searchBookmarkEnable) {
        this.searchBookmarkEnable = searchBookmarkEnable;
        putBoolean2(BrowserPrefKeys.SEARCH_BOOKMARK_ENABLE, searchBookmarkEnable);
    }

    public void setSearchHistoryEnable(boolean searchHistoryEnable) {
        this.searchHistoryEnable = searchHistoryEnable;
        putBoolean2(BrowserPrefKeys.SEARCH_HISTORY_ENABLE, searchHistoryEnable);
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
        // A null search type clears the key, and the next getSearchType returns "".
        putString2(BrowserPrefKeys.SEARCH_TYPE, searchType);
    }

    public void setScanAutoSkip(boolean scanAutoSkip) {
        this.scanAutoSkip = scanAutoSkip;
        putBoolean2(BrowserPrefKeys.SCAN_AUTO_SKIP, scanAutoSkip);
    }

    public void setAutoDarkMode(boolean autoDarkMode) {
        this.autoDarkMode = autoDarkMode;
        putBoolean2(BrowserPrefKeys.AUTO_DARK_MODE, autoDarkMode);
    }

    public void setWebForceDark(boolean webForceDark) {
        this.webForceDark = webForceDark;
        putBoolean2(BrowserPrefKeys.WEB_FORCE_DARK, webForceDark);
    }

    public void setFullscreenVideo(boolean fullscreenVideo) {
        this.fullscreenVideo = fullscreenVideo;
        putBoolean2(BrowserPrefKeys.FULLSCREEN_VIDEO, fullscreenVideo);
    }

    public void setPolicyDialog(boolean policyDialog) {
        this.policyDialog = policyDialog;
        putBoolean2(BrowserPrefKeys.POLICY_DIALOG, policyDialog);
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
        putLong2(BrowserPrefKeys.APP_VERSION, appVersion);
    }

    public void setInsertBookmark(boolean insertBookmark) {
        this.insertBookmark = insertBookmark;
        putBoolean2(BrowserPrefKeys.INSERT_BOOKMARK, insertBookmark);
    }

    public void setInsertHomeAction(boolean insertHomeAction) {
        this.insertHomeAction = insertHomeAction;
        putBoolean2(BrowserPrefKeys.INSERT_HOME_ACTION, insertHomeAction);
    }

    public void setAdBlock(boolean adBlock) {
        this.adBlock = adBlock;
        putBoolean2(BrowserPrefKeys.AD_BLOCK, adBlock);
    }

    public void setConsoleTabId(String consoleTabId) {
        this.consoleTabId = consoleTabId;
        // Null removes the key, and the next getConsoleTabId returns its caller's default.
        putString2(BrowserPrefKeys.CONSOLE_TAB_ID, consoleTabId);
    }

    public void setPlayVideoButtonX(int playVideoButtonX) {
        this.playVideoButtonX = playVideoButtonX;
        // Stored as an int under PLAY_VIDEO_BUTTON_X. A stored value overrides any default passed
        // to the getter.
        putInt2(BrowserPrefKeys.PLAY_VIDEO_BUTTON_X, playVideoButtonX);
    }

    public void setShowPlayVideoTip(boolean showPlayVideoTip) {
        this.showPlayVideoTip = showPlayVideoTip;
        putBoolean2(BrowserPrefKeys.SHOW_PLAY_VIDEO_TIP, showPlayVideoTip);
    }

    public void setRestoreTabs(boolean restoreTabs) {
        this.restoreTabs = restoreTabs;
        putBoolean2(BrowserPrefKeys.RESTORE_TABS, restoreTabs);
    }

    public void setSyncUrl(String syncUrl) {
        this.syncUrl = syncUrl;
        putString2(BrowserPrefKeys.SYNC_URL, syncUrl);
    }

    public void setSyncUsername(String syncUsername) {
        this.syncUsername = syncUsername;
        putString2(BrowserPrefKeys.SYNC_USERNAME, syncUsername);
    }

    public void setSyncPassword(String syncPassword) {
        this.syncPassword = syncPassword;
        putString2(BrowserPrefKeys.SYNC_PASSWORD, syncPassword);
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
        putString2(BrowserPrefKeys.BACKGROUND_PATH, backgroundPath);
    }

    public void setBottomBarBlur(boolean bottomBarBlur) {
        this.bottomBarBlur = bottomBarBlur;
        putBoolean2(BrowserPrefKeys.BOTTOM_BAR_BLUR, bottomBarBlur);
    }

    public void setInputBoxBlur(boolean inputBoxBlur) {
        this.inputBoxBlur = inputBoxBlur;
        putBoolean2(BrowserPrefKeys.INPUT_BOX_BLUR, inputBoxBlur);
    }

    public void setInputPageBackground(boolean inputPageBackground) {
        this.inputPageBackground = inputPageBackground;
        putBoolean2(BrowserPrefKeys.INPUT_PAGE_BACKGROUND, inputPageBackground);
    }

    public void setBackgroundBlur(int backgroundBlur) {
        this.backgroundBlur = backgroundBlur;
        putInt2(BrowserPrefKeys.BACKGROUND_BLUR, backgroundBlur);
    }

    public void setHomeThemeColor(int homeThemeColor) {
        this.homeThemeColor = homeThemeColor;
        putInt2(BrowserPrefKeys.HOME_THEME_COLOR, homeThemeColor);
    }

    public void setAppUpdateInfo(String appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
        putString2(BrowserPrefKeys.APP_UPDATE_INFO, appUpdateInfo);
    }

    public void setAppVersionIgnore(long appVersionIgnore) {
        this.appVersionIgnore = appVersionIgnore;
        putLong2(BrowserPrefKeys.APP_VERSION_IGNORE, appVersionIgnore);
    }

    public void setCheckUpdateTime(long checkUpdateTime) {
        this.checkUpdateTime = checkUpdateTime;
        putLong2(BrowserPrefKeys.CHECK_UPDATE_TIME, checkUpdateTime);
    }
}
