/*
 * A plain view whose only styled property is its background. The background is fixed at
 * construction to ThemeManager's TINT_OVERLAY attribute and reapplied whenever the dark flag
 * differs from lastNightMode. Passes run on attach, on LoadEvents while registered, and when this
 * view becomes visible. Construction itself applies nothing.
 */
package me.sysavan.kitebrowser.ui.view.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.LoadEvent;
import app.events.EventBusUtils;
import app.ui.drag.tint.TintHelper;
import c.a.c.n.theme.ThemeManager;

import org.greenrobot.eventbus.Subscribe;

public class ThemeSpaceView extends View {
    private final TintHelper themeHelper = new TintHelper();
    private Boolean lastNightMode = null;

    public ThemeSpaceView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public ThemeSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ThemeSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public ThemeSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        themeHelper.loadAttributes(context, attrs);
        // Every instance uses the TINT_OVERLAY attribute, whatever the layout declares. It is set
        // after loadAttributes, so it is the last value the helper receives before the first
        // background pass.
        themeHelper.setBackgroundColorAttr(ThemeManager.TINT_OVERLAY);
    }

    /**
     * Only the background step runs; the first pass is on attach, since the constructors do not
     * call this.
     */
    private void applyTheme() {
        if (lastNightMode == null || lastNightMode != ThemeManager.isDark) {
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
}
