/*
 * ARGB color constants for the dark theme, parsed once when the class loads. They cover white and
 * black text at primary, secondary, disabled, hint and icon alpha levels, plus greys, a dark
 * surface, and divider, overlay and ripple tints. ThemeManager chooses among these.
 */
package c.a.c.n.theme;

import android.graphics.Color;

/**
 * 暗色主题颜色列表
 */
public class DarkColors {

    /**
     * The strings are in #AARRGGBB form, so the first two hex digits are alpha.
     */
    public static final int whitePrimary = Color.parseColor("#FFFFFFFF");
    public static final int whiteSecondary = Color.parseColor("#B2FFFFFF");
    public static final int whiteDisabled = Color.parseColor("#7FFFFFFF");
    public static final int whiteHint = Color.parseColor("#61FFFFFF");

    public static final int blackPrimary = Color.parseColor("#DF000000");
    public static final int blackSecondary = Color.parseColor("#99000000");
    public static final int blackIcon = Color.parseColor("#8A000000");
    public static final int blackHint = Color.parseColor("#61000000");

    /**
     * The six-digit form has no alpha digits, so Color.parseColor makes it fully opaque.
     */
    public static final int grey = Color.parseColor("#808080");
    public static final int greyLight = Color.parseColor("#808080");

    public static final int surfaceDark = Color.parseColor("#121212");
    public static final int whiteDivider = Color.parseColor("#7FFFFFFF");
    public static final int whiteOverlay = Color.parseColor("#20FFFFFF");
    public static final int blackDivider = Color.parseColor("#61000000");
    public static final int whiteRipple = Color.parseColor("#1EFFFFFF");
}
