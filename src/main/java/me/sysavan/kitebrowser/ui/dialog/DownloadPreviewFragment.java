/*
 * Previews a pending download and lets the user rename it, pick a downloader, and start or block
 * it. initViews reads the suggested name, size, URL and MIME type from the arguments. It lists the
 * built-in downloader plus each installed package from DownloaderPackages and preselects the one
 * saved in BrowserPreferences. The download button saves the choice, then either starts a built-in
 * download with the edited name or asks the host to use the chosen app. The neutral button asks
 * the host to show the block dialog, and all results go to the parent fragment's DownloadListener.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import app.config.DownloaderPackages;
import app.callback2.NoSuchCallbackException;
import app.model.StringPair;
import app.tabs.ui.DownloadAdapter;
import c.a.c.n.theme.ThemeUtils;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentDownloadPreviewBinding;

/**
 * <pre>
 *  下载预览的 Fragment
 * </pre>
 */
public class DownloadPreviewFragment extends BaseDialogFragment<FragmentDownloadPreviewBinding> {

    private static final String KEY_FILENAME = "filename";
    private static final String KEY_FILE_SIZE = "file_size";
    private static final String KEY_MIME_TYPE = "mime_type";
    private static final String KEY_URL = "url";

    /**
     * Fetched in initViews, and onDownloadClick depends on it being set.
     */
    private BrowserPreferences settings;

    private String fileName;
    private String url;
    private String mimeType;
    /**
     * Index 0 always holds the built-in downloader with a null package, and spinner positions are
     * used directly as indexes into this list.
     */
    private List<StringPair> downloaders;

    /**
     * An empty input keeps the suggested filename, while any typed text replaces it. Note that
     * downloadFile takes filename, mimeType, url in that order.
     */
    private void startDownload(String filename, String url, String mimeType) {

        String input = binding.filenameInput.getText().toString();
        if (!input.isEmpty()) {
            filename = input;
        }
        getListener().downloadFile(filename, mimeType, url);
    }

    /**
     * Only a parent fragment is accepted; any other host throws NoSuchCallbackException.
     */
    private DownloadListener getListener() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DownloadListener) {
            return (DownloadListener) parentFragment;
        }
        throw new NoSuchCallbackException(DownloadPreviewFragment.DownloadListener.class);
    }

    public static DownloadPreviewFragment newInstance(
            String filenameSuggestion,
            String mimeType, long contentSize,
            String contentUrl) {

        Bundle args = new Bundle();
        args.putString(KEY_FILENAME, filenameSuggestion);
        args.putString(KEY_MIME_TYPE, mimeType);
        args.putLong(KEY_FILE_SIZE, contentSize);
        args.putString(KEY_URL, contentUrl);
        DownloadPreviewFragment fragment = new DownloadPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each package in DownloaderPackages.PACKAGES is looked up in PackageManager, and uninstalled
     * ones throw NameNotFoundException and are skipped. The list therefore holds the built-in
     * entry followed by installed apps, labelled with their app labels, in the order of that
     * array.
     */
    private List<StringPair> loadDownloaders() {
        List<StringPair> result = new ArrayList<>();

        result.add(new StringPair(getString(R.string.default_downloader), null));
        PackageManager pm = getActivity().getPackageManager();
        for (String downloaderPackage : DownloaderPackages.PACKAGES) {
            try {
                PackageInfo info = pm.getPackageInfo(downloaderPackage, 0);
                if (info != null) {
                    String downloader = info.applicationInfo.loadLabel(pm).toString();
                    result.add(new StringPair(downloader, downloaderPackage));
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return result;
    }


    @Override
    public DialogInterface.OnClickListener getNeutralClickListener() {
        // After handing the URL to the host, this dialog is closed explicitly.
        return (dialog, which) -> {
            getListener().showBlockDownload(url);
            dismissAllowingStateLoss();
        };
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return this::onDownloadClick;
    }


    @Override
    public void initViews() {
        Bundle arguments = getArguments();

        long fileSize = arguments.getLong(KEY_FILE_SIZE);

        fileName = arguments.getString(KEY_FILENAME);
        binding.filenameInput.setText(fileName);
        // The name is also the hint, so clearing the field still shows the suggestion that
        // startDownload falls back to.
        binding.filenameInput.setHint(fileName);
        String readableFileSize = ViewUtils.formatFileSize(fileSize);
        binding.sizeText.setText(getString(R.string.file_size_colon, readableFileSize));
        url = arguments.getString(KEY_URL);
        mimeType = arguments.getString(KEY_MIME_TYPE);

        downloaders = loadDownloaders();
        ThemeUtils.applyDefaultTint(binding.appSpinner.getPopupBackground());
        binding.appSpinner.setAdapter(new DownloadAdapter(downloaders));
        binding.appSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 只有当选择默认的时候才能进行编辑
                binding.filenameInput.setEnabled(position == 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        settings = BrowserPreferences.getInstance();
        // Runs after the adapter is set, because it selects a spinner position.
        selectDefaultDownloader(downloaders, settings);
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        getListener().showBlockDownload(url);
        dismissAllowingStateLoss();
    }

    private void onDownloadClick(DialogInterface dialog, int which) {
        // The adapter is built from downloaders, and the selected position is used as an index
        // into that same list.
        int position = binding.appSpinner.getSelectedItemPosition();
        StringPair selectedApp = downloaders.get(position);

        // The choice is saved before dispatch, including null for the built-in downloader, so the
        // next preview preselects it.
        settings.setSelectedDownloader(selectedApp.second);

        if (selectedApp.second == null) {
            startDownload(fileName, url, mimeType);
        } else {
            getListener().downloadWithApp(url, mimeType, selectedApp.second);
        }
    }


    /**
     * Scans the whole list and keeps the last match. TextUtils.equals matches a null saved value
     * to the built-in entry at 0, and a saved package that is no longer listed also falls back to
     * 0, which enables the filename field. For example, a saved package found at index 2 selects
     * position 2 and disables editing.
     */
    private void selectDefaultDownloader(List<StringPair> appItems, BrowserPreferences settings) {
        String defaultApp = settings.getSelectedDownloader(null);
        int defaultPosition = 0;
        for (int i = 0; i < appItems.size(); i++) {
            if (TextUtils.equals(appItems.get(i).second, defaultApp)) {
                defaultPosition = i;
            }
        }
        binding.appSpinner.setSelection(defaultPosition);
        binding.filenameInput.setEnabled(defaultPosition == 0);
    }

    @Override
    public FragmentDownloadPreviewBinding inflateBinding(LayoutInflater inflater) {
        return FragmentDownloadPreviewBinding.inflate(inflater);
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getNeutralButtonResId() {
        return R.string.block_download;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.download;
    }

    @Override
    public int getTitleResId() {
        return R.string.file_download;
    }

    /**
     * <pre>
     *  下载预览的回调
     * </pre>
     */
    public interface DownloadListener {

        /**
         * 下载文件
         *
         * @param filename 文件名
         * @param mimeType mime-type
         * @param url      下载的 url
         */
        void downloadFile(String filename, String mimeType, String url);

        /**
         * @param url               下载文件的链接
         * @param mimeType          下载文件的 mime-type
         * @param downloaderPackage 使用第三方下载器
         */
        void downloadWithApp(String url, String mimeType, String downloaderPackage);

        /**
         * 用户选择拦截下载
         *
         * @param url 下载文件的链接
         */
        void showBlockDownload(String url);

    }
}
