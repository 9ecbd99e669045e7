package app.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.TestApp;
import app.adblock.rules.CustomBlockUrlManager;
import app.adblock.rules.DownloadBlockUrlManager;
import app.text.crypto.AdRuleParser;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockerTest {

    @Test
    public void aParsedRuleListBlocksListedHostsAndSparesAllowedOnes() {
        Application app = TestApp.start();
        AdBlocker blocker = AdBlocker.getInstance();
        assertFalse(blocker.shouldBlock("https://ads.example.com/banner.js"));

        // As AdRulesSyncTask stores a downloaded list and hands it to the parser.
        File file = AdRuleFiles.getAdRuleFile(app, "list.txt");
        AdRuleFiles.writeFile(file, "[Adblock Plus 2.0]\n"
                + "! a comment\n"
                + "# hosts section\n"
                + "0.0.0.0 tracker.example.net # counter\n"
                + "127.0.0.1 localhost\n"
                + "cdn.example.org\n"
                + "||ads.example.com^\n"
                + "||pixel.example.com/p/\n"
                + "@@||cdn.example.org/lib.js^\n"
                + "||thirdparty.example.com^$third-party\n"
                + "example.com##.banner\n");
        assertEquals(5, new AdRuleParser(file).parseFile());

        assertTrue(blocker.shouldBlock("https://ads.example.com/banner.js"));
        assertTrue(blocker.shouldBlock("http://tracker.example.net:8080/count?id=1"));
        assertTrue(blocker.shouldBlock("https://pixel.example.com/p/"));
        assertFalse(blocker.shouldBlock("https://pixel.example.com/other"));
        assertTrue(blocker.shouldBlock("https://cdn.example.org/ad.js"));
        assertFalse(blocker.shouldBlock("https://cdn.example.org/lib.js"));
        assertFalse(blocker.shouldBlock("https://thirdparty.example.com/x"));
        assertFalse(blocker.shouldBlock("https://localhost/"));

        // A new copy of the same list replaces the rows of the old one.
        AdRuleFiles.writeFile(file, "0.0.0.0 tracker.example.net\n");
        assertEquals(1, new AdRuleParser(file).parseFile());
        assertFalse(blocker.shouldBlock("https://ads.example.com/banner.js"));
        assertTrue(blocker.shouldBlock("https://tracker.example.net/"));
    }

    @Test
    public void userBlockedUrlsAndDownloadHostsAreBlocked() {
        TestApp.start();
        new CustomBlockUrlManager().addBlockUrl("https://evil.example.com/popup");
        new DownloadBlockUrlManager().addDownloadBlockUrl("files.example.com");

        AdBlocker blocker = AdBlocker.getInstance();
        assertTrue(blocker.shouldBlock("http://evil.example.com/popup?x=1"));
        assertFalse(blocker.shouldBlock("http://evil.example.com/other"));
        assertTrue(blocker.isBlocked("files.example.com"));
        assertFalse(blocker.isBlocked("example.com"));
    }
}
