/*
 * URL entry for a typed search query: the query serves as the title and as the source of the id.
 */
package c.a.c.n.menu.model;

import app.config.SearchEngines;

/**
 * 搜索关键词网址数据
 */
public class SearchQueryItem extends AbstractUrlItem {

    private final String query;

    public SearchQueryItem(String query) {
        this.query = query;
    }

    @Override
    public String getTitle() {
        return query;
    }

    @Override
    public long getId() {
        return query.hashCode();
    }

    @Override
    public String getUrl() {
        // The URL is built from the query again on every call, never stored.
        return SearchEngines.buildSearchUrl(query);
    }
}
