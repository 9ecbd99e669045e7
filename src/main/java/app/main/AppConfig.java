package app.main;

/**
 * 生成BuildConfig
 */
public final class AppConfig {
    /**
     * Debug类型
     */
    public final static boolean DEBUG = false;
    /**
     * 包名
     */
    public final static String PACKAGE_NAME = "com.example.kitebrowser";
    /**
     * 渠道
     */
    public final static String CHANNEL = "google";
    /**
     * 版本
     */
    public final static int VERSION_CODE = 18;
    /**
     * 版本名称
     */
    public final static String VERSION_NAME = "0.7";
    /**
     * Release类型
     */
    public final static boolean RELEASE = true;
}
