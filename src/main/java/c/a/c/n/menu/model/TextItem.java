/*
 * Text row like StringItem but with its own view type; a null text is allowed and then gets id 0.
 */
package c.a.c.n.menu.model;

/**
 * 用于保存文本的简单数据结构
 */
public class TextItem implements ListItem<String> {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public long getId() {
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public int getType() {
        return TextItem.class.hashCode();
    }

    @Override
    public String getValue() {
        return text;
    }
}
