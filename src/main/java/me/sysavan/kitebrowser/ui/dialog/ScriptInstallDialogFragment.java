/*
 * Confirmation dialog with a text message and Install and Cancel buttons. It has no custom layout,
 * so inflateBinding returns null and initViews does nothing. Confirming starts a SyncAdRulesTask
 * on the address that was passed to newInstance.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.sync.SyncAdRulesTask;

import me.sysavan.kitebrowser.R;

public class ScriptInstallDialogFragment extends BaseDialogFragment<ViewBinding> {
    private static final String ARG_URL = "url";

    public static ScriptInstallDialogFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);

        ScriptInstallDialogFragment fragment = new ScriptInstallDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return this::onInstallConfirmed;
    }

    private void onInstallConfirmed(DialogInterface dialog, int which) {
        String url = getArguments().getString(ARG_URL);
        // The task receives the application context rather than the activity, so it holds no
        // reference to the dialog's activity.
        Context applicationContext = getActivity().getApplicationContext();
        SyncAdRulesTask syncTask = new SyncAdRulesTask(applicationContext);
        // The address is handed to execute as the task's only parameter; nothing here waits for
        // the result.
        syncTask.execute(url);
    }

    @Override
    public int getMessageResId() {
        return R.string.js_install_message;
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.install;
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater) {
        // No layout is inflated here; the dialog's content comes from getMessageResId.
        return null;
    }

    @Override
    public void initViews() {

    }
}
