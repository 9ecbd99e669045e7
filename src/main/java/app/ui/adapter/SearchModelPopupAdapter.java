/*
 * Lists search engines in a popup. Each SearchSuggestionItem is unwrapped to its SearchEngine,
 * whose icon and alias fill one inflated ItemPopupSearchModelBinding row. Tapping a row passes
 * that engine to the OnSearchModelClickListener supplied at construction.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.model.SearchEngine;
import c.a.c.n.menu.model.SearchSuggestionItem;

import me.sysavan.kitebrowser.databinding.ItemPopupSearchModelBinding;

public class SearchModelPopupAdapter extends BaseBindingAdapter<ItemPopupSearchModelBinding, SearchSuggestionItem> {

    private final OnSearchModelClickListener listener;

    public SearchModelPopupAdapter(OnSearchModelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemPopupSearchModelBinding.class;
    }

    @Override
    public int getItemType() {
        // This matches SearchSuggestionItem.getType, since both use the SearchEngine class hash,
        // so items and adapter agree on the view type.
        return SearchEngine.class.hashCode();
    }

    @Override
    public void bindItem(ItemPopupSearchModelBinding holder, int position, SearchSuggestionItem item, boolean showSelector) {
        SearchEngine model = item.getValue();
        // The icon is loaded again on every bind, using the row's own context.
        Bitmap bitmap = model.loadIcon(holder.getRoot().getContext());
        holder.iv.setImageBitmap(bitmap);
        holder.tv.setText(model.getAlias());
        // A new handler is set on each bind and replaces the one from the row's previous item, so
        // a recycled row reports the engine it shows now.
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model);
            }
        });
    }

    @Override
    public ItemPopupSearchModelBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemPopupSearchModelBinding.inflate(inflater, parent, false);
    }

    public interface OnSearchModelClickListener {

        void onItemClick(SearchEngine item);
    }
}
