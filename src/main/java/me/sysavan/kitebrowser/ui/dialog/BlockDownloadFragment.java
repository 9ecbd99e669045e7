/*
 * Offers two ways to block a download and shows the page address and the download address above
 * two tappable rows. Tapping the URL row stores the download address, without its query, through
 * CustomBlockUrlManager. Tapping the host row stores the page address through
 * DownloadBlockUrlManager. Either tap then closes the dialog.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.adblock.rules.CustomBlockUrlManager;
import app.adblock.rules.DownloadBlockUrlManager;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentBlockDownloadBinding;

/**
 * <pre>拦截下载的 Fragment</pre>
 */
public class BlockDownloadFragment extends BaseDialogFragment<DialogFragmentBlockDownloadBinding> implements View.OnClickListener {

    private static final String KEY_URL = "url";
    private static final String KEY_DOWNLOAD_URL = "download_url";

    /**
     * url is shown in the host row and stored when that row is tapped; downloadUrl is shown in the
     * URL row.
     */
    public static BlockDownloadFragment newInstance(String url, String downloadUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_DOWNLOAD_URL, downloadUrl);
        BlockDownloadFragment fragment = new BlockDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();

        String url = arguments.getString(KEY_URL);

        binding.hostText.setText(url);

        String downloadUrl = arguments.getString(KEY_DOWNLOAD_URL);
        binding.downloadUrlText.setText(downloadUrl);

        binding.urlLayout.setOnClickListener(this);
        binding.hostLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id stores nothing but still dismisses.
        int id = v.getId();
        Bundle arguments = getArguments();

        if (id == R.id.layout_block_url) {
            String downloadUrl = arguments.getString(KEY_DOWNLOAD_URL);
            // Drops everything from the first '?', so "a/b.zip?x=1" becomes "a/b.zip"; without a
            // '?' the whole string is kept.
            downloadUrl = downloadUrl.split("\\?")[0];

            new CustomBlockUrlManager().addBlockUrl(downloadUrl);
        } else if (id == R.id.layout_block_host) {
            String url = arguments.getString(KEY_URL);
            new DownloadBlockUrlManager().addDownloadBlockUrl(url);
        }

        dismissAllowingStateLoss();
    }


    @Override
    public DialogFragmentBlockDownloadBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentBlockDownloadBinding.inflate(inflater);
    }

    /**
     * There is only a cancel button, because blocking happens through the row taps rather than a
     * positive button.
     */
    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getTitleResId() {
        return R.string.block_download;
    }
}
