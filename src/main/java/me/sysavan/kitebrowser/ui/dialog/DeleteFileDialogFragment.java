/*
 * Confirms deleting a download and lets the user choose whether the file itself is deleted too.
 * initViews reads the id and file name from the arguments, puts the name into the message and
 * binds the checkbox to the stored preference. Confirm passes the id and the current checkbox
 * state to the parent fragment's DeleteListener.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.callback2.NoSuchCallbackException;
import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.DialogFragmentFileDeleteBinding;

/**
 * <pre>删除文件的 Fragment</pre>
 */
public class DeleteFileDialogFragment extends BaseDialogFragment<DialogFragmentFileDeleteBinding> {

    private static final String KEY_ID = "id";
    private static final String KEY_FILENAME = "filename";

    /**
     * Set in initViews from the arguments and read when confirm is pressed.
     */
    private long fileId;

    /**
     * Only a parent fragment can be the listener; with any other host, pressing confirm throws
     * NoSuchCallbackException.
     */
    private DeleteListener getListener() {
        if (!(getParentFragment() instanceof DeleteListener)) {
            throw new NoSuchCallbackException(DeleteListener.class);
        }
        return (DeleteListener) getParentFragment();
    }

    private void onConfirm(DialogInterface dialog, int which) {
        // The checkbox is read at click time, so the flag matches what the user last saw,
        // including any toggles.
        getListener().onDeleteConfirmed(fileId, binding.deleteFileCheckBox.isChecked());
    }

    public static DeleteFileDialogFragment newInstance(long id, String filename) {
        Bundle args = new Bundle();
        args.putLong(KEY_ID, id);
        args.putString(KEY_FILENAME, filename);
        DeleteFileDialogFragment fragment = new DeleteFileDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        return this::onConfirm;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        fileId = arguments.getLong(KEY_ID);
        String filename = arguments.getString(KEY_FILENAME);
        binding.message.setText(getString(R.string.delete_file_message, filename));
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        // The checkbox starts from the saved preference, and each toggle writes back immediately,
        // even if the dialog is then cancelled. The listener is attached after setChecked, so
        // setting the initial state writes nothing.
        binding.deleteFileCheckBox.setChecked(preferences.isDeleteDownloadWithFile());
        binding.deleteFileCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> preferences.setDeleteDownloadWithFile(isChecked));
    }

    public interface DeleteListener {
        void onDeleteConfirmed(long id, boolean deleteFile);
    }

    @Override
    public DialogFragmentFileDeleteBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentFileDeleteBinding.inflate(inflater);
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
        return R.string.delete_download;
    }

}
