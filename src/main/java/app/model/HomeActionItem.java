/*
 * Wraps a HomeAction as a list item. Its id is the action's id, and its type code is the same for
 * every instance, so a list can show all home actions with a single view type.
 */
package app.model;

import c.a.c.n.menu.model.ListItem;
import me.sysavan.kitebrowser.data.entity.HomeAction;

/**
 * 首页图标，用于常用网址，分组引导。
 */
public class HomeActionItem implements ListItem<HomeAction> {
    private final HomeAction action;

    public HomeActionItem(HomeAction action) {
        this.action = action;
    }

    @Override
    public long getId() {
        return action.getId();
    }

    @Override
    public int getType() {
        return HomeAction.class.hashCode();
    }

    @Override
    public HomeAction getValue() {
        return this.action;
    }
}
