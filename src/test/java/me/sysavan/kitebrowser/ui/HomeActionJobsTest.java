/*
 * Checks the home page's shortcut tiles and the manage screen that a long press on the first tile
 * opens. Tests change the shortcuts through the toolbar, the add-website, app and group dialogs,
 * row popup menus and a drag. They then compare the manage list with the tiles on the home page
 * and with what HomeActionManager stored. tap() and drag() deliver touch and drag events to a
 * ListView the way the window would, and each test resets the test app afterwards.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static me.sysavan.kitebrowser.ui.Screens.popupItem;
import static me.sysavan.kitebrowser.ui.Screens.row;
import static me.sysavan.kitebrowser.ui.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.TestApp;
import app.adblock.rules.HomeActionManager;

import c.a.c.n.menu.model.KeyedItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.HomeAction;
import me.sysavan.kitebrowser.databinding.LayoutHomeActionsBinding;
import me.sysavan.kitebrowser.ui.dialog.AddWebSiteDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.SelectAppDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.SelectGroupDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

/**
 * The home page's shortcuts and their manage screen (long press on a shortcut); a fresh install
 * has 京东, 淘宝 and the downloads group.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActionJobsTest {

    @After
    public void tearDown() {
        TestApp.reset();
    }

    private static HomeFragment home(MainActivity activity) {
        // Searches the current tab's child fragments and fails the test with an AssertionError if
        // none is a HomeFragment.
        for (Fragment fragment : activity.getCurrentTab().getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home page");
    }

    /** The titles of the shortcuts on the home page, the add slot last. */
    private static List<String> tiles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // The home page has two lines of four slots each. Only VISIBLE slots are read, so empty
        // slots drop out and the add slot shows up as "Add" after the last shortcut.
        for (LayoutHomeActionsBinding line : new LayoutHomeActionsBinding[]{
                home(activity).binding.actionsItemFirst, home(activity).binding.actionsItemSecond}) {
            View[] slots = {line.layout0, line.layout1, line.layout2, line.layout3};
            TextView[] texts = {line.tv0, line.tv1, line.tv2, line.tv3};
            for (int i = 0; i < slots.length; i++) {
                if (slots[i].getVisibility() == View.VISIBLE) {
                    titles.add(texts[i].getText().toString());
                }
            }
        }
        return titles;
    }

    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((HomeAction) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static HomeActionManageFragment manage(MainActivity activity) {
        // A long press on the first line's first icon opens the manage screen, which top() then
        // returns.
        home(activity).binding.actionsItemFirst.iv0.performLongClick();
        idle();
        return top(activity);
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(Fragment screen) {
        // Pending transactions run first so a dialog shown just now is in the list. The last
        // fragment is taken as the newest, and a wrong type fails with ClassCastException at the
        // caller's assignment.
        screen.getChildFragmentManager().executePendingTransactions();
        List<Fragment> dialogs = screen.getChildFragmentManager().getFragments();
        return (T) dialogs.get(dialogs.size() - 1);
    }

    private static void confirm(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void addWebsite(HomeActionManageFragment screen, String title, String url) {
        Screens.toolbarItem(screen.binding.toolbar, R.id.item_add_website);
        AddWebSiteDialogFragment add = dialog(screen);
        add.binding.titleInput.setText(title);
        add.binding.urlInput.setText(url);
        confirm(add);
    }

    /** A finger down and up on the row at position, delivered to the list as the window would. */
    private static void tap(ListView list, int position) {
        View row = row(list, position);
        // A row's left and top are relative to the list, so its centre is already in the list's
        // coordinates. idleFor advances the clock 50 ms between down and up, then 500 ms after, so
        // delayed click handling has run when tap returns.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A drag from one row dropped on the upper third of another, as the system delivers it. */
    private static void drag(ListView list, int from, int to) {
        // The long press on layout_item starts the drag. Scrolling to the top first keeps position
        // minus first visible position a valid child index. The local state carries the from
        // position, and dropping one pixel inside the target's top left lands in its upper third,
        // so the row goes before the target.
        row(list, from).findViewById(R.id.layout_item).performLongClick();
        list.setSelection(0);
        idle();
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(from).build());
        View target = list.getChildAt(to - list.getFirstVisiblePosition());
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(target.getLeft() + 1).setY(target.getTop() + 1).setLocalState(from).build());
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(from).build());
        idle();
    }

    @Test
    public void shortcutsAreAddedDeletedAndReorderedFromTheHomePageAndShowThere() {
        MainActivity activity = Screens.start();
        // A fresh install shows three shortcuts plus the add slot.
        assertEquals(List.of("京东", "淘宝", "Downloads", "Add"), tiles(activity));

        HomeActionManageFragment screen = manage(activity);
        ListView list = screen.binding.list;
        assertEquals(List.of("京东", "淘宝", "Downloads"), rows(list));

        addWebsite(screen, "Kite", "kite.example");
        assertEquals(List.of("京东", "淘宝", "Downloads", "Kite"), rows(list));
        assertEquals("https://kite.example", ((HomeAction) list.getItemAtPosition(3)).getData());

        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_delete);
        assertEquals(List.of("淘宝", "Downloads", "Kite"), rows(list));

        // Dragging row 2 (Kite) onto row 0 puts it first and shifts the other two down.
        drag(list, 2, 0);
        assertEquals(List.of("Kite", "淘宝", "Downloads"), rows(list));

        activity.onBackPressed();
        idle();
        assertNull(top(activity));
        // Leaving the manage screen, the home tiles follow the new order.
        assertEquals(List.of("Kite", "淘宝", "Downloads", "Add"), tiles(activity));
    }

    @Test
    public void aBadUrlIsRefusedAndAnAppFoundBySearchAndAPageShortcutAreAdded() throws InterruptedException {
        MainActivity activity = Screens.start();
        Screens.installApp("org.example.notes", "Notes", null);
        HomeActionManageFragment screen = manage(activity);
        ListView list = screen.binding.list;

        addWebsite(screen, "Bad", "not a url");
        // "not a url" is refused, and the list stays at three rows.
        assertEquals(3, list.getCount());

        Screens.toolbarItem(screen.binding.toolbar, R.id.item_add_app);
        SelectAppDialogFragment apps = dialog(screen);
        // Waits while the app list is still loading, at most 100 rounds of 50 ms; unlike await, it
        // does not assert afterwards.
        for (int i = 0; i < 100 && apps.binding.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        apps.binding.inputEdit.setText("Note");
        idle();
        // The filter "Note" leaves only the installed app. Picking it adds an app shortcut whose
        // data is the package name.
        assertEquals(1, apps.binding.list.getCount());
        apps.binding.list.performItemClick(null, 0, 0);
        idle();
        HomeAction app = (HomeAction) list.getItemAtPosition(3);
        assertEquals("Notes", app.getTitle());
        assertEquals("org.example.notes", app.getData());
        assertTrue(app.isApp());

        Screens.toolbarItem(screen.binding.toolbar, R.id.item_add_shortcut);
        SelectGroupDialogFragment groups = dialog(screen);
        ListView groupList = groups.binding.list;
        int history = 0;
        // Scans the group list for the item named "group_histories" instead of relying on its
        // position, then taps it with real touch events.
        while (!"group_histories".equals(((KeyedItem) groupList.getItemAtPosition(history)).name)) {
            history++;
        }
        tap(groupList, history);
        assertEquals(List.of("京东", "淘宝", "Downloads", "Notes", "History"), rows(list));

        activity.onBackPressed();
        idle();
        assertEquals(List.of("京东", "淘宝", "Downloads", "Notes", "History", "Add"), tiles(activity));
        // The first line holds four shortcuts, so the History shortcut, fifth, is the first icon
        // of the second line; clicking it opens the history screen.
        home(activity).binding.actionsItemSecond.iv0.performClick();
        idle();
        assertTrue(top(activity) instanceof HistoryManageFragment);
    }

    @Test
    public void aHostlessShortcutInARecycledRowIsTheOneItsMenuDeletes() {
        MainActivity activity = Screens.start();
        // As the history screen adds a local page to the home page.
        new HomeActionManager().addUrlShortcut("Notes", "file:///sdcard/notes.html");
        HomeActionManageFragment screen = manage(activity);
        ListView list = screen.binding.list;
        assertEquals(List.of("京东", "淘宝", "Downloads", "Notes"), rows(list));

        // After row 0 is deleted the list reads second shortcut, Downloads, Notes. Row 2 is now
        // the host-less file shortcut, and its menu must delete that row, not the one the recycled
        // view showed before.
        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_delete);
        popupItem(row(list, 2).findViewById(R.id.ib_more), R.id.item_delete);
        assertEquals(List.of("淘宝", "Downloads"), rows(list));
    }

    @Test
    public void editChangesAShortcutInPlaceThroughTheDialogOfItsKind() {
        MainActivity activity = Screens.start();
        HomeActionManageFragment screen = manage(activity);
        ListView list = screen.binding.list;

        // Editing a website shortcut opens AddWebSiteDialogFragment prefilled with its title and
        // URL; confirming replaces it at position 1.
        popupItem(row(list, 1).findViewById(R.id.ib_more), R.id.item_edit);
        AddWebSiteDialogFragment edit = dialog(screen);
        assertEquals("淘宝", edit.binding.titleInput.getText().toString());
        assertTrue(edit.binding.urlInput.getText().toString().startsWith("https://ai.m.taobao.com/"));
        edit.binding.titleInput.setText("Kite");
        edit.binding.urlInput.setText("https://kite.example/");
        confirm(edit);

        // Editing the group shortcut opens SelectGroupDialogFragment instead. Choosing bookmarks
        // swaps it in place, and the stored data becomes the group key "group_bookmarks".
        popupItem(row(list, 2).findViewById(R.id.ib_more), R.id.item_edit);
        SelectGroupDialogFragment groups = dialog(screen);
        int bookmarks = 0;
        while (!"group_bookmarks".equals(((KeyedItem) groups.binding.list.getItemAtPosition(bookmarks)).name)) {
            bookmarks++;
        }
        tap(groups.binding.list, bookmarks);

        assertEquals(List.of("京东", "Kite", "Bookmarks"), rows(list));
        List<HomeAction> saved = new HomeActionManager().getActions();
        assertEquals("https://kite.example/", saved.get(1).getData());
        assertEquals("group_bookmarks", saved.get(2).getData());
        // The home tiles already show both edits while the manage screen is still open.
        assertEquals(List.of("京东", "Kite", "Bookmarks", "Add"), tiles(activity));
    }
}
