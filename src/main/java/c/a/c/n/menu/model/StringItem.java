/*
 * Plain text row whose id is the hash of the text, so identical texts share an id; the text must
 * not be null.
 */
package c.a.c.n.menu.model;

/**
 * 用于保存文本的简单数据结构
 */
public class StringItem implements ListItem<String> {

    public final String text;

    public StringItem(String text) {
        this.text = text;
    }

    @Override
    public long getId() {
        return text.hashCode();
    }

    @Override
    public int getType() {
        return StringItem.class.hashCode();
    }

    @Override
    public String getValue() {
        return text;
    }
}
