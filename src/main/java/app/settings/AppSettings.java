/*
 * Holds one process-wide set of preference items backed by a single private SharedPreferences
 * file. init must run once before getInstance, because init creates both the shared preferences
 * and the instance whose fields capture them.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置
 */
public class AppSettings {

    /**
     * sharedPreferences配置文件名称
     */
    private final static String PREFS_NAME = "kiteBrowser";

    /**
     * {@link SharedPreferences}对象
     */
    private static SharedPreferences preferences;

    /**
     * 单例模式静态变量
     */
    private static AppSettings instance;

    /**
     * 是否是夜间模式
     */
    public final PreferenceItem darkMode = new PreferenceItem("dark_mode", preferences);

    /**
     * 是否处于无图模式
     */
    public final PreferenceItem noPictureMode = new PreferenceItem("no_picture_mode", preferences);

    /**
     * 是否处于隐身模式
     */
    public final PreferenceItem incognitoMode = new PreferenceItem("incognito_mode", preferences);

    /**
     * 是否处于桌面模式
     */
    public final PreferenceItem desktopMode = new PreferenceItem("desktop_mode", preferences);

    /**
     * 广告拦截是否启用
     */
    public final PreferenceItem adBlock = new PreferenceItem("AD_BLOCK", preferences);

    /**
     * 获得 AppSettings 对象
     *
     * @return AppSettings 对象
     */
    public static AppSettings getInstance() {
        // Returns null until init has been called.
        return instance;
    }

    /**
     * 初始化设置
     *
     * @param context context
     */
    public static void init(Context context) {
        // Only the first call does anything; later calls, with any context, keep the first
        // preferences and instance.
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // The instance is created only after preferences is assigned, because the field
            // initializers pass the static preferences into each PreferenceItem at construction.
            // Swapping these two lines would give every item a null store.
            instance = new AppSettings();
        }
    }

}
