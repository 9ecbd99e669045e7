/*
 * Renders each ad-rule line as one row whose text view shows the item's string value; rows are
 * inflated through the generated view binding and share a type key derived from the TextValueItem
 * class.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.TextValueItem;

import me.sysavan.kitebrowser.databinding.ItemAdRuleLineBinding;

public class AdRuleLineAdapter extends BaseBindingAdapter<ItemAdRuleLineBinding, TextValueItem> {

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemAdRuleLineBinding.class;
    }

    @Override
    public int getItemType() {
        // A class hash code stays fixed for the life of the process, so every row from this
        // adapter shares one key.
        return TextValueItem.class.hashCode();
    }

    @Override
    public void bindItem(ItemAdRuleLineBinding binding, int position, TextValueItem item, boolean checked) {
        String url = item.getValue();
        binding.textView.setText(url);
    }

    @Override
    public ItemAdRuleLineBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemAdRuleLineBinding.inflate(inflater, parent, false);
    }
}
