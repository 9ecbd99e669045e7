/*
 * Shows the fixed set of home groups from HomeGroups.GROUPS as a plain list. It reports the tapped
 * group's title and name to whichever host implements GroupSelectListener, then closes. The shared
 * list layout's search box and progress bar are hidden because the data is available immediately.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import app.config.HomeGroups;
import app.callback2.NoSuchCallbackException;
import app.tabs.ui.SelectionAdapter;
import c.a.c.n.menu.model.KeyedItem;
import c.a.c.n.menu.model.ListItem;
import app.ui.adapter.HomeActionGroupDelegate;

import java.util.ArrayList;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentListBinding;

public class SelectGroupDialogFragment extends BaseDialogFragment<DialogFragmentListBinding> {
    /**
     * HomeActionGroupDelegate is registered on it in initViews before the items are set.
     */
    private final SelectionAdapter groupAdapter = new SelectionAdapter();

    public static SelectGroupDialogFragment newInstance() {
        Bundle args = new Bundle();
        SelectGroupDialogFragment fragment = new SelectGroupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getTitleResId() {
        return R.string.add_shortcut;
    }

    @Override
    public DialogFragmentListBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentListBinding.inflate(inflater);
    }

    /**
     * Checks the activity first, then the parent fragment, and throws NoSuchCallbackException if
     * neither implements the interface.
     */
    private GroupSelectListener getListener() {
        Activity activity = getActivity();
        if (activity instanceof GroupSelectListener) {
            return (GroupSelectListener) activity;
        }

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GroupSelectListener) {
            return (GroupSelectListener) parentFragment;
        }

        throw new NoSuchCallbackException(GroupSelectListener.class);
    }

    @Override
    public void initViews() {
        groupAdapter.registerPresenter(new HomeActionGroupDelegate());
        binding.inputEdit.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.list.setDivider(null);
        binding.list.setAdapter(groupAdapter);
        // Copies the map's values into a list so click positions can index it. The order follows
        // the iteration order of HomeGroups.GROUPS.
        ArrayList<ListItem> groups = new ArrayList<>(HomeGroups.GROUPS.values());
        groupAdapter.setItems(groups);
        binding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItem listItem = groups.get(position);
                // Entries that are not KeyedItem are ignored, and the dialog stays open.
                if (listItem instanceof KeyedItem) {
                    KeyedItem group = ((KeyedItem) listItem).getValue();
                    GroupSelectListener listener = getListener();
                    // The title is resolved from the group's string resource here, so the host
                    // receives display text plus the group's name as its id.
                    listener.onGroupSelected(getString(group.titleRes), group.name);
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    public interface GroupSelectListener {
        void onGroupSelected(String title, String groupId);
    }
}
