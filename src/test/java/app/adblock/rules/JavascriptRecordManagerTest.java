package app.adblock.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.TestApp;
import app.adblock.UserScriptUtils;

import java.util.Set;

import me.sysavan.kitebrowser.data.entity.JavascriptRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavascriptRecordManagerTest {

    @Test
    public void aSavedScriptIsMatchedEditedAndDeleted() {
        Application app = TestApp.start();
        JavascriptRecordManager manager = new JavascriptRecordManager();
        JavascriptRecord record = new JavascriptRecord();
        record.setValid(UserScriptUtils.saveScript(app, "// ==UserScript==\n// @name Dark\n"
                + "// @match https://*.example.com/*\n// @grant none\n// ==/UserScript==\n", record));
        manager.saveRecord(record);
        UserScriptUtils.rebuildIndex();
        Set<Integer> ids = UserScriptUtils.findMatchingIds("https://www.example.com/page");
        assertEquals(Set.of(record.getId()), ids);
        assertEquals("Dark", manager.getRecordsByIds(ids).get(0).getName());

        record.setName("Dark mode");
        manager.saveRecord(record);
        assertEquals(1, manager.getRecords().size());
        assertEquals("Dark mode", manager.getRecords().get(0).getName());

        manager.deleteRecord(record);
        assertTrue(manager.getRecords().isEmpty());
    }
}
