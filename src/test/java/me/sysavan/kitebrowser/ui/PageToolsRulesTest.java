/*
 * Drives the main activity under Robolectric to check three rules. Pasted clipboard text that is
 * not an encoded share stays as pasted and brings no suggestion. The suggestion list drops
 * bookmark or history matches when their preference is off. User scripts are found by their match,
 * include and exclude lines. Each test starts the activity itself, after setUp has marked the
 * policy dialog as seen. The helpers input and rows open the address field, then wait for queued
 * suggestion work before reading the list.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.TestApp;
import app.adblock.UserScriptUtils;
import app.adblock.rules.BookmarkManager;
import app.adblock.rules.HistoryManager;
import app.adblock.rules.JavascriptRecordManager;
import app.browser.preference.BrowserPreferences;
import app.text.crypto.DesCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under issue 8's jobs: what the address input makes of pasted text, what the
 * suggestion list leaves out, and where user scripts run.
 */
@RunWith(RobolectricTestRunner.class)
public class PageToolsRulesTest {

    @Before
    public void setUp() {
        // Set before any activity starts, so the policy dialog is treated as already answered and
        // does not cover the screen the tests tap.
        BrowserPreferences.getInstance().setPolicyDialog(true);
    }

    @After
    public void tearDown() {
        // Resets the test application after each test, so preferences switched off or records
        // stored here do not carry into the next test.
        TestApp.reset();
    }

    /** Taps the address and returns its input field, emptied. */
    private static EditText input(MainActivity activity) {
        // Tapping the title is what opens the address input; idle then runs the resulting view
        // changes on the main looper before the field is looked up.
        activity.findViewById(R.id.tv_title).performClick();
        idle();
        EditText input = activity.findViewById(R.id.et_input);
        // Emptied so each round starts from no text and the assertions see only what the test
        // pasted or typed.
        input.setText(null);
        return input;
    }

    /** The suggestion rows once the suggestion tasks started so far have finished. */
    private static List<String> rows(MainActivity activity) throws InterruptedException {
        // A latch counted down by a task on AsyncTask's serial executor. That executor runs tasks
        // one at a time in order, so once this task runs, every suggestion task queued before it
        // has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test rather than hanging if the queue does not drain within thirty seconds.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // Suggestion results reach the list through the main looper, so it is idled before the
        // adapter is read.
        idle();
        ListView list = activity.findViewById(R.id.list_suggest);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter rather than read from the laid-out list, so
            // rows scrolled out of view still count.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_text)).getText().toString());
        }
        return rows;
    }

    @Test
    public void pastedTextThatNoShareGaveOffersNoLinkAndTypedShareTextIsNotDecrypted() throws Exception {
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Three pastes that must not be taken for a share: each must land in the field unchanged
        // and produce no suggestion row.
        for (String pasted : new String[]{"=not-a-share-text", "some words that are long", "@@@@@@@@@@@@"}) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", pasted));
            EditText input = input(activity);
            input.onTextContextMenuItem(android.R.id.paste);
            assertEquals(pasted, input.getText().toString());
            // The pasted text is the assertion message, so a failure names which paste produced
            // rows.
            assertEquals(pasted, Collections.emptyList(), rows(activity));
            // Back closes the address input so the next round opens it afresh.
            activity.onBackPressed();
            idle();
        }
        // The "encrypted" form is only recognised when it arrives at once, as a paste does.
        EditText input = input(activity);
        // Appended one character at a time, the encoded link never arrives as a whole, so its
        // decoded address must not appear among the rows.
        for (char c : DesCodec.encodeAsParam("https://example.org/").toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertFalse(rows(activity).contains("https://example.org/"));
    }

    @Test
    public void suggestionsLeaveOutSwitchedOffSourcesAndKeepTheRestWhenTheServiceIsDown() throws Exception {
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
        Bookmark bookmark = new Bookmark();
        bookmark.setTitle("Kite shop");
        bookmark.setUrl("https://shop.example/");
        // One bookmark and one history entry whose titles both contain "kite", so each source
        // gives exactly one row.
        new BookmarkManager().addBookmark(bookmark);
        new HistoryManager().saveRecord("Kite news", "https://news.example/", false);

        // No suggestion server runs here: the request fails and the local matches still show.
        input(activity).append("kite");
        // The expected order puts the history match ahead of the bookmark match.
        assertEquals(Arrays.asList("Kite news", "Kite shop"), rows(activity));
        activity.onBackPressed();
        idle();

        // With bookmark search off, only the history row remains.
        BrowserPreferences.getInstance().setSearchBookmarkEnable(false);
        input(activity).append("kite");
        assertEquals(Arrays.asList("Kite news"), rows(activity));
        activity.onBackPressed();
        idle();

        // Bookmark search is still off from the step before, so turning history off as well leaves
        // no rows at all.
        BrowserPreferences.getInstance().setSearchHistoryEnable(false);
        input(activity).append("kite");
        assertEquals(Collections.emptyList(), rows(activity));
    }

    /**
     * Wraps the given rule lines in a user script header with a name and a grant, saves the
     * script, keeps the save's result as the record's valid flag, then stores the record.
     */
    private static JavascriptRecord install(Application app, String rules, String grant) {
        JavascriptRecord record = new JavascriptRecord();
        // The body is only "void 0;" because matching depends on the header alone.
        record.setValid(UserScriptUtils.saveScript(app, "// ==UserScript==\n// @name Test\n" + rules
                + "// @grant " + grant + "\n// ==/UserScript==\nvoid 0;\n", record));
        new JavascriptRecordManager().saveRecord(record);
        return record;
    }

    @Test
    public void aScriptRunsWhereItsMatchOrIncludeFitsUnlessExcludedDisabledOrGrantedMore() {
        Application app = TestApp.start();
        JavascriptRecord news = install(app, "// @match https://*.example.org/news/*\n"
                + "// @include https://example.net/*\n// @exclude https://*.example.org/news/private*\n", "none");
        JavascriptRecord off = install(app, "// @match https://*.example.org/*\n", "none");
        off.setEnable(false);
        // Saved again after disabling, so the stored record carries the disabled flag.
        new JavascriptRecordManager().saveRecord(off);
        JavascriptRecord privileged = install(app, "// @match https://*.example.org/*\n", "GM_xmlhttpRequest");
        // Asking for GM_xmlhttpRequest makes the save report the script invalid, so it must never
        // match.
        assertFalse(privileged.isValid());
        // Rebuilt after all three records are stored, so lookups see their final state.
        UserScriptUtils.rebuildIndex();

        HashSet<Integer> onlyNews = new HashSet<>(Arrays.asList(news.getId()));
        assertEquals(onlyNews, UserScriptUtils.findMatchingIds("https://www.example.org/news/today"));
        assertEquals(onlyNews, UserScriptUtils.findMatchingIds("https://example.net/a"));
        // The private page fits the news match but also its exclude, and the shop page fits only
        // the disabled and invalid scripts, so both find nothing.
        assertTrue(UserScriptUtils.findMatchingIds("https://www.example.org/news/private/1").isEmpty());
        assertTrue(UserScriptUtils.findMatchingIds("https://www.example.org/shop").isEmpty());
    }
}
