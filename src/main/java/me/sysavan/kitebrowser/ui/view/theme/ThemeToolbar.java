/*
 * A toolbar that tints itself to match the current dark or light theme. It re-tints when it is
 * attached, when it becomes visible, or when a LoadEvent arrives on the event bus. Each of these
 * triggers goes through refreshTheme, which remembers the dark flag it last applied so that
 * repeated triggers skip work. The toolbar listens on the bus only while attached.
 * setForceTintColor skips that check and applies a given colour directly.
 */
package me.sysavan.kitebrowser.ui.view.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.EventBusUtils;
import app.events.LoadEvent;
import app.ui.drag.tint.ForceTintable;
import app.ui.drag.tint.TintHelper;
import c.a.c.n.theme.ThemeManager;
import c.a.c.n.theme.ThemeUtils;

import org.greenrobot.eventbus.Subscribe;

public class ThemeToolbar extends Toolbar implements ForceTintable {

    private final TintHelper themeHelper = new TintHelper();
    /**
     * Null until the first tint pass, so the first refreshTheme always applies tints; afterwards
     * it holds the dark flag that pass saw.
     */
    private Boolean lastThemeState = null;

    public ThemeToolbar(Context context) {
        super(ThemeUtils.wrapContext(context));
        initTheme(context, null);
    }

    public ThemeToolbar(Context context, @Nullable AttributeSet attrs) {
        super(ThemeUtils.wrapContext(context), attrs);
        initTheme(context, attrs);
    }

    public ThemeToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(ThemeUtils.wrapContext(context), attrs, defStyleAttr);
        initTheme(context, attrs);
    }

    public ThemeToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(ThemeUtils.wrapContext(context), attrs, defStyleAttr, defStyleRes);
        initTheme(context, attrs);
    }

    private void initTheme(Context context, AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Attributes are read with the caller's original context, not the wrapped one handed to
        // super.
        themeHelper.loadAttributes(context, attrs);
        refreshTheme();
    }

    // Re-applies the tints only when the dark state changed since the last application.
    private void refreshTheme() {
        // When the helper reports a mode as applied, theme refreshes are skipped, so later events
        // or visibility changes do not overwrite it.
        if (themeHelper.isModeApplied()) {
            return;
        }
        if (lastThemeState != null && lastThemeState == ThemeManager.isDark) {
            return;
        }
        themeHelper.applyToolbarTint(this);
        themeHelper.applyBackgroundFilter(this);
        themeHelper.applyBackground(this);
        lastThemeState = ThemeManager.isDark;
    }

    @Override
    public void inflateMenu(int resId) {
        super.inflateMenu(resId);
        // Menu items exist only after inflation, so they are tinted here; refreshTheme does not
        // tint the menu.
        themeHelper.applyMenuTint(getMenu());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The toolbar listens on the bus only while attached, matching the unregister on detach,
        // and refreshing here catches theme changes made while detached.
        EventBusUtils.registerIfAbsent(this);
        refreshTheme();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtils.unregisterIfPresent(this);
    }

    @Subscribe
    public void onEvent(LoadEvent event) {
        refreshTheme();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes reported for an ancestor arrive with changedView set to that ancestor
        // and are ignored.
        if (changedView == this && visibility == View.VISIBLE) {
            refreshTheme();
        }
    }

    @Override
    public void setForceTintColor(int color) {
        // These calls bypass refreshTheme, so the saved dark flag neither blocks them nor is
        // updated.
        themeHelper.setMode(color);
        themeHelper.applyToolbarTint(this);
        themeHelper.applyBackgroundFilter(this);
        themeHelper.applyBackground(this);
    }
}
