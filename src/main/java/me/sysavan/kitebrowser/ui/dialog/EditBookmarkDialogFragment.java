/*
 * Edits an existing bookmark or folder, or creates a new one, from a Bookmark passed in the
 * arguments. initViews fills the title and, for non-folders, the address from the decrypted
 * values. The positive button writes the input back into that Bookmark, encrypting with DesCodec
 * when it carries a password, saves it through BookmarkManager, and then notifies the host
 * activity or parent fragment through OnSavedListener. An id above zero marks a stored bookmark to
 * update; zero or less marks a new one.
 */
package me.sysavan.kitebrowser.ui.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.adblock.rules.BookmarkManager;
import app.callback2.NoSuchCallbackException;
import app.text.crypto.DesCodec;
import app.text.crypto.ViewUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.DialogFragmentEditBookmarkBinding;

public class EditBookmarkDialogFragment extends BaseDialogFragment<DialogFragmentEditBookmarkBinding>
        implements DialogInterface.OnClickListener {
    private static final String ARG_BOOKMARK = "bookmark";

    public static EditBookmarkDialogFragment newInstance(Bookmark bookmark) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_BOOKMARK, bookmark);

        EditBookmarkDialogFragment fragment = new EditBookmarkDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getNegativeButtonResId() {
        return R.string.cancel;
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
    public int getPositiveButtonResId() {
        return R.string.confirm;
    }

    @Override
    public int getTitleResId() {
        Bookmark bookmark = getArguments().getParcelable(ARG_BOOKMARK);
        // Uses the same test as saveBookmark: an id above zero means editing, otherwise adding.
        return bookmark.getId() > 0 ? R.string.edit_bookmark : R.string.add_bookmark;
    }

    @Override
    public void initViews() {
        Bookmark bookmark = getArguments().getParcelable(ARG_BOOKMARK);
        String title = bookmark.getDecryptTitle();
        binding.titleInput.setText(title);
        // Puts the cursor after the prefilled text, for example at position 5 for the title
        // "Inbox".
        binding.titleInput.setSelection(title.length());
        if (bookmark.isFolder()) {
            // Folders have only a title, so the address field is hidden and applyInput never
            // writes a url for them.
            binding.urlInput.setVisibility(View.GONE);
        } else {
            String url = bookmark.getDecryptUrl();
            binding.urlInput.setText(url);
            binding.urlInput.setSelection(url.length());
        }
        ViewUtils.showKeyboard(getActivity(), binding.titleInput);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bookmark bookmark = getArguments().getParcelable(ARG_BOOKMARK);
        // The order matters: input is applied before saving, and the listener runs only after the
        // save call has returned.
        applyInput(bookmark);
        saveBookmark(bookmark);
        getListener().onSaved();
        dismissAllowingStateLoss();
    }

    private void applyInput(Bookmark bookmark) {
        String title = binding.titleInput.getText().toString();
        String url = binding.urlInput.getText().toString();
        String password = bookmark.getPassword();
        // A null password stores title and url as typed. Otherwise both are encrypted with that
        // password, which is the form the getDecrypt getters in initViews read back.
        if (password == null) {
            bookmark.setTitle(title);
            if (!bookmark.isFolder()) {
                bookmark.setUrl(url);
            }
        } else {
            // Bookmarks with a password keep their title and url encrypted
            bookmark.setTitle(DesCodec.encrypt(password, title));
            if (!bookmark.isFolder()) {
                bookmark.setUrl(DesCodec.encrypt(password, url));
            }
        }
    }

    /**
     * Checks the activity first, then the parent fragment. If neither implements OnSavedListener
     * it throws NoSuchCallbackException. Because onClick calls this after saving, the bookmark is
     * already stored when that happens.
     */
    private OnSavedListener getListener() {
        Activity activity = getActivity();
        if (activity instanceof OnSavedListener) {
            return (OnSavedListener) activity;
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof OnSavedListener) {
            return (OnSavedListener) fragment;
        }

        throw new NoSuchCallbackException(OnSavedListener.class);
    }

    private void saveBookmark(Bookmark bookmark) {
        BookmarkManager bookmarkManager = new BookmarkManager();
        if (bookmark.getId() > 0) {
            bookmarkManager.updateBookmark(bookmark);
        } else {
            // Only new bookmarks get a creation time; updates leave dateAdded as it arrived in the
            // arguments.
            bookmark.setDateAdded(System.currentTimeMillis());
            bookmarkManager.addBookmark(bookmark);
        }
    }

    /**
     * Called once after each successful save call so the host can react to the change.
     */
    public interface OnSavedListener {
        void onSaved();
    }
}
