/*
 * Shows the browser's home page: a search bar with the current engine's icon, voice and scan
 * buttons, home actions bound by HomeActionsBinder, and a themed background. Navigation and search
 * requests go to a HomeHost, found as the activity or else the parent fragment. Between onAttach
 * and onDetach it listens on the event bus: a UrlEvent rebinds the actions, and a DownloadEvent
 * either restores the default theme or reapplies the custom background. resumed and
 * themeChangePending together defer a background change that arrives while hidden or paused until
 * the next markVisible.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import app.callback2.NoSuchCallbackException;
import app.events.DownloadEvent;
import app.events.EventBusUtils;
import app.events.UrlEvent;
import app.config.SearchEngines;
import app.adblock.BackgroundImages;
import app.listener.HomeActionsBinder;
import app.ui.popup.SearchPopupManager;
import app.text.crypto.KeyboardUtils;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToastUtils;
import app.browser.preference.BrowserPreferences;
import c.a.c.n.theme.ThemeManager;

import org.greenrobot.eventbus.Subscribe;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentHomeBinding;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements View.OnClickListener, HomeActionsBinder.HomeActionsListener {
    /**
     * Created in onViewCreated and reused to rebind the action views.
     */
    private HomeActionsBinder shortcutHelper;
    /**
     * True from onResume or being shown until onPause or being hidden.
     */
    private boolean resumed = false;
    /**
     * Set when a background change arrives; cleared once it is applied or the default theme is
     * restored.
     */
    private boolean themeChangePending = false;

    /**
     * Static access used by the pre-draw listener in onViewCreated.
     */
    public static void refreshTheme(HomeFragment fragment) {
        fragment.applyThemeLayout();
    }

    public static HomeHost getHost(HomeFragment fragment) {
        return fragment.getHostCallback();
    }

    private void bindSearchVisibility() {
        // The listener is cleared first so the voice button does nothing until the speech check
        // reports; applyVoiceVisibility then shows it or hides it.
        binding.voiceButton.setOnClickListener(null);

        KeyboardUtils.checkSpeechAvailable(getActivity(), hasKeyboard -> applyVoiceVisibility(hasKeyboard));
    }

    /**
     * The activity wins over the parent fragment; if neither implements HomeHost a
     * NoSuchCallbackException is thrown, so every caller needs the fragment attached to such a
     * host.
     */
    private HomeHost getHostCallback() {
        Activity context = getActivity();

        if (context instanceof HomeHost) {
            return (HomeHost) context;
        } else {
            Fragment parent = getParentFragment();

            if (parent instanceof HomeHost) {
                return (HomeHost) parent;
            } else {
                throw new NoSuchCallbackException(HomeHost.class);
            }
        }
    }

    private void applyVoiceVisibility(Boolean hasKeyboard) {
        if (hasKeyboard) {
            binding.voiceButton.setVisibility(View.VISIBLE);
            binding.voiceButton.setOnClickListener(this);
        } else {
            binding.voiceButton.setVisibility(View.GONE);
            binding.voiceButton.setOnClickListener(null);
        }
    }

    private void applyThemeLayout() {
        // The same tint from preferences goes on this fragment's root and on the host's theme
        // layout, then the background is applied over the activity's content view, the container,
        // the search bar background and the theme layout.
        int tintColor = BrowserPreferences.getInstance().getHomeThemeColor();

        BackgroundImages.setTintColor(binding.getRoot(), tintColor);
        BackgroundImages.setTintColor(getHostCallback().getThemeLayout(), tintColor);
        BackgroundImages.applyBackgrounds(getActivity().findViewById(android.R.id.content), binding.container, binding.layoutSearchBackground, getHostCallback().getThemeLayout());

        themeChangePending = false;
    }

    private void loadSearchIcon() {
        Activity context = getActivity();

        Bitmap icon = SearchEngines.getCurrentEngine().loadIcon(context);

        binding.ivSearchIcon.setImageBitmap(icon);
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openGroup(String groupId) {
        MainChildFragment sheet;

        // Only these four group ids open a sheet; any other id does nothing.
        switch (groupId) {
            case "group_downloads":
                sheet = DownloadManageFragment.newInstance();
                break;
            case "group_histories":
                sheet = HistoryManageFragment.newInstance();
                break;
            case "group_bookmarks":
                sheet = BookmarkManageFragment.newInstance();
                break;
            case "group_scripts":
                sheet = ScriptManageFragment.newInstance();
                break;
            default:
                sheet = null;
                break;
        }

        if (sheet != null) {
            TabSheetUtils.showFragmentSheet(getActivity(), sheet);
        }
    }

    @Override
    public void openApp(String packageName) {
        Context context = getActivity();
        PackageManager pm = context.getPackageManager();

        try {
            // getLaunchIntentForPackage gives null for a package that is missing or has no
            // launcher activity; addFlags then throws, and that or a failed start ends in the
            // unknown-app toast. FLAG_ACTIVITY_NEW_TASK starts the app in its own task.
            Intent intent = pm.getLaunchIntentForPackage(packageName);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.showToast(context, getString(R.string.unknown_app));
        }
    }

    @Override
    public void onManage() {
        // onManage and onAddAction open the same management sheet.
        HomeActionManageFragment sheet = HomeActionManageFragment.newInstance();
        TabSheetUtils.showFragmentSheet(getActivity(), sheet);
    }

    @Override
    public FragmentHomeBinding inflateBinding(LayoutInflater inflater) {
        return FragmentHomeBinding.inflate(inflater);
    }

    public void markHidden() {
        resumed = false;
    }

    @Override
    public void onAddAction() {
        HomeActionManageFragment sheet = HomeActionManageFragment.newInstance();
        TabSheetUtils.showFragmentSheet(getActivity(), sheet);
    }

    public void markVisible() {
        resumed = true;

        // Catches up on a background change that arrived while resumed was false.
        if (themeChangePending) {
            applyThemeLayout();
        }
    }

    @Override
    public void openUrl(String url) {
        getHostCallback().openUrl(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and removed on detach, so the @Subscribe handlers run only while
        // attached.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.tv_search) {
            getHostCallback().startSearch();
        } else if (viewId == R.id.iv_voice) {
            getHostCallback().startVoiceSearch();
        } else if (viewId == R.id.iv_search_icon) {
            // The popup's callback reloads the engine icon, so a changed engine shows at once.
            SearchPopupManager popupUtils = new SearchPopupManager(getActivity(), v, () -> loadSearchIcon());
            int leftX = (int) binding.searchLayout.getX();
            int topY = (int) binding.searchLayout.getY();

            // Show the popup just below the search bar
            popupUtils.showAtLocation(leftX, topY + binding.searchLayout.getHeight());
        } else if (viewId == R.id.iv_scan) {
            getHostCallback().startScan();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusUtils.unregisterIfPresent(this);
    }

    @Subscribe
    public void onEvent(UrlEvent urlEvent) {
        // Any UrlEvent triggers a full rebind of the home action views; the event's contents are
        // not read.
        shortcutHelper.bindActions();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding and showing are treated like pause and resume, because a hidden fragment is not
        // paused.
        if (hidden) {
            markHidden();
        } else {
            markVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        markHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        markVisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners, the voice check and the action binding are all set up before the first draw,
        // where the theme is applied.
        shortcutHelper = new HomeActionsBinder(binding, this);

        binding.tvSearch.setOnClickListener(this);
        binding.ivScan.setOnClickListener(this);
        binding.ivSearchIcon.setOnClickListener(this);

        this.bindSearchVisibility();
        this.loadSearchIcon();
        this.shortcutHelper.bindActions();

        // Apply the theme once the layout is ready, then stop listening
        binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs on the first pre-draw after layout, so the backgrounds fit views that
                // already have their sizes. When the host is not showing home, its theme layout's
                // tint is reset to transparent.
                HomeFragment.refreshTheme(HomeFragment.this);

                HomeHost hostCallback = HomeFragment.getHost(HomeFragment.this);

                if (!hostCallback.isHomeShowing()) {
                    BackgroundImages.setTintColor(hostCallback.getThemeLayout(), Color.TRANSPARENT);
                }

                ViewTreeObserver observer = binding.getRoot().getViewTreeObserver();

                if (observer.isAlive()) {
                    // Removing the listener keeps the theme from being reapplied every frame; the
                    // isAlive check avoids calling a dead observer. Returning true lets this frame
                    // draw.
                    observer.removeOnPreDrawListener(this);
                }

                return true;
            }
        });
    }

    @Subscribe
    public void onEvent(DownloadEvent event) {
        // Marked pending first; the branches below either clear it or leave it for markVisible.
        themeChangePending = true;

        // Without a custom background the default theme is restored right away
        if (TextUtils.isEmpty(BrowserPreferences.getInstance().getBackgroundPath())) {
            ThemeFrameLayout themeLayout = getHostCallback().getThemeLayout();

            BackgroundImages.clearBackgrounds(new View[]{binding.container, binding.layoutSearchBackground, themeLayout});
            themeLayout.setThemeBackground(ThemeManager.TINT_SURFACE);
            BackgroundImages.setTintColor(binding.getRoot(), Color.TRANSPARENT);
            BackgroundImages.setTintColor(themeLayout, Color.TRANSPARENT);

            themeChangePending = false;
        } else if (resumed) {
            // Applied only while visible; otherwise themeChangePending stays set until
            // markVisible.
            applyThemeLayout();
        }
    }

    /**
     * Implemented by the hosting activity or parent fragment; getThemeLayout supplies the frame
     * that gets the same tint and background as the home page, and isHomeShowing decides whether
     * that tint is cleared after the first draw.
     */
    public interface HomeHost {
        void openUrl(String url);

        void startSearch();

        void startVoiceSearch();

        void startScan();

        boolean isHomeShowing();

        ThemeFrameLayout getThemeLayout();
    }
}
