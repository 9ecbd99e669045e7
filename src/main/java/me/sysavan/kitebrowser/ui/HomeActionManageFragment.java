/*
 * Lets the user reorder, edit, delete and add home actions held by a HomeActionManager, shown as
 * rows of a SelectionAdapter whose HomeActionDelegate calls back into this fragment. Each change
 * goes to the store first, then AppBootstrap.refreshHomeActions is called and the list is rebuilt
 * from the store, so the rows follow stored order. Adding and editing share the same three
 * dialogs: the editing field decides whether a dialog's result replaces an existing action or
 * creates a new one. Dragging a row gives it a new stored index between its neighbours.
 */
package me.sysavan.kitebrowser.ui;

import android.content.ClipData;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import app.model.HomeActionItem;
import app.history.AppBootstrap;
import app.adblock.rules.HomeActionManager;
import app.listener.BooleanProvider;
import app.ui.drag.DragShadow;
import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.HomeActionDelegate;
import c.a.c.n.menu.model.ListItem;
import app.text.crypto.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.HomeAction;
import me.sysavan.kitebrowser.databinding.FragmentListBinding;
import me.sysavan.kitebrowser.ui.dialog.AddWebSiteDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.SelectAppDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.SelectGroupDialogFragment;

public class HomeActionManageFragment extends MainChildFragment<FragmentListBinding>
        implements View.OnClickListener, BooleanProvider,
        Toolbar.OnMenuItemClickListener,
        AddWebSiteDialogFragment.WebSiteListener,
        SelectAppDialogFragment.AppSelectListener,
        SelectGroupDialogFragment.GroupSelectListener,
        HomeActionDelegate.HomeActionCallbacks {
    private final SelectionAdapter adapter;
    private final HomeActionManager actionStore;
    /**
     * The action whose edit dialog is open: the next website, app or shortcut picked replaces its
     * title and data in place. Null while adding.
     */
    private HomeAction editing;

    /**
     * Registering the delegate with this fragment routes row actions such as delete, edit, drag
     * and move back to the callbacks below.
     */
    public HomeActionManageFragment() {
        actionStore = new HomeActionManager();
        adapter = new SelectionAdapter();
        adapter.registerPresenter(new HomeActionDelegate(this));
    }

    /**
     * Rebuilds the adapter's items from the store, one HomeActionItem per action in the order the
     * store returns them; an empty store gives an empty list.
     */
    private void refreshList() {
        List<HomeAction> actions = actionStore.getActions();
        List<ListItem> items = new ArrayList<>();

        for (HomeAction entry : actions) {
            items.add(new HomeActionItem(entry));
        }

        adapter.setItems(items);
    }

    public static HomeActionManageFragment newInstance() {
        Bundle args = new Bundle();
        HomeActionManageFragment fragment = new HomeActionManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void deleteAction(HomeAction action) {
        actionStore.deleteAction(action);
        AppBootstrap.refreshHomeActions();
        refreshList();
    }

    @Override
    public void editAction(HomeAction action) {
        // Remembered before the dialog opens so its result, delivered to onWebSiteAdded,
        // onAppSelected or onGroupSelected, goes through saveEdit. Website edits are prefilled
        // with the current title and URL, while the app and group pickers start blank.
        editing = action;
        if (action.isUrl()) {
            AddWebSiteDialogFragment.newInstance(action.getTitle(), action.getData()).show(getChildFragmentManager(), null);
        } else if (action.isApp()) {
            SelectAppDialogFragment.newInstance().show(getChildFragmentManager(), null);
        } else {
            SelectGroupDialogFragment.newInstance().show(getChildFragmentManager(), null);
        }
    }

    /**
     * Gives the action being edited the title and data picked, keeping its place. Returns false
     * when no action is being edited.
     */
    private boolean saveEdit(String title, String data) {
        // Every pick callback tries this first and adds a new shortcut only when it returns false.
        // Clearing editing afterwards makes the next pick an add again.
        if (editing == null) {
            return false;
        }
        editing.setTitle(title);
        editing.setData(data);
        actionStore.updateAction(editing);
        editing = null;
        AppBootstrap.refreshHomeActions();
        refreshList();
        return true;
    }

    @Override
    public void onAppSelected(String label, String packageName) {
        // The label is stored as the title and the package name as the data.
        if (saveEdit(label, packageName)) return;
        actionStore.addAppShortcut(label, packageName);
        refreshList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onWebSiteAdded(String title, String url) {
        if (saveEdit(title, url)) return;
        actionStore.addUrlShortcut(title, url);
        refreshList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupSelected(String title, String groupId) {
        if (saveEdit(title, groupId)) return;
        actionStore.addGroupShortcut(title, groupId);
        refreshList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public FragmentListBinding inflateBinding(LayoutInflater inflater) {
        return FragmentListBinding.inflate(inflater);
    }

    @Override
    public void startDrag(View v, int position) {
        // The row's position travels as the drag's local state so the drop can tell which row
        // moved; the clip text is empty. The keyboard is hidden so it does not cover the list
        // while dragging.
        DragShadow shadowBuilder = new DragShadow(v);
        v.startDrag(ClipData.newPlainText(v.toString(), ""), shadowBuilder, position, 0);
        ViewUtils.hideKeyboard(v.getContext(), v);
    }

    @Override
    public void moveItem(int from, int to, Boolean insertBefore) {
        // from and to are adapter positions; only the moved action's stored index changes, and the
        // rows are rebuilt from the store afterwards.
        List<ListItem> items = adapter.getItems();

        ListItem fromItem = items.get(from);
        ListItem toItem = items.get(to);

        if (fromItem.getValue() instanceof HomeAction) {
            HomeAction fromEntry = (HomeAction) fromItem.getValue();

            if (toItem.getValue() instanceof HomeAction) {
                HomeAction toEntry = (HomeAction) toItem.getValue();

                // The moved action gets an index halfway between its new neighbours,
                // or 1024 beyond the target at either end of the list.
                if (insertBefore) {
                    // Dropping before a row with index 2048 whose previous row has 1024 gives
                    // (2048 + 1024) >> 1 = 1536; dropping before a first row with index 0 gives
                    // -1024. When a neighbour isn't a HomeAction the index is left as it was.
                    if (to == 0) {
                        fromEntry.setIndex(toEntry.getIndex() - 1024);
                    } else {
                        ListItem prevItem = items.get(to - 1);

                        if (prevItem.getValue() instanceof HomeAction) {
                            HomeAction prevEntry = (HomeAction) prevItem.getValue();

                            fromEntry.setIndex((toEntry.getIndex() + prevEntry.getIndex()) >> 1);
                        }
                    }
                } else {
                    if (to == items.size() - 1) {
                        fromEntry.setIndex(toEntry.getIndex() + 1024);
                    } else {
                        ListItem nextItem = items.get(to + 1);

                        if (nextItem.getValue() instanceof HomeAction) {
                            HomeAction nextEntry = (HomeAction) nextItem.getValue();

                            fromEntry.setIndex((toEntry.getIndex() + nextEntry.getIndex()) >> 1);
                        }
                    }
                }
            }

            // The new index is saved before reindexActions runs, so the reindex sees the moved
            // action at its new place.
            actionStore.updateAction(fromEntry);
            actionStore.reindexActions();
            refreshList();
            AppBootstrap.refreshHomeActions();
        }
    }

    @Override
    public void onClick(View v) {
        closeSelf();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Cleared so a menu-opened dialog adds a new shortcut even if an earlier edit dialog was
        // dismissed without a pick.
        editing = null;

        if (itemId == R.id.item_add_website) {
            AddWebSiteDialogFragment.newInstance().show(getChildFragmentManager(), null);
        } else if (itemId == R.id.item_add_app) {
            SelectAppDialogFragment.newInstance().show(getChildFragmentManager(), null);
        } else if (itemId == R.id.item_add_shortcut) {
            SelectGroupDialogFragment.newInstance().show(getChildFragmentManager(), null);
        }

        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(getActivity());
        // With its top margin set to the status bar height the toolbar sits below the status bar;
        // its navigation button closes the sheet through onClick.
        binding.toolbar.setNavigationOnClickListener(this);
        binding.toolbar.setTitle(R.string.home_action);
        binding.toolbar.inflateMenu(R.menu.menu_home_action_manage);
        binding.toolbar.setOnMenuItemClickListener(this);
        // Items are loaded before the adapter is attached, so the list first appears with the
        // stored actions.
        refreshList();
        binding.list.setAdapter(adapter);
    }

    @Override
    public boolean check() {
        return false;
    }
}
