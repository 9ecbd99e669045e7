/*
 * Shows browsing history in pages and lets the user search, open, bookmark, pin to home, block or
 * delete entries. The page field holds the number of the next page: each loadPage(page++) fetches
 * that page, replaces the list for page 1, appends otherwise, and records whether the page was
 * empty. Scrolling to the end keeps loading until an empty page arrives, while paging is paused
 * during a search. Typing replaces the list with search results, and clearing or closing the
 * search restarts at page 1. The navigation click and check() collapse an open search before
 * anything else.
 */
package me.sysavan.kitebrowser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SearchView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import app.adblock.rules.HistoryManager;
import app.adblock.rules.HomeActionManager;
import app.listener.BooleanProvider;
import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.HistoryRecordDelegate;
import c.a.c.n.menu.model.HistoryItem;
import c.a.c.n.menu.model.ListItem;
import app.text.crypto.TabSheetUtils;
import app.text.crypto.ToastUtils;
import app.text.crypto.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.data.entity.HistoryRecord;
import me.sysavan.kitebrowser.databinding.FragmentHistoryManageBinding;
import me.sysavan.kitebrowser.ui.dialog.EditBlockUrlDialogFragment;

public class HistoryManageFragment extends MainChildFragment<FragmentHistoryManageBinding> implements View.OnClickListener, HistoryRecordDelegate.HistoryCallbacks, Toolbar.OnMenuItemClickListener, BooleanProvider {


    private final HistoryManager historyRepository = new HistoryManager();
    /**
     * Next page to fetch, not the one shown: after the first load it is 2.
     */
    private int page = 1;
    /**
     * Set when the last page loaded was empty, so reaching the end of the list stops loading.
     */
    private boolean lastPageEmpty;
    private final SelectionAdapter adapter = new SelectionAdapter();
    private SearchView searchView;

    public HistoryManageFragment() {
        adapter.registerPresenter(new HistoryRecordDelegate(this));
    }

    @Override
    public void openInTab(HistoryRecord record, boolean isNewTab) {
        withMainActivity(mainActivity -> openRecordInTempTab(record, isNewTab, mainActivity));
    }

    @Override
    public void openRecord(int position, HistoryRecord record) {
        withMainActivity(mainActivity -> openRecordInTab(record, mainActivity));
    }

    /**
     * Both open paths pop this screen first. This one passes false as the last argument and keeps
     * the record's own temp flag.
     */
    private void openRecordInTab(HistoryRecord history, MainActivity mainActivity) {
        mainActivity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);

        mainActivity.loadUrlInTab(history.getUrl(), history.isTemp(), false);
    }

    /**
     * Passes true as the last argument, and the second argument is true when the record is temp or
     * isNewTab is set.
     */
    private void openRecordInTempTab(HistoryRecord history, boolean isNewTab, MainActivity mainActivity) {
        mainActivity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);

        mainActivity.loadUrlInTab(history.getUrl(), history.isTemp() || isNewTab, true);
    }

    @Override
    public void addBookmark(int position, HistoryRecord record) {
        Bookmark data = new Bookmark();
        data.setTitle(record.getTitle());
        data.setUrl(record.getUrl());
        // The new bookmark gets a sid from a current-time hash and is handed to
        // BookmarkFolderFragment shown as a sheet.
        data.setSid(ViewUtils.currentTimeHash());
        BookmarkFolderFragment dialog = BookmarkFolderFragment.newInstance(data);

        TabSheetUtils.showFragmentSheet(getActivity(), dialog);

    }

    @Override
    public void openHome(HistoryRecord record) {
        // The success toast is shown right after the call, with no check of its result.
        new HomeActionManager().addUrlShortcut(record.getTitle(), record.getUrl());
        ToastUtils.showToast(getActivity(), getString(R.string.add_successful));
    }

    /**
     * Deletes from storage, then removes the row at position from the adapter's items; position
     * must match the adapter's current order.
     */
    @Override
    public void deleteRecord(int position, HistoryRecord record) {
        historyRepository.deleteRecord(record);
        List<ListItem> items = adapter.getItems();
        items.remove(position);
        adapter.setItems(items);
    }

    @Override
    public void blockUrl(int position, HistoryRecord record) {
        EditBlockUrlDialogFragment fragment = EditBlockUrlDialogFragment.newInstance(record.getUrl());
        fragment.show(getChildFragmentManager(), null);
    }

    @Override
    public FragmentHistoryManageBinding inflateBinding(LayoutInflater inflater) {
        return FragmentHistoryManageBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        // The first press collapses an open search; only a press with the search collapsed leaves
        // the screen.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            withMainActivity(this::exitFragment);
        }
    }


    private void exitFragment(MainActivity mainActivity) {
        mainActivity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item_delete_all) {
            // Clears all stored history and shows an empty list without reloading.
            historyRepository.clearHistory();
            List<ListItem> items = new ArrayList<>();
            adapter.setItems(items);
        } else if (itemId == R.id.item_delete_all_temp) {
            historyRepository.clearHistoryCache();
            List<ListItem> items = adapter.getItems();
            List<ListItem> newItems = new ArrayList<>();
            // Drops loaded rows whose value is a temp HistoryRecord; rows of any other type are
            // kept. The method returns true for every menu item.
            for (ListItem value : items) {
                Object data = value.getValue();
                if (data instanceof HistoryRecord && ((HistoryRecord) data).isTemp()) {
                    continue;
                }
                newItems.add(value);
            }
            adapter.setItems(newItems);
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();

        layoutParams.topMargin =ViewUtils.getStatusBarHeight(getActivity());
        // The menu is inflated first so the search item and its action view can be found.
        binding.toolbar.inflateMenu(R.menu.menu_history_manage);
        Toolbar toolbar = binding.toolbar;

        Menu menu = binding.toolbar.getMenu();
        MenuItem searchItem = menu.findItem(R.id.item_search);
        View actionView = searchItem.getActionView();
        setupSearch(actionView);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(this);
        binding.listHistories.setAdapter(adapter);
        // Shows page 1 and leaves page at 2.
        loadPage(page++);
        binding.listHistories.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The last row in sight loads the next page. Search results are not paged.
                if (first + visible >= total && !lastPageEmpty && searchView.isIconified()) {
                    loadPage(page++);
                }
            }
        });
    }

    /**
     * Only a SearchView action view is wired; otherwise searchView stays null.
     */
    private void setupSearch(View actionView) {
        if (actionView instanceof SearchView) {
            SearchView search = (SearchView) actionView;
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    // Returning true marks submit as handled, since results already follow each
                    // keystroke.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Emptied text restarts paging at page 1, as closing does.
                    if (newText.isEmpty()) {
                        page = 1;
                        loadPageOf(HistoryManageFragment.this, page++);
                    } else {
                        searchHistoryOf(HistoryManageFragment.this, newText);
                    }
                    return false;
                }
            });
            search.setOnCloseListener(this::onSearchClosed);
            this.searchView = search;
        }
    }

    public static void searchHistoryOf(HistoryManageFragment fragment, String title) {
        fragment.loadSearchResults(title);
    }

    /**
     * Sets page and returns the value just assigned.
     */
    public static int setPage(HistoryManageFragment fragment, int page) {
        return fragment.page = page;
    }

    public static void loadPageOf(HistoryManageFragment fragment, int pos) {
        fragment.loadPage(pos);
    }

    private void loadPage(int pos) {
        List<HistoryRecord> records = historyRepository.getRecords(pos);
        // An empty page stops further loading on scroll; for example, if page 3 comes back empty,
        // nothing is appended and the flag is set.
        lastPageEmpty = records.isEmpty();
        List<ListItem> items = new ArrayList<>();
        for (HistoryRecord record : records) {
            items.add(new HistoryItem(record));
        }
        // Page 1 replaces the list, so a reset drops earlier pages and search results.
        if (pos == 1) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
    }

    /**
     * Loads all matches in one unpaged call and leaves lastPageEmpty unchanged.
     */
    private void loadSearchResults(String newText) {
        List<HistoryRecord> records = historyRepository.searchRecords(newText);
        List<ListItem> items = new ArrayList<>();
        for (HistoryRecord record : records) {
            items.add(new HistoryItem(record));
        }
        adapter.setItems(items);
    }

    /**
     * Collapses an open search and reports true; with the search already collapsed it reports
     * false.
     */
    @Override
    public boolean check() {
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return true;
        }
        return false;
    }

    public static int getPage(HistoryManageFragment fragment) {
        return fragment.page;
    }

    public boolean onSearchClosed() {
        return resetToFirstPage();
    }

    /**
     * Returns false so the SearchView's default close handling still runs.
     */
    private boolean resetToFirstPage() {
        page = 1;
        loadPage(page++);
        return false;
    }

    public static HistoryManageFragment newInstance() {
        Bundle args = new Bundle();
        HistoryManageFragment fragment = new HistoryManageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
