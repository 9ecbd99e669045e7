/*
 * Holds the tint settings for one view and pushes theme colours onto views, toolbars and menus.
 * The settings come from the Tintable XML attributes or the setters, with -1 meaning an attribute
 * is unset. setMode turns the forced mode and ThemeManager.isDark into a darkMode flip. Most apply
 * methods XOR that flip with their own inversion flag before asking ThemeManager for a colour.
 * Settings and setMode must be in place before the apply methods run, because they only read these
 * fields.
 */
package app.ui.drag.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import me.sysavan.kitebrowser.R;
import c.a.c.n.theme.ThemeManager;

public class TintHelper {
    /**
     * Same value the attribute fields use for "unset", though the methods compare against the
     * literal -1.
     */
    public static final int NO_COLOR = -1;
    private int backgroundColorAttr = -1;
    private boolean backgroundTintEnabled;
    private boolean darkTintFlag;
    private int iconColorAttr = -1;
    private boolean iconInverted;
    private boolean invertedBackground;
    private int primaryColorAttr = -1;
    private int hintColorAttr = -1;
    /**
     * Both fields are set only by setMode; darkMode stays false, and so flips nothing, until a
     * forcing mode is given.
     */
    private boolean modeApplied = false;
    private boolean darkMode = false;
    private int backgroundResAttr = -1;

    /**
     * Tints each item's icon in place and sets it back on the item; items without an icon are
     * skipped.
     */
    public static void tintMenu(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable.setTint(color);
                item.setIcon(drawable);
            }
        }
    }

    public void loadAttributes(Context context, @Nullable AttributeSet attributeSet) {
        // The array is recycled at the end and cannot be read after that.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Tintable);
        // The int values default to -1 and the flags to false, so a view with no Tintable
        // attributes gets no colour from any apply method.
        this.primaryColorAttr = typedArray.getInt(R.styleable.Tintable_textColor, -1);
        this.hintColorAttr = typedArray.getInt(R.styleable.Tintable_hintColor, -1);
        this.darkTintFlag = typedArray.getBoolean(R.styleable.Tintable_textInverted, false);
        this.backgroundColorAttr = typedArray.getInt(R.styleable.Tintable_backgroundColor, -1);
        this.backgroundTintEnabled = typedArray.getBoolean(R.styleable.Tintable_backgroundTintEnabled, false);
        this.invertedBackground = typedArray.getBoolean(R.styleable.Tintable_backgroundInverted, false);
        this.iconColorAttr = typedArray.getInt(R.styleable.Tintable_tintIcon, -1);
        this.backgroundResAttr = typedArray.getInt(R.styleable.Tintable_rippleBackground, -1);
        this.iconInverted = typedArray.getBoolean(R.styleable.Tintable_tintIconInverted, false);
        typedArray.recycle();
    }

    public int getBackgroundColorAttr() {
        return this.backgroundColorAttr;
    }

    public int getPrimaryColorAttr() {
        return this.primaryColorAttr;
    }

    public int getIconColorAttr() {
        return this.iconColorAttr;
    }

    public boolean isModeApplied() {
        return this.modeApplied;
    }

    public boolean isInvertedBackground() {
        return this.invertedBackground;
    }

    public boolean isBackgroundTintEnabled() {
        return this.backgroundTintEnabled;
    }

    public boolean isDarkTintFlag() {
        return this.darkTintFlag;
    }

    public boolean isIconInverted() {
        return this.iconInverted;
    }

    public void applyBackground(View view) {
        // A plain colour is set only when filter mode is off, because with backgroundTintEnabled
        // the colour goes through applyBackgroundFilter instead. Example: invertedBackground true
        // with darkMode true gives false, so the non-inverted tint is used.
        if (!this.backgroundTintEnabled && this.backgroundColorAttr != -1) {
            view.setBackgroundColor(ThemeManager.getTintColor(this.backgroundColorAttr, this.invertedBackground != this.darkMode));
        }
        // Setting a ripple resource replaces any colour set just above, so the resource wins when
        // both attributes are present.
        if (this.backgroundResAttr != -1) {
            view.setBackgroundResource(ThemeManager.getRippleRes(this.backgroundResAttr));
        }
    }

    public void applyBackgroundFilter(View view) {
        // The view must already have a background. SRC_IN recolours it while keeping its alpha, so
        // the shape stays and only the colour changes.
        if (this.backgroundTintEnabled && this.backgroundColorAttr != -1) {
            int tintColor = ThemeManager.getTintColor(this.backgroundColorAttr, this.invertedBackground != this.darkMode);
            Drawable background = view.getBackground();
            background.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            view.setBackground(background);
        }
    }

    // Mode 1 inverts the colours on a dark theme, mode 2 on a light one
    public void setMode(int mode) {
        // ThemeManager.isDark is read only at this call, so call this again after the theme changes.
        if (mode == ForceTintable.MODE_LIGHT) {
            // Worked case for MODE_LIGHT: on a dark theme darkMode becomes true, so a view loaded
            // with every inversion flag false is drawn with the inverted colours.
            if (ThemeManager.isDark) {
                this.darkMode = true;
            } else {
                this.darkMode = false;
            }
            this.modeApplied = true;
            return;
        }
        if (mode == ForceTintable.MODE_DARK) {
            // MODE_DARK stores the opposite of the theme. On a light theme darkMode is true and
            // flags are flipped; on a dark theme they stay as loaded.
            if (ThemeManager.isDark) {
                this.darkMode = false;
            } else {
                this.darkMode = true;
            }
            this.modeApplied = true;
            return;
        }
        // Any other value, MODE_NONE included, clears the flip and reports no mode applied.
        this.darkMode = false;
        this.modeApplied = false;
    }

    public void applyMenuTint(Menu menu) {
        // Menu icons take the text colour attribute, not the icon one, so they match the text. A
        // null menu is ignored.
        if (this.primaryColorAttr != -1 && menu != null) {
            tintMenu(menu, ThemeManager.getTextColor(this.primaryColorAttr, this.darkTintFlag != this.darkMode));
        }
    }

    public void applyBackgroundColor(View view) {
        // Unlike applyBackground, this ignores darkMode, uses invertedBackground alone and never
        // sets the ripple resource.
        if (this.backgroundTintEnabled || this.backgroundColorAttr == -1) {
            return;
        }
        view.setBackgroundColor(ThemeManager.getTintColor(this.backgroundColorAttr, this.invertedBackground));
    }

    public void applyTextColors(TextView textView) {
        // Text and hint share darkTintFlag XOR darkMode, but each is set only when its own
        // attribute is not -1.
        if (this.primaryColorAttr != -1) {
            textView.setTextColor(ThemeManager.getTextColor(this.primaryColorAttr, this.darkTintFlag != this.darkMode));
        }
        if (this.hintColorAttr != -1) {
            textView.setHintTextColor(ThemeManager.getTextColor(this.hintColorAttr, this.darkTintFlag != this.darkMode));
        }
    }

    /**
     * The setters only overwrite fields and redraw nothing, so call the matching apply method
     * afterwards for the change to show.
     */
    public void setBackgroundColorAttr(int backgroundColorAttr) {
        this.backgroundColorAttr = backgroundColorAttr;
    }

    public void setInvertedBackground(boolean invertedBackground) {
        this.invertedBackground = invertedBackground;
    }

    public void setBackgroundTintEnabled(boolean backgroundTintEnabled) {
        this.backgroundTintEnabled = backgroundTintEnabled;
    }

    public void setPrimaryColorAttr(int primaryColorAttr) {
        this.primaryColorAttr = primaryColorAttr;
    }

    public void setDarkTintFlag(boolean darkTintFlag) {
        this.darkTintFlag = darkTintFlag;
    }

    public void setIconColorAttr(int iconColorAttr) {
        this.iconColorAttr = iconColorAttr;
    }

    public void setIconInverted(boolean iconInverted) {
        this.iconInverted = iconInverted;
    }

    public void applyImageTint(ImageView imageView) {
        if (this.iconColorAttr != -1) {
            // A single colour is wrapped in a ColorStateList, so the icon has the same tint in
            // every state. Inversion here uses iconInverted XOR darkMode.
            imageView.setImageTintList(ColorStateList.valueOf(ThemeManager.getTintColor(this.iconColorAttr, this.iconInverted != this.darkMode)));
        }
    }

    public void applyToolbarTint(Toolbar toolbar) {
        // Title and navigation icon both take the primary text colour; the icon is tinted only
        // when the toolbar has one.
        if (this.primaryColorAttr != -1) {
            int textColor = ThemeManager.getTextColor(this.primaryColorAttr, this.darkTintFlag != this.darkMode);
            toolbar.setTitleTextColor(textColor);
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(textColor);
                toolbar.setNavigationIcon(navigationIcon);
            }
        }
    }
}
