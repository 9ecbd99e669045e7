/*
 * Asks for a folder name and creates a bookmark entry under a parent id through BookmarkManager
 * when the create button is pressed. initViews copies the parent id from the arguments into a
 * field before any click can happen. The positive button runs createFolder, which reads the input
 * and creates the bookmark. If the parent fragment implements OnFolderCreatedListener, the new
 * bookmark is passed to it.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import app.adblock.rules.BookmarkManager;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.DialogFragmentSingleInputBinding;

/**
 * <pre>创建文件夹 Fragment</pre>
 */
public class CreateFolderDialogFragment extends BaseDialogFragment<DialogFragmentSingleInputBinding> {

    private static final String KEY_PARENT_ID = "parent_id";

    /**
     * One manager per dialog instance, used only by createFolder.
     */
    private final BookmarkManager bookmarkFactory = new BookmarkManager();

    /**
     * Copied from the arguments in initViews; it is null when no parent id was passed.
     */
    private String parentId;

    public static CreateFolderDialogFragment newInstance(String parentId) {
        Bundle args = new Bundle();
        args.putString(KEY_PARENT_ID, parentId);
        CreateFolderDialogFragment fragment = new CreateFolderDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty name creates nothing. A non-empty name always creates the bookmark, but only a
     * OnFolderCreatedListener parent is told about it.
     */
    private void createFolder(DialogInterface dialog, int which) {
        String folderName = binding.input.getText().toString();
        if (!TextUtils.isEmpty(folderName)) {
            Bookmark bookmark = bookmarkFactory.createBookmark(parentId, folderName);
            if (getParentFragment() instanceof OnFolderCreatedListener) {
                ((OnFolderCreatedListener) getParentFragment()).onFolderCreated(bookmark);
            }
        }
    }

    @Override
    public DialogInterface.OnClickListener getPositiveClickListener() {
        // Bound only to the positive button; cancel has no listener and just closes the dialog.
        return this::createFolder;
    }


    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        parentId = arguments.getString(KEY_PARENT_ID);
        // Only a hint is set, so the input starts empty and pressing create right away creates
        // nothing.
        binding.input.setHint(R.string.enter_folder_name);
    }


    public interface OnFolderCreatedListener {
        void onFolderCreated(Bookmark bookmark);
    }

    @Override
    public DialogFragmentSingleInputBinding inflateBinding(LayoutInflater inflater) {
        return DialogFragmentSingleInputBinding.inflate(inflater);
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
    }

    @Override
    public int getPositiveButtonResId() {
        return R.string.create;
    }

    @Override
    public int getTitleResId() {
        return R.string.create_folder;
    }
}
