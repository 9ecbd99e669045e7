/*
 * Runs the first-run data setup twice with a reset between the runs, as two app starts on the same
 * stored data would. It then checks that the two default bookmarks and the three home actions each
 * appear exactly once. Both checks compare whole ordered lists, so an extra copy, a missing entry
 * or a changed order all fail.
 */
package app.adblock;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.TestApp;
import app.adblock.rules.BookmarkManager;
import app.adblock.rules.HomeActionManager;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.data.entity.HomeAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultDataInitializerTest {

    @Test
    public void theFirstRunDataIsPresentOnceAfterTwoStarts() {
        DefaultDataInitializer.initialize(TestApp.start());
        // This closes the database and clears the singletons but keeps the database file, so the
        // second initialize sees the rows from the first.
        TestApp.reset();
        DefaultDataInitializer.initialize(TestApp.start());

        List<String> bookmarks = new ArrayList<>();
        for (Bookmark bookmark : new BookmarkManager().getActiveBookmarks()) {
            bookmarks.add(bookmark.getTitle());
        }
        // Only active bookmarks are listed, in the order BookmarkManager returns them.
        assertEquals(List.of("京东", "淘宝"), bookmarks);
        List<String> actions = new ArrayList<>();
        for (HomeAction action : new HomeActionManager().getActions()) {
            actions.add(action.getTitle() + " " + action.getData());
        }
        assertEquals(List.of("京东 https://union-click.jd.com/jdc?e=&p=YOUR_JD_UNION_PARAM",
                "淘宝 https://ai.m.taobao.com/index.html?pid=YOUR_TAOBAO_PID&union_lens=YOUR_UNION_LENS",
                "Downloads group_downloads"), actions);
    }
}
