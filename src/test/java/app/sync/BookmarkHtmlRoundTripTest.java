package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import app.TestApp;
import app.adblock.rules.BookmarkManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.sysavan.kitebrowser.data.entity.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkHtmlRoundTripTest {

    @Test
    public void anExportedFileImportsBackWithTheSameTitlesUrlsFoldersAndDates() {
        Application app = TestApp.start();
        BookmarkManager manager = new BookmarkManager();
        Bookmark folder = manager.createBookmark(null, "News & Blogs");
        folder.setDateAdded(1600000000000L);
        folder.setDateGroupModified(1650000000000L);
        manager.updateBookmark(folder);
        Bookmark inFolder = new Bookmark();
        inFolder.setParentId(folder.getSid());
        inFolder.setTitle("A \"quoted\" <title>");
        inFolder.setUrl("https://news.example.com/list?a=1&b=2");
        inFolder.setDateAdded(1610000000000L);
        manager.addBookmark(inFolder);
        Bookmark atRoot = new Bookmark();
        atRoot.setTitle("Root link");
        atRoot.setUrl("https://root.example.com/");
        atRoot.setDateAdded(1620000000000L);
        manager.addBookmark(atRoot);

        String path = new ExportBookmarksTask(app).doInBackground();
        manager.removeBookmarks(manager.getTrashBookmarks());
        assertTrue(manager.getRootBookmarks().isEmpty());
        assertTrue(new ImportBookmarksTask(app).doInBackground(Uri.fromFile(new File(path))));

        Map<String, Bookmark> byTitle = new HashMap<>();
        for (Bookmark bookmark : manager.getRootBookmarks()) {
            byTitle.put(bookmark.getTitle(), bookmark);
        }
        assertEquals(4, byTitle.size());
        Bookmark appFolder = byTitle.get("Kite Browser");
        Bookmark newFolder = byTitle.get("News & Blogs");
        Bookmark newInFolder = byTitle.get("A \"quoted\" <title>");
        Bookmark newAtRoot = byTitle.get("Root link");
        assertNull(appFolder.getParentId());
        assertTrue(newFolder.isFolder());
        assertEquals(appFolder.getSid(), newFolder.getParentId());
        assertEquals(1600000000000L, newFolder.getDateAdded());
        assertEquals(1650000000000L, newFolder.getDateGroupModified());
        assertEquals(newFolder.getSid(), newInFolder.getParentId());
        assertEquals("https://news.example.com/list?a=1&b=2", newInFolder.getUrl());
        assertEquals(1610000000000L, newInFolder.getDateAdded());
        assertEquals(appFolder.getSid(), newAtRoot.getParentId());
        assertEquals("https://root.example.com/", newAtRoot.getUrl());
        assertEquals(1620000000000L, newAtRoot.getDateAdded());
    }
}
