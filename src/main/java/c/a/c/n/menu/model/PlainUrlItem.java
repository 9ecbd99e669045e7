/*
 * Bare URL entry: the URL is both title and address, and its string hash is the id, so equal URLs
 * share an id.
 */
package c.a.c.n.menu.model;

/**
 * 最简单的网址数据
 */
public class PlainUrlItem extends AbstractUrlItem {

    private final String url;

    public PlainUrlItem(String url) {
        this.url = url;
    }

    @Override
    public String getTitle() {
        return url;
    }

    @Override
    public long getId() {
        return url.hashCode();
    }

    @Override
    public String getUrl() {
        return url;
    }
}
