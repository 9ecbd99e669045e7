/*
 * Popup menu entry that holds an action kind, a numeric id and a label, and is its own value.
 */
package c.a.c.n.menu.model;

/**
 * 弹出菜单项
 */
public class PopupAction implements ListItem<PopupAction> {

    /**
     * 弹出菜单项按钮的类型
     */
    public final int type;
    /**
     * 弹出菜单项按钮id
     */
    public final int id;
    /**
     * 弹出菜单项文本
     */
    public final String label;

    public PopupAction(int type, int id, String label) {
        this.type = type;
        this.id = id;
        this.label = label;
    }

    @Override
    public long getId() {
        // The int id is widened unchanged, so the row id equals the id passed to the constructor.
        return id;
    }

    @Override
    public int getType() {
        // This is the same value that ActionPopupAdapter.getItemType returns.
        return PopupAction.class.hashCode();
    }

    @Override
    public PopupAction getValue() {
        return this;
    }
}
