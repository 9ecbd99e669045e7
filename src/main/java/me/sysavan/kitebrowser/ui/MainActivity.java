/*
 * Runs the browser's main screen. It inflates the layout and hands tab creation, switching and
 * navigation to a TabController. It also answers the callbacks that fragments, dialogs, the
 * fullscreen gesture layout and the soft-input popup make into it. Menu, history, settings and
 * other panels open as overlay fragments in a cover layer above a dimming mask, and a stack
 * records them so back presses and mask taps close them from the top down. A bottom action bar
 * trades places with a find-in-page bar or an app-launch tip, and incoming VIEW or PROCESS_TEXT
 * intents become page loads. onCreate must build the binding and the controller first, because
 * nearly every other method reads both.
 */
package me.sysavan.kitebrowser.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.SearchEngines;
import app.adblock.rules.HistoryManager;
import app.model.HtmlResource;
import app.sync.UpgradeCheckTask;
import app.listener.BooleanProvider;
import app.listener.Consumer;
import app.browser.preference.BrowserPreferences;
import app.settings.AppSettings;
import app.tabs.TabController;
import app.text.crypto.SoftInputPopup;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToastUtils;
import app.text.crypto.ViewUtils;
import app.events.EventBusUtils;
import app.events.UpgradeAvailableEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.UpgradeModel;
import me.sysavan.kitebrowser.databinding.ActivityMainBinding;
import me.sysavan.kitebrowser.databinding.LayoutStartActivityTipBinding;
import me.sysavan.kitebrowser.ui.dialog.EditBlockUrlDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.PolicyDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.ShareFragment;
import me.sysavan.kitebrowser.ui.dialog.UpgradeDialogFragment;
import me.sysavan.kitebrowser.ui.view.FullscreenControllerLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;

import org.json.JSONException;

public class MainActivity extends Activity implements
        InputFragment.SearchHost, View.OnClickListener,
        View.OnTouchListener, MainOptionsFragment.OptionsListener,
        FullscreenControllerLayout.ControlListener,
        VoiceDialogFragment.ResultListener, AboutFragment.UrlOpener,
        ConsoleFragment.ConsoleDataSource, View.OnLongClickListener,
        BookmarkManageFragment.UrlOpener, ShareFragment.ScreenshotListener,
        SoftInputPopup.OnLayoutShiftListener {

    /**
     * Overlays shown by showOverlayFragment, newest on top. The mask stays visible while this
     * holds any entry and fades out when popFragment empties it.
     */
    private final Stack<BaseFragment<?>> fragmentStack = new Stack<>();
    private ActivityMainBinding binding;
    private TabController tabManager;
    private SoftInputPopup softInputPopup;
    /**
     * Only stored and returned here; it stays null until setLaunchComponent is called.
     */
    private ComponentName launchComponent = null;
    /**
     * Kept so the next findInPage can detach the watcher it added before.
     */
    private TextWatcher findWatcher;

    /**
     * Undoes showLaunchTipFor: it hides the tip, drops the tip's button listeners and brings the
     * bottom bar back. It runs from the delayed post, or directly when a tip button is pressed.
     */
    private final Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            binding.startActivityTip.getRoot().setVisibility(View.GONE);
            binding.startActivityTip.startButton.setOnClickListener(null);
            binding.startActivityTip.cancelButton.setOnClickListener(null);
            binding.bottomActionBar.getRoot().setVisibility(View.VISIBLE);
        }
    };
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tabManager.onToolbarButtonClick(v.getId());
        }
    };

    /**
     * Closes the find bar that findInPage opened: the listeners are cleared, the find bar swaps
     * back to the action bar, the tab's search gets null and the counter reads None. Clearing the
     * text while the find watcher is still attached also fires that watcher once with an empty
     * string.
     */
    private void resetSearch() {
        ViewUtils.hideKeyboard(this, getCurrentFocus());
        binding.searchText.searchText.setText(null);
        binding.searchText.nextButton.setOnClickListener(null);
        binding.searchText.previousButton.setOnClickListener(null);
        binding.searchText.cancelButton.setOnClickListener(null);
        binding.bottomActionBar.getRoot().setVisibility(View.VISIBLE);
        binding.searchText.getRoot().setVisibility(View.GONE);
        tabManager.getCurrentTab().searchInPage(null);
        updateFindCount(0, 0, false);
    }

    /**
     * Reads the system brightness setting. If the setting is absent, the exception is printed and
     * 0 is returned, which getBrightness turns into 0.
     */
    private int getSystemBrightness() {
        int result = 0;
        try {
            result = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void bindClickListeners() {
        // The five bar views share one listener that hands the clicked view's id to the tab
        // controller. Menu and tabs go to onClick here, and menu also gets a long-click.
        binding.bottomActionBar.ibGoBack.setOnClickListener(tabClickListener);
        binding.bottomActionBar.ibGoForward.setOnClickListener(tabClickListener);
        binding.bottomActionBar.ibRefresh.setOnClickListener(tabClickListener);
        binding.bottomActionBar.ibCancel.setOnClickListener(tabClickListener);
        binding.bottomActionBar.tvTitle.setOnClickListener(tabClickListener);
        binding.bottomActionBar.ibMenu.setOnClickListener(this);
        binding.bottomActionBar.ibTabs.setOnClickListener(this);
        binding.bottomActionBar.ibMenu.setOnLongClickListener(this);
    }

    /**
     * Fills the tip text with the app name and wires the tip's buttons; showLaunchTipFor makes the
     * tip visible and schedules the auto-hide.
     */
    private void showLaunchTip(final LayoutStartActivityTipBinding binding, String appName, final Intent launchIntent) {
        final String tipText = getString(R.string.launch_app_tip, appName);
        binding.text.setText(tipText);
        binding.startButton.setOnClickListener(v -> launchAppFromTip(launchIntent, binding, v));
        binding.cancelButton.setOnClickListener(v -> dismissTip(binding, v));
    }

    /**
     * Starts the target app, then cancels the pending auto-hide and hides the tip at once, so the
     * runnable does not fire a second time later.
     */
    private void launchAppFromTip(Intent launchIntent, LayoutStartActivityTipBinding binding, View v) {
        startActivity(launchIntent);
        binding.getRoot().removeCallbacks(hideTipRunnable);
        hideTipRunnable.run();
    }

    /**
     * Does the same cancel-and-hide as launchAppFromTip, without starting anything.
     */
    private void dismissTip(LayoutStartActivityTipBinding binding, View v) {
        binding.getRoot().removeCallbacks(hideTipRunnable);
        hideTipRunnable.run();
    }

    /**
     * Callback for viewSource: shows the source text that the tab hands back in a fading overlay.
     */
    private void showViewSource(String html) {
        ViewSourceFragment fragment = ViewSourceFragment.newInstance();
        fragment.setSourceText(html);
        showOverlayFragment(fragment, android.R.animator.fade_in, android.R.animator.fade_out);
    }

    /**
     * Posted from onCreate, so it runs on a later turn of the main thread, once the root view is
     * attached. The stored upgrade info is checked before a new UpgradeCheckTask starts, so an
     * offer saved earlier can show right away.
     */
    private void initAfterLayout() {
        handleIntent(getIntent());
        checkUpgrade();
        softInputPopup.showAtView(binding.getRoot());
        UpgradeCheckTask upgradeCheckTask = new UpgradeCheckTask(this);
        upgradeCheckTask.execute();
    }

    /**
     * Turns an external intent into a page load under the current incognito setting. VIEW data is
     * cleared from the intent before loading, so a later pass over the same intent, such as
     * restartActivity relaunching it, does not load the URL again. Data that fails ViewUtils.isUrl
     * is dropped. PROCESS_TEXT is handled only on API 23 and up, and it always becomes a search
     * URL for the selected text.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String url = uri.toString();
                intent.setData(null);
                if (ViewUtils.isUrl(url)) {
                    openUrl(url, AppSettings.getInstance().incognitoMode.getBoolean(false));
                }
            }
        } else if (TextUtils.equals(action, Intent.ACTION_PROCESS_TEXT)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String text = intent.getStringExtra(Intent.EXTRA_PROCESS_TEXT);
                String url = SearchEngines.buildSearchUrl(text);
                openUrl(url, AppSettings.getInstance().incognitoMode.getBoolean(false));
            }
        }
    }

    /**
     * Replaces this instance with a fresh one started from the same intent. Transitions are zeroed
     * before and after finish, so the swap shows no animation.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Shows the upgrade dialog only when the stored update info parses and its version is above
     * the ignored one. Ignored 5 with 6 offered shows the dialog; ignored 6 with 6 offered does
     * not. Info that fails to parse ends the check after the stack trace is printed.
     */
    private void checkUpgrade() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        String updateInfo = preferences.getAppUpdateInfo();
        long ignoredVersion = preferences.getAppVersionIgnore();
        long version;
        try {
            UpgradeModel model = new UpgradeModel(updateInfo);
            version = model.getVersion();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (ignoredVersion >= version) {
            return;
        }
        UpgradeDialogFragment fragment = UpgradeDialogFragment.newInstance(updateInfo);
        fragment.show(getFragmentManager(), null);
    }

    /**
     * Does nothing when the current tab has no URL; otherwise it opens the block-rule editor
     * filled in with that URL.
     */
    @Override
    public void blockUrl() {
        TabFragment fragment = tabManager.getCurrentTab();
        String url = fragment.getCurrentUrl();
        if (url == null) {
            return;
        }
        EditBlockUrlDialogFragment editBlockUrl = EditBlockUrlDialogFragment.newInstance(url);
        editBlockUrl.show(getFragmentManager(), null);
    }

    @Override
    public void openUrl(String url) {
        tabManager.getCurrentTab().loadUrl(url);
    }

    /**
     * Null text is ignored. Other text goes to the tab unchanged, and no search URL is built here.
     */
    @Override
    public void onSearch(@Nullable String text) {
        if (text != null) tabManager.getCurrentTab().loadUrl(text);
    }

    /**
     * With force, the new fragment is added hidden and the tab already shown stays in front.
     * Otherwise the new fragment shows and previousFragment, if any, is hidden. The counter reads
     * the controller's count at this moment, so it shows whatever the controller holds when it
     * calls here.
     */
    public void addTabFragment(TabFragment fragment, TabFragment previousFragment, boolean force) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.layout_container, fragment, fragment.tag);
        if (force) {
            transaction.hide(fragment);
        } else if (previousFragment != null) {
            transaction.hide(previousFragment);
        }
        // commitAllowingStateLoss lets the transaction run even after the instance state has been
        // saved, instead of throwing.
        transaction.commitAllowingStateLoss();
        binding.bottomActionBar.tvTabCount.setText(String.valueOf(tabManager.getTabCount()));
    }

    /**
     * The current tab's mode is never switched here. When its incognito mode differs from the one
     * asked for, the URL opens in a new tab created with the requested mode; otherwise it loads in
     * place.
     */
    public void openUrl(String url, boolean incognito) {
        TabFragment current = tabManager.getCurrentTab();
        if (current.isIncognito() != incognito) {
            tabManager.addTab(true, false, incognito, url);
        } else {
            current.loadUrl(url);
        }
    }

    public TabFragment getCurrentTab() {
        return tabManager.getCurrentTab();
    }

    public ThemeFrameLayout getThemeLayout() {
        return binding.bottomBar;
    }

    @Override
    public Bitmap getBackgroundBitmap() {
        TabFragment tab = tabManager.getCurrentTab();
        return tab.captureBlurredBackground();
    }

    public ComponentName getLaunchComponent() {
        return launchComponent;
    }

    /**
     * Loading in place can turn a normal tab incognito but never the reverse, because the flag is
     * OR-ed with the tab's own. A normal tab asked for incognito becomes incognito, and an
     * incognito tab asked for normal stays incognito.
     */
    public void loadUrlInTab(String url, boolean incognito, boolean useNewTab) {
        if (useNewTab) {
            tabManager.addTab(true, false, incognito, url);
        } else {
            TabFragment current = tabManager.getCurrentTab();
            current.setIncognitoMode(current.isIncognito() || incognito);
            current.loadUrl(url);
        }
    }

    /**
     * Drops the container's bottom margin and hides the bar, so page content takes the full
     * height; showVideoLayout reverses both steps.
     */
    public void hideVideoLayout() {
        ViewGroup.LayoutParams layoutParams = binding.container.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
        }
        binding.bottomBar.setVisibility(View.GONE);
    }

    /**
     * Undoes enterFullscreen and any brightness gesture. The window override returns to none so
     * the system level applies again, the fullscreen flag and forced orientation are cleared, and
     * the hosted view is removed. Gesture controls are disabled only for video, matching where
     * enterFullscreen enabled them.
     */
    public void exitFullscreen(boolean isVideo) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        binding.fullscreen.removeAllViews();
        if (isVideo) {
            binding.fullscreen.disable();
        }
    }

    public void setUrlText(String urlText) {
        binding.bottomActionBar.tvTitle.setText(urlText);
        // The lock follows the page in front: shown for https, hidden on the home page.
        boolean safe = URLUtil.isHttpsUrl(tabManager.getCurrentTab().getCurrentUrl());
        binding.bottomActionBar.ivSafe.setVisibility(safe ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSpeechResult(String result) {
        if (result != null) {
            String url = SearchEngines.buildSearchUrl(result);
            tabManager.getCurrentTab().loadUrl(url);
        }
    }

    @Override
    public void openScripts() {
        showOverlayFragment(ScriptManageFragment.newInstance(),
                R.animator.slide_from_bottom, R.animator.slide_to_bottom);
    }

    /**
     * Removes the given fragment, using the given animations for the pop direction as well. It
     * pops exactly one stack entry whichever fragment is passed, so callers hand in the top entry
     * or, like openUrlAndCloseOverlays, pop every entry. An empty stack makes this a no-op. The
     * mask fades from 1 to 0 over 200 ms only when the last entry goes, and it is set to GONE
     * after the fade ends.
     */
    public void popFragment(BaseFragment<?> fragment, int enter, int exit) {
        if (!fragmentStack.isEmpty()) {
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(enter, exit, enter, exit)
                    .remove(fragment).commitAllowingStateLoss();
            fragmentStack.pop();
            if (fragmentStack.isEmpty()) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(binding.mask, "alpha", 1, 0);
                animator.setDuration(200L);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.mask.setVisibility(View.GONE);
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * Skipped when the current tab has no URL.
     */
    @Override
    public void share() {
        TabFragment tab = tabManager.getCurrentTab();
        String url = tab.getCurrentUrl();
        if (url != null) {
            ShareFragment shareFragment = ShareFragment.newInstance(url);
            shareFragment.show(getFragmentManager(), null);
        }
    }

    /**
     * Removes a closed tab's fragment and refreshes the counter from the controller's count.
     */
    public void removeTab(TabFragment tabFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().remove(tabFragment).commitAllowingStateLoss();
        binding.bottomActionBar.tvTabCount.setText(String.valueOf(tabManager.getTabCount()));
    }

    /**
     * distance only picks the direction: below zero lowers the level, zero or above raises it. The
     * result is written as a window override, which exitFullscreen resets.
     */
    @Override
    public void adjustBrightness(float distance) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Without a window override, start from the system brightness
        float b = getBrightness();
        // One step per call is 0.1 on the 0–1 scale, whatever the magnitude of distance.
        // Example: 0.95 raised gives 1.05, clamped to 1.
        b = distance < 0 ? b - 0.1f : b + 0.1f;
        if (b > 1) {
            b = 1;
        } else if (b < 0) {
            b = 0;
        }
        params.screenBrightness = b;
        getWindow().setAttributes(params);
    }

    /**
     * Saving the tabs is the whole refresh; setLoading calls this each time a load finishes.
     */
    public void refreshTabs() {
        tabManager.saveTabs();
    }

    @Override
    public void onScreenshot() {
        TabFragment tabFragment = tabManager.getCurrentTab();
        tabFragment.saveScreenshot();
    }

    /**
     * Shows newTab when the manager already holds a fragment with its tag, and adds it otherwise.
     * current is hidden unless it is null or the same tab, so switching to the tab already shown
     * keeps it visible.
     */
    public void switchTab(TabFragment newTab, TabFragment current) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment tab = fragmentManager.findFragmentByTag(newTab.tag);
        if (tab != null) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.layout_container, newTab, newTab.tag);
        }
        if (current != null && current != newTab) {
            transaction.hide(current);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only the sign of distance matters: above zero raises the volume one step, zero or below
     * lowers it. Flags of 0 change the volume without showing the system volume panel.
     */
    @Override
    public void adjustVolume(float distance) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int direction = distance > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        audioManager.adjustVolume(direction, 0);
    }

    @Override
    public void seek(float distance) {
    }

    /**
     * Moves the snack bar up by the reported height, keeping it above the soft input.
     */
    @Override
    public void onLayoutShift(int direction, int height, int shift) {
        binding.snackBar.setTranslationY(-height);
    }

    /**
     * Returns the window override when one is set; otherwise it scales the 0–255 system setting to
     * 0–1, so a system value of 51 gives 0.2. adjustBrightness starts from this value.
     */
    @Override
    public float getBrightness() {
        return getWindow().getAttributes().screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                ? (getSystemBrightness() / 255f)
                : getWindow().getAttributes().screenBrightness;
    }

    /**
     * Swaps the refresh and cancel buttons. A finished load also saves the tabs through
     * refreshTabs.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            binding.bottomActionBar.ibCancel.setVisibility(View.VISIBLE);
            binding.bottomActionBar.ibRefresh.setVisibility(View.GONE);
        } else {
            refreshTabs();
            binding.bottomActionBar.ibCancel.setVisibility(View.GONE);
            binding.bottomActionBar.ibRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SoftInputPopup getSoftInputPopup() {
        return softInputPopup;
    }

    /**
     * Acts only on API 23 and up. Reading mode sets the light status bar flag, which asks for dark
     * status icons; otherwise the flags reset to visible. Each call replaces all system UI flags
     * at once.
     */
    public void setImmersiveMode(boolean isReading) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = getWindow().getDecorView();
            int flag = isReading ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE;
            view.setSystemUiVisibility(flag);
        }
    }

    /**
     * Hands showViewSource to the tab, which calls it back with the source text.
     */
    @Override
    public void viewSource() {
        TabFragment tab = tabManager.getCurrentTab();
        tab.viewPageSource(this::showViewSource);
    }

    public void setLaunchComponent(ComponentName launchComponent) {
        this.launchComponent = launchComponent;
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * Shows the bar and sets the container's bottom margin to the bar's height as laid out at this
     * moment, so page content ends above the bar.
     */
    public void showVideoLayout() {
        binding.bottomBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = binding.container.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = binding.bottomBar.getHeight();
        }
    }

    /**
     * Loads the URL, then closes every overlay. The stack is copied first because popFragment pops
     * the live stack. Each pass removes one fragment and one entry, so the stack ends empty and
     * the mask fades. The about panel fades out; the others vanish without an exit animation.
     */
    @Override
    public void openUrlAndCloseOverlays(String url) {
        tabManager.getCurrentTab().loadUrl(url);
        for (BaseFragment item : new ArrayList<>(fragmentStack)) {
            popFragment(item, 0, item instanceof AboutFragment ? android.R.animator.fade_out : 0);
        }
    }

    /**
     * The consumer receives the fullscreen container to place its view in. Landscape is forced
     * only when the fullscreen-video preference is on. Gesture controls, colored white, are turned
     * on only for video, and this activity then receives their brightness, volume and orientation
     * callbacks.
     */
    public void enterFullscreen(boolean isVideo, Consumer<ViewGroup> consumer) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        consumer.accept(binding.fullscreen);
        if (BrowserPreferences.getInstance().isFullscreenVideo())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (isVideo) {
            binding.fullscreen.setControlListener(this);
            binding.fullscreen.enable();
            binding.fullscreen.setControlColor(Color.WHITE);
        }
    }

    @Override
    public float getMaxVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Max of the music stream, paired with getVolume below, which returns its current
        // level.
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Opens the search input as a fading overlay, passing url on to it.
     */
    public void showInputFragment(@Nullable String url) {
        InputFragment fragment = InputFragment.newInstance(url);
        showOverlayFragment(fragment, android.R.animator.fade_in, android.R.animator.fade_out);
    }

    /**
     * Every overlay goes through here. The mask fades in over 200 ms and becomes visible to catch
     * taps, the fragment is added to the cover layer under its requestId, and it is pushed so that
     * back and mask taps can close it. popFragment undoes each of these steps.
     */
    public void showOverlayFragment(BaseFragment<?> fragment, int enter, int exit) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.mask, "alpha", 0F, 1f);
        animator.setDuration(200L).start();
        binding.mask.setBackgroundColor(getResources().getColor(R.color.divider_dark));
        binding.mask.setVisibility(View.VISIBLE);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit)
                .add(R.id.layout_cover, fragment, fragment.requestId)
                .commitAllowingStateLoss();
        fragmentStack.push(fragment);
    }

    @Override
    public float getVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void showQrScanner() {
        QrCodeScanFragment scanFragment = QrCodeScanFragment.newInstance();
        showOverlayFragment(scanFragment, android.R.animator.fade_in, android.R.animator.fade_out);
    }

    public void showVoiceDialog() {
        VoiceDialogFragment dialogFragment = VoiceDialogFragment.newInstance();
        dialogFragment.show(getFragmentManager(), null);
    }

    /**
     * Back closes things in a fixed order. First the tab overview, then the top overlay, then the
     * tab's own history. The top overlay can keep itself open when it is a BooleanProvider whose
     * check returns true. The default back, which finishes the activity, runs only when
     * canGoBackCurrent returns false.
     */
    @Override
    public void onBackPressed() {
        if (tabManager.isOverviewShown()) {
            tabManager.collapseOverview();
        } else if (!fragmentStack.isEmpty()) {
            BaseFragment<?> last = fragmentStack.peek();
            if (last instanceof BooleanProvider && ((BooleanProvider) last).check()) {
                return;
            }
            popFragment(last, R.animator.slide_from_bottom, R.animator.slide_to_bottom);
        } else if (!tabManager.canGoBackCurrent()) {
            super.onBackPressed();
        }
    }

    /**
     * Handles the menu and tabs buttons plus the three find-bar buttons that findInPage wires to
     * this listener. Next and previous also hide the keyboard.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_tabs) {
            tabManager.expandOverview();
        } else if (id == R.id.ib_menu) {
            MainOptionsFragment mainOptionsFragment = MainOptionsFragment
                    .newInstance(tabManager.isCurrentIncognito(), tabManager.getCurrentUrl());
            showOverlayFragment(mainOptionsFragment,
                    R.animator.slide_from_bottom, R.animator.slide_to_bottom);
        } else if (id == R.id.ib_next_text) {
            tabManager.getCurrentTab().findNext(true);
            ViewUtils.hideKeyboard(this, getCurrentFocus());
        } else if (id == R.id.ib_pre_text) {
            tabManager.getCurrentTab().findNext(false);
            ViewUtils.hideKeyboard(this, getCurrentFocus());
        } else if (id == R.id.ib_search_cancel) {
            resetSearch();
        }
    }

    /**
     * Order matters here. The binding exists before listeners are bound. The controller is built
     * and tabs are restored before initAfterLayout is posted, because that step handles the launch
     * intent through the current tab. The policy dialog shows whenever isPolicyDialog returns
     * false. The layout listener added at the end is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        softInputPopup = new SoftInputPopup();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindClickListeners();
        binding.mask.setOnTouchListener(this);
        setImmersiveMode(true);
        tabManager = new TabController(this, binding);
        tabManager.initViews();
        tabManager.restoreTabs();
        binding.getRoot().post(this::initAfterLayout);
        if (!BrowserPreferences.getInstance().isPolicyDialog()) {
            PolicyDialogFragment.newInstance().show(getFragmentManager(), null);
        }
        getSoftInputPopup().addLayoutListener(this);
    }

    /**
     * Detaches the layout listener added in onCreate and clears the history cache.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getSoftInputPopup().removeLayoutListener(this);
        HistoryManager historyManager = new HistoryManager();
        historyManager.clearHistoryCache();
    }

    /**
     * Delivered only while the activity is resumed, since onResume registers it and onPause
     * unregisters it. It reruns checkUpgrade on the stored info.
     */
    @Subscribe
    public void onEvent(UpgradeAvailableEvent event) {
        checkUpgrade();
    }

    /**
     * Returns true for every view, so a long press never also fires the click.
     */
    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_menu) {
            ConsoleFragment consoleFragment = ConsoleFragment.newInstance();
            showOverlayFragment(consoleFragment,
                    R.animator.slide_from_bottom, R.animator.slide_to_bottom);
        }
        return true;
    }

    /**
     * Intents that arrive while the activity runs are handled the same way as the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusUtils.unregisterIfPresent(this);
    }

    /**
     * A restored instance restarts itself instead of rebuilding from the bundle; the new
     * instance's onCreate brings the tabs back through restoreTabs.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restartActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the mask is handled, and every touch on it is consumed so nothing below it reacts. With
     * no overlay open, any touch collapses the tab overview if it is shown.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.view_mask) {
            if (fragmentStack.isEmpty()) {
                if (tabManager.isOverviewShown()) {
                    tabManager.collapseOverview();
                }
            } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // One tap (down, moves, up) closes one overlay.
                BaseFragment<?> fragment = fragmentStack.peek();
                popFragment(fragment, R.animator.slide_from_bottom, R.animator.slide_to_bottom);
            }
            return true;
        }
        return false;
    }

    @Override
    public List<HtmlResource> getResourceList() {
        return tabManager.getCurrentTab().getResourceList();
    }

    @Override
    public void setIncognito(boolean incognito) {
        // The tab controller switches in every case. The stored preference (read for what opens
        // next) and the toast change only when the preference changes.
        tabManager.setPrivateMode(incognito);
        AppSettings settings = AppSettings.getInstance();
        if (settings.incognitoMode.getBoolean(false) != incognito) {
            settings.incognitoMode.setBoolean(incognito);
            if (incognito) {
                ToastUtils.showToast(this, getString(R.string.you_have_gone_incognito));
            } else {
                ToastUtils.showToast(this, getString(R.string.you_have_left_incognito));
            }
        }
    }

    /**
     * Shows the tip in place of the bottom bar and schedules hideTipRunnable after 10000 ms. Any
     * pending hide from an earlier tip is removed first, so each new tip gets the full ten
     * seconds.
     */
    public void showLaunchTipFor(String appName, Intent launchIntent) {
        binding.startActivityTip.getRoot().setVisibility(View.VISIBLE);
        showLaunchTip(binding.startActivityTip, appName, launchIntent);
        binding.bottomActionBar.getRoot().setVisibility(View.GONE);
        binding.container.removeCallbacks(hideTipRunnable);
        binding.container.postDelayed(hideTipRunnable, 10000);
    }

    /**
     * Shows a BookmarkFolderFragment sheet holding the bookmark the current tab creates.
     */
    @Override
    public void addBookmark() {
        TabSheetUtils.showFragmentSheet(this,
                BookmarkFolderFragment.newInstance(tabManager.getCurrentTab().createBookmark()));
    }

    /**
     * Writes the find counter. With find true, match 2 of 5 reads 2/5; with find false it reads
     * "...". Any count of 0 or less reads None whatever find is, which is how resetSearch clears
     * it.
     */
    public void updateFindCount(int current, int count, boolean find) {
        String text = find ? current + "/" + count : "...";
        if (count <= 0) {
            text = "None";
        }
        binding.searchText.countText.setText(text);
    }

    @Override
    public void openDownloads() {
        showOverlayFragment(DownloadManageFragment.newInstance(),
                R.animator.slide_from_bottom, R.animator.slide_to_bottom);
    }

    @Override
    public void openHistory() {
        showOverlayFragment(HistoryManageFragment.newInstance(),
                R.animator.slide_from_bottom, R.animator.slide_to_bottom);
    }

    @Override
    public List<ConsoleMessage> getConsoleMessages() {
        return tabManager.getCurrentTab().getConsoleMessages();
    }

    @Override
    public void openBookmarks() {
        showOverlayFragment(BookmarkManageFragment.newInstance(),
                R.animator.slide_from_bottom, R.animator.slide_to_bottom);
    }

    @Override
    public List<String> getRequestUrls() {
        return tabManager.getCurrentTab().getHistoryUrls();
    }

    @Override
    public void openSettings() {
        showOverlayFragment(SettingsFragment.newInstance(),
                R.animator.slide_from_bottom, R.animator.slide_to_bottom);
    }

    /**
     * Top of the 0–1 window brightness scale that adjustBrightness clamps to.
     */
    @Override
    public float getMaxBrightness() {
        return 1;
    }

    /**
     * Swaps the action bar for the find bar, routes the find-bar buttons to onClick and searches
     * the current tab after each text change; resetSearch reverses all of this.
     */
    @Override
    public void findInPage() {
        binding.searchText.nextButton.setOnClickListener(this);
        binding.searchText.previousButton.setOnClickListener(this);
        binding.searchText.cancelButton.setOnClickListener(this);
        binding.bottomActionBar.getRoot().setVisibility(View.GONE);
        binding.searchText.getRoot().setVisibility(View.VISIBLE);
        // The watcher of an earlier find is replaced, so each keystroke searches once.
        binding.searchText.searchText.removeTextChangedListener(findWatcher);
        binding.searchText.searchText.addTextChangedListener(findWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tabManager.getCurrentTab().searchInPage(editable.toString());
            }
        });
        ViewUtils.showKeyboard(this, binding.searchText.searchText);
    }
}
