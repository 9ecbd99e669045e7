/*
 * Text row with its own view type; the id is the hash of the text, so the text must not be null.
 */
package c.a.c.n.menu.model;

/**
 * 用于保存文本的简单数据结构
 */
public class TextValueItem implements ListItem<String> {

    private final String text;

    public TextValueItem(String text) {
        this.text = text;
    }

    @Override
    public long getId() {
        return text.hashCode();
    }

    @Override
    public int getType() {
        return TextValueItem.class.hashCode();
    }

    @Override
    public String getValue() {
        return text;
    }
}
