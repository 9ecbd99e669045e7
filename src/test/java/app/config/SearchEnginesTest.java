/*
 * Checks what happens when the stored search type names no loaded engine. The search URL is built
 * with the fallback engine, the query is URL-encoded ("a&b" becomes "a%26b"), and the fallback's
 * name replaces the stored choice.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.TestApp;
import app.browser.preference.BrowserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchEnginesTest {

    @After
    public void tearDown() {
        TestApp.reset();
    }

    @Test
    public void anUnknownEngineFallsBackToBaiduAndIsStoredAsTheChoice() {
        Application app = TestApp.start();
        // Engines must be loaded before a type can be resolved.
        SearchEngines.loadEngines(app);

        BrowserPreferences.getInstance().setSearchType("gone");
        assertEquals("https://www.baidu.com/s?wd=a%26b", SearchEngines.buildSearchUrl("a&b"));
        assertEquals("baidu", BrowserPreferences.getInstance().getSearchType());
    }
}
