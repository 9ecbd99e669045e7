/*
 * Lists ad-rule sources: one row for custom rules, given by an item whose value is null, and one
 * row per subscription URL, labelled with the file name that AdRuleFiles extracts from it. Tapping
 * a row reports the selection to the SubscriptionListener, and a subscription's refresh button
 * hands its full URL to onEdit.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.adblock.AdRuleFiles;
import c.a.c.n.menu.model.TextItem;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.ItemAdRuleSubscriptionBinding;

public class SubscriptionAdapter extends BaseBindingAdapter<ItemAdRuleSubscriptionBinding, TextItem> {
    private final SubscriptionListener subscriptionListener;

    public SubscriptionAdapter(SubscriptionListener listener) {
        this.subscriptionListener = listener;
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemAdRuleSubscriptionBinding.class;
    }

    @Override
    public int getItemType() {
        return TextItem.class.hashCode();
    }

    @Override
    public void bindItem(ItemAdRuleSubscriptionBinding binding, int pos, TextItem item, boolean isChecked) {
        String url = item.getValue();
        if (url == null) {
            // 自定义规则
            binding.textView.setText(R.string.custom_rule);
            // INVISIBLE keeps the button's space, and an invisible view receives no clicks, so a
            // listener left over from an earlier subscription bind has no effect here.
            binding.refreshButton.setVisibility(View.INVISIBLE);

            binding.getRoot().setOnClickListener((v) -> this.onDefaultClick(v));
        } else {
            String name = AdRuleFiles.extractFileName(url);
            binding.textView.setText(name);
            // Selection passes the extracted name, while the refresh button below passes the full
            // URL.
            binding.getRoot().setOnClickListener((v) -> this.onSubscriptionClick(name, v));

            binding.refreshButton.setVisibility(View.VISIBLE);
            binding.refreshButton.setOnClickListener((v) -> this.onEditClick(url, v));
        }
    }

    private void onDefaultClick(View v) {
        subscriptionListener.onSubscriptionSelected(null);
    }

    private void onSubscriptionClick(String name, View v) {
        subscriptionListener.onSubscriptionSelected(name);
    }

    private void onEditClick(String value, View v) {
        subscriptionListener.onEdit(value);
    }

    @Override
    public ItemAdRuleSubscriptionBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemAdRuleSubscriptionBinding.inflate(inflater, parent, false);
    }

    public interface SubscriptionListener {
        /**
         * name is null for the custom-rule row and otherwise the extracted file name.
         */
        void onSubscriptionSelected(String name);

        void onEdit(String value);
    }
}
