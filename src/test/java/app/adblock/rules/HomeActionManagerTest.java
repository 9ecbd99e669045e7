package app.adblock.rules;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.TestApp;
import app.history.AppBootstrap;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.data.entity.HomeAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeActionManagerTest {

    private static List<String> titles(List<HomeAction> actions) {
        List<String> titles = new ArrayList<>();
        for (HomeAction action : actions) {
            titles.add(action.getTitle());
        }
        return titles;
    }

    @Test
    public void homeActionsKeepTheirOrderThroughAMoveAndADelete() {
        TestApp.start();
        HomeActionManager manager = new HomeActionManager();
        manager.addCustomShortcut("A", "https://a.example.com/");
        manager.addCustomShortcut("B", "https://b.example.com/");
        manager.addCustomShortcut("C", "https://c.example.com/");
        assertEquals(List.of("A", "B", "C"), titles(AppBootstrap.homeActions));

        // As the manage screen drops C between A and B.
        List<HomeAction> actions = manager.getActions();
        HomeAction c = actions.get(2);
        c.setIndex((actions.get(0).getIndex() + actions.get(1).getIndex()) >> 1);
        manager.updateAction(c);
        manager.reindexActions();
        AppBootstrap.refreshHomeActions();
        assertEquals(List.of("A", "C", "B"), titles(manager.getVisibleActions()));
        assertEquals(List.of("A", "C", "B"), titles(AppBootstrap.homeActions));
        assertEquals(2048, manager.getActions().get(2).getIndex());

        manager.deleteAction(manager.getActions().get(1));
        assertEquals(List.of("A", "B"), titles(manager.getActions()));
    }
}
