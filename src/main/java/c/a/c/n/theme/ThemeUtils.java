/*
 * Applies ThemeManager's current mode to Android contexts, views and drawables. It chooses the
 * dialog theme and the rounded background by isDark, sets ripple selectors on list views, and
 * tints drawables and image views grey. Each call reads isDark at that moment, so anything styled
 * before a mode change keeps its old look until it is styled again.
 */
package c.a.c.n.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.widget.AbsListView;
import android.widget.ImageView;

import me.sysavan.kitebrowser.R;

/**
 * 主题工具类
 */
public class ThemeUtils {

    public static Context wrapContext(Context context) {
        // Dialogs built from the returned context get the dark or light dialog style that matches
        // isDark.
        return new ContextThemeWrapper(context, getDialogThemeId());
    }

    /**
     * This returns the same style as getDialogThemeId.
     */
    public static int getDialogTheme() {
        return ThemeManager.isDark
                ? R.style.Theme_KiteBrowser_Dialog_Dark
                : R.style.Theme_KiteBrowser_Dialog_Light;
    }

    public static Drawable getRoundedBackground(Context context) {
        // Chooses the dark or light background drawable by isDark at call time.
        return ThemeManager.isDark
                ? context.getDrawable(R.drawable.bg_r8_dark)
                : context.getDrawable(R.drawable.bg_r8_light);
    }

    public static int getDialogThemeId() {
        return ThemeManager.isDark ? R.style.Theme_KiteBrowser_Dialog_Dark
                : R.style.Theme_KiteBrowser_Dialog_Light;
    }

    public static void setRippleSelector(AbsListView view) {
        // Passes the drawable resource id from getRippleRes with RIPPLE_DEFAULT.
        view.setSelector(ThemeManager.getDefaultRippleRes());
    }

    public static void applyDefaultTint(Drawable drawable) {
        // The default tint is the grey role.
        applyTint(drawable, ThemeManager.TINT_GREY);
    }

    public static void applyTint(Drawable drawable, int role) {
        // Always uses the non-inverted tint for the current mode; setTint replaces any tint the
        // drawable already had.
        drawable.setTint(ThemeManager.getTintColor(role, false));
    }

    public static void applyImageTint(ImageView view) {
        // Wraps the single grey color in a ColorStateList, so the tint is the same in every view
        // state.
        view.setImageTintList(ColorStateList.valueOf(ThemeManager.getTintColor(ThemeManager.TINT_GREY, false)));
    }
}
