/*
 * Edits the WebDAV sync settings (server URL, username, password) kept in BrowserPreferences and
 * starts a sync. initViews fills the fields from the stored values. onConfirm checks and saves the
 * new values, clears the bookmark sync status when the server or account changed, and then calls
 * the parent fragment's Callback. The underlined tip text closes the dialog and reports
 * onCancelled instead.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import app.callback2.NoSuchCallbackException;
import app.adblock.rules.BookmarkManager;
import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentWebDavBinding;

public class WebDavDialogFragment extends BaseDialogFragment<DialogFragmentWebDavBinding> {

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static WebDavDialogFragment newInstance() {
        Bundle args = new Bundle();
        WebDavDialogFragment fragment = new WebDavDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The parent fragment must implement Callback, or this throws NoSuchCallbackException. Both
     * onConfirm and the tip text go through it.
     */
    private Callback getListener() {
        Fragment parentFragment = getParentFragment();

        if (!(parentFragment instanceof Callback)) {
            throw new NoSuchCallbackException(Callback.class);
        }
        return (Callback) parentFragment;
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return (dialog, which) -> onConfirm(dialog, which);
    }

    private void onConfirm(DialogInterface dialog, int which) {
        // All three fields are trimmed, so leading or trailing spaces are never stored, including
        // in the password.
        String url = binding.etUrl.getText().toString().trim();
        String username = binding.etUsername.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();

        // If any field is blank after trimming, nothing is saved and no callback is made.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        BrowserPreferences preferences = BrowserPreferences.getInstance();

        // 检查地址和账号是否有变化
        String savedUrl = preferences.getSyncUrl();
        String savedUsername = preferences.getSyncUsername();

        // The comparison must happen before the setters below overwrite the stored values. A
        // change to the password alone keeps the existing sync status.
        if (!(url.equals(savedUrl)) || !(username.equals(savedUsername))) {
            new BookmarkManager().resetSyncStatus();
        }

        preferences.setSyncUrl(url);
        preferences.setSyncUsername(username);
        preferences.setSyncPassword(password);

        // Called only after all three values are saved, so the sync that follows reads the new
        // settings.
        getListener().onSyncRequested();
    }

    @Override
    public void initViews() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();

        binding.etUrl.setText(preferences.getSyncUrl());
        // Moves the cursor to the end of the prefilled URL so typing continues after it.
        binding.etUrl.setSelection(binding.etUrl.length());
        binding.etUsername.setText(preferences.getSyncUsername());
        binding.etPassword.setText(preferences.getSyncPassword());

        // Underlines the tip so it looks like a link; taps on it go to onSkipClicked.
        binding.tvTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvTip.setOnClickListener(view -> {
            onSkipClicked(view);
        });

        // Opens the soft keyboard on the URL field as soon as the views are ready.
        ViewUtils.showKeyboard(getActivity(), binding.etUrl);
    }

    /**
     * Closes the dialog first and then tells the parent that sync setup was skipped; no settings
     * are changed.
     */
    private void onSkipClicked(View view) {
        dismissAllowingStateLoss();
        getListener().onCancelled();
    }

    @Override
    public DialogFragmentWebDavBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentWebDavBinding.inflate(inflater);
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
        return R.string.webdav_sync;
    }

    /**
     * Implemented by the parent fragment; it is told whether the user confirmed settings
     * (onSyncRequested) or skipped (onCancelled).
     */
    public interface Callback {

        void onSyncRequested();

        void onCancelled();
    }
}
