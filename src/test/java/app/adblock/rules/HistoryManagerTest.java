package app.adblock.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.TestApp;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.HistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryManagerTest {
    private final HistoryManager manager = new HistoryManager();

    private static List<String> titles(List<HistoryRecord> records) {
        List<String> titles = new ArrayList<>();
        for (HistoryRecord record : records) {
            titles.add(record.getTitle());
        }
        return titles;
    }

    private void visit(String title, String url, boolean incognito) throws InterruptedException {
        Thread.sleep(3);
        manager.saveRecord(title, url, incognito);
    }

    @Test
    public void recordsAreSavedSearchedNewestFirstAndDeleted() throws InterruptedException {
        TestApp.start();
        visit("Alpha", "https://a.example.com/", false);
        visit("Beta", "https://b.example.com/", false);
        visit("Other", "https://other.test/", false);
        visit("Alpha again", "https://a.example.com/", false);
        visit("Private", "https://p.example.com/", true);
        manager.updateRecordTitle("Gamma", "https://other.test/", false);

        assertEquals(List.of("Private", "Alpha again", "Gamma", "Beta"), titles(manager.getRecords(1)));
        assertEquals(List.of("Private", "Alpha again", "Beta"), titles(manager.searchRecords("example")));
        assertEquals(2, manager.getSearchItems("example").size());

        HistoryRecord beta = manager.searchRecords("b.example").get(0);
        manager.insertRecord(beta); // what the history screen's delete calls
        assertEquals(List.of("Private", "Alpha again", "Gamma"), titles(manager.getRecords(1)));

        manager.clearHistoryCache();
        assertEquals(List.of("Alpha again", "Gamma"), titles(manager.getRecords(1)));
        manager.clearHistory();
        assertTrue(manager.getRecords(1).isEmpty());
    }
}
