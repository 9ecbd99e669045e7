/*
 * ARGB color constants for the light theme, parsed once when the class loads. They mirror
 * DarkColors' text families and greys, and add a white surface plus black divider, overlay and
 * ripple tints. ThemeManager picks among these.
 */
package c.a.c.n.theme;

import android.graphics.Color;

/**
 * 亮色主题颜色列表
 */
public class LightColors {

    public static final int blackPrimary = Color.parseColor("#DF000000");
    public static final int blackSecondary = Color.parseColor("#99000000");
    public static final int blackIcon = Color.parseColor("#8A000000");
    public static final int blackHint = Color.parseColor("#61000000");

    public static final int whitePrimary = Color.parseColor("#FFFFFFFF");
    public static final int whiteSecondary = Color.parseColor("#B2FFFFFF");
    public static final int whiteDisabled = Color.parseColor("#7FFFFFFF");
    public static final int whiteHint = Color.parseColor("#61FFFFFF");

    /**
     * Six-digit colors carry no alpha and are parsed as fully opaque.
     */
    public static final int grey = Color.parseColor("#808080");
    public static final int greyLight = Color.parseColor("#808080");

    public static final int surfaceLight = Color.parseColor("#FFFFFF");
    public static final int blackDivider = Color.parseColor("#61000000");
    public static final int blackOverlay = Color.parseColor("#20000000");
    public static final int whiteDivider = Color.parseColor("#61FFFFFF");
    public static final int blackRipple = Color.parseColor("#1E000000");
}
