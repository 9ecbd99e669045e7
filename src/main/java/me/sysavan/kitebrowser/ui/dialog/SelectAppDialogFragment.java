/*
 * Lists installed apps with a search box and reports the one the user taps to the host activity or
 * parent fragment. initViews attaches the adapter and loads packages on a background thread,
 * building labelled PackageItems sorted by label. It then posts setupSearch to the main thread,
 * which filters once, hides the progress bar and filters again on every text change. Each filter
 * pass builds a new list and replaces the item click listener, so tapped positions map into the
 * list currently shown.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import app.callback2.NoSuchCallbackException;
import app.tabs.ui.SelectionAdapter;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.menu.model.PackageItem;
import app.ui.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentListBinding;

public class SelectAppDialogFragment extends BaseDialogFragment<DialogFragmentListBinding> {
    /**
     * Shared by every filter pass; setItems replaces its contents instead of a new adapter being
     * created.
     */
    private final SelectionAdapter adapter = new SelectionAdapter();
    /**
     * The full sorted list built by the loader thread. It is null until loading finishes, and
     * filterApps reads it only after the posted setupSearch has run.
     */
    private List<PackageItem> apps;

    public static SelectAppDialogFragment newInstance() {
        Bundle args = new Bundle();
        SelectAppDialogFragment fragment = new SelectAppDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getTitleResId() {
        return R.string.add_app;
    }


    @Override
    public DialogFragmentListBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentListBinding.inflate(inflater);
    }

    private AppSelectListener getListener() {
        Activity activity = getActivity();
        if (activity instanceof AppSelectListener) {
            return (AppSelectListener) activity;
        }

        Fragment fragment = getParentFragment();
        if (fragment instanceof AppSelectListener) {
            return (AppSelectListener) fragment;
        }

        throw new NoSuchCallbackException(AppSelectListener.class);
    }

    private void setupSearch() {
        Activity activity = getActivity();
        // Loading can finish after the dialog has left its activity. In that case nothing is set
        // up and the progress bar stays visible.
        if (activity == null || isDetached()) {
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        // Filters with the current query before the watcher is added, so text typed while loading
        // is applied as well.
        filterApps(packageManager);
        binding.progressBar.setVisibility(View.GONE);

        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterApps(packageManager);
            }
        });
    }


    private void onAppItemClick(List<PackageItem> apps, PackageManager packageManager, AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered list captured when the listener was set. For example,
        // position 0 after typing "Ma" is the first matching app, not the first installed one. The
        // host receives the label from the package manager and the package name; getListener
        // throws if no host implements AppSelectListener.
        ListItem listItem = apps.get(position);
        if (listItem instanceof PackageItem) {
            PackageInfo value = ((PackageItem) listItem).getValue();
            CharSequence label = packageManager.getApplicationLabel(value.applicationInfo);
            getListener().onAppSelected(label.toString(), value.packageName);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void initViews() {
        adapter.registerPresenter(new AppListAdapter(getActivity().getPackageManager()));
        binding.list.setAdapter(adapter);
        PackageManager packageManager = getActivity().getPackageManager();
        // Load the installed apps off the main thread
        new Thread() {
            @Override
            public void run() {
                // Flag 0 requests only basic package info, which is enough for the label and
                // package name.
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                apps = new ArrayList<>();
                for (PackageInfo pi : installedPackages) {
                    CharSequence label = pi.applicationInfo.loadLabel(packageManager);
                    apps.add(new PackageItem(pi, label.toString()));
                }
                // String.compareTo is case-sensitive, so uppercase labels sort before lowercase
                // ones, for example "Zoom" before "alarm".
                Collections.sort(apps, (o1, o2) -> o1.getLabel().compareTo(o2.getLabel()));
                // Posting to the root view runs setupSearch on the main thread, which view updates
                // need.
                binding.getRoot().post(this::setupSearchNow);
            }

            private void finishLoading() {
                setupSearch();
            }

            public void setupSearchNow() {
                setupSearch();
            }
        }.start();
    }

    private void filterApps(PackageManager packageManager) {
        List<PackageItem> filteredApps = new ArrayList<>();
        String query = binding.inputEdit.getText().toString();
        for (PackageItem app : apps) {
            // Case-sensitive substring match: "map" matches "Street map" but not "Map". An empty
            // query matches every label, so the full list is shown at first.
            if (app.getLabel().contains(query)) {
                filteredApps.add(app);
            }
        }
        adapter.setItems(filteredApps);
        binding.list.setOnItemClickListener((parent, view, position, id) -> onAppItemClick(filteredApps, packageManager, parent, view, position, id));
    }

    public interface AppSelectListener {
        void onAppSelected(String label, String packageName);
    }
}
