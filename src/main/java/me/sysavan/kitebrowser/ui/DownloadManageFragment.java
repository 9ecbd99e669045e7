/*
 * Lists the system DownloadManager's entries and lets the user open, retry, copy or delete them,
 * or pick and launch an external downloader app. When the view is created, loadDownloads reads
 * every entry on the calling thread. It fills the shared downloads list and the adapter with the
 * same TransferItem objects and records unfinished entries in activeDownloads. While that map is
 * non-empty, a refresh is posted every 500 ms: QueryDownloadsTask queries only those ids off the
 * main thread, and applyUpdates copies the fresh values into the existing items, rebuilds the map
 * and schedules again. Polling therefore stops once no entry is active.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import app.config.DownloaderPackages;
import app.model.StringPair;
import app.model.TransferItem;
import app.tabs.ui.DownloadAdapter;
import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.DownloadListAdapter;
import app.text.crypto.ToastUtils;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentDownloadManageBinding;
import me.sysavan.kitebrowser.provider.BrowserFileProvider;
import me.sysavan.kitebrowser.ui.dialog.DeleteFileDialogFragment;

/**
 * Receives row actions from the DownloadListAdapter presenter and the yes/no result of the delete
 * dialog.
 */
public class DownloadManageFragment extends MainChildFragment<FragmentDownloadManageBinding> implements DownloadListAdapter.DownloadListener, DeleteFileDialogFragment.DeleteListener {


    /**
     * Gets its row presenter in the constructor, so rows can already call back into this fragment
     * when the list is attached in onViewCreated.
     */
    private final SelectionAdapter downloadAdapter = new SelectionAdapter();
    /**
     * Holds the same objects the adapter shows; applyUpdates edits them in place, so the rows
     * change without a new list being set.
     */
    private final List<TransferItem> downloads = new ArrayList<>();
    /**
     * Unfinished entries keyed by id; its keys are exactly what each background query asks for,
     * and an empty map ends polling.
     */
    private final Map<Long, TransferItem> activeDownloads = new HashMap<>();

    public DownloadManageFragment() {
        downloadAdapter.registerPresenter(new DownloadListAdapter(this));
    }

    public void onNavigationClick(View view) {
        onNavigationIconClick(view);
    }

    private void onNavigationIconClick(View view) {
        closeSelf();
    }

    /**
     * Holds the activity and fragment only weakly, so a pending query does not keep a closed
     * screen alive; with the activity gone it returns an empty list, with the fragment gone the
     * result is dropped.
     */
    public static class QueryDownloadsTask extends AsyncTask<Long, Void, List<TransferItem>> {

        private final WeakReference<Activity> activityRef;
        private final WeakReference<DownloadManageFragment> fragmentRef;

        public QueryDownloadsTask(Activity activity, DownloadManageFragment fragment) {

            this.activityRef = new WeakReference<>(activity);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public List<TransferItem> doInBackground(Long... params) {
            Activity activity = activityRef.get();
            if (activity == null) {
                return Collections.emptyList();
            }

            DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // setFilterById needs primitive longs, so the boxed ids are copied one by one.
            long[] downloadIds = new long[params.length];
            for (int i = 0; i < params.length; i++) {
                downloadIds[i] = params[i];
            }
            Cursor cursor = mgr.query(new DownloadManager.Query().setFilterById(downloadIds));
            List<TransferItem> results = new ArrayList<>();
            // Each returned row goes through the same column reader as the full load.
            while (cursor.moveToNext()) {
                results.add(fromCursor(cursor));
            }
            cursor.close();
            return results;
        }

        @Override
        public void onPostExecute(List<TransferItem> result) {
            super.onPostExecute(result);
            // Runs on the main thread, so applying the result may touch the adapter directly.
            DownloadManageFragment fragment = fragmentRef.get();
            if (fragment != null) {
                applyQueryResult(fragment, result);
            }
        }
    }

    @Override
    public FragmentDownloadManageBinding inflateBinding(LayoutInflater inflater) {
        return FragmentDownloadManageBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Moves the toolbar down by the status bar height through its top margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();

        layoutParams.topMargin =ViewUtils.getStatusBarHeight(getActivity());

        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // Entry 0 is always the default downloader with a null package; later entries are
        // installed apps.
        List<StringPair> downloaderApps = loadDownloaderApps();
        binding.spinnerApp.setAdapter(new DownloadAdapter(downloaderApps));
        BrowserPreferences prefs = BrowserPreferences.getInstance();
        // Restores the saved choice before the listener is attached.
        selectCurrentDownloader(downloaderApps, prefs);
        binding.spinnerApp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entry 0 has no package to launch, so the launch button is hidden for it.
                binding.btnLaunch.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                StringPair item = downloaderApps.get(position);
                // Saves the chosen package; choosing entry 0 saves null.
                prefs.setSelectedDownloader(item.second);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.btnLaunch.setOnClickListener(v -> openDownloaderApp(downloaderApps, v));
        binding.listDownload.setAdapter(downloadAdapter);
        loadDownloads();
    }

    private void openDownloaderApp(List<StringPair> downloaderApps, View v) {
        // Reads the position at click time; the default entry's null package launches nothing.
        String packageName = downloaderApps.get(binding.spinnerApp.getSelectedItemPosition()).second;
        if (packageName != null) {
            launchApp(packageName);
        }
    }

    /**
     * Runs after a delay, so it checks that the activity still exists and the fragment is attached
     * before querying.
     */
    private void refreshActiveDownloads() {
        Activity activity = getActivity();
        if (activity != null && !isDetached()) {
            new QueryDownloadsTask(activity, this).execute(activeDownloads.keySet().toArray(new Long[0]));
        }
    }

    private void scheduleRefresh() {
        if (!activeDownloads.isEmpty()) {

            // Posting to the root view runs the refresh on the main thread after 500 ms, one query
            // per pass.
            binding.getRoot().postDelayed(this::refreshActiveDownloads, 500);
        }
    }

    /**
     * Queries every entry with an empty filter on the calling thread. activeDownloads is only
     * added to here; applyUpdates is where it is rebuilt.
     */
    private void loadDownloads() {
        Context context = getActivity();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Cursor cursor = manager.query(new DownloadManager.Query());

        List<TransferItem> items = new ArrayList<>();

        // The adapter gets its own list, but both lists hold the same item objects.
        downloads.clear();
        while (cursor.moveToNext()) {
            TransferItem item = readDownload(cursor);
            items.add(item);
            downloads.add(item);
            if (item.isActive()) {
                activeDownloads.put(item.getId(), item);
            }
        }
        cursor.close();

        downloadAdapter.setItems(items);

        if (!activeDownloads.isEmpty()) {
            scheduleRefresh();
        }
    }

    /**
     * Public static entry point that lets the nested task use the private column reader.
     */
    public static TransferItem fromCursor(Cursor cursor) {
        return readDownload(cursor);
    }

    private static TransferItem readDownload(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
        String description = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION));
        String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
        String mediaType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
        long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        // File name of the local copy, falling back to the title
        String fileName = title;
        if (!TextUtils.isEmpty(localUri)) {
            fileName = new File(localUri).getName();
        }
        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        long bytesSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        long lastModified = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));
        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

        return new TransferItem.Builder()
                .setId(id)
                .setTitle(title)
                .setDescription(description)
                .setUrl(uri)
                .setMediaType(mediaType)
                .setTotalSize(totalSize)
                .setLocalUri(localUri)
                .setFileName(fileName)
                .setReason(reason)
                .setLastModified(lastModified)
                .setBytesSoFar(bytesSoFar)
                .setStatus(status)
                .build();
    }

    /**
     * Enqueues a new download with the same name, type and URL, then reloads so the new entry
     * appears and is polled; the old entry stays in the list.
     */
    @Override
    public void onRetry(int position, TransferItem item) {
        ViewUtils.downloadFile(getActivity(), item.getFileName(), item.getMediaType(), item.getUrl());
        loadDownloads();
    }

    @Override
    public void onCopyUrl(TransferItem item) {
        ViewUtils.copyToClipboard(getActivity(), item.getUrl());
    }

    /**
     * Bridge from the static task to the private applyUpdates.
     */
    public static void applyQueryResult(DownloadManageFragment fragment, List<TransferItem> updates) {
        fragment.applyUpdates(updates);
    }

    private void applyUpdates(List<TransferItem> updates) {
        List<TransferItem> items = this.downloads;
        // Cleared first and refilled only with entries still active, so finished downloads drop
        // out and polling ends when none remain.
        activeDownloads.clear();

        for (TransferItem update : updates) {
            if (update.isActive()) {
                activeDownloads.put(update.getId(), update);
            }
            // Matches by id and copies into the existing object; an update whose entry was removed
            // meanwhile only affects the map.
            for (TransferItem item : items) {
                if (item.getId() != update.getId()) {
                    continue;
                }
                item.copyFrom(update);
            }
        }

        // Needed because items were mutated in place rather than replaced.
        downloadAdapter.notifyDataSetChanged();
        scheduleRefresh();
    }

    /**
     * Deletes the local file first if asked, then the DownloadManager entry, then the list row;
     * the adapter receives a fresh copy of downloads.
     */
    private void removeDownload(boolean withFile, TransferItem item) {
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        if (withFile) {
            try {
                // Any failure here is only logged, so the DownloadManager entry is still removed.
                File file = new File(Uri.parse(item.getLocalUri()).getPath());

                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        manager.remove(item.getId());
        downloads.remove(item);
        List<TransferItem> items = new ArrayList<>(downloads);
        downloadAdapter.setItems(items);
    }

    /**
     * Any exception from starting the app is swallowed, so a failed launch leaves the screen as it
     * is.
     */
    private void launchApp(String packageName) {
        Activity activity = getActivity();
        PackageManager manager = activity.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        try {
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Packages that are not installed throw NameNotFoundException and are skipped. Installed ones
     * follow the default entry in DownloaderPackages order, shown by their app label.
     */
    private List<StringPair> loadDownloaderApps() {
        List<StringPair> packages = new ArrayList<>();
        packages.add(new StringPair(getString(R.string.default_downloader), null));
        PackageManager manager = getActivity().getPackageManager();
        for (String packageName : DownloaderPackages.PACKAGES) {
            try {
                PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
                if (packageInfo == null) {
                    continue;
                }
                String appName = packageInfo.applicationInfo.loadLabel(manager).toString();
                packages.add(new StringPair(appName, packageName));
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }
        return packages;
    }

    /**
     * If the saved package matches no entry, position stays 0. A saved null matches the default
     * entry because TextUtils.equals treats two nulls as equal. For example, a saved package found
     * at index 2 selects 2 and shows the launch button.
     */
    private void selectCurrentDownloader(List<StringPair> downloaderApps, BrowserPreferences prefs) {
        String curDownloader = prefs.getSelectedDownloader(null);
        int position = 0;
        for (int i = 0; i < downloaderApps.size(); i++) {
            StringPair pair = downloaderApps.get(i);
            if (TextUtils.equals(pair.second, curDownloader)) {
                position = i;
            }
        }
        binding.spinnerApp.setSelection(position);
        binding.btnLaunch.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onOpenFile(int position, TransferItem item) {
        Activity activity = getActivity();
        String uri = item.getLocalUri();
        // An entry with no local URI has no file to open yet, so it returns silently.
        if (uri == null) {
            return;
        }
        Uri parseUri = Uri.parse(uri);
        File file = new File(parseUri.getPath());
        if (!file.exists()) {
            ToastUtils.showToast(activity, getString(R.string.cannot_open_file));
            return;
        }

        Uri path = Uri.fromFile(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = BrowserFileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(path);
        // The read grant lets the receiving app open the content URI; a failure such as no
        // matching app is only printed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteConfirmed(long id, boolean withFile) {
        TransferItem item = null;
        for (TransferItem downloadItem : downloads) {
            if (downloadItem.getId() == id) {
                item = downloadItem;
                break;
            }
        }
        if (item == null) {
            return;
        }
        removeDownload(withFile, item);
    }

    @Override
    public void onDelete(int position, TransferItem item, boolean isLongClick) {
        // A long press asks through a dialog, which decides whether the file goes too; a plain
        // press removes the entry and its file at once.
        if (isLongClick) {
            DeleteFileDialogFragment.newInstance(item.getId(), item.getFileName()).show(getChildFragmentManager(), null);
        } else {
            removeDownload(true, item);
        }
    }

    /**
     * Arguments are set as an empty bundle; nothing is read from them here.
     */
    public static DownloadManageFragment newInstance() {
        Bundle args = new Bundle();
        DownloadManageFragment fragment = new DownloadManageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
