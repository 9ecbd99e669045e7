/*
 * Shows the browser's main options menu as a grid built from a fixed table of toolbar items, and
 * turns taps into actions. Plain items are routed by id through handleOption to an OptionsListener
 * found on the host activity or parent fragment. Switch items flip their own state, update ad
 * blocking or the theme where needed, and broadcast their setting key on the event bus. The table
 * is static and its items are changed in place, so onViewCreated refreshes the bookmark and
 * incognito entries from the fragment arguments before the grid's adapter is attached.
 */
package me.sysavan.kitebrowser.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import app.adblock.rules.BookmarkManager;
import app.events.EventBusUtils;
import app.events.LoadEvent;
import app.events.NamedValue;
import app.callback2.NoSuchCallbackException;
import app.model.SwitchToolbarItem;
import app.model.ToolbarItem;
import app.settings.AppSettings;
import app.tabs.ui.MenuOptionAdapter;
import c.a.c.n.theme.ThemeManager;
import c.a.c.n.theme.ThemeUtils;
import app.text.crypto.ToastUtils;
import app.adblock.AdBlocker;
import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentMainOptionsBinding;

public class MainOptionsFragment extends MainChildFragment<FragmentMainOptionsBinding>
        implements AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * Backed by the same OPTIONS array that onItemClick indexes by position, so grid positions and
     * array order stay in step, and notifyDataSetChanged is enough to show state changes made on
     * the items.
     */
    private final MenuOptionAdapter adapter = new MenuOptionAdapter(OPTIONS);
    private static final String INCOGNITO_KEY = "incognito";
    private static final String URL_KEY = "url";
    /**
     * Static, so icon and enabled changes made to these items outlast a single fragment instance.
     * The first argument is the id that handleOption and onItemClick switch on, and the order here
     * is the display order. Switch entries are each tied to an AppSettings value.
     */
    private static final ToolbarItem[] OPTIONS = {
            ToolbarItem.create(1, R.drawable.ic_round_bookmark_border_24, R.string.add_bookmark),
            ToolbarItem.create(11, R.drawable.ic_round_code_24, R.string.view_source),
            ToolbarItem.create(7, R.drawable.ic_round_share_24, R.string.share),
            ToolbarItem.create(12, R.drawable.ic_round_block_24, R.string.block_url),
            ToolbarItem.create(2, R.drawable.ic_round_bookmarks_24, R.string.manage_bookmark),
            ToolbarItem.create(5, R.drawable.ic_round_cloud_download_24, R.string.manage_download),
            ToolbarItem.create(3, R.drawable.ic_round_history_24, R.string.history),
            ToolbarItem.create(13, R.drawable.ic_round_functions_24, R.string.manage_script),
            SwitchToolbarItem.createWithSetting(4, R.drawable.ic_round_image_not_supported_24, R.string.no_picture_mode, false, AppSettings.getInstance().noPictureMode),
            SwitchToolbarItem.createWithSetting(6, R.drawable.ic_round_dark_mode_24, R.string.dark_mode, false, AppSettings.getInstance().darkMode),
            ToolbarItem.create(9, R.drawable.ic_round_voicemail_24, R.string.incognito_mode),
            SwitchToolbarItem.createWithSetting(8, R.drawable.ic_round_desktop_windows_24, R.string.desktop_mode, false, AppSettings.getInstance().desktopMode),
            ToolbarItem.create(14, R.drawable.ic_round_search_24, R.string.find),
            SwitchToolbarItem.createWithSetting(15, R.drawable.ic_round_gpp_bad_24, R.string.ad_block, true, AppSettings.getInstance().adBlock),
            ToolbarItem.create(10, R.drawable.ic_round_settings_24, R.string.settings),
            ToolbarItem.create(16, R.drawable.ic_round_power_settings_new_24, R.string.exit)
    };

    public interface OptionsListener {
        void blockUrl();

        void openScripts();

        void share();

        void viewSource();

        void setIncognito(boolean enabled);

        void addBookmark();

        void openDownloads();

        void openHistory();

        void openBookmarks();

        void openSettings();

        void findInPage();
    }

    /**
     * Resolved on every call rather than cached, so it follows the current host; when neither the
     * activity nor the parent fragment implements OptionsListener it throws
     * NoSuchCallbackException.
     */
    private OptionsListener getCallbacks() {
        var activity = getActivity();
        if (activity instanceof OptionsListener) {
            return (OptionsListener) activity;
        }
        var fragment = getParentFragment();
        if (fragment instanceof OptionsListener) {
            return (OptionsListener) fragment;
        }
        throw new NoSuchCallbackException(OptionsListener.class);
    }

    /**
     * A null url is accepted; onViewCreated then disables the add-bookmark entry.
     */
    public static MainOptionsFragment newInstance(boolean incognito, String url) {
        var args = new Bundle();
        var fragment = new MainOptionsFragment();
        args.putBoolean(INCOGNITO_KEY, incognito);
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only non-switch items arrive here, from onItemClick. Most cases call closeSelf before
     * notifying the listener.
     */
    private void handleOption(ToolbarItem item) {
        var listener = getCallbacks();
        switch (item.id) {
            case 1 -> {
                // Adding a bookmark needs a page, so with no url the tap is ignored and the menu
                // stays open.
                String url = getArguments().getString(URL_KEY);
                if (url != null) {
                    closeSelf();
                    listener.addBookmark();
                }
            }
            case 2 -> {
                closeSelf();
                listener.openBookmarks();
            }
            case 5 -> {
                closeSelf();
                listener.openDownloads();
            }
            case 3 -> {
                closeSelf();
                listener.openHistory();
            }
            case 9 -> {
                // Incognito stays open and toggles in place: the listener gets the new state
                // first, then the item and grid are updated, e.g. an item showing off sends true.
                boolean enabled = !item.isEnabled();
                listener.setIncognito(enabled);
                item.setEnabled(enabled);
                adapter.notifyDataSetChanged();
            }
            case 10 -> {
                closeSelf();
                listener.openSettings();
            }
            case 14 -> {
                closeSelf();
                listener.findInPage();
            }
            case 16 -> {
                closeSelf();
                // Exit closes the menu and then finishes the host activity directly, without going
                // through the listener.
                getActivity().finish();
            }
            case 7 -> {
                closeSelf();
                listener.share();
            }
            case 11 -> {
                closeSelf();
                listener.viewSource();
            }
            case 12 -> {
                closeSelf();
                listener.blockUrl();
            }
            case 13 -> {
                closeSelf();
                listener.openScripts();
            }
        }
    }

    private void showDarkModeTip() {
        // When ThemeManager.updateDarkMode returns true, a LoadEvent is posted and the grid's
        // ripple is reapplied; otherwise a toast is shown, and only if auto dark mode is on in
        // BrowserPreferences.
        if (ThemeManager.updateDarkMode(getActivity())) {
            EventBusUtils.post(new LoadEvent());
            ThemeUtils.setRippleSelector(binding.optionsGrid);
        } else if (BrowserPreferences.getInstance().isAutoDarkMode()) {
            ToastUtils.showToast(getActivity(), getString(R.string.auto_dark_mode_tip));
        }
    }

    @Override
    public FragmentMainOptionsBinding inflateBinding(LayoutInflater inflater) {
        return FragmentMainOptionsBinding.inflate(inflater);
    }

    @Override
    public void onItemClick(AdapterView<?> ignored, View view, int position, long id) {
        // position maps straight into OPTIONS, which holds because the adapter was built from that
        // same array.
        final ToolbarItem item = OPTIONS[position];
        if (item instanceof SwitchToolbarItem) {
            // The switch is flipped before anything reads it, so the ad blocker and the event
            // below see the new value.
            item.setEnabled(!item.isEnabled());
            switch (item.id) {
                case 15:
                    AdBlocker.getInstance().setEnabled(item.isEnabled());
                    break;
                case 6:
                    showDarkModeTip();
                    break;
            }
            // The setting key is published for every switch item, including no-picture and desktop
            // mode.
            String key = ((SwitchToolbarItem) item).getSettingKey();
            EventBusUtils.post(new NamedValue(key));
            adapter.notifyDataSetChanged();
        } else {
            handleOption(item);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the view with id layout_container closes the menu, but returning true consumes
        // touches on both registered views so they don't reach anything beneath.
        if (v.getId() == R.id.layout_container) {
            closeSelf();
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.layoutCard.setOnTouchListener(this);
        binding.rootContainer.setOnTouchListener(this);
        // The arguments come from newInstance. Items 1 and 9 are reset here because the static
        // table may still hold another instance's state.
        var arguments = getArguments();
        var url = arguments.getString(URL_KEY);
        for (ToolbarItem option : OPTIONS) {
            switch (option.id) {
                case 1 -> {
                    // The bookmark icon is filled when the URL is already bookmarked and outlined
                    // otherwise; the entry is disabled when there is no URL.
                    BookmarkManager manager = new BookmarkManager();
                    int iconId;
                    if (manager.containsBookmark(url)) {
                        iconId = R.drawable.ic_round_bookmark_24;
                    } else {
                        iconId = R.drawable.ic_round_bookmark_border_24;
                    }
                    option.iconRes = iconId;
                    option.setEnabled(url != null);
                }
                case 9 -> option.setEnabled(arguments.getBoolean(INCOGNITO_KEY));
            }
        }
        // Adapter and click listener are attached only after the items are refreshed, so the first
        // draw shows current state.
        ThemeUtils.setRippleSelector(binding.optionsGrid);
        binding.optionsGrid.setAdapter(adapter);
        binding.optionsGrid.setOnItemClickListener(this);
    }
}
