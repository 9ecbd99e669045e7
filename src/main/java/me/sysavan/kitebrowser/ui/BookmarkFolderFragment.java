/*
 * Lets the user choose where the bookmark passed in the arguments goes. It builds a single-select
 * list with a root entry, every active folder except the bookmark itself and its descendants when
 * it is a folder, and a trailing private entry. Choosing the private entry first asks for a
 * password in a panel that replaces the list; the adapter holds that choice until
 * onPasswordConfirmed replays it. The add or move button writes the bookmark, either in plain form
 * under the chosen parent or encrypted with no parent, then posts a PageEvent and closes.
 */
package me.sysavan.kitebrowser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import app.adblock.rules.BookmarkManager;
import app.events.EventBusUtils;
import app.events.PageEvent;
import app.listener.BooleanProvider;
import app.tabs.ui.SelectionAdapter;
import c.a.c.n.menu.model.BookmarkTreeItem;
import c.a.c.n.menu.model.ListItem;
import app.ui.adapter.FolderSelectorAdapter;
import app.adblock.UpdateTaskManager;
import app.text.crypto.DesCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.FragmentBookmarkFolderBinding;
import me.sysavan.kitebrowser.ui.view.PasswordInputView;

public class BookmarkFolderFragment extends MainChildFragment<FragmentBookmarkFolderBinding>
        implements SelectionAdapter.SelectionListener, BooleanProvider, PasswordInputView.PasswordConfirmListener, View.OnClickListener {

    private static final String BOOKMARK_KEY = "bookmark";
    private final SelectionAdapter adapter = new SelectionAdapter();
    private final BookmarkManager bookmarkManager = new BookmarkManager();
    /**
     * Null until the password panel confirms one. After that, the private entry is selectable
     * without asking again for the life of this fragment.
     */
    private String password;

    /**
     * Only the first selected item is used, and single mode allows at most one. With nothing
     * selected, nothing is saved, but the update task is still resumed. A tree item without a
     * value saves with a null parent.
     */
    private void saveBookmark() {
        Bookmark bookmark = getArguments().getParcelable(BOOKMARK_KEY);
        List<ListItem<?>> selected = new ArrayList<>(adapter.getSelected());
        if (!selected.isEmpty()) {
            ListItem<?> listItem = selected.get(0);
            if (listItem instanceof BookmarkTreeItem) {
                BookmarkTreeItem treeItem = (BookmarkTreeItem) listItem;
                // 私密书签
                if (treeItem.isPrivate) {
                    saveBookmarkEncrypted(bookmark, this.password);
                } else {
                    Bookmark value = treeItem.getValue();
                    saveBookmarkPlain(bookmark, value != null ? value.getSid() : null);
                }
            }
        }
        UpdateTaskManager.getInstance().resumeFromSettings();
    }

    /**
     * Stores the decrypted URL and title and clears the password, so moving a private bookmark
     * into a folder turns it back into plain text. An id above 0 means a stored row exists and is
     * updated; otherwise it is inserted with the current time.
     */
    private void saveBookmarkPlain(Bookmark bookmark, String parentId) {
        bookmark.setParentId(parentId);
        bookmark.setUrl(bookmark.getDecryptUrl());
        bookmark.setTitle(bookmark.getDecryptTitle());
        bookmark.setPassword(null);
        if (bookmark.getId() > 0) {
            bookmarkManager.updateBookmark(bookmark);
        } else {
            bookmark.setDateAdded(System.currentTimeMillis());
            bookmarkManager.addBookmark(bookmark);
        }
    }

    private void saveBookmarkEncrypted(Bookmark bookmark, String password) {
        // The typed password is encrypted with the default key, and that result is both stored as
        // the bookmark's password and used as the key for its URL and title. The parent is cleared
        // because private bookmarks sit outside the folder tree.
        String encPassword = DesCodec.encryptWithDefaultKey(password);
        bookmark.setParentId(null);
        bookmark.setUrl(DesCodec.encrypt(encPassword, bookmark.getDecryptUrl()));
        bookmark.setTitle(DesCodec.encrypt(encPassword, bookmark.getDecryptTitle()));
        bookmark.setPassword(encPassword);
        if (bookmark.getId() > 0) {
            bookmarkManager.updateBookmark(bookmark);
        } else {
            bookmark.setDateAdded(System.currentTimeMillis());
            bookmarkManager.addBookmark(bookmark);
        }
    }

    /**
     * The first pass groups folders by parent id, with top-level ones under a null key in the
     * HashMap, which accepts that key. The second pass links children and parents. For example,
     * with A at the top, B under A and C under B, placing A removes A, then B, then C from the
     * list.
     */
    private void populateFolderList(Bookmark bookmark) {
        // 获取数据
        List<Bookmark> bookmarks = bookmarkManager.getActiveFolders();
        List<ListItem<?>> list = new ArrayList<>();
        BookmarkTreeItem rootNode = new BookmarkTreeItem(false);
        BookmarkTreeItem selectedNode = rootNode;
        list.add(rootNode);
        Bookmark currentBookmark = null;
        HashMap<String, List<Bookmark>> map = new HashMap<>();
        for (Bookmark item : bookmarks) {
            // Only a bookmark that is itself a folder can match. For an ordinary bookmark nothing
            // is excluded.
            if (bookmark.isFolder() && Objects.equals(item.getSid(), bookmark.getSid())) {
                currentBookmark = item;
            }
            String parentId = item.getParentId();
            List<Bookmark> children = map.get(parentId);
            if (children == null) {
                children = new ArrayList<>();
                map.put(parentId, children);
            }
            children.add(item);
        }
        // 设置子节点
        for (Bookmark item : bookmarks) {
            List<Bookmark> children = map.get(item.getSid());
            item.setChildren(children);
            if (children != null) {
                for (Bookmark childItem : children) {
                    childItem.setParent(item);
                }
            }
        }
        // 排除当前文件夹及其子级
        if (currentBookmark != null) {
            bookmarks.remove(currentBookmark);
            removeSubtree(bookmarks, currentBookmark);
        }
        for (Bookmark item : bookmarks) {
            BookmarkTreeItem treeItem = new BookmarkTreeItem(item);
            list.add(treeItem);
            // Preselects the folder the bookmark now sits in. If none matches, the root entry
            // stays selected.
            if (item.getSid().equals(bookmark.getParentId())) {
                selectedNode = treeItem;
            }
        }
        // 私密节点
        BookmarkTreeItem passwordNode = new BookmarkTreeItem(true);
        // A bookmark that already has a password is private, so the private entry wins over any
        // folder match.
        if (bookmark.getPassword() != null) {
            selectedNode = passwordNode;
        }
        list.add(passwordNode);
        adapter.setItems(list);
        adapter.toggleItem(selectedNode);
        binding.listFolder.setAdapter(adapter);
    }

    /**
     * Walks the tree depth-first, removing each level's children before recursing into them.
     * removeAll drops every element equal to any child.
     */
    private void removeSubtree(List<Bookmark> tree, Bookmark bookmark) {
        List<Bookmark> children = bookmark.getChildren();
        if (children != null) {
            tree.removeAll(children);
            for (Bookmark item : children) {
                removeSubtree(tree, item);
            }
        }
    }

    public static BookmarkFolderFragment newInstance(Bookmark bookmark) {
        Bundle args = new Bundle();
        BookmarkFolderFragment fragment = new BookmarkFolderFragment();
        args.putParcelable(BOOKMARK_KEY, bookmark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSelectionChanged(Set<ListItem<?>> selected) {

    }

    @Override
    public void onPasswordConfirmed(String password) {
        // Keeps the password first, so that canSelect, run again when the pending selection
        // replays, allows the private entry.
        this.password = password;
        adapter.runPendingAction();
        binding.layoutPassword.setVisibility(View.GONE);
        binding.layoutList.setVisibility(View.VISIBLE);
    }

    @Override
    public Boolean canSelect(ListItem<?> item) {
        if (item instanceof BookmarkTreeItem) {
            if (((BookmarkTreeItem) item).isPrivate && this.password == null) {
                binding.layoutPassword.setVisibility(View.VISIBLE);
                binding.layoutList.setVisibility(View.GONE);
                return null;
            }
            return true;
        }
        return false;
    }

    @Override
    public FragmentBookmarkFolderBinding inflateBinding(LayoutInflater inflater) {
        return FragmentBookmarkFolderBinding.inflate(inflater);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // Going back from the password panel returns to the list without selecting the private
            // entry.
            binding.layoutPassword.setVisibility(View.GONE);
            binding.layoutList.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_cancel) {
            closeSelf();
        } else if (id == R.id.btn_add) {
            saveBookmark();
            // Posted after saving, so listeners see the written bookmark.
            EventBusUtils.post(new PageEvent());
            closeSelf();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setSelectionListener(this);
        adapter.setSelectMode(SelectionAdapter.MODE_SINGLE);
        adapter.registerPresenter(new FolderSelectorAdapter(this));
        final Bookmark bookmark = getArguments().getParcelable(BOOKMARK_KEY);
        populateFolderList(bookmark);
        if (bookmark.isNew()) {
            binding.btnAdd.setText(R.string.add);
        } else {
            binding.btnAdd.setText(R.string.move);
        }
        binding.passwordView.setOnPasswordConfirmListener(this);
        binding.ibBack.setOnClickListener(this);
        binding.btnAdd.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
    }

    /**
     * Returns true after hiding an open password panel, and false when there was nothing here to
     * undo.
     */
    @Override
    public boolean check() {
        if (binding.layoutPassword.getVisibility() == View.VISIBLE) {
            // 显示选择框
            binding.layoutPassword.setVisibility(View.GONE);
            binding.layoutList.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }
}
