/*
 * Binds a suggestion row for a UrlItem. The row shows the item's title; the go button and a tap on
 * the row open the url in a new tab. A second button, shown only for selectable items, opens the
 * url through SuggestCallbacks.openUrl instead.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.UrlItem;

import me.sysavan.kitebrowser.databinding.ItemSuggestBinding;

public class SuggestDelegate extends BaseBindingAdapter<ItemSuggestBinding, UrlItem> {

    private final SuggestCallbacks callback;

    public SuggestDelegate(SuggestCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public int getItemType() {
        return Math.abs(UrlItem.class.hashCode());
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemSuggestBinding.class;
    }

    @Override
    public void bindItem(@NonNull ItemSuggestBinding binding, int position, @NonNull UrlItem item,
                         boolean isSelect) {
        // The text comes from the item's title, while both actions use the url from its value.
        binding.tvText.setText(item.getTitle());
        UrlItem value = item.getValue();
        if (value.isSelectable()) {
            binding.ibCopy.setVisibility(View.VISIBLE);
            binding.ibCopy.setOnClickListener(v -> onOpenClick(value, v));
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout; an invisible view
            // receives no taps, so a listener left from an earlier bind cannot fire.
            binding.ibCopy.setVisibility(View.INVISIBLE);
        }

        // One listener serves both the go button and the row, so both open the same url in a new
        // tab.
        View.OnClickListener listener = v -> onOpenInNewTab(value, v);
        binding.ibGo.setOnClickListener(listener);
        binding.getRoot().setOnClickListener(listener);
    }

    @NonNull
    @Override
    public ItemSuggestBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with no parent, so the root view's layout_ attributes are not applied when it
        // is created.
        return ItemSuggestBinding.inflate(inflater);
    }

    private void onOpenClick(UrlItem item, View v) {
        callback.openUrl(item.getUrl());
    }

    private void onOpenInNewTab(UrlItem item, View v) {
        callback.openInNewTab(item.getUrl());
    }

    // 事件回调接口
    public interface SuggestCallbacks {
        void openUrl(String url);

        void openInNewTab(String url);
    }
}
