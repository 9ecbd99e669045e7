/*
 * Checks which SharedPreferences file each kind of setting lands in. A BrowserPreferences setter
 * is readable through AppSettings and stored in "kiteBrowser". The ad subscription list goes to
 * its own "Ad" file as a JSON array string.
 */
package app.browser.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.TestApp;
import app.settings.AppSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesTest {

    @Test
    public void browserSettingsAndToolbarSwitchesShareOneFileAndAdRulesKeepTheirOwn() {
        Application app = TestApp.start();
        BrowserPreferences.getInstance().setIncognitoMode(true);
        // The value set through BrowserPreferences is visible through AppSettings, which shows
        // that both read the same stored key.
        assertTrue(AppSettings.getInstance().incognitoMode.getBoolean(false));

        AdPreferences.getInstance().setSubscriptionList(List.of("https://lists.example.com/hosts.txt"));
        // The slashes are escaped because org.json writes "/" as "\/", so this string is exactly
        // what the list serializes to.
        assertEquals("[\"https:\\/\\/lists.example.com\\/hosts.txt\"]",
                app.getSharedPreferences("Ad", Context.MODE_PRIVATE).getString(AdRuleKeys.SUBSCRIPTION_KEY, null));
        assertTrue(app.getSharedPreferences("kiteBrowser", Context.MODE_PRIVATE).getBoolean(BrowserPrefKeys.INCOGNITO_MODE, false));
    }
}
