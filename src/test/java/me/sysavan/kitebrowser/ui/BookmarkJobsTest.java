/*
 * Drives the bookmarks screen through MainActivity the way a user reaches it. The screen is opened
 * from the main menu grid. Rows, row popup menus, toolbar items, drag events, the PIN keypad and
 * dialogs are then used, and both the visible rows and the rows stored through BookmarkDao are
 * checked. Every UI step is followed by idle() so that posted work settles. Import, export and
 * WebDAV sync run in the background and are waited for with await(), which polls the main looper
 * until a condition holds. DavServer is a local HttpServer that plays the sync server. setUp
 * removes the first-run bookmarks and tearDown resets static state through TestApp.
 */
package me.sysavan.kitebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.sun.net.httpserver.HttpServer;

import app.TestApp;
import app.adblock.rules.BookmarkManager;
import app.browser.preference.BrowserPreferences;
import app.dao.BookmarkDao;
import app.history.AppBootstrap;
import app.text.crypto.DesCodec;
import app.text.crypto.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.data.entity.HomeAction;
import me.sysavan.kitebrowser.ui.dialog.CreateFolderDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.EditBookmarkDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.WebDavDialogFragment;
import me.sysavan.kitebrowser.ui.view.PasswordInputView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the bookmarks screen (issue 9), each reached the way a user reaches it: the main
 * menu's "Bookmarks", then the screen's rows, row menus, toolbar menu, switch, keypad and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJobsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        BrowserPreferences.getInstance().setPolicyDialog(true);
        activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        // Without the first-run bookmarks each test sees only its own.
        new BookmarkManager().removeBookmarks(new BookmarkManager().getBookmarksAnyState());
    }

    @After
    public void tearDown() {
        TestApp.reset();
    }

    /**
     * Lets a user's pause pass between two steps, so the screen lays out what changed.
     */
    private void idle() {
        // Advances the main looper's clock by 100 ms and runs everything due by then, including
        // messages that were posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Fragment top() {
        // The bookmarks screen and its folder picker are shown in layout_cover. A null result
        // means nothing covers the current tab.
        return activity.getFragmentManager().findFragmentById(R.id.layout_cover);
    }

    private BookmarkManageFragment openFromMenu() {
        activity.findViewById(R.id.ib_menu).performClick();
        idle();
        GridView grid = top().getView().findViewById(R.id.gv_options);
        // Position 4 of the options grid opens the bookmarks screen. getChildAt only works because
        // idle() above let the grid lay out its cells.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        idle();
        // The cast throws ClassCastException if the tapped cell opened something else.
        return (BookmarkManageFragment) top();
    }

    private static List<String> rows(BookmarkManageFragment f) {
        return rows(f.binding.lvBookmarks);
    }

    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        // Only child views are read, and those are just the rows laid out on screen. The tests
        // keep their lists short enough to fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static Bookmark add(String parentId, String title, String url) {
        Bookmark bookmark = new Bookmark();
        // A sid is needed because stored() and the synced file identify bookmarks by it.
        bookmark.setSid(ViewUtils.currentTimeHash());
        bookmark.setParentId(parentId);
        bookmark.setTitle(title);
        bookmark.setUrl(url);
        new BookmarkManager().addBookmark(bookmark);
        return bookmark;
    }

    private static View row(BookmarkManageFragment f, String title) {
        return row(f.binding.lvBookmarks, title);
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        // The error lists the titles that are on screen, to show what was there instead.
        throw new AssertionError("no row " + title + " in " + rows(list));
    }

    private void tap(BookmarkManageFragment f, String title) {
        // Taps go to layout_item inside the row. In batch mode the tests click the row itself
        // instead.
        row(f, title).findViewById(R.id.layout_item).performClick();
        idle();
    }

    private void rowMenu(BookmarkManageFragment f, String title, int itemId) {
        row(f, title).findViewById(R.id.ib_more).performClick();
        // The latest popup is the one that ib_more has just shown. Its listener is called directly
        // with the chosen item instead of clicking a menu view.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    private void toolbarItem(BookmarkManageFragment f, int itemId) {
        // Batch mode replaces the toolbar with toolbarActionMode, so the item is run on whichever
        // of the two is visible.
        Toolbar toolbar = f.binding.toolbar.getVisibility() == View.VISIBLE ? f.binding.toolbar : f.binding.toolbarActionMode;
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private void press(android.app.Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    private static <T extends Fragment> T child(Fragment f, Class<T> type) {
        // The screen shows its dialogs as child fragments, so they are found in its child
        // FragmentManager by type.
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Bookmark stored(String sid) {
        // Reads every stored row straight from the DAO, soft-deleted ones included, which is how
        // getDeleted can be checked below. Returns null when no row has the sid.
        for (Bookmark bookmark : new BookmarkDao().getAll()) {
            if (bookmark.getSid().equals(sid)) {
                return bookmark;
            }
        }
        return null;
    }

    private void pickFolderAndSave(String folderRow) {
        // The picker takes the place of the screen in layout_cover. Clicking a folder row selects
        // it, and btnAdd saves and brings the screen back.
        BookmarkFolderFragment picker = (BookmarkFolderFragment) top();
        row(picker.binding.listFolder, folderRow).performClick();
        idle();
        picker.binding.btnAdd.performClick();
        idle();
    }

    @Test
    public void browsesFoldersSearchesAndOpensABookmarkInEachWay() {
        // createBookmark with a null parent makes a folder at the root.
        Bookmark work = new BookmarkManager().createBookmark(null, "Work");
        add(work.getSid(), "Kite Docs", "https://docs.example.org/");
        add(null, "Kite Blog", "https://blog.example.org/");
        BookmarkManageFragment f = openFromMenu();
        assertTrue(rows(f).containsAll(List.of("Work", "Kite Blog")));

        tap(f, "Work");
        // Inside a folder, the ".." row comes first and the path line shows the root's name, then
        // " > Work".
        assertEquals(List.of("..", "Kite Docs"), rows(f));
        assertEquals(activity.getString(R.string.root_path) + " > Work", f.binding.tvPath.getText().toString());
        tap(f, "..");
        assertTrue(rows(f).contains("Work"));

        f.binding.toolbar.getMenu().findItem(R.id.item_search).expandActionView();
        ((SearchView) f.binding.toolbar.getMenu().findItem(R.id.item_search).getActionView()).setQuery("KITE", false);
        idle();
        assertEquals(List.of("Kite Blog"), rows(f));

        tap(f, "Kite Blog");
        // Tapping a bookmark closes the screen and loads the URL in the current tab, so the tab
        // count stays 1.
        assertNull(top());
        TabFragment tab = activity.getCurrentTab();
        assertEquals("https://blog.example.org/", shadowOf(MainActivityTest.webView(tab)).getLastLoadedUrl());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_tab_count)).getText().toString());

        rowMenu(openFromMenu(), "Kite Blog", R.id.item_new_tab);
        assertNull(top());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_tab_count)).getText().toString());
        // "Open in new tab" adds a normal tab, and the incognito item below adds an incognito one.
        // The count rises from 2 to 3.
        assertFalse(activity.getCurrentTab().isIncognito());
        assertEquals("https://blog.example.org/", shadowOf(MainActivityTest.webView(activity.getCurrentTab())).getLastLoadedUrl());

        rowMenu(openFromMenu(), "Kite Blog", R.id.item_new_incognito);
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_tab_count)).getText().toString());
        assertTrue(activity.getCurrentTab().isIncognito());

        f = openFromMenu();
        rowMenu(f, "Kite Blog", R.id.item_to_home);
        // The new home action is added at the end of AppBootstrap.homeActions.
        HomeAction added = AppBootstrap.homeActions.get(AppBootstrap.homeActions.size() - 1);
        assertEquals("Kite Blog", added.getTitle());
        assertEquals("https://blog.example.org/", added.getData());
    }

    @Test
    public void editsDeletesDissolvesMovesAndCreatesFolders() {
        BookmarkManager manager = new BookmarkManager();
        Bookmark work = manager.createBookmark(null, "Work");
        Bookmark docs = add(work.getSid(), "Docs", "https://docs.example.org/");
        Bookmark old = manager.createBookmark(null, "Old");
        add(old.getSid(), "Archive", "https://archive.example.org/");
        Bookmark blog = add(null, "Blog", "https://blog.example.org/");
        add(null, "News", "https://news.example.org/");
        BookmarkManageFragment f = openFromMenu();

        rowMenu(f, "Blog", R.id.item_edit);
        EditBookmarkDialogFragment edit = child(f, EditBookmarkDialogFragment.class);
        edit.binding.titleInput.setText("Kite Blog");
        press(edit.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(rows(f).contains("Kite Blog"));

        rowMenu(f, "News", R.id.item_delete);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(rows(f).contains("News"));

        rowMenu(f, "Old", R.id.item_dissolve);
        // Dissolving a folder moves its children up into the current folder and removes the
        // folder.
        assertTrue(rows(f).contains("Archive"));
        assertFalse(rows(f).contains("Old"));

        rowMenu(f, "Kite Blog", R.id.item_move);
        // The move goes through the folder picker. Afterwards the screen is on top again and the
        // bookmark is gone from the root.
        pickFolderAndSave("Work");
        assertEquals(f, top());
        assertFalse(rows(f).contains("Kite Blog"));
        tap(f, "Work");
        assertEquals(List.of("..", "Docs", "Kite Blog"), rows(f));
        tap(f, "..");

        rowMenu(f, "Work", R.id.item_delete);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(rows(f).contains("Work"));
        // Deleting a folder also deletes what is inside it, including Blog, which moved into Work.
        // Rows stay in the table with deleted set to 1.
        assertEquals(1, stored(docs.getSid()).getDeleted());
        assertEquals(1, stored(blog.getSid()).getDeleted());

        toolbarItem(f, R.id.item_create_folder);
        CreateFolderDialogFragment create = child(f, CreateFolderDialogFragment.class);
        create.binding.input.setText("Reading");
        press(create.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(rows(f).contains("Reading"));
    }

    @Test
    public void batchEditSelectsAllDeletesAndMovesIntoANewFolder() {
        new BookmarkManager().createBookmark(null, "Work");
        add(null, "Blog", "https://blog.example.org/");
        BookmarkManageFragment f = openFromMenu();

        // Batch mode with Blog selected, then a new folder named "Work" even though Work already
        // exists. Batch mode ends and Blog stays at the root.
        toolbarItem(f, R.id.item_batch_edit);
        row(f, "Blog").performClick();
        idle();
        toolbarItem(f, R.id.item_create_folder);
        CreateFolderDialogFragment create = child(f, CreateFolderDialogFragment.class);
        create.binding.input.setText("Work");
        press(create.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, f.binding.toolbar.getVisibility());
        assertTrue(rows(f).contains("Blog"));

        toolbarItem(f, R.id.item_batch_edit);
        row(f, "Blog").performClick();
        idle();
        toolbarItem(f, R.id.item_create_folder);
        create = child(f, CreateFolderDialogFragment.class);
        create.binding.input.setText("Later");
        press(create.getDialog(), DialogInterface.BUTTON_POSITIVE);
        // With a new name, the selected bookmark is moved into the new folder "Later".
        assertFalse(rows(f).contains("Blog"));
        tap(f, "Later");
        assertEquals(List.of("..", "Blog"), rows(f));
        tap(f, "..");

        toolbarItem(f, R.id.item_batch_edit);
        f.binding.tvSelectAll.performClick();
        idle();
        toolbarItem(f, R.id.item_delete_all);
        // Select all, then delete all, leaves no row on screen and no active bookmark stored.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), rows(f));
        assertEquals(List.of(), new BookmarkManager().getActiveBookmarks());
    }

    /**
     * Plays the system's part in a drag: a long press starts it, every row hears the start, and
     * the drop lands at a point of the target row.
     */
    private void drop(BookmarkManageFragment f, String dragged, String target, float heightFraction) {
        // The row's list position is sent as local state with every event, as the view would send
        // it. The drop point is in list coordinates: halfway across and heightFraction of the way
        // down the target row.
        ListView list = f.binding.lvBookmarks;
        View draggedRow = row(f, dragged);
        // A long press on the row's item view starts the drag.
        draggedRow.findViewById(R.id.layout_item).performLongClick();
        Object position = list.getPositionForView(draggedRow);
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setLocalState(position).build());
        View targetRow = row(f, target);
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setX(list.getWidth() / 2f)
                .setY(targetRow.getTop() + targetRow.getHeight() * heightFraction).setLocalState(position).build());
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(position).build());
        idle();
    }

    @Test
    public void draggingReordersMovesIntoAFolderAndUpToTheParent() {
        Bookmark work = new BookmarkManager().createBookmark(null, "Work");
        add(work.getSid(), "Docs", "https://docs.example.org/");
        add(null, "A", "https://a.example.org/");
        add(null, "B", "https://b.example.org/");
        add(null, "C", "https://c.example.org/");
        BookmarkManageFragment f = openFromMenu();
        assertEquals(List.of("Work", "A", "B", "C"), rows(f));

        // heightFraction decides where the drop goes: 0.1 puts the dragged row before the target,
        // 0.9 after it, and 0.5 into a folder. Here C goes in front of A: Work, C, A, B.
        drop(f, "C", "A", 0.1f);
        assertEquals(List.of("Work", "C", "A", "B"), rows(f));
        drop(f, "Work", "B", 0.9f);
        assertEquals(List.of("C", "A", "B", "Work"), rows(f));
        drop(f, "C", "A", 0.9f);
        assertEquals(List.of("A", "C", "B", "Work"), rows(f));
        // Dropping on the middle of the Work folder moves B into Work, so B now shows inside Work
        // after Docs.
        drop(f, "B", "Work", 0.5f);
        assertEquals(List.of("A", "C", "Work"), rows(f));

        tap(f, "Work");
        assertEquals(List.of("..", "Docs", "B"), rows(f));
        // Dropping on ".." moves Docs up into the parent. Back at the root there are four rows: A,
        // C, Work and Docs.
        drop(f, "Docs", "..", 0.5f);
        assertEquals(List.of("..", "B"), rows(f));
        tap(f, "..");
        assertEquals(4, rows(f).size());
        assertTrue(rows(f).contains("Docs"));
    }

    @Test
    public void theParentRowOfAFolderStartsNoDragOfTheFolderRowItsViewShowedBefore() {
        Bookmark work = new BookmarkManager().createBookmark(null, "Work");
        add(work.getSid(), "Docs", "https://docs.example.org/");
        BookmarkManageFragment f = openFromMenu();
        tap(f, "Work");
        assertEquals(List.of("..", "Docs"), rows(f));
        row(f, "..").findViewById(R.id.layout_item).performLongClick();
        // A drag starts with a 100 ms vibration; the ".." row starts none.
        assertEquals(0, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    /**
     * Taps the keys of the keypad: 3 columns and 4 rows of keys under a display line of a fifth of
     * the height (the view's default), digits 1-9 row by row, then delete, 0 and confirm.
     */
    private void typePin(PasswordInputView pad, String keys) {
        for (char key : keys.toCharArray()) {
            // Cells count 0 to 11, left to right and top to bottom: digits 1 to 9 are 0 to 8, '0'
            // is 10 and confirm is 11. For '5', cell 4 gives x = (1 + 0.5) × width / 3, the middle
            // column. It gives y = 0.2h + (1 + 0.5) × 0.8h / 4 = 0.5h.
            int cell = key == '0' ? 10 : key == PasswordInputView.CONFIRM_KEY.charAt(0) ? 11 : key - '1';
            float x = (cell % 3 + 0.5f) * pad.getWidth() / 3f;
            float y = pad.getHeight() * 0.2f + (cell / 3 + 0.5f) * pad.getHeight() * 0.8f / 4f;
            long now = SystemClock.uptimeMillis();
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    @Test
    public void privateBookmarksAreStoredEncryptedUnderThePinAndShownDecrypted() {
        Bookmark blog = add(null, "Blog", "https://blog.example.org/");
        BookmarkManageFragment f = openFromMenu();

        rowMenu(f, "Blog", R.id.item_move);
        BookmarkFolderFragment picker = (BookmarkFolderFragment) top();
        row(picker.binding.listFolder, activity.getString(R.string.private_bookmark)).performClick();
        idle();
        assertEquals(View.VISIBLE, picker.binding.layoutPassword.getVisibility());
        typePin(picker.binding.passwordView, "1234✓");
        picker.binding.btnAdd.performClick();
        idle();
        // The PIN is turned into a key with encryptWithDefaultKey, and that key is stored as the
        // bookmark's password. Title and URL are stored encrypted with the key, and the bookmark
        // leaves the public list.
        String key = DesCodec.encryptWithDefaultKey("1234");
        Bookmark stored = stored(blog.getSid());
        assertEquals(key, stored.getPassword());
        assertEquals(DesCodec.encrypt(key, "Blog"), stored.getTitle());
        assertEquals(DesCodec.encrypt(key, "https://blog.example.org/"), stored.getUrl());
        assertEquals(List.of(), rows(f));

        // A second private bookmark is inserted directly with the same key. The private list then
        // shows every row that this key opens.
        Bookmark news = new Bookmark();
        news.setSid(ViewUtils.currentTimeHash());
        news.setPassword(key);
        news.setTitle(DesCodec.encrypt(key, "News"));
        news.setUrl(DesCodec.encrypt(key, "https://news.example.org/"));
        new BookmarkManager().addBookmark(news);
        // The switch shows the keypad first. The list only becomes visible after a PIN is
        // confirmed.
        f.binding.swPrivate.performClick();
        idle();
        assertEquals(View.VISIBLE, f.binding.passwordInputView.getVisibility());
        typePin(f.binding.passwordInputView, "1234✓");
        assertEquals(View.VISIBLE, f.binding.lvBookmarks.getVisibility());
        assertEquals(List.of("Blog", "News"), rows(f));
        // Reordering the private set renumbers it, found with the PIN.
        drop(f, "News", "Blog", 0.1f);
        // After the reorder the two private rows hold the indices 0 and 1024, in either order.
        assertEquals(Set.of(0, 1024), Set.of(stored(blog.getSid()).getIndex(), stored(news.getSid()).getIndex()));

        rowMenu(f, "Blog", R.id.item_edit);
        EditBookmarkDialogFragment edit = child(f, EditBookmarkDialogFragment.class);
        edit.binding.titleInput.setText("Kite Blog");
        press(edit.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(DesCodec.encrypt(key, "Kite Blog"), stored(blog.getSid()).getTitle());
        assertTrue(rows(f).contains("Kite Blog"));

        rowMenu(f, "Kite Blog", R.id.item_move);
        // Moving to the root takes the bookmark out of the private set: the password is cleared
        // and title and URL are stored in plain text again.
        pickFolderAndSave(activity.getString(R.string.root_path));
        stored = stored(blog.getSid());
        assertNull(stored.getPassword());
        assertEquals("Kite Blog", stored.getTitle());
        assertEquals("https://blog.example.org/", stored.getUrl());
        assertEquals(List.of("News"), rows(f));
        f.binding.swPrivate.performClick();
        idle();
        assertEquals(List.of("Kite Blog"), rows(f));

        // Another PIN finds none of them.
        activity.onBackPressed();
        idle();
        f = openFromMenu();
        f.binding.swPrivate.performClick();
        idle();
        typePin(f.binding.passwordInputView, "9999✓");
        assertEquals(List.of(), rows(f));
    }

    /**
     * Runs the main looper until the condition holds; background tasks post their results there.
     */
    private void await(BooleanSupplier condition) {
        // The deadline is 20 s. Sleeping 20 ms gives background threads time between passes of the
        // looper, and running out of time fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void importsAPickedHtmlFileAndExportsToAFileOpenedThroughTheFileProvider() throws Exception {
        add(null, "Blog", "https://blog.example.org/?a=1&b=2");
        File picked = new File(activity.getCacheDir(), "picked.html");
        // A bookmark file with one folder that holds two links. Its dates are in seconds, and its
        // titles use &amp;, &quot;, &lt; and &gt; entities.
        Files.writeString(picked.toPath(), "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
                + "<DT><H3 ADD_DATE=\"1700000000\" LAST_MODIFIED=\"1700000100\">Imported</H3>\n<DL><p>\n"
                + "<DT><A HREF=\"https://docs.example.org/\" ADD_DATE=\"1700000200\">Docs &amp; Notes</A>\n"
                + "<DT><A HREF=\"https://q.example.org/\" ADD_DATE=\"1700000300\">A &quot;quoted&quot; &lt;title&gt;</A>\n"
                + "</DL><p>\n</DL><p>\n");
        BookmarkManageFragment f = openFromMenu();

        // Storage permissions are granted up front so that the import and the export below go
        // ahead.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toolbarItem(f, R.id.item_import);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("text/html", pick.intent.getType());
        // Answers the GET_CONTENT request with the file's URI, as a file picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        await(() -> rows(f).contains("Imported"));
        tap(f, "Imported");
        // The entities are decoded in the stored titles.
        assertEquals(List.of("..", "Docs & Notes", "A \"quoted\" <title>"), rows(f));
        Bookmark imported = new BookmarkDao().getAll().stream().filter(b -> b.getTitle().equals("Imported")).findFirst().get();
        // LAST_MODIFIED is in seconds and is stored in milliseconds: 1700000100 × 1000 =
        // 1700000100000.
        assertEquals(1700000100000L, imported.getDateGroupModified());
        tap(f, "..");

        ShadowApplication app = shadowOf(activity.getApplication());
        // Drops the activities already started, such as the GET_CONTENT pick, so that peek sees
        // only the export's VIEW intent.
        app.clearNextStartedActivities();
        toolbarItem(f, R.id.item_export);
        await(() -> app.peekNextStartedActivity() != null);
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The export is written to the cache directory and shared as a content URI through the
        // FileProvider's cache path, with read permission granted. The file is then read back by
        // the URI's last segment.
        assertEquals("content://me.sysavan.kitebrowser.fileprovider/cache/KiteBrowser_bookmarks.html", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String html = Files.readString(new File(activity.getCacheDir(), view.getData().getLastPathSegment()).toPath());
        assertTrue(html, html.contains(">Imported</H3>"));
        assertTrue(html, html.contains("HREF=\"https://docs.example.org/\""));
        assertTrue(html, html.contains(">Docs &amp; Notes</A>"));
        assertTrue(html, html.contains(">A &quot;quoted&quot; &lt;title&gt;</A>"));
        // On export, the & in a URL's query is written as &amp;.
        assertTrue(html, html.contains("HREF=\"https://blog.example.org/?a=1&amp;b=2\""));
    }

    /**
     * A WebDAV server on this machine: it checks Basic auth, makes collections (MKCOL), answers
     * PROPFIND for what exists, and keeps what is PUT to serve it back on GET.
     */
    static final class DavServer implements AutoCloseable {
        /**
         * The log is guarded by synchronized because the handler runs on the server's threads. The
         * file and collection sets are concurrent collections, and the test thread reads and
         * writes them directly.
         */
        final List<String> log = new ArrayList<>();
        final Map<String, String> files = new ConcurrentHashMap<>();
        final Set<String> collections = ConcurrentHashMap.newKeySet();
        final HttpServer server;
        final String url;

        DavServer(String user, String password) throws IOException {
            String auth = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
            // Port 0 lets the system choose a free port. The URL below is built from the port it
            // actually got.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            collections.add("/dav");
            server.createContext("/dav", exchange -> {
                String method = exchange.getRequestMethod();
                // A trailing slash is dropped, so "/dav/KiteBrowser/" and "/dav/KiteBrowser" are
                // the same key.
                String path = exchange.getRequestURI().getPath().replaceAll("/$", "");
                synchronized (log) {
                    log.add(method + " " + path);
                }
                byte[] body = exchange.getRequestBody().readAllBytes();
                int status;
                byte[] answer = new byte[0];
                // For FILE, the parent is "/dav/KiteBrowser". For "/dav" it is the empty string.
                String parent = path.substring(0, path.lastIndexOf('/'));
                // Any request without the exact Basic header gets 401 before its method is looked
                // at.
                if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    status = 401;
                } else if (method.equals("MKCOL")) {
                    // MKCOL returns 201 for a new collection and 405 when it already exists.
                    status = collections.add(path) ? 201 : 405;
                } else if (method.equals("PROPFIND")) {
                    status = collections.contains(path) || files.containsKey(path) ? 207 : 404;
                    if (status == 207) {
                        answer = ("<?xml version=\"1.0\"?><d:multistatus xmlns:d=\"DAV:\"><d:response><d:href>" + path
                                + "/</d:href></d:response></d:multistatus>").getBytes(StandardCharsets.UTF_8);
                    }
                } else if (method.equals("PUT")) {
                    // PUT needs the parent collection: without it the answer is 409, otherwise 201
                    // for a new file and 204 for a replaced one.
                    status = collections.contains(parent) ? (files.put(path, new String(body, StandardCharsets.UTF_8)) == null ? 201 : 204) : 409;
                } else if (method.equals("GET") && files.containsKey(path)) {
                    status = 200;
                    answer = files.get(path).getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                }
                // A length of -1 tells HttpServer the response has no body.
                exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dav/";
        }

        List<String> log() {
            synchronized (log) {
                // A copy taken under the lock, so callers can compare it while requests are still
                // being logged.
                return new ArrayList<>(log);
            }
        }

        /**
         * Titles by sid in the synced file.
         */
        Map<String, String> remote() {
            Map<String, String> titles = new HashMap<>();
            try {
                // With no synced file, the result is an empty map. Malformed JSON fails the test.
                JSONArray array = new JSONArray(files.getOrDefault(FILE, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    titles.put(array.getJSONObject(i).getString("sid"), array.getJSONObject(i).getString("title"));
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            return titles;
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }

    private static final String FILE = "/dav/KiteBrowser/bookmarks.kbr";

    private void awaitSync(BookmarkManageFragment f) {
        // The sync button is visible again once a sync run has ended, whether it succeeded or
        // failed.
        await(() -> f.binding.ibSync.getVisibility() == View.VISIBLE);
    }

    @Test
    public void webDavAccountIsStoredAndSyncMergesBothWaysAlsoWhenTheScreenCloses() throws Exception {
        try (DavServer dav = new DavServer("kite", "s3cret")) {
            Bookmark local = add(null, "Local", "https://local.example.org/");
            Bookmark old = new BookmarkManager().createBookmark(null, "Old");
            BookmarkManageFragment f = openFromMenu();

            toolbarItem(f, R.id.item_sync_account);
            WebDavDialogFragment account = child(f, WebDavDialogFragment.class);
            account.binding.etUrl.setText(dav.url);
            account.binding.etUsername.setText("kite");
            account.binding.etPassword.setText("s3cret");
            press(account.getDialog(), DialogInterface.BUTTON_POSITIVE);
            BrowserPreferences preferences = BrowserPreferences.getInstance();
            assertEquals(List.of(dav.url, "kite", "s3cret"),
                    List.of(preferences.getSyncUrl(), preferences.getSyncUsername(), preferences.getSyncPassword()));
            assertEquals(View.VISIBLE, f.binding.progressBarSync.getVisibility());
            awaitSync(f);
            // The first sync finds no file and no folder. It creates the folder, checks that the
            // folder now exists, then uploads.
            assertEquals(List.of("GET " + FILE, "PROPFIND /dav/KiteBrowser", "MKCOL /dav/KiteBrowser",
                    "PROPFIND /dav/KiteBrowser", "PUT " + FILE), dav.log());
            assertEquals(Map.of(local.getSid(), "Local", old.getSid(), "Old"), dav.remote());

            // Another device renames Local and adds Remote.
            JSONArray array = new JSONArray(dav.files.get(FILE));
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("sid").equals(local.getSid())) {
                    // The renamed entry is given a modifiedTime one minute ahead, so the remote
                    // title wins the merge.
                    array.getJSONObject(i).put("title", "Local (phone)").put("modifiedTime", System.currentTimeMillis() + 60000);
                }
            }
            // An entry that exists only on the server, which the next sync must add on this
            // device.
            array.put(new JSONObject().put("sid", "remote-1").put("title", "Remote").put("url", "https://remote.example.org/")
                    .put("index", 4096).put("modifiedTime", System.currentTimeMillis()));
            dav.files.put(FILE, array.toString());
            f.binding.ibSync.performClick();
            awaitSync(f);
            assertEquals(Set.of("Old", "Local (phone)", "Remote"), Set.copyOf(rows(f)));
            assertEquals(Map.of(local.getSid(), "Local (phone)", old.getSid(), "Old", "remote-1", "Remote"), dav.remote());

            rowMenu(f, "Old", R.id.item_delete);
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            // The deletion is synced when the screen closes. The test waits until the server holds
            // only the two remaining entries.
            activity.onBackPressed();
            idle();
            assertNull(top());
            await(() -> dav.remote().size() == 2);
            assertEquals(Map.of(local.getSid(), "Local (phone)", "remote-1", "Remote"), dav.remote());

            // An edit, and a folder created outside batch mode, sync on close too.
            f = openFromMenu();
            rowMenu(f, "Remote", R.id.item_edit);
            EditBookmarkDialogFragment edit = child(f, EditBookmarkDialogFragment.class);
            edit.binding.titleInput.setText("Remote (edited)");
            press(edit.getDialog(), DialogInterface.BUTTON_POSITIVE);
            activity.onBackPressed();
            idle();
            await(() -> dav.remote().containsValue("Remote (edited)"));

            f = openFromMenu();
            toolbarItem(f, R.id.item_create_folder);
            CreateFolderDialogFragment create = child(f, CreateFolderDialogFragment.class);
            create.binding.input.setText("Reading");
            press(create.getDialog(), DialogInterface.BUTTON_POSITIVE);
            activity.onBackPressed();
            idle();
            await(() -> dav.remote().containsValue("Reading"));
        }
    }

    @Test
    public void syncWithoutAnAccountAsksForOneAndAWrongPasswordFails() throws Exception {
        try (DavServer dav = new DavServer("kite", "s3cret")) {
            BookmarkManageFragment f = openFromMenu();
            // Tapping sync with no saved account opens the account dialog first.
            f.binding.ibSync.performClick();
            idle();
            WebDavDialogFragment account = child(f, WebDavDialogFragment.class);
            account.binding.etUrl.setText(dav.url);
            account.binding.etUsername.setText("kite");
            account.binding.etPassword.setText("wrong");
            press(account.getDialog(), DialogInterface.BUTTON_POSITIVE);
            awaitSync(f);
            assertEquals(activity.getString(R.string.sync_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.ic_round_sync_problem_24, shadowOf(f.binding.ibSync.getDrawable()).getCreatedFromResId());
            // The first request is refused with 401, which ends the run with a failure toast and
            // the problem icon. Nothing is uploaded.
            assertEquals(List.of("GET " + FILE), dav.log());
            assertTrue(dav.files.isEmpty());
        }
    }

    @Test
    public void theAccountDialogsHelpLinkClosesTheScreenAndOpensTheHelpPageThatBackLeaves() {
        BookmarkManageFragment f = openFromMenu();
        toolbarItem(f, R.id.item_sync_account);
        // The tip link closes the bookmarks screen and opens the help page in the current tab.
        child(f, WebDavDialogFragment.class).binding.tvTip.performClick();
        idle();
        assertNull(top());
        TabFragment tab = activity.getCurrentTab();
        assertEquals("https://en.wikipedia.org/wiki/WebDAV", shadowOf(MainActivityTest.webView(tab)).getLastLoadedUrl());
        // The closed screen is gone from the overlays too: back now leaves the help page.
        assertFalse(tab.isHomeShowing());
        activity.onBackPressed();
        idle();
        assertTrue(tab.isHomeShowing());
    }

    @Test
    public void backLeavesBatchModeThenClosesTheSearchThenGoesUpThenClosesTheScreen() {
        Bookmark work = new BookmarkManager().createBookmark(null, "Work");
        add(work.getSid(), "Docs", "https://docs.example.org/");
        BookmarkManageFragment f = openFromMenu();
        tap(f, "Work");
        MenuItem search = f.binding.toolbar.getMenu().findItem(R.id.item_search);
        search.expandActionView();
        idle();
        toolbarItem(f, R.id.item_batch_edit);

        // The order back follows: leave batch mode, close the search, go up from the folder, then
        // close the screen.
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, f.binding.toolbar.getVisibility());
        assertFalse(((SearchView) search.getActionView()).isIconified());
        activity.onBackPressed();
        idle();
        assertTrue(((SearchView) search.getActionView()).isIconified());
        assertEquals(List.of("..", "Docs"), rows(f));
        activity.onBackPressed();
        idle();
        assertTrue(rows(f).contains("Work"));
        assertEquals(f, top());
        activity.onBackPressed();
        idle();
        assertNull(top());
    }
}
