/*
 * Presents an app upgrade offer described by a JSON string. onCreateDialog parses the JSON into an
 * UpgradeModel before the base dialog is built, because getMessage reads the change log from that
 * model. The update button starts downloading the package file and the ignore button only records
 * the version. Both store the version through setAppVersionIgnore, and the dialog cannot be
 * dismissed by back or outside taps.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.text.crypto.ViewUtils;
import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.UpgradeModel;

import org.json.JSONException;

public class UpgradeDialogFragment extends BaseDialogFragment<ViewBinding> {

    /**
     * Bundle key holding the raw upgrade JSON given to newInstance.
     */
    public static final String ARG_JSON = "json";
    private UpgradeModel upgradeModel;

    public static UpgradeDialogFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString(ARG_JSON, data);
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onIgnoreClicked(DialogInterface dialog, int which) {
        // Stores the offered version in BrowserPreferences as ignored; nothing is downloaded.
        BrowserPreferences.getInstance().setAppVersionIgnore(upgradeModel.getVersion());
    }

    private void onUpdateClicked(DialogInterface dialog, int which) {
        String downloadUrl = upgradeModel.getDownload();
        ViewUtils.downloadFile(getActivity(), "kitebrowser.apk", "application/vnd.android.package-archive", downloadUrl);
        // The version is marked as ignored after the download has been requested as well, the same
        // as with the ignore button.
        BrowserPreferences.getInstance().setAppVersionIgnore(upgradeModel.getVersion());
    }

    @Override
    public DialogInterface.OnClickListener getNeutralClickListener() {
        return (dialog, which) -> onIgnoreClicked(dialog, which);
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return (dialog, which) -> onUpdateClicked(dialog, which);
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater) {
        // This dialog has no custom layout; its body is the text from getMessage.
        return null;
    }

    @Override
    public String getMessage() {
        // Falls back to an empty message when the JSON could not be parsed and upgradeModel is
        // still null.
        return upgradeModel != null ? upgradeModel.getChangeLog() : "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String json = getArguments().getString(ARG_JSON);
        try {
            // The model must be built before super.onCreateDialog runs, because that call needs
            // getMessage. A JSONException is only printed, and upgradeModel stays null.
            upgradeModel = new UpgradeModel(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside taps and back presses are both disabled, so the dialog closes only through its
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getNeutralButtonResId() {
        return R.string.ignore_version;
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.update;
    }

    @Override
    public int getTitleResId() {
        return R.string.update_info;
    }
}
