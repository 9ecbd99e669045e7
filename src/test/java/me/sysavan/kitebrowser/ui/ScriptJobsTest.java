/*
 * Drives the user scripts screen through MainActivity as a user would: it opens the screen from
 * the options menu, writes or edits scripts in the editor, toggles and deletes rows, and checks
 * three things afterwards. These are the list rows, the stored JavascriptRecord entries with their
 * files under the app's scripts folder, and which record ids UserScriptUtils.findMatchingIds
 * returns for an address. Some tests save records straight through UserScriptUtils and
 * JavascriptRecordManager before starting the activity, so the screen opens on existing data.
 * TestApp.reset after each test clears what one test leaves for the next.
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

import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import app.TestApp;
import app.adblock.UserScriptUtils;
import app.adblock.rules.JavascriptRecordManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user scripts screen (options menu, "Scripts") and its editor. */
@RunWith(RobolectricTestRunner.class)
public class ScriptJobsTest {

    private static final String HELLO = "// ==UserScript==\n"
            + "// @name         Hello\n"
            + "// @description  Says hello\n"
            + "// @match        https://*.example/*\n"
            + "// @grant        none\n"
            + "// ==/UserScript==\n"
            + "alert('hello');";

    @After
    public void tearDown() {
        // Shared app state, including saved records, is cleared here so that each test starts with
        // an empty script list.
        TestApp.reset();
    }

    /**
     * Reads the text of one view inside a list row, such as the title or description of the script
     * at that position.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * A record's path is relative: the script body lives under the app's files directory, in its
     * scripts folder, which is where the tests read it back or check it is gone.
     */
    private static File scriptFile(JavascriptRecord record) {
        return new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "scripts"), record.getPath());
    }

    @Test
    public void aScriptAddedFromTheTemplateIsSavedOnBackListedAndRunsOnItsPages() throws Exception {
        MainActivity activity = Screens.start();
        ScriptManageFragment screen = openFromMenu(activity, Screens.SCRIPTS);
        ListView list = screen.binding.list;
        assertEquals(0, list.getCount());

        // The add action opens the editor preloaded with a new-script template rather than an
        // empty field.
        Screens.toolbarItem(screen.binding.toolbar, R.id.item_add);
        ScriptDetailFragment editor = top(activity);
        assertTrue(editor.binding.etScript.getText().toString().startsWith("// ==UserScript==\n// @name         New Userscript"));
        editor.binding.etScript.setText(HELLO);
        // Going back from the editor is what saves the script, so no save button is pressed before
        // the list is checked.
        activity.onBackPressed();
        idle();

        assertEquals(screen, top(activity));
        assertEquals(1, list.getCount());
        assertEquals("Hello", text(list, 0, R.id.tv_title));
        assertEquals("Says hello", text(list, 0, R.id.tv_description));
        JavascriptRecord record = new JavascriptRecordManager().getRecords().get(0);
        // A saved script gets a generated file name of ten lowercase hex characters followed by
        // ".user.js".
        assertTrue(record.getPath().matches("[0-9a-f]{10}\\.user\\.js"));
        assertEquals(HELLO, Files.readString(scriptFile(record).toPath()));

        activity.onBackPressed();
        idle();
        assertEquals(Set.of(record.getId()), UserScriptUtils.findMatchingIds("https://www.example/page"));
    }

    @Test
    public void aScriptIsSwitchedOffOpenedEditedAndDeletedWithItsFile() throws Exception {
        JavascriptRecord record = new JavascriptRecord();
        // saveScript writes the body to a file and fills in the record's path; setValid(true) then
        // makes the row's switch usable, because an invalid record's switch is disabled.
        UserScriptUtils.saveScript(RuntimeEnvironment.getApplication(), HELLO, record);
        record.setValid(true);
        new JavascriptRecordManager().saveRecord(record);
        File file = scriptFile(record);
        MainActivity activity = Screens.start();
        ScriptManageFragment screen = openFromMenu(activity, Screens.SCRIPTS);
        ListView list = screen.binding.list;

        CompoundButton toggle = row(list, 0).findViewById(R.id.sc_toggle);
        // A newly saved record starts switched on, and one tap on the switch stores it as off.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(new JavascriptRecordManager().getRecords().get(0).isEnable());

        row(list, 0).performClick();
        idle();
        ScriptDetailFragment editor = top(activity);
        // The editor loads the script text after it opens, so this polls for at most 100 rounds of
        // 50 ms, about five seconds, idling the main looper each time until the field is filled.
        for (int i = 0; i < 100 && editor.binding.etScript.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        // The text is trimmed because the loaded script may carry whitespace that the saved string
        // did not.
        assertEquals(HELLO, editor.binding.etScript.getText().toString().trim());
        editor.binding.etScript.setText(HELLO.replace("@name         Hello", "@name         Hi"));
        // Leaving through the toolbar arrow saves the edit too. The record count stays at one and
        // the same file is rewritten, so an edit updates the existing record instead of adding
        // another.
        Screens.navigate(editor.binding.toolbar);
        assertEquals(screen, top(activity));
        assertEquals("Hi", text(list, 0, R.id.tv_title));
        assertEquals(1, new JavascriptRecordManager().getRecords().size());
        assertTrue(Files.readString(file.toPath()).contains("@name         Hi"));

        // Deleting from a row's overflow menu removes the row, the stored record and the script's
        // file together.
        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_delete);
        assertEquals(0, list.getCount());
        assertTrue(new JavascriptRecordManager().getRecords().isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void aMatchWithAQuestionMarkAndBracketsRunsOnThatVeryAddress() {
        JavascriptRecord record = new JavascriptRecord();
        UserScriptUtils.saveScript(RuntimeEnvironment.getApplication(), HELLO.replace("https://*.example/*", "https://www.example/find?q=[a]*"), record);
        record.setValid(true);
        new JavascriptRecordManager().saveRecord(record);
        MainActivity activity = Screens.start();
        openFromMenu(activity, Screens.SCRIPTS);
        activity.onBackPressed();
        idle();
        assertEquals(Set.of(record.getId()), UserScriptUtils.findMatchingIds("https://www.example/find?q=[a]b"));
    }

    @Test
    public void aScriptMovedUpIntoTheRowOfADeletedInvalidOneCanStillBeSwitched() {
        JavascriptRecord broken = new JavascriptRecord();
        // Asking for GM_xmlhttpRequest makes saveScript return false, so this record is stored as
        // invalid; it is saved first and so takes row 0.
        broken.setValid(UserScriptUtils.saveScript(RuntimeEnvironment.getApplication(),
                HELLO.replace("none", "GM_xmlhttpRequest"), broken));
        new JavascriptRecordManager().saveRecord(broken);
        JavascriptRecord record = new JavascriptRecord();
        record.setValid(UserScriptUtils.saveScript(RuntimeEnvironment.getApplication(), HELLO, record));
        new JavascriptRecordManager().saveRecord(record);
        MainActivity activity = Screens.start();
        ListView list = ((ScriptManageFragment) openFromMenu(activity, Screens.SCRIPTS)).binding.list;
        // The invalid record's switch is disabled.
        assertFalse(row(list, 0).findViewById(R.id.sc_toggle).isEnabled());

        popupItem(row(list, 0).findViewById(R.id.ib_more), R.id.item_delete);
        // After the invalid row is deleted, the valid script moves into row 0. Its switch must be
        // enabled again there and its tap must reach this record, which is now the first stored
        // one.
        CompoundButton toggle = row(list, 0).findViewById(R.id.sc_toggle);
        assertTrue(toggle.isEnabled());
        toggle.performClick();
        assertFalse(new JavascriptRecordManager().getRecords().get(0).isEnable());
    }

    @Test
    public void greasyForkOpensInANewTab() {
        MainActivity activity = Screens.start();
        ScriptManageFragment screen = openFromMenu(activity, Screens.SCRIPTS);

        Screens.toolbarItem(screen.binding.toolbar, R.id.item_open_greasy_fork);
        // The action opens its page in a second tab and closes the cover screen, so nothing
        // remains over the browser.
        assertNull(top(activity));
        assertEquals("2", Screens.text(activity, R.id.tv_tab_count));
        assertEquals("https://greasyfork.org/scripts",
                shadowOf(MainActivityTest.webView(activity.getCurrentTab())).getLastLoadedUrl());
    }
}
