package app.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.browser.preference.BrowserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchEnginesTest {

    @Test
    public void buildsTheSearchUrlOfTheSelectedEngineAndFallsBackToBaidu() {
        Application app = RuntimeEnvironment.getApplication();
        BrowserPreferences.getInstance().setContext(app);
        SearchEngines.loadEngines(app);

        BrowserPreferences.getInstance().setSearchType("google");
        assertEquals("https://www.google.com/search?q=kite+%E9%A3%8E%E7%AD%9D", SearchEngines.buildSearchUrl("kite 风筝"));

        BrowserPreferences.getInstance().setSearchType("gone");
        assertEquals("https://www.baidu.com/s?wd=a%26b", SearchEngines.buildSearchUrl("a&b"));
        assertEquals("baidu", BrowserPreferences.getInstance().getSearchType());
    }
}
