package app.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.settings.PreferenceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchToolbarItemTest {

    @Test
    public void unsetSwitchShowsItsDefault() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("switch_test", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        // As the menu's ad-block switch (on by default, like AdBlocker) and desktop switch on a fresh install.
        SwitchToolbarItem adBlock = SwitchToolbarItem.createWithSetting(15, 0, 0, true, new PreferenceItem("AD_BLOCK", prefs));
        SwitchToolbarItem desktop = SwitchToolbarItem.createWithSetting(8, 0, 0, false, new PreferenceItem("desktop_mode", prefs));

        assertTrue(adBlock.isEnabled());
        assertFalse(desktop.isEnabled());
    }
}
