package app.adblock.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.TestApp;
import app.text.crypto.DesCodec;

import c.a.c.n.menu.model.ListItem;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.Bookmark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkManagerTest {
    private final BookmarkManager manager = new BookmarkManager();

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Stored the way the folder picker saves a bookmark under a password.
     */
    private void addPrivate(String password, String title, String url) {
        Bookmark bookmark = new Bookmark();
        String encPassword = DesCodec.encryptWithDefaultKey(password);
        bookmark.setUrl(DesCodec.encrypt(encPassword, url));
        bookmark.setTitle(DesCodec.encrypt(encPassword, title));
        bookmark.setPassword(encPassword);
        manager.addBookmark(bookmark);
    }

    private static List<String> titles(List<ListItem<?>> items) {
        List<String> titles = new ArrayList<>();
        for (ListItem<?> item : items) {
            titles.add(((Bookmark) item.getValue()).getDecryptTitle());
        }
        return titles;
    }

    @Test
    public void privateBookmarksAreStoredEncryptedAndFoundOnlyWithTheirPassword() {
        addPrivate("s3cret", "Kite Docs", "https://docs.example.com/");
        addPrivate("other", "Other", "https://other.example.com/");
        Bookmark plain = new Bookmark();
        plain.setTitle("Public");
        plain.setUrl("https://public.example.com/");
        manager.addBookmark(plain);

        List<ListItem<?>> found = manager.buildListItems(null, "s3cret", null);
        assertEquals(List.of("Kite Docs"), titles(found));
        Bookmark stored = (Bookmark) found.get(0).getValue();
        assertNotEquals("Kite Docs", stored.getTitle());
        assertNotEquals("https://docs.example.com/", stored.getUrl());
        assertEquals("https://docs.example.com/", stored.getDecryptUrl());

        assertEquals(List.of("Kite Docs"), titles(manager.buildListItems(null, "s3cret", "KITE")));
        assertTrue(manager.buildListItems(null, "wrong", null).isEmpty());
        assertEquals(List.of("Public"), titles(manager.buildListItems(null, null, null)));
    }

    @Test
    public void trashedBookmarksLeaveTheListsAndAreWhatTheSyncPurgeRemoves() {
        Bookmark folder = manager.createBookmark(null, "Folder");
        Bookmark child = new Bookmark();
        child.setParentId(folder.getSid());
        child.setTitle("Child");
        child.setUrl("https://child.example.com/");
        manager.addBookmark(child);
        Bookmark kept = new Bookmark();
        kept.setTitle("Kept");
        kept.setUrl("https://kept.example.com/");
        manager.addBookmark(kept);

        manager.trashBookmark(folder);

        assertEquals(List.of("Kept"), titles(manager.buildListItems(null, null, null)));
        assertEquals(1, manager.getRootBookmarks().size());
        List<Bookmark> trashed = manager.getBookmarkList();
        assertEquals(2, trashed.size());

        manager.removeBookmarks(trashed);
        assertEquals(1, manager.getTrashBookmarks().size());
        assertEquals("Kept", manager.getTrashBookmarks().get(0).getTitle());
    }
}
