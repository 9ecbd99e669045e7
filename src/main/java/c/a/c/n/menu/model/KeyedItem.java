package c.a.c.n.menu.model;

/**
 * 用于保存两个数字和一个文本的简单数据结构
 */
public class KeyedItem implements ListItem<KeyedItem> {

    public final int kind;
    public final int code;
    public final String name;

    public KeyedItem(int kind, int code, String name) {
        this.kind = kind;
        this.code = code;
        this.name = name;
    }

    @Override
    public long getId() {
        // Only the name sets the id, so items with the same name share an id whatever their kind
        // and code are. The name must not be null.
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
