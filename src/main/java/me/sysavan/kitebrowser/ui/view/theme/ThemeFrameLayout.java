/*
 * A frame layout whose background follows ThemeManager's dark flag, with a forced mode available
 * through setForceTintColor. Construction only loads attributes. The first background pass runs on
 * attach, and later ones run on LoadEvents received while attached or when this view becomes
 * visible. A pass is skipped when the flag matches lastNightMode.
 */
package me.sysavan.kitebrowser.ui.view.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.LoadEvent;
import app.events.EventBusUtils;
import app.ui.drag.tint.ForceTintable;
import app.ui.drag.tint.TintHelper;
import c.a.c.n.theme.ThemeManager;

import org.greenrobot.eventbus.Subscribe;

public class ThemeFrameLayout extends FrameLayout implements ForceTintable {
    private final TintHelper themeHelper = new TintHelper();
    private Boolean lastNightMode = null;

    public ThemeFrameLayout(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ThemeFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ThemeFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public ThemeFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    /**
     * No pass runs here, unlike the text-bearing views, so the background stays unstyled until the
     * view is attached.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        themeHelper.loadAttributes(context, attrs);
    }

    /**
     * There is no forced-mode check in this class: any flag change a pass sees reruns both
     * background steps.
     */
    private void applyTheme() {
        if (lastNightMode == null || lastNightMode != ThemeManager.isDark) {
            themeHelper.applyBackgroundFilter(this);
            themeHelper.applyBackground(this);
            lastNightMode = ThemeManager.isDark;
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

    /**
     * Stores the mode in the helper and reapplies the background at once, whatever the dark flag;
     * lastNightMode keeps its old value.
     */
    @Override
    public void setForceTintColor(int tintColor) {
        themeHelper.setMode(tintColor);
        themeHelper.applyBackgroundFilter(this);
        themeHelper.applyBackground(this);
    }

    /**
     * Only records the attribute in the helper and redraws nothing. It shows the next time a
     * background step runs, either from setForceTintColor or from a pass that sees the flag
     * change.
     */
    public void setThemeBackground(int backgroundColor) {
        themeHelper.setBackgroundColorAttr(backgroundColor);
    }
}
