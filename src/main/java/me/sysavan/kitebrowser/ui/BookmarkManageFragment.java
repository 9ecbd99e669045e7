/*
 * Backs the bookmark manager screen: it lists bookmarks and folders, lets the user walk into and
 * out of folders, edit, move, delete or reorder items, and switch to a password-protected private
 * list. Every view of the list is rebuilt by loadBookmarks, which asks BookmarkManager for items
 * filtered by the current folder, private password and search keyword. The shared state behind
 * this is folderStack, password, searchKeyword and the private switch, and refreshList chooses
 * among them. Any change that writes data sets dataChanged, so that onDestroy resumes the update
 * task once. A separate path runs WebDAV sync and keeps its progress spinner visible for at least
 * one second.
 */
package me.sysavan.kitebrowser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SearchView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.ActivityResultListener;
import app.adblock.rules.BookmarkManager;
import app.adblock.rules.HomeActionManager;
import app.events.PageEvent;
import app.events.EventBusUtils;
import app.callback2.NoSuchCallbackException;
import app.adblock.UpdateTaskManager;
import app.sync.ExportBookmarksTask;
import app.sync.ImportBookmarksTask;
import app.sync.BookmarkSyncTask;
import app.listener.BooleanProvider;
import app.tabs.ui.SelectionAdapter;
import app.ui.adapter.BookmarkAdapter;
import app.ui.adapter.BookmarkFolderDelegate;
import c.a.c.n.menu.model.BookmarkItem;
import c.a.c.n.menu.model.BookmarkTreeItem;
import c.a.c.n.menu.model.ListItem;
import c.a.c.n.theme.ThemeUtils;
import c.a.c.n.theme.ThemeManager;
import app.ui.drag.DragShadow;
import app.ui.drag.tint.TintHelper;
import app.text.crypto.ViewUtils;
import app.text.crypto.ToastUtils;
import app.browser.preference.BrowserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.FragmentBookmarkManageBinding;
import me.sysavan.kitebrowser.ui.dialog.CreateFolderDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.EditBookmarkDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.WebDavDialogFragment;
import me.sysavan.kitebrowser.ui.view.PasswordInputView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public class BookmarkManageFragment extends MainChildFragment<FragmentBookmarkManageBinding> implements View.OnClickListener,
        Toolbar.OnMenuItemClickListener, BooleanProvider, BookmarkAdapter.BookmarkListener, CompoundButton.OnCheckedChangeListener,
        PasswordInputView.PasswordConfirmListener, CreateFolderDialogFragment.OnFolderCreatedListener,
        EditBookmarkDialogFragment.OnSavedListener,
        BookmarkFolderDelegate.BookmarkCallbacks, AdapterView.OnItemLongClickListener,
        WebDavDialogFragment.Callback {
    /**
     * Used both to launch the file picker and to filter results in the import callback; the two
     * must stay equal or the import never runs.
     */
    private static final int REQUEST_IMPORT_FILE = 0x00000011;
    private final BookmarkManager bookmarkManager = new BookmarkManager();// 用户管理书签的管理类
    /**
     * The top entry is the folder being shown and an empty stack means the root. Only the
     * non-private list uses it; getCurrentFolderSid ignores it while the private switch is on.
     */
    private final Stack<Bookmark> folderStack = new Stack<>();// 当前打开的文件夹路径
    /**
     * One SelectionAdapter holds both bookmark rows and folder rows through the two presenters
     * registered below, and it also tracks multi-selection in batch mode.
     */
    private final SelectionAdapter bookmarkAdapter;// 书签列表适配器
    private SearchView searchView;
    /**
     * Private-bookmarks password, null until the user confirms one. It stays in memory for the
     * fragment's life and is reused by refreshList and by reindexing after drags of private items.
     */
    private String password;
    /**
     * Set only in the import flow; onActivityResult forwards every result to it, and the callback
     * itself checks the request code.
     */
    private ActivityResultListener activityResultCallback;
    private boolean actionMode = false;// 当前处于批量操作状况
    /**
     * Selected items waiting for a newly created folder. Set when batch "create folder" opens its
     * dialog, and cleared when that dialog is dismissed or batch mode ends.
     */
    private List<Bookmark> bookmarksToMove;// 待移动的书签列表
    /**
     * Null means no filter; the query listener maps an empty query to null.
     */
    private String searchKeyword;
    /**
     * Set by every edit, move, delete or folder creation, and read once in onDestroy.
     */
    private boolean dataChanged = false;

    {
        // 注册列表项代理
        bookmarkAdapter = new SelectionAdapter();
        // The instance initializer assigns the final adapter before any lifecycle call, so
        // onViewCreated can bind it at once.
        bookmarkAdapter.registerPresenter(new BookmarkAdapter(this));
        bookmarkAdapter.registerPresenter(new BookmarkFolderDelegate(this));
    }

    /**
     * The argument bundle is empty, so every instance starts at the root of the non-private list.
     */
    public static BookmarkManageFragment newInstance() {
        Bundle args = new Bundle();
        BookmarkManageFragment fragment = new BookmarkManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so PageEvent refreshes keep arriving even while
        // the view is rebuilt.
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        // Resuming the update task only after a change avoids restarting it when the user only
        // browsed.
        if (dataChanged) {
            UpdateTaskManager.getInstance().resumeFromSettings();
        }
        super.onDestroy();
        EventBusUtils.unregisterIfPresent(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeToolbar toolbar = binding.toolbar;
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(getActivity());
        toolbar.inflateMenu(R.menu.menu_bookmarks_manage);
        // The search action view is fetched after inflating the menu; attachSearchView ignores it
        // if it is not a SearchView, leaving the searchView field null.
        View actionView = toolbar.getMenu().findItem(R.id.item_search).getActionView();
        attachSearchView(actionView);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(this);
        binding.ibSync.setOnClickListener(v -> startSync(v));
        binding.tvPath.setText(R.string.root_path);
        binding.lvBookmarks.setAdapter(bookmarkAdapter);
        binding.lvBookmarks.setOnItemLongClickListener(this);
        binding.swPrivate.setOnCheckedChangeListener(this);
        //setMovementMethod is important for spannedText to work
        binding.tvPath.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvSelectAll.setOnClickListener(this);
        binding.passwordInputView.setOnPasswordConfirmListener(this);
        // The first load is the non-private root: no password and no parent id, so no back entry
        // is added.
        loadBookmarks(null, null);
    }

    private void attachSearchView(View actionView) {
        if (actionView instanceof SearchView) {
            SearchView searchView = (SearchView) actionView;
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // An empty query is turned into null so the list goes back to unfiltered,
                    // rather than filtering by an empty keyword.
                    if (s.isEmpty()) {
                        setSearchKeyword(null);
                    } else {
                        setSearchKeyword(s);
                    }
                    // Returning false leaves the SearchView's default handling in place after the
                    // list has already been refreshed.
                    return false;
                }
            });
            searchView.setOnCloseListener(this::onSearchClosed);
            this.searchView = searchView;
        }
    }

    /**
     * Every keyword change reloads the list through refreshList, so the search applies to
     * whichever list is showing, private or the current folder.
     */
    private void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
        refreshList();
    }

    /**
     * Handles two views: the "select all" label toggles selection, and every other click is
     * treated as the toolbar navigation icon.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            List<ListItem> items = bookmarkAdapter.getItems();
            if (!items.isEmpty()) {
                ListItem firstItem = items.get(0);
                int totalCount = bookmarkAdapter.getCount();
                if (firstItem instanceof BookmarkTreeItem) {
                    BookmarkTreeItem returnFolderItem = (BookmarkTreeItem) firstItem;
                    // When a back entry leads the list, it is left out of the count, so "all
                    // selected" means every real item. For example, five rows with a back entry
                    // give a target of four.
                    if (returnFolderItem.isEmpty()) {
                        totalCount--;
                    }
                }
                if (bookmarkAdapter.getSelected().size() == totalCount) {
                    bookmarkAdapter.clearSelection();
                } else {
                    // The lower bound works out to 1 when the back entry was discounted and to 0
                    // otherwise. With five rows and a back entry, rows 4 down to 1 are selected
                    // and row 0 is skipped. Items already selected are left alone.
                    for (int i = items.size() - 1; i >= bookmarkAdapter.getCount() - totalCount; i--) {
                        ListItem item = items.get(i);
                        if (!bookmarkAdapter.isSelected(item)) {
                            bookmarkAdapter.selectItem(item);
                        }
                    }
                }
            }
        } else { // 点击Navigation图标
            // An expanded search is collapsed first, so the first tap only closes search and a
            // second tap closes the fragment.
            if (searchView != null && !(searchView.isIconified())) {
                searchView.setIconified(true);
            } else {
                withMainActivity(activity -> closeWithAnimation(activity));
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item_create_folder) {
            // A new folder is created inside the currently shown non-private folder, or at the
            // root when private mode is on or the stack is empty.
            CreateFolderDialogFragment createFolderDialogFragment = CreateFolderDialogFragment.newInstance(getCurrentFolderSid());
            createFolderDialogFragment.show(getChildFragmentManager(), null);
        } else if (itemId == R.id.item_import) {
            // The picker is started only from the permission-granted callback. The result callback
            // is installed before startActivityForResult so it is in place when the result comes
            // back.
            requestPermissionsWithCallback(8208, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, () -> {
                activityResultCallback = (requestCode, resultCode, data) -> {
                    if (requestCode == REQUEST_IMPORT_FILE && resultCode == Activity.RESULT_OK) {
                        // The picked document's URI is passed straight to the import task, which
                        // runs asynchronously; the list is not refreshed here.
                        new ImportBookmarksTask(getActivity()).execute(data.getData());
                    }
                };
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Restricts the picker to openable HTML documents.
                intent.setType("text/html");
                startActivityForResult(intent, REQUEST_IMPORT_FILE);
            });
        } else if (itemId == R.id.item_export) {
            // Export runs as a task with no result handling in this fragment.
            new ExportBookmarksTask(getActivity()).execute();
        } else if (itemId == R.id.item_batch_edit) {
            enterBatchEditMode();
        } else if (itemId == R.id.item_sync_account) {
            WebDavDialogFragment fragment = WebDavDialogFragment.newInstance();
            fragment.show(getChildFragmentManager(), null);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding only happens after an import has been started; before that, results are
        // ignored.
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning private mode on without a confirmed password shows the password input instead of
        // the list. Once a password exists, the private list loads directly with no parent folder.
        if (isChecked) {
            if (password == null) {
                showEmptyView();
            } else {
                loadBookmarks(password, null);
            }
        } else {
            // Turning it off reloads the folder that was open before, since folderStack is kept
            // while private mode is on.
            showListView();
            loadBookmarks(null, getCurrentFolderSid());
        }
    }

    // 消费列表的长按事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long click, so the ListView does nothing further; drag
        // handling comes from onItemLongPress instead. Batch mode removes this listener.
        return true;
    }

    /**
     * 书签编辑保存后刷新列表
     */
    @Override
    public void onSaved() {
        // Marking the data as changed makes onDestroy resume the update task.
        dataChanged = true;
        refreshList();
    }


    /**
     * 关闭页面并打开WebDAV的说明页
     */
    @Override
    public void onCancelled() {
        // The fragment is closed before the explainer page is opened through the host's UrlOpener.
        // When the default locale is exactly simplified Chinese, a localized page is used instead.
        closeSelf();
        String url = "https://en.wikipedia.org/wiki/WebDAV";
        if (Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault())) {
            url = "https://baike.baidu.com/item/WebDAV/4610909";
        }
        getUrlOpener().openUrl(url);
    }

    @Override
    public void onSyncRequested() {
        // With a null view, startSync still reads the saved settings and reopens the account
        // dialog if any of them is empty.
        startSync(null);
    }

    @Override
    public void onPasswordConfirmed(String password) {
        // The password is kept for later refreshes, and the list switches straight to private
        // items with no parent folder.
        this.password = password;
        showListView();// 密码已经设置，自动切换至私密书签
        loadBookmarks(password, null);
    }

    @Override
    public FragmentBookmarkManageBinding inflateBinding(LayoutInflater inflater) {
        return FragmentBookmarkManageBinding.inflate(inflater);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(PageEvent event) {
        // Any PageEvent posted on the event bus reloads whichever list is showing.
        refreshList();
    }

    /**
     * 启动图书列表的拖放操作
     *
     * @param view     the {@link View} that received the long press
     * @param position the position of the long pressed view
     */
    @Override
    public void onItemLongPress(View view, int position) {
        // The drag's local state is the adapter position, which the drop handling returns to
        // onItemMoved as originalPosition. The clip data is only an empty plain-text placeholder.
        DragShadow shadowBuilder = new DragShadow(view);
        // 长按后开始拖放操作
        view.startDrag(ClipData.newPlainText(view.toString(), ""), shadowBuilder, position, 0);
        // 强制触发振动
        ViewUtils.vibrate(view.getContext());
    }

    // 移动当前正在拖拽的Item
    @Override
    public void onItemMoved(int originalPosition, int swappedPosition, @Nullable Boolean insertBefore) {
        // Rows whose value is not a Bookmark, such as the back entry, are ignored.
        List<ListItem> items = bookmarkAdapter.getItems();
        ListItem oldItem = items.get(originalPosition);
        if (oldItem.getValue() instanceof Bookmark) {
            Bookmark draggedBookmark = (Bookmark) oldItem.getValue();

            // A position of -1 moves the dragged item up one level, into the parent of the folder
            // currently on top of folderStack.
            if (swappedPosition == -1) {
                String preSid = folderStack.peek().getParentId();
                draggedBookmark.setParentId(preSid);
            } else {
                ListItem newItem = items.get(swappedPosition);
                if (newItem.getValue() instanceof Bookmark) {
                    Bookmark swappedBookmark = (Bookmark) newItem.getValue();
                    // A null insertBefore means the item was dropped onto another row, so it
                    // becomes a child of that row's bookmark, and its index is left unchanged.
                    if (insertBefore == null) {
                        draggedBookmark.setParentId(swappedBookmark.getSid());
                    } else if (insertBefore) {// 放在选中项之前
                        // Placing an item above the first real row gives it an index 1024 below
                        // that row. Inside a folder, row 0 is the back entry, so row 1 is the
                        // first real row.
                        if (swappedPosition == 0 || (getCurrentFolderSid() != null && swappedPosition == 1)) {
                            draggedBookmark.setIndex(swappedBookmark.getIndex() - 1024);
                        } else {
                            ListItem afterPositionItem = items.get(swappedPosition - 1);
                            if (afterPositionItem.getValue() instanceof Bookmark) {
                                Bookmark afterPositionBookmark = (Bookmark) afterPositionItem.getValue();
                                // Otherwise the new index is the midpoint of the target and the
                                // row above it. For example, 2048 and 3072 give 2560. If the
                                // neighbour row is not a Bookmark, the index is left unchanged.
                                int index = (swappedBookmark.getIndex() + afterPositionBookmark.getIndex()) >> 1;
                                draggedBookmark.setIndex(index);
                            }
                        }
                    } else {// 放在选中项之后
                        // Dropping below the last row gives an index 1024 past it. Otherwise the
                        // midpoint with the next row is used, the same way as above.
                        if (swappedPosition == items.size() - 1) {// 选向末尾项
                            draggedBookmark.setIndex(swappedBookmark.getIndex() + 1024);
                        } else {
                            ListItem beforePositionItem = items.get(swappedPosition + 1);
                            if (beforePositionItem.getValue() instanceof Bookmark) {
                                Bookmark beforePositionBookmark = (Bookmark) beforePositionItem.getValue();
                                int index = (swappedBookmark.getIndex() + beforePositionBookmark.getIndex()) >> 1;
                                draggedBookmark.setIndex(index);
                            }
                        }
                    }
                }
            }
            bookmarkManager.updateBookmark(draggedBookmark);
            // Children of the destination parent are reindexed, passing the password only when the
            // dragged bookmark is private.
            bookmarkManager.reindexChildren(draggedBookmark.getParentId(), draggedBookmark.isPrivate() ? password : null);
            refreshList();
            dataChanged = true;
        }
    }

    @Override
    public void dissolveFolder(Bookmark bookmark) {
        // The folder is handed to removeFolder, then the list is reloaded.
        bookmarkManager.removeFolder(bookmark);
        dataChanged = true;
        refreshList();
    }

    /**
     * 返回上一级文件夹
     */
    @Override
    public void goBack() {
        // Pops exactly one level and reloads as a non-private list; this is the back entry's
        // action.
        folderStack.pop();
        loadBookmarks(null, getCurrentFolderSid());
    }

    /**
     * 在文件夹中创建新文件夹后立即添加入其中
     *
     * @param folder 创建的文件夹
     */
    @Override
    public void onFolderCreated(Bookmark folder) {
        // A null folder means the name was taken and nothing was created.
        dataChanged |= folder != null;
        // Moving only happens if this callback runs while bookmarksToMove is still set, that is
        // before the dismiss listener clears it. A null folder skips the move but still refreshes.
        if (bookmarksToMove != null && folder != null) {// 需要移入某个文件夹
            for (Bookmark sourceBookmark : bookmarksToMove) {
                // Items with sync status 2 are set to 1 before the move; every other status is
                // kept.
                if (sourceBookmark.getSyncStatus() == 2) {
                    sourceBookmark.setSyncStatus(1);
                }
                sourceBookmark.setParentId(folder.getSid());
                sourceBookmark.setModifiedTime(System.currentTimeMillis());
            }
            // Every moved item gets the new parent id and a fresh modified time, and all are saved
            // in one call.
            bookmarkManager.saveBookmarks(bookmarksToMove);
        }
        refreshList();
    }

    @Override
    public void onDeleteRequest(int position, Bookmark bookmark) {
        // Deletion only happens after the user confirms in the dialog.
        new AlertDialog.Builder(getActivity(), ThemeUtils.getDialogThemeId())
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_bookmark_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteBookmark(bookmark, dialog, which))
                .show();
    }

    @Override
    public void onMoveRequest(Bookmark item) {
        // Moving a single item is handled by a separate overlay fragment that slides in from the
        // bottom. This list is refreshed only when a later PageEvent or reload arrives.
        withMainActivity(activity -> activity.showOverlayFragment(BookmarkFolderFragment.newInstance(item)
                , R.animator.slide_from_bottom, R.animator.slide_to_bottom));
    }

    @Override
    public void onEditRequest(Bookmark item) {
        EditBookmarkDialogFragment fragment = EditBookmarkDialogFragment.newInstance(item);
        fragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void deleteItem(int position, Bookmark item) {
        // Folder deletion uses its own confirmation message and then the same trash call as a
        // bookmark.
        new AlertDialog.Builder(getActivity(), ThemeUtils.getDialogThemeId())
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_folder_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteFolder(item, dialog, which))
                .show();
    }

    /**
     * 打开书签列表中的某一项
     * 如果是文件夹，那就进入这个文件夹
     * 否则就打开这个书签
     */
    @Override
    public void onItemOpen(int position, Bookmark item) {
        if (item.isFolder()) { // 打开文件夹列表
            // Entering a folder pushes it and reloads, so the breadcrumb and back entry follow the
            // new top of the stack.
            folderStack.push(item);
            refreshList();
        } else {
            // Opening a bookmark closes this fragment first; a private bookmark opens in a private
            // tab.
            withMainActivity(activity -> openBookmark(item, activity));
        }
    }

    /**
     * 关闭页面并打开指定的书签
     */
    @Override
    public void onOpenTab(Bookmark bookmark, boolean isIncognito) {
        // The tab is private if either the bookmark is private or the user asked for incognito.
        withMainActivity(activity -> openBookmarkWithPrivacy(bookmark, isIncognito, activity));
    }

    /**
     * 保存书签的标题和网址并提示添加成功
     */
    @Override
    public void onOpenHome(Bookmark bookmark) {
        // Only the title and URL are copied into the home shortcut; the bookmark itself is
        // unchanged.
        HomeActionManager shortcutDao = new HomeActionManager();
        shortcutDao.addUrlShortcut(bookmark.getTitle(), bookmark.getUrl());
        ToastUtils.showToast(getActivity(), getString(R.string.add_successful));
    }

    private boolean onActionMenuSelected(MenuItem item) {
        performBatchAction(item);
        return true;
    }

    /**
     * Collects the selected items as bookmarks, skipping the back entry. Both delete and
     * create-folder act on this list.
     */
    private void performBatchAction(MenuItem item) {
        int itemId = item.getItemId();
        final List<Bookmark> bookmarks = new ArrayList<>();
        for (ListItem listItem : bookmarkAdapter.getSelected()) {
            if (listItem instanceof BookmarkTreeItem) {
                BookmarkTreeItem returnItem = (BookmarkTreeItem) listItem;
                Bookmark bookmark = returnItem.getValue();
                // A BookmarkTreeItem that reports empty is the back entry added by loadBookmarks,
                // not a real folder.
                if (!returnItem.isEmpty()) {// 排除返回上一级
                    bookmarks.add(bookmark);
                }
            } else if (listItem instanceof BookmarkItem) {
                bookmarks.add(((BookmarkItem) listItem).getValue());
            }
        }
        if (itemId == R.id.item_delete_all) {
            new AlertDialog.Builder(getActivity(), ThemeUtils.getDialogThemeId())
                    .setTitle(R.string.delete)
                    .setMessage(R.string.delete_bookmarks_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.yes, (dialog, which) -> deleteAllBookmarks(bookmarks, dialog, which))
                    .show();
        } else if (itemId == R.id.item_create_folder) {
            // The dismiss listener is set before showing, so closing the dialog always ends batch
            // mode.
            CreateFolderDialogFragment createFolderDialogFragment = CreateFolderDialogFragment.newInstance(getCurrentFolderSid());
            createFolderDialogFragment.setOnDismissListener(dialog -> onCreateFolderDismissed(dialog));
            createFolderDialogFragment.show(getChildFragmentManager(), null);
            // The list is stored after the dialog is shown; onFolderCreated reads it when the
            // folder is created.
            bookmarksToMove = bookmarks;
        }
    }

    private void deleteAllBookmarks(List<Bookmark> bookmarks, DialogInterface dialog, int which) {
        // All selected items are trashed in one call. The list is then refreshed and batch mode
        // ends, which also clears the selection.
        bookmarkManager.trashBookmarks(bookmarks);
        refreshList();
        dataChanged = true;
        ToastUtils.showToast(getActivity(), getString(R.string.delete_successful));
        exitBatchEditMode();
    }

    private void onCreateFolderDismissed(DialogInterface dialog) {
        // Clearing the pending list before exiting batch mode means a later folder creation moves
        // nothing.
        bookmarksToMove = null;
        exitBatchEditMode();
    }

    private void scrollToBottom() {
        // Scrolls the breadcrumb's scroll view to its right end, so the deepest folder stays
        // visible.
        binding.svPath.fullScroll(View.FOCUS_RIGHT);
    }

    private void loadBookmarks(String pwd, String parentId) {
        updateBreadcrumb(pwd);
        // The scroll is delayed by 100 ms so it runs after the new breadcrumb text has been laid
        // out.
        binding.getRoot().postDelayed(this::scrollToBottom, 100);

        // A copy of the manager's list is made because a back entry may be inserted, and the
        // returned list may have a narrower element type.
        List<? extends ListItem> rawLists = bookmarkManager.buildListItems(parentId, pwd, searchKeyword);
        List<ListItem> items = new ArrayList<>(rawLists);
        // Only a non-root, non-private list gets the back entry at row 0. Private loads always
        // pass a null parentId.
        if (parentId != null) {// 非根目录，在列表顶部添加一项目录项
            items.add(0, new BookmarkTreeItem(null));
        }
        bookmarkAdapter.setItems(items);
    }

    private String getCurrentFolderSid() {
        // Returns null both at the root and whenever private mode is on. Callers therefore treat
        // private bookmarks as having no folder.
        final boolean isPrivate = binding.swPrivate.isChecked();
        String currentFolderSid = null;
        if (!isPrivate && !folderStack.isEmpty()) {
            Bookmark currentFolder = folderStack.peek();
            if (currentFolder != null) {
                currentFolderSid = currentFolder.getSid();
            }
        }
        return currentFolderSid;
    }

    private void refreshList() {
        final boolean isPrivate = binding.swPrivate.isChecked();
        // The private list uses the saved password, which may still be null if the switch was
        // turned on before any password was entered.
        if (isPrivate) {// 私密文件夹
            loadBookmarks(password, null);
        } else {// 普通文件夹
            loadBookmarks(null, getCurrentFolderSid());
        }
    }

    private void showEmptyView() {
        binding.passwordInputView.setVisibility(View.VISIBLE);
        binding.lvBookmarks.setVisibility(View.GONE);
    }

    private void showListView() {
        binding.passwordInputView.setVisibility(View.GONE);
        binding.lvBookmarks.setVisibility(View.VISIBLE);
    }

    /**
     * 退出批量操作状态
     */
    private void exitBatchEditMode() {
        // Undoes enterBatchEditMode step by step: restores the main toolbar and breadcrumb,
        // re-enables the private switch, and brings back the long-click listener.
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.toolbarActionMode.setVisibility(View.GONE);
        binding.swPrivate.setEnabled(true);
        binding.tvPath.setVisibility(View.VISIBLE);
        binding.tvSelectAll.setVisibility(View.GONE);
        binding.lvBookmarks.setOnItemLongClickListener(this);
        // Selection is cleared and select mode turned off before notifying, so rows redraw without
        // checkboxes.
        bookmarkAdapter.clearSelection();
        bookmarkAdapter.setSelectMode(SelectionAdapter.MODE_NONE);
        bookmarkAdapter.notifyDataSetChanged();
        actionMode = false;
        bookmarksToMove = null;
    }

    /**
     * 进入批量操作状态
     */
    private void enterBatchEditMode() {
        // The flag is set first, so check() routes a back press to exiting batch mode.
        actionMode = true;
        binding.toolbar.setVisibility(View.GONE);
        ThemeToolbar toolbar = binding.toolbarActionMode;
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(getActivity());
        toolbar.setVisibility(View.VISIBLE);
        // The action menu is inflated only on first entry, so entering batch mode again does not
        // add duplicate items. Its tint is reapplied every time.
        if (toolbar.getMenu().size() == 0) {
            toolbar.inflateMenu(R.menu.menu_bookmarks_action_mode);
        }
        toolbar.setNavigationOnClickListener(v -> exitBatchEditMode());
        toolbar.setOnMenuItemClickListener(this::onActionMenuSelected);
        TintHelper.tintMenu(toolbar.getMenu(), ThemeManager.getTintColor(ThemeManager.TINT_GREY, false));
        binding.swPrivate.setEnabled(false);// 批量编辑模式不允许切换私密书签
        binding.tvPath.setVisibility(View.GONE);
        binding.tvSelectAll.setVisibility(View.VISIBLE);
        // Removing the long-click listener lets long presses reach the list rows for selection
        // instead of being consumed.
        binding.lvBookmarks.setOnItemLongClickListener(null);
        bookmarkAdapter.setSelectMode(SelectionAdapter.MODE_MULTI);
        bookmarkAdapter.notifyDataSetChanged();
    }

    /**
     * 更新路径导航控件
     *
     * @param pwd 路径密码，null表示非隐私路径
     */
    private void updateBreadcrumb(String pwd) {
        // In private mode the breadcrumb is a fixed label with no clickable parts.
        if (pwd != null) {
            binding.tvPath.setText(R.string.private_bookmark);
        } else {// 显示当前路径
            SpannableStringBuilder breadcrumb = new SpannableStringBuilder();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Tapping the root segment empties the stack, returning to the top level of
                    // the non-private list.
                    folderStack.clear();
                    refreshList();
                }
            };
            breadcrumb.append(getString(R.string.root_path), clickableSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < folderStack.size(); i++) {
                Bookmark folder = folderStack.get(i);
                breadcrumb.append(" > ");
                int finalI = i;
                breadcrumb.append(folder.getTitle(), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Tapping segment i pops size minus i minus 1 folders, leaving that folder
                        // on top. For example, with stack [A, B, C], tapping A pops two and leaves
                        // [A]; tapping C pops none.
                        for (int j = folderStack.size() - finalI - 1; j > 0; j--) {
                            folderStack.pop();
                        }
                        refreshList();
                    }
                }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Links in the text only respond because onViewCreated gave this view
            // LinkMovementMethod.
            binding.tvPath.setText(breadcrumb);
        }
    }

    /**
     * 打开Url链接
     */
    private UrlOpener getUrlOpener() {
        // The host activity must implement UrlOpener. Otherwise this throws
        // NoSuchCallbackException.
        Activity activity = getActivity();
        if (!(activity instanceof UrlOpener)) {
            throw new NoSuchCallbackException(UrlOpener.class);
        }
        return (UrlOpener) activity;
    }

    private void closeWithAnimation(MainActivity activity) {
        // Fades this fragment out through the host activity; the open-bookmark helpers below use
        // the same animation before loading a URL.
        activity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);
    }

    private void openBookmarkWithPrivacy(Bookmark bookmark, boolean newPrivate, MainActivity activity) {
        activity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);
        // Unlike openBookmark, this passes true as the third loadUrlInTab argument.
        activity.loadUrlInTab(bookmark.getDecryptUrl(), bookmark.isPrivate() || newPrivate, true);
    }

    private void openBookmark(Bookmark bookmark, MainActivity activity) {
        activity.popFragment(this, android.R.animator.fade_in, android.R.animator.fade_out);
        activity.loadUrlInTab(bookmark.getDecryptUrl(), bookmark.isPrivate(), false);
    }

    /**
     * Does the same as onActionMenuSelected, handing the item to performBatchAction.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        performBatchAction(item);
        return true;
    }

    public boolean onSearchClosed() {
        return resetSearch();
    }

    /**
     * Clears the filter and returns false, so the SearchView still runs its default close
     * behaviour.
     */
    private boolean resetSearch() {
        setSearchKeyword(null);
        return false;
    }

    @Override
    public boolean check() {
        // Back presses are handled in a fixed order: leave batch mode, collapse search, then go up
        // one folder. Returning false lets the caller handle the press.
        if (actionMode) {
            exitBatchEditMode();
            return true;
        } else if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return true;
        } else if (!folderStack.isEmpty()) {// 一次只能返回一层
            folderStack.pop();
            refreshList();
            return true;
        }
        return false;
    }

    /**
     * 删除书签并刷新列表
     */
    private void deleteBookmark(Bookmark item, DialogInterface dialog, int which) {
        // Passes the item to the manager's trash call, then refreshes and marks the data as
        // changed.
        bookmarkManager.trashBookmark(item);
        refreshList();
        dataChanged = true;
        ToastUtils.showToast(getActivity(), getString(R.string.delete_successful));
    }

    /**
     * 删除文件夹并刷新列表
     */
    private void deleteFolder(Bookmark item, DialogInterface dialog, int which) {
        bookmarkManager.trashBookmark(item);
        refreshList();
        dataChanged = true;
        ToastUtils.showToast(getActivity(), getString(R.string.delete_successful));
    }

    /**
     * 启动WebDav同步
     *
     * @param v 点击的图标
     */
    private void startSync(@Nullable View v) {
        // The local password is the saved WebDAV account password, which shadows the
        // private-bookmark password field.
        BrowserPreferences appConfig = BrowserPreferences.getInstance();
        String url = appConfig.getSyncUrl();
        String account = appConfig.getSyncUsername();
        String password = appConfig.getSyncPassword();
        // If any of URL, account or password is empty, the account dialog is shown and no sync
        // starts.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            WebDavDialogFragment fragment = WebDavDialogFragment.newInstance();
            fragment.show(getChildFragmentManager(), null);
            return;
        }
        // The button is swapped for the spinner until onSyncResult swaps them back.
        binding.progressBarSync.setVisibility(View.VISIBLE);
        binding.ibSync.setVisibility(View.GONE);
        // 显示最短时间是一秒钟
        long preSyncTime = System.currentTimeMillis();
        UpdateTaskManager.getInstance().startUpdate(url,
                account, password, result -> postSyncResult(preSyncTime, result));
    }

    private void postSyncResult(long preSyncTime, int result) {
        long postSyncTime = System.currentTimeMillis();
        long consumingTime = postSyncTime - preSyncTime;
        // Keeps the spinner up for at least one second. A sync taking 300 ms is reported after
        // another 700 ms, and one taking over 1000 ms is reported at once.
        if (consumingTime > 1000) {
            onSyncResult(result);
        } else {
            binding.getRoot().postDelayed(() -> onSyncResult(result),
                    1000 - consumingTime);
        }
    }

    private void onSyncResult(int result) {
        Activity activity = getActivity();
        // On success the list is reloaded to show synced data. On failure a toast is shown and the
        // button switches to the problem icon until the next success.
        if (result == BookmarkSyncTask.RESULT_SUCCESS) {
            refreshList();
            binding.ibSync.setImageResource(R.drawable.ic_round_sync_24);
        } else {
            ToastUtils.showToast(activity, getString(R.string.sync_fail));
            binding.ibSync.setImageResource(R.drawable.ic_round_sync_problem_24);
        }
        binding.progressBarSync.setVisibility(View.GONE);
        binding.ibSync.setVisibility(View.VISIBLE);
    }

    /**
     * The host activity must implement this; getUrlOpener throws NoSuchCallbackException
     * otherwise.
     */
    public interface UrlOpener {
        void openUrl(String url);
    }
}
