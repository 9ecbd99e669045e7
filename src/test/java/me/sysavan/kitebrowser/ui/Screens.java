/*
 * Helpers the job tests share to act as a user on the main activity under Robolectric. They start
 * it past the policy dialog, open a manage screen from the options grid, reach list rows, choose
 * items from row popup menus and toolbars, and install fake apps in the shadow package manager.
 * Almost every action ends with idle, which runs the main looper until its queue is empty, so
 * callers can read the resulting screen at once. Screens open in the cover layout, which top reads
 * with an unchecked cast to whatever fragment type the caller expects.
 */
package me.sysavan.kitebrowser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toolbar;

import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * What a user does on the manage screens, for the job tests: start the app past the policy, open a
 * screen from the options menu, tap rows, row menus and toolbar items.
 */
final class Screens {
    /** Positions in the options grid (MainOptionsFragment.OPTIONS). */
    static final int DOWNLOADS = 5;
    /**
     * These must follow the options grid's order, or openFromMenu taps the wrong option.
     */
    static final int HISTORY = 6;
    static final int SCRIPTS = 7;

    private Screens() {
    }

    static MainActivity start() {
        BrowserPreferences.getInstance().setPolicyDialog(true);
        return MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Installs an app with the given label; with a filter, also an activity that answers it.
     */
    static void installApp(String packageName, String label, IntentFilter filter) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        // The package manager uses nonLocalizedLabel as the app's label, so no string resource is
        // needed.
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        if (filter != null) {
            // The answering activity is named after the package plus ".Main" and added only if
            // absent, so installing the same package twice does not add it twice.
            ComponentName component = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(component);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T top(MainActivity activity) {
        // Null when nothing covers the screen; a wrong T fails with a ClassCastException where the
        // caller assigns the result.
        return (T) activity.getFragmentManager().findFragmentById(R.id.layout_cover);
    }

    /** The bottom bar's menu button, then the option at position in the grid. */
    static <T extends Fragment> T openFromMenu(MainActivity activity, int position) {
        activity.findViewById(R.id.ib_menu).performClick();
        idle();
        // The grid belongs to the options fragment that the menu button has just put on top.
        GridView grid = ((MainOptionsFragment) top(activity)).binding.optionsGrid;
        // getChildAt(position) takes the grid's first laid-out cell to be position 0, so every
        // option must be on screen.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        idle();
        return top(activity);
    }

    /** The row on screen that shows the adapter's item at position. */
    static View row(ListView list, int position) {
        // Scrolling to the position lays its row out; the child index is the position minus the
        // first visible one, e.g. position 12 with row 9 first on screen is child 3.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps view (a row's "more" button), then the item with id in the popup menu it shows. */
    static void popupItem(View view, int id) {
        view.performClick();
        idle();
        // The popup the tap just showed is the latest one Robolectric recorded.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The toolbar's back arrow. */
    static void navigate(Toolbar toolbar) {
        // Every ImageButton child is clicked; the back arrow is taken to be the only one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    static void toolbarItem(Toolbar toolbar, int id) {
        // Runs the item's action directly, without opening the overflow menu.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }
}
