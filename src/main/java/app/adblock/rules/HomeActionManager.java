/*
 * Manages home-screen shortcuts stored through HomeActionDao. Each new shortcut is given an index
 * spaced 1024 apart, inserted, and then AppBootstrap's cached list is refreshed so it includes the
 * shortcut. reindexActions restores the even spacing.
 */
package app.adblock.rules;

import app.history.AppBootstrap;
import app.dao.HomeActionDao;

import java.util.List;

import me.sysavan.kitebrowser.data.entity.HomeAction;

public class HomeActionManager {
    private final HomeActionDao dao = new HomeActionDao();

    private void addAction(String title, String data, int type) {
        HomeAction action = new HomeAction();
        action.setTitle(title);
        action.setData(data);
        action.setType(type);
        List<HomeAction> homeActions = AppBootstrap.homeActions;
        // While AppBootstrap's cached list holds fewer than 8 actions, the index follows its size
        // (3 cached gives 3072); after that it follows the total row count from the DAO.
        if (homeActions.size() < 8) {
            action.setIndex(homeActions.size() * 1024);
        } else {
            action.setIndex(dao.getAll().size() * 1024);
        }
        dao.insert(action);
        // Must follow the insert so the cached list sees the new row; the delete and update
        // methods here do not refresh it.
        AppBootstrap.refreshHomeActions();
    }

    public void saveAction(HomeAction action) {
        dao.insert(action);
    }

    public void clearActions() {
        dao.deleteAll();
    }

    public void addAppShortcut(String title, String data) {
        addAction(title, data, HomeAction.TYPE_APP);
    }

    public void addGroupShortcut(String title, String data) {
        addAction(title, data, HomeAction.TYPE_GROUP);
    }

    public void addUrlShortcut(String title, String data) {
        addAction(title, data, HomeAction.TYPE_URL);
    }

    public void deleteAction(HomeAction action) {
        dao.delete(action);
    }

    public List<HomeAction> getActions() {
        return dao.getAll();
    }

    public List<HomeAction> getVisibleActions() {
        // First page of 8 rows, the same limit addAction checks against the cached list.
        return dao.findPage(1, 8);
    }

    public void reindexActions() {
        List<HomeAction> actions = getActions();
        for (int i = 0; i < actions.size(); i++) {
            HomeAction action = actions.get(i);
            // Renumbers as 0, 1024, 2048 and so on in getAll order, then saves everything in one
            // batch.
            action.setIndex(i * 1024);
        }
        dao.updateList(actions);
    }

    public void updateAction(HomeAction action) {
        dao.update(action);
    }
}
