/*
 * Keeps the open TabFragments in opening order, tracks which one is in front, and drives the
 * overview panel that lists them. The adapter is given the tabs list once in initViews, and
 * refreshOverview notifies it after every change so the highlighted row follows currentTab. The
 * panel's select and close callbacks and its four buttons all end by picking or creating a front
 * tab. restoreTabs and saveTabs carry the open URLs across sessions through BrowserPreferences.
 * After restoreTabs, every path that removes the front tab also selects or creates a new one, so
 * currentTab is set again before the method returns.
 */
package app.tabs;

import android.view.View;

import app.browser.preference.BrowserPreferences;
import app.tabs.ui.TabAdapter;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.ActivityMainBinding;
import me.sysavan.kitebrowser.ui.MainActivity;
import me.sysavan.kitebrowser.ui.TabFragment;

/**
 * Owns the open tabs and the current one, and the tab overview (list and action buttons). Tabs are
 * shown, switched and removed only through MainActivity.addTabFragment, switchTab and removeTab;
 * the list is updated before each of those, since they show getTabCount.
 */
public class TabController implements TabAdapter.TabListener, View.OnClickListener {
    private final MainActivity activity;
    private final ActivityMainBinding binding;
    /**
     * Opening order matters: onTabClosed uses a closed tab's index to pick its neighbour.
     */
    private final List<TabFragment> tabs = new ArrayList<>();
    private final TabAdapter adapter = new TabAdapter();
    /**
     * Null before restoreTabs and briefly while the front tab is being replaced; the forwarding
     * methods below dereference it without a check.
     */
    private TabFragment currentTab;

    public TabController(MainActivity activity, ActivityMainBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    public void initViews() {
        adapter.setTabs(tabs);
        adapter.setListener(this);
        binding.tabList.setAdapter(adapter);
        binding.tabActions.back.setOnClickListener(this);
        binding.tabActions.clearAll.setOnClickListener(this);
        binding.tabActions.incognito.setOnClickListener(this);
        binding.tabActions.newTab.setOnClickListener(this);
        // The panel starts hidden; isOverviewShown reads this same visibility.
        binding.tabs.setVisibility(View.GONE);
    }

    /**
     * Re-opens the tabs saved by saveTabs, the first one in front, or else one home tab: there is
     * always a current tab afterwards.
     */
    public void restoreTabs() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        if (preferences.isRestoreTabs()) {
            for (String url : new ArrayList<>(preferences.getTabUrls())) {
                // Only the first restored URL is selected, because currentTab is null just for it;
                // the rest open hidden. Example: saved [a, b, c] puts a in front with b and c
                // behind it.
                addTab(currentTab == null, false, false, url);
            }
        }
        // Covers restoring switched off or an empty saved list.
        if (currentTab == null) {
            addTab(true, false, false, null);
        }
    }

    /**
     * Saves the URLs of the open tabs; home pages and incognito tabs are not kept.
     */
    public void saveTabs() {
        List<String> urls = new ArrayList<>();
        for (TabFragment tab : tabs) {
            String url = tab.getCurrentUrl();
            // getCurrentUrl is null on the home page, so a session of only home and incognito tabs
            // saves an empty list.
            if (url != null && !tab.isIncognito()) {
                urls.add(url);
            }
        }
        // Replaces the whole stored list rather than appending to it.
        BrowserPreferences.getInstance().setTabUrls(urls);
    }

    public TabFragment getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * Opens a tab on url (null for the home page). A selected tab becomes the current one; a tab
     * opened in the background is added hidden.
     */
    public void addTab(boolean select, boolean background, boolean incognito, String url) {
        TabFragment tab = TabFragment.newInstance(incognito, url);
        // Example: select=true with background=false gives a visible tab; select=false or
        // background=true adds it hidden and leaves currentTab unchanged.
        boolean hidden = background || !select;
        tabs.add(tab);
        // currentTab is still the previous front tab here; it is handed over before being
        // reassigned.
        activity.addTabFragment(tab, currentTab, hidden);
        if (!hidden) {
            currentTab = tab;
            // The address text follows the new tab once it is attached.
            binding.getRoot().post(tab::resetTitle);
        }
        // Moves the highlight to a new front tab, or just adds the row for a hidden one.
        refreshOverview();
    }

    /**
     * A click on one of the bottom bar's page buttons, for the current tab.
     */
    public void onToolbarButtonClick(int viewId) {
        // Like the other forwarding methods, this needs a current tab, so restoreTabs must have
        // run first.
        currentTab.onToolbarButtonClick(viewId);
    }

    public boolean canGoBackCurrent() {
        return currentTab.handleBackPressed();
    }

    /**
     * The current tab's incognito flag, which the options menu shows.
     */
    public boolean isCurrentIncognito() {
        return currentTab.isIncognito();
    }

    /**
     * The current tab's URL, null on the home page.
     */
    public String getCurrentUrl() {
        return currentTab.getCurrentUrl();
    }

    public void setPrivateMode(boolean incognito) {
        currentTab.setIncognitoMode(incognito);
    }

    public boolean isOverviewShown() {
        return binding.tabs.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the tab list over the mask; a touch on the mask collapses it (MainActivity.onTouch).
     */
    public void expandOverview() {
        // Refreshed before showing, so the highlighted row matches the front tab.
        refreshOverview();
        binding.mask.setBackgroundColor(activity.getResources().getColor(R.color.divider_dark));
        binding.mask.setAlpha(1f);
        binding.mask.setVisibility(View.VISIBLE);
        binding.tabs.setVisibility(View.VISIBLE);
    }

    public void collapseOverview() {
        binding.tabs.setVisibility(View.GONE);
        binding.mask.setVisibility(View.GONE);
    }

    @Override
    public void onTabSelected(TabFragment tab) {
        // select does nothing for the tab already in front; the panel closes either way.
        select(tab);
        collapseOverview();
    }

    @Override
    public void onTabClosed(TabFragment tab) {
        // The index is taken before removal, so afterwards it points at the right-hand neighbour.
        // Example: with [A, B, C], closing B (index 1) selects C; closing C (index 2) selects B
        // through min(2, 1).
        int index = tabs.indexOf(tab);
        tabs.remove(tab);
        activity.removeTab(tab);
        if (tab == currentTab) {
            // Cleared before choosing the successor, so select sees a change and switchTab is not
            // given the closed tab as the one to hide.
            currentTab = null;
            if (tabs.isEmpty()) {
                // Closing the only tab opens a home tab in its place.
                addTab(true, false, false, null);
            } else {
                // The neighbour that moved into the closed tab's place, or the new last tab.
                select(tabs.get(Math.min(index, tabs.size() - 1)));
            }
        }
        refreshOverview();
        // Saved at once, so a closed tab does not come back on the next restore.
        saveTabs();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_clear_all) {
            // Iterates over a copy because the loop removes from tabs.
            for (TabFragment tab : new ArrayList<>(tabs)) {
                tabs.remove(tab);
                activity.removeTab(tab);
            }
            // Cleared so that addTab does not pass a removed tab to addTabFragment.
            currentTab = null;
            addTab(true, false, false, null);
            // Saved after the home tab exists; it has no URL, so the stored list ends up empty.
            saveTabs();
        } else if (id == R.id.ib_incognito) {
            addTab(true, false, true, null);
        } else if (id == R.id.ib_new_tab) {
            addTab(true, false, false, null);
        }
        // Every button ends by closing the panel; back does nothing else.
        collapseOverview();
    }

    private void select(TabFragment tab) {
        // Reselecting the front tab is a no-op, so neither switchTab nor resetTitle runs.
        if (tab != currentTab) {
            activity.switchTab(tab, currentTab);
            currentTab = tab;
            tab.resetTitle();
        }
    }

    private void refreshOverview() {
        adapter.setSelectedTab(currentTab);
        adapter.notifyDataSetChanged();
    }
}
