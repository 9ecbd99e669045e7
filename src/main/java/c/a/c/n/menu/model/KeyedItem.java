package c.a.c.n.menu.model;

/**
 * 用于保存两个数字和一个文本的简单数据结构
 */
public class KeyedItem implements ListItem<KeyedItem> {

    public final int iconRes;
    public final int titleRes;
    public final String name;

    public KeyedItem(int iconRes, int titleRes, String name) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.name = name;
    }

    @Override
    public long getId() {
        // Only the name sets the id, so items with the same name share an id whatever their icon
        // and title are. The name must not be null.
        return name.hashCode();
    }

    @Override
    public int getType() {
        return KeyedItem.class.hashCode();
    }

    @Override
    public KeyedItem getValue() {
        return this;
    }
}
