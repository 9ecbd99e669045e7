/*
 * Holds the app-wide dark-mode flag in the static isDark and maps role constants to colors and
 * ripple drawables for the current mode. updateDarkMode sets the flag from the system night mode
 * when BrowserPreferences has auto dark mode on, and otherwise from the AppSettings darkMode
 * setting. The other methods only read isDark, so they return results for whichever mode was last
 * set; until the first update it is false and light colors are used.
 */
package c.a.c.n.theme;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import app.settings.AppSettings;
import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.R;

/**
 * 主题颜色控制类
 */
public class ThemeManager {

    /**
     * Shared mutable state that ThemeUtils also reads; updateDarkMode changes it, and since the
     * field is public, any other code can too.
     */
    public static boolean isDark;

    /**
     * 文本颜色样式，用于 {@link #getTextColor(int, boolean)}
     */
    public static final int TEXT_PRIMARY = 0;
    /**
     * Role keys for getTextColor; TERTIARY and DISABLED resolve to the same color in every mode.
     */
    public static final int TEXT_SECONDARY = 1;
    public static final int TEXT_TERTIARY = 2;
    public static final int TEXT_DISABLED = 3;
    public static final int TEXT_HINT = 4;

    /**
     * 着色样式，用于 {@link #getTintColor(int, boolean)}
     */
    public static final int TINT_GREY = 0;
    /**
     * Role keys for getTintColor; each key selects one dark color and one light color.
     */
    public static final int TINT_GREY_LIGHT = 1;
    public static final int TINT_SURFACE = 2;
    public static final int TINT_DIVIDER = 3;
    public static final int TINT_OVERLAY = 4;
    public static final int TINT_DIVIDER_LIGHT = 5;
    public static final int TINT_RIPPLE = 6;

    /**
     * 水波纹样式，用于 {@link #getRippleRes(int)}
     */
    public static final int RIPPLE_DEFAULT = 0;
    /**
     * Type keys for getRippleRes.
     */
    public static final int RIPPLE_BORDERLESS = 1;

    /**
     * 更新暗色模式状态，状态发生变化时返回 true
     */
    public static boolean updateDarkMode(Context context) {
        boolean newIsDark;
        // In auto mode, uiMode masked with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES only while
        // the system night configuration is active. Otherwise the stored darkMode setting decides,
        // read with false as the fallback argument.
        if (BrowserPreferences.getInstance().isAutoDarkMode()) {
            newIsDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } else {
            newIsDark = AppSettings.getInstance().darkMode.getBoolean(false);
        }
        // Returns true only when the flag actually flips, for example from false to true after the
        // system switches to night mode.
        if (isDark != newIsDark) {
            isDark = newIsDark;
            return true;
        }
        return false;
    }

    /**
     * @param inverted 为 true 时使用与当前主题相反的颜色
     */
    @ColorInt
    public static int getTintColor(int role, boolean inverted) {
        // inverted swaps the mode. For example, with isDark false, TINT_SURFACE gives
        // DarkColors.surfaceDark, and with isDark true it gives LightColors.surfaceLight.
        if (inverted) {
            switch (role) {
                case TINT_GREY:
                    return !isDark ? DarkColors.grey : LightColors.grey;
                case TINT_GREY_LIGHT:
                    return !isDark ? DarkColors.greyLight : LightColors.greyLight;
                case TINT_SURFACE:
                    return !isDark ? DarkColors.surfaceDark : LightColors.surfaceLight;
                case TINT_DIVIDER:
                    return !isDark ? DarkColors.whiteDivider : LightColors.blackDivider;
                case TINT_OVERLAY:
                    return !isDark ? DarkColors.whiteOverlay : LightColors.blackOverlay;
                // The pairing is crossed compared with TINT_DIVIDER: here the dark side gives the
                // black divider and the light side the white one.
                case TINT_DIVIDER_LIGHT:
                    return !isDark ? DarkColors.blackDivider : LightColors.whiteDivider;
                case TINT_RIPPLE:
                    return !isDark ? DarkColors.whiteRipple : LightColors.blackRipple;
                default:
                    break;
            }
        } else {
            switch (role) {
                case TINT_GREY:
                    return isDark ? DarkColors.grey : LightColors.grey;
                case TINT_GREY_LIGHT:
                    return isDark ? DarkColors.greyLight : LightColors.greyLight;
                case TINT_SURFACE:
                    return isDark ? DarkColors.surfaceDark : LightColors.surfaceLight;
                case TINT_DIVIDER:
                    return isDark ? DarkColors.whiteDivider : LightColors.blackDivider;
                case TINT_OVERLAY:
                    return isDark ? DarkColors.whiteOverlay : LightColors.blackOverlay;
                // In non-inverted dark mode this returns DarkColors.blackDivider, while
                // TINT_DIVIDER returns the white divider.
                case TINT_DIVIDER_LIGHT:
                    return isDark ? DarkColors.blackDivider : LightColors.whiteDivider;
                case TINT_RIPPLE:
                    return isDark ? DarkColors.whiteRipple : LightColors.blackRipple;
                default:
                    break;
            }
        }
        // Reached for any role not listed above; 0 as a color int is fully transparent.
        return 0;
    }

    @DrawableRes
    public static int getDefaultRippleRes() {
        return getRippleRes(RIPPLE_DEFAULT);
    }

    @DrawableRes
    public static int getRippleRes(int type) {
        switch (type) {
            case RIPPLE_DEFAULT:
                // Dark mode picks the dark ripple drawable; light mode picks the light one.
                return isDark ? R.drawable.ripple_dark : R.drawable.ripple_light;
            case RIPPLE_BORDERLESS:
                return isDark ? R.drawable.ripple_dark_borderless : R.drawable.ripple_light_borderless;
            default:
                // Any other value is returned unchanged, so passing an actual drawable resource id
                // gives back that same id.
                return type;
        }
    }

    /**
     * 获取指定样式的文本颜色
     *
     * @param role     文本样式，如 {@link #TEXT_PRIMARY}
     * @param inverted 为 true 时返回适用于反色背景的文本颜色
     */
    @ColorInt
    public static int getTextColor(int role, boolean inverted) {
        // inverted gives colors meant for the opposite background: black text from DarkColors in
        // dark mode, and white text from LightColors in light mode.
        if (inverted) {
            if (role == TEXT_PRIMARY) {
                return isDark ? DarkColors.blackPrimary : LightColors.whitePrimary;
            }
            if (role == TEXT_SECONDARY) {
                return isDark ? DarkColors.blackSecondary : LightColors.whiteSecondary;
            }
            if (role == TEXT_TERTIARY || role == TEXT_DISABLED) {
                // Tertiary and disabled share blackIcon when dark and whiteDisabled when light.
                return isDark ? DarkColors.blackIcon : LightColors.whiteDisabled;
            }
            if (role == TEXT_HINT) {
                return isDark ? DarkColors.blackHint : LightColors.whiteHint;
            }
        } else {
            if (role == TEXT_PRIMARY) {
                return isDark ? DarkColors.whitePrimary : LightColors.blackPrimary;
            }
            if (role == TEXT_SECONDARY) {
                return isDark ? DarkColors.whiteSecondary : LightColors.blackSecondary;
            }
            if (role == TEXT_TERTIARY || role == TEXT_DISABLED) {
                // Non-inverted dark mode uses whiteDisabled for both tertiary and disabled; light
                // mode uses blackIcon for both.
                return isDark ? DarkColors.whiteDisabled : LightColors.blackIcon;
            }
            if (role == TEXT_HINT) {
                return isDark ? DarkColors.whiteHint : LightColors.blackHint;
            }
        }
        // Unknown roles fall through to 0, a transparent color.
        return 0;
    }
}
