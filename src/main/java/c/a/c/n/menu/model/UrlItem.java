/*
 * List row that exposes a title and a URL, says whether it can be selected, and is its own value
 * type.
 */
package c.a.c.n.menu.model;

/**
 * 网址数据对象
 */
public interface UrlItem extends ListItem<UrlItem> {

    String getTitle();

    String getUrl();

    boolean isSelectable();
}
