/*
 * Contract for list rows: an id, a view type shared by rows of one kind, and the wrapped value.
 */
package c.a.c.n.menu.model;

/**
 * 列表数据对象
 */
public interface ListItem<T> {

    long getId();

    int getType();

    T getValue();
}
