/*
 * Checks the history screen, opened from the options menu, over records written straight through
 * HistoryManager before MainActivity starts. visit() spaces the writes in time so newest-first
 * order is predictable. The tests read the list's adapter items to follow paging, search, the row
 * menu (tabs, home, block, delete, bookmark) and the toolbar clears. Each test resets the test app
 * afterwards.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static me.sysavan.kitebrowser.ui.Screens.openFromMenu;
import static me.sysavan.kitebrowser.ui.Screens.popupItem;
import static me.sysavan.kitebrowser.ui.Screens.row;
import static me.sysavan.kitebrowser.ui.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import app.TestApp;
import app.adblock.rules.BookmarkManager;
import app.adblock.rules.CustomBlockUrlManager;
import app.adblock.rules.HistoryManager;
import app.history.AppBootstrap;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.HistoryRecord;
import me.sysavan.kitebrowser.data.entity.HomeAction;
import me.sysavan.kitebrowser.ui.dialog.EditBlockUrlDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history screen (options menu, "History"). */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @After
    public void tearDown() {
        TestApp.reset();
    }

    /** Visits as the page records them: one a millisecond, the last the newest. */
    private static void visit(String title, String url, boolean incognito) throws InterruptedException {
        // Two milliseconds rather than one keeps consecutive records from sharing a clock tick,
        // which the newest-first order depends on.
        Thread.sleep(2);
        new HistoryManager().saveRecord(title, url, incognito);
    }

    /**
     * Reads the adapter's HistoryRecord items rather than the visible views, so rows that are off
     * screen count too.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((HistoryRecord) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static int indexOf(ListView list, String title) {
        return titles(list).indexOf(title);
    }

    @Test
    public void historyShowsNewestFirstLoadsMoreAtTheEndSearchesAndOpensARecordInTheTab() throws InterruptedException {
        // 130 ordinary visits plus one incognito make 131 records. The first page holds 101 rows:
        // the incognito one, then Page 129 down to Page 30, which is 100 pages.
        for (int i = 0; i < 130; i++) {
            visit("Page " + i, "https://site" + i + ".example/", false);
        }
        visit("Secret", "https://secret.example/", true);
        MainActivity activity = Screens.start();

        HistoryManageFragment screen = openFromMenu(activity, Screens.HISTORY);
        ListView list = screen.binding.listHistories;
        assertEquals(101, list.getCount());
        assertEquals(List.of("Secret", "Page 129", "Page 128"), titles(list).subList(0, 3));
        assertEquals("Page 30", titles(list).get(100));

        // Building the view of the last row is what pulls in the rest, taking the list to all 131
        // rows with Page 0 last.
        row(list, list.getCount() - 1);
        assertEquals(131, list.getCount());
        assertEquals("Page 0", titles(list).get(130));

        SearchView search = (SearchView) screen.binding.toolbar.getMenu().findItem(R.id.item_search).getActionView();
        search.setIconified(false);
        // "Page 12" matches Page 120 to 129 and Page 12 itself, eleven rows newest first. The
        // incognito record is left out.
        search.setQuery("Page 12", false);
        idle();
        assertEquals(List.of("Page 129", "Page 128", "Page 127", "Page 126", "Page 125", "Page 124", "Page 123",
                "Page 122", "Page 121", "Page 120", "Page 12"), titles(list));

        // Row 9 of the search result is Page 120. Tapping its title closes the screen and loads
        // the page in the current tab, which stays non-incognito.
        row(list, 9).findViewById(R.id.tv_title).performClick();
        idle();
        assertNull(top(activity));
        TabFragment tab = activity.getCurrentTab();
        assertEquals("https://site120.example/", shadowOf(MainActivityTest.webView(tab)).getLastLoadedUrl());
        assertFalse(tab.isIncognito());
    }

    @Test
    public void aRecordOpensInANewTabOrANewIncognitoTabFromItsMenu() throws InterruptedException {
        visit("A", "https://a.example/", false);
        MainActivity activity = Screens.start();

        HistoryManageFragment screen = openFromMenu(activity, Screens.HISTORY);
        // The menu's new tab raises the tab count to 2; the new incognito tab then makes 3, and
        // both load the record's URL.
        popupItem(row(screen.binding.listHistories, 0).findViewById(R.id.ib_more), R.id.item_new_tab);
        assertNull(top(activity));
        TabFragment tab = activity.getCurrentTab();
        assertEquals("2", Screens.text(activity, R.id.tv_tab_count));
        assertFalse(tab.isIncognito());
        assertEquals("https://a.example/", shadowOf(MainActivityTest.webView(tab)).getLastLoadedUrl());

        screen = openFromMenu(activity, Screens.HISTORY);
        popupItem(row(screen.binding.listHistories, 0).findViewById(R.id.ib_more), R.id.item_new_incognito);
        tab = activity.getCurrentTab();
        assertEquals("3", Screens.text(activity, R.id.tv_tab_count));
        assertTrue(tab.isIncognito());
        assertEquals("https://a.example/", shadowOf(MainActivityTest.webView(tab)).getLastLoadedUrl());
    }

    @Test
    public void aRecordGoesHomeIsBlockedDeletedAndBookmarkedFromItsMenu() throws InterruptedException {
        visit("A", "https://a.example/", false);
        visit("B", "https://b.example/page", false);
        MainActivity activity = Screens.start();
        HistoryManageFragment screen = openFromMenu(activity, Screens.HISTORY);
        ListView list = screen.binding.listHistories;

        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_to_home);
        // Sending the newest record home appends a HomeAction to the end of
        // AppBootstrap.homeActions with its title and full URL.
        HomeAction home = AppBootstrap.homeActions.get(AppBootstrap.homeActions.size() - 1);
        assertEquals("B", home.getTitle());
        assertEquals("https://b.example/page", home.getData());

        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_block_url);
        EditBlockUrlDialogFragment block = (EditBlockUrlDialogFragment) screen.getChildFragmentManager().getFragments().get(0);
        // The block dialog is prefilled with the URL minus its scheme; confirming it makes
        // CustomBlockUrlManager report that string as blocked.
        assertEquals("b.example/page", block.binding.input.getText().toString());
        ((AlertDialog) block.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new CustomBlockUrlManager().isUrlBlocked("b.example/page"));

        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_delete);
        // Delete removes B from both the list and storage, leaving A.
        assertEquals(List.of("A"), titles(list));
        assertEquals(1, new HistoryManager().getRecords(1).size());

        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_add_bookmark);
        // Add bookmark puts BookmarkFolderFragment on top. Its add button saves the bookmark and
        // returns to the history screen.
        BookmarkFolderFragment folders = top(activity);
        folders.binding.btnAdd.performClick();
        idle();
        assertTrue(new BookmarkManager().containsBookmark("https://a.example/"));
        assertTrue(top(activity) instanceof HistoryManageFragment);

        // A tap on the mask around the folder sheet closes the sheet alone.
        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_add_bookmark);
        View mask = activity.findViewById(R.id.view_mask);
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (5, 5), inside the mask's own coordinates.
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertTrue(top(activity) instanceof HistoryManageFragment);
    }

    @Test
    public void clearingIncognitoRecordsKeepsTheOthersAndClearingAllLeavesNone() throws InterruptedException {
        visit("A", "https://a.example/", false);
        visit("Secret", "https://secret.example/", true);
        MainActivity activity = Screens.start();
        HistoryManageFragment screen = openFromMenu(activity, Screens.HISTORY);
        ListView list = screen.binding.listHistories;
        assertEquals(List.of("Secret", "A"), titles(list));

        // The first toolbar clear drops only the incognito record, leaving A in the list and in
        // storage; clearing all then leaves none in either.
        Screens.toolbarItem(screen.binding.toolbar, R.id.item_delete_all_temp);
        assertEquals(List.of("A"), titles(list));
        assertEquals(1, new HistoryManager().getRecords(1).size());

        Screens.toolbarItem(screen.binding.toolbar, R.id.item_delete_all);
        assertEquals(0, list.getCount());
        assertTrue(new HistoryManager().getRecords(1).isEmpty());
    }
}
