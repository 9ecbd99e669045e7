/*
 * Wraps a SearchEngine for the engine popup. The id is the hash of the engine's name, so engines
 * with equal names share an id.
 */
package c.a.c.n.menu.model;

import app.model.SearchEngine;

/**
 * 搜索引擎数据对象
 */
public class SearchSuggestionItem implements ListItem<SearchEngine> {

    private final SearchEngine suggestion;

    public SearchSuggestionItem(SearchEngine engine) {
        this.suggestion = engine;
    }

    @Override
    public long getId() {
        return suggestion.getName().hashCode();
    }

    @Override
    public int getType() {
        // SearchModelPopupAdapter.getItemType returns the same value.
        return SearchEngine.class.hashCode();
    }

    @Override
    public SearchEngine getValue() {
        return suggestion;
    }
}
