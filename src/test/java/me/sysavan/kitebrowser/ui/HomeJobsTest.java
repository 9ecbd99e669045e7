/*
 * Drives the new-tab home page through a running MainActivity under Robolectric and checks what
 * each control opens or stores. Helpers find the home fragment's view in the current tab and pick
 * tiles by row and slot, so the tests can tap them as a user would. The first test installs one
 * launchable app and adds two app shortcuts. It then taps the engine picker, the search bar and
 * each kind of tile, pressing back between steps. The second test stores a picture and a tint
 * choice before start-up, then checks the painted backgrounds and the title colour.
 */
package me.sysavan.kitebrowser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.TestApp;
import app.adblock.BackgroundImages;
import app.adblock.rules.HomeActionManager;
import app.browser.preference.BrowserPreferences;
import c.a.c.n.theme.ThemeManager;

import java.io.FileOutputStream;

import me.sysavan.kitebrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home page of a new tab: search bar, engine picker, shortcut tiles, background and tint.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Runs before each test builds its activity, so the stored flag is already in place when
     * start-up reads it.
     */
    @Before
    public void setUp() {
        BrowserPreferences.getInstance().setPolicyDialog(true);
        // Cleared both before and after each test, so a background image cached by one test cannot
        // decide what another one sees.
        BackgroundImages.clearCache();
    }

    @After
    public void tearDown() {
        BackgroundImages.clearCache();
        TestApp.reset();
    }

    /**
     * Returns the view of the first HomeFragment among the current tab's child fragments. Failing
     * with an AssertionError names the problem here instead of causing a NullPointerException
     * later.
     */
    private static View home(MainActivity activity) {
        for (Fragment child : activity.getCurrentTab().getChildFragmentManager().getFragments()) {
            if (child instanceof HomeFragment) {
                return child.getView();
            }
        }
        throw new AssertionError("no home page");
    }

    private static View tile(View home, int row, int slot) {
        // Row 0 picks the first tile row and any other value picks the second. The slot indexes
        // four fixed ids, so a slot outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        View tiles = home.findViewById(row == 0 ? R.id.layout_home_actions_0 : R.id.layout_home_actions_1);
        return tiles.findViewById(new int[]{R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_3}[slot]);
    }

    private static String title(View home, int row, int slot) {
        // Uses the same row and slot mapping as tile, but over the label ids, and reads the label
        // as plain text.
        View tiles = home.findViewById(row == 0 ? R.id.layout_home_actions_0 : R.id.layout_home_actions_1);
        return ((TextView) tiles.findViewById(new int[]{R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3}[slot])).getText().toString();
    }

    @Test
    public void searchBarEnginePickerAndShortcutTilesOpenWhatTheyName() {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter makes com.example.notes resolvable as a startable app, while
        // com.example.gone is never installed. The two shortcuts therefore cover one launch that
        // works and one that cannot.
        Screens.installApp("com.example.notes", "Notes", launcher);
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        // Shortcuts added on the shortcuts screen reach the home page at once.
        new HomeActionManager().addAppShortcut("Notes", "com.example.notes");
        new HomeActionManager().addAppShortcut("Gone", "com.example.gone");
        // Lets the main looper deliver the shortcut changes before the tiles are read.
        Screens.idle();
        View home = home(activity);
        // Layout expected here: fixed tiles sit at row 0 slots 0 and 2, and the added shortcuts
        // follow at row 0 slot 3 and row 1 slot 0. The add tile comes next, and the following
        // slot's container is INVISIBLE, which keeps its space in the row without showing it.
        assertEquals("京东", title(home, 0, 0));
        assertEquals(activity.getString(R.string.download), title(home, 0, 2));
        assertEquals("Notes", title(home, 0, 3));
        assertEquals("Gone", title(home, 1, 0));
        assertEquals(activity.getString(R.string.add), title(home, 1, 1));
        assertEquals(View.INVISIBLE, ((View) tile(home, 1, 2).getParent()).getVisibility());

        assertTrue(home.findViewById(R.id.iv_search_icon).performClick());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView engines = popup.getContentView().findViewById(R.id.list);
        assertEquals(7, engines.getAdapter().getCount());
        for (int i = 0; i < engines.getAdapter().getCount(); i++) {
            // Each engine row is built from the adapter and clicked on its own, because the rows
            // carry their own click handling rather than going through the ListView.
            View row = engines.getAdapter().getView(i, null, engines);
            if ("Bing".equals(((TextView) row.findViewById(R.id.tv)).getText().toString())) {
                assertTrue(row.performClick());
            }
        }
        Screens.idle();
        assertFalse(popup.isShowing());
        // Picking a row both closes the popup and stores the engine key, here lower-case bing.
        assertEquals("bing", BrowserPreferences.getInstance().getSearchType());

        assertTrue(home.findViewById(R.id.tv_search).performClick());
        Screens.idle();
        // Tapping the search text opens the input screen as the cover fragment. GO then submits
        // the typed text to the engine picked above.
        InputFragment input = (InputFragment) BrowsingJobsTest.cover(activity);
        EditText edit = input.getView().findViewById(R.id.et_input);
        edit.setText("kite");
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Screens.idle();
        assertEquals("https://global.bing.com/search?q=kite", shadowOf(Engine.webView(activity)).getLastLoadedUrl());
        activity.onBackPressed();
        Screens.idle();
        // Back from the results page returns the tab to its home page instead of leaving the tab.
        assertTrue(activity.getCurrentTab().isHomeShowing());

        assertTrue(tile(home, 0, 2).performClick());
        Screens.idle();
        assertTrue(BrowsingJobsTest.cover(activity) instanceof DownloadManageFragment);
        activity.onBackPressed();
        Screens.idle();
        assertNull(BrowsingJobsTest.cover(activity));

        assertTrue(tile(home, 0, 3).performClick());
        // getNextStartedActivity consumes the intent it returns, so the null check after the Gone
        // tile shows that this tap started nothing new.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.notes", launched.getComponent().getPackageName());
        assertTrue(tile(home, 1, 0).performClick());
        assertEquals(activity.getString(R.string.unknown_app), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(tile(home, 1, 1).performClick());
        Screens.idle();
        assertTrue(BrowsingJobsTest.cover(activity) instanceof HomeActionManageFragment);
        activity.onBackPressed();
        Screens.idle();

        // This tile navigates the tab away from home, so it is tapped last, after every other tile
        // has been checked on the home view.
        assertTrue(tile(home, 0, 0).performClick());
        Screens.idle();
        assertFalse(activity.getCurrentTab().isHomeShowing());
        assertEquals("https://union-click.jd.com/jdc?e=&p=YOUR_JD_UNION_PARAM",
                shadowOf(Engine.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void homeShowsTheBackgroundImageAndTintFromUiSettings() throws Exception {
        // A 90 by 160 PNG filled with one colour is written to the path the app reads backgrounds
        // from. Both that path and the tint choice are stored before the activity starts.
        String path = BackgroundImages.getBackgroundPath(RuntimeEnvironment.getApplication());
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(20, 90, 160));
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BrowserPreferences.getInstance().setBackgroundPath(path);
        BrowserPreferences.getInstance().setHomeThemeColor(2);

        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        View home = home(activity);
        // Robolectric does not draw on its own, so pre-draw listeners run only when dispatched
        // here. The looper is idled afterwards so any work they post also runs.
        home.getViewTreeObserver().dispatchOnPreDraw();
        Screens.idle();

        // The picture lands on both the home view and the bottom bar.
        assertTrue(home.getBackground() instanceof BitmapDrawable);
        assertTrue(activity.findViewById(R.id.layout_bottom_bar).getBackground() instanceof BitmapDrawable);
        // Theme colour 2 on the light theme: light text over the picture.
        assertEquals(ThemeManager.getTextColor(ThemeManager.TEXT_PRIMARY, true),
                ((TextView) activity.findViewById(R.id.tv_title)).getCurrentTextColor());
    }
}
