/*
 * Compile-time constants shared across the app: a debug switch, a package name and a default
 * search engine id.
 */
package app.browser.preference;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final String PREFERENCE_PACKAGE_NAME = "com.example.preference";
    public static final String DEFAULT_SEARCH_ENGINE = "google";
}
