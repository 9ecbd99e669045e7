/*
 * Base for URL entries: by default every subclass is selectable, shares one view type taken from
 * the absolute UrlItem class hash, and is its own value.
 */
package c.a.c.n.menu.model;

/**
 * 网址数据基类
 */
public abstract class AbstractUrlItem implements UrlItem {

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getType() {
        return Math.abs(UrlItem.class.hashCode());
    }

    @Override
    public UrlItem getValue() {
        return this;
    }
}
