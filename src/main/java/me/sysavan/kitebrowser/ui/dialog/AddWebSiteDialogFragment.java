/*
 * Collects a website title and URL in an alert dialog, optionally prefilled, and reports the entry
 * to whichever host implements WebSiteListener. BaseDialogFragment builds the dialog with cancel
 * and confirm buttons and calls initViews, which copies the arguments into the inputs and shows
 * the keyboard. The confirm button runs onClick, which normalizes the input and notifies the host.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import app.callback2.NoSuchCallbackException;
import app.text.crypto.ViewUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentEditBookmarkBinding;

public class AddWebSiteDialogFragment extends BaseDialogFragment<DialogFragmentEditBookmarkBinding> implements DialogInterface.OnClickListener {
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    /**
     * With empty arguments both getString calls return null, so the inputs start blank for adding.
     */
    public static AddWebSiteDialogFragment newInstance() {
        Bundle args = new Bundle();
        AddWebSiteDialogFragment fragment = new AddWebSiteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The same dialog filled with a website's title and URL, to edit it.
     */
    public static AddWebSiteDialogFragment newInstance(String title, String url) {
        AddWebSiteDialogFragment fragment = newInstance();
        fragment.getArguments().putString(KEY_TITLE, title);
        fragment.getArguments().putString(KEY_URL, url);
        return fragment;
    }

    /**
     * The activity is checked before the parent fragment, so an activity implementing the
     * interface wins even when the parent fragment also does.
     */
    private WebSiteListener getListener() {
        Activity activity = getActivity();
        if (activity instanceof WebSiteListener) {
            return (WebSiteListener) activity;
        }

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof WebSiteListener) {
            return (WebSiteListener) parentFragment;
        }

        throw new NoSuchCallbackException(WebSiteListener.class);
    }

    @Override
    public void initViews() {
        binding.titleInput.setText(getArguments().getString(KEY_TITLE));
        binding.urlInput.setText(getArguments().getString(KEY_URL));
        ViewUtils.showKeyboard(getActivity(), binding.titleInput);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = binding.titleInput.getText().toString();
        // An empty title falls back to a fixed placeholder instead of blocking the save.
        if (TextUtils.isEmpty(title)) {
            title = "No title";
        }

        String url = binding.urlInput.getText().toString();
        // A URL that fails ViewUtils.isUrl returns silently, with no callback and no explicit
        // dismiss.
        if (!ViewUtils.isUrl(url)) {
            return;
        }

        // 如果没有 scheme，就设置默认值
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }

        getListener().onWebSiteAdded(title, url);
        dismissAllowingStateLoss();
    }

    @Override
    public DialogFragmentEditBookmarkBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentEditBookmarkBinding.inflate(inflater);
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return this;
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.confirm;
    }

    @Override
    public int getTitleResId() {
        return R.string.add_website;
    }

    public interface WebSiteListener {
        void onWebSiteAdded(String title, String url);
    }
}
