/*
 * A radio button that keeps its text, background and button tint matched to ThemeManager's dark
 * flag, or to a mode forced through setForceTintColor. The constructors load attributes, cache
 * dark and light tint lists from resources, and run an immediate pass. Attach, LoadEvents while
 * registered, and this view becoming visible repeat the pass, which restyles only on a flag change
 * or a null cache.
 */
package me.sysavan.kitebrowser.ui.view.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.LoadEvent;
import app.events.EventBusUtils;
import app.ui.drag.tint.ForceTintable;
import app.ui.drag.tint.TintHelper;
import c.a.c.n.theme.ThemeManager;

import org.greenrobot.eventbus.Subscribe;

import me.sysavan.kitebrowser.R;

public class ThemeRadioButton extends RadioButton implements ForceTintable {
    private final TintHelper themeHelper = new TintHelper();
    /**
     * Null until the constructor's first pass stores the flag it applied.
     */
    private Boolean lastNightMode = null;
    private ColorStateList darkTint;
    private ColorStateList lightTint;

    public ThemeRadioButton(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ThemeRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ThemeRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public ThemeRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    /**
     * Runs after super(...) returns, so themeHelper is already initialized, and the tint lists are
     * loaded before applyTheme reads them.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        themeHelper.loadAttributes(context, attrs);
        darkTint = getResources().getColorStateList(R.color.checkbox_dark);
        lightTint = getResources().getColorStateList(R.color.checkbox_light);
        applyTheme();
    }

    private void applyTheme() {
        // With a forced mode in the helper, automatic passes stop here and the forced tint stays.
        if (themeHelper.isModeApplied()) {
            return;
        }
        if (lastNightMode == null || lastNightMode != ThemeManager.isDark) {
            lastNightMode = ThemeManager.isDark;
            themeHelper.applyTextColors(this);
            themeHelper.applyBackgroundFilter(this);
            themeHelper.applyBackground(this);
            // Uses lastNightMode just stored above, so the tint list matches the flag this pass
            // acted on.
            setButtonTintList(lastNightMode ? darkTint : lightTint);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusUtils.registerIfAbsent(this);
        applyTheme();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregisterIfPresent(this);
    }

    @Subscribe
    public void onEvent(LoadEvent event) {
        applyTheme();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == View.VISIBLE) {
            applyTheme();
        }
    }

    @Override
    public void setForceTintColor(int tintColor) {
        themeHelper.setMode(tintColor);
        themeHelper.applyTextColors(this);
        themeHelper.applyBackgroundFilter(this);
        themeHelper.applyBackground(this);
        // Example: with isDark true, MODE_NONE gives darkTint and MODE_LIGHT gives lightTint; any
        // other value always gives darkTint.
        if (tintColor == MODE_NONE) {
            setButtonTintList(ThemeManager.isDark ? darkTint : lightTint);
        } else if (tintColor == MODE_LIGHT) {
            setButtonTintList(lightTint);
        } else {
            setButtonTintList(darkTint);
        }
    }
}
