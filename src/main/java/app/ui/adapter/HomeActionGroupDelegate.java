package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.KeyedItem;

import me.sysavan.kitebrowser.databinding.ItemHomeActionGroupBinding;

/**
 * Shows a keyed group with no listeners. The value's titleRes is the title, and its iconRes is
 * used directly as a drawable resource id, so iconRes must name a valid drawable.
 */
public class HomeActionGroupDelegate extends BaseBindingAdapter<ItemHomeActionGroupBinding, KeyedItem> {

    @Override
    public int getItemType() {
        return KeyedItem.class.hashCode();
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemHomeActionGroupBinding.class;
    }

    @Override
    public void bindItem(@NonNull ItemHomeActionGroupBinding binding, int position, @NonNull KeyedItem item,
                         boolean isSelect) {
        KeyedItem value = item.getValue();
        binding.tvTitle.setText(value.titleRes);
        binding.iv.setImageResource(value.iconRes);
    }


    @NonNull
    @Override
    public ItemHomeActionGroupBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemHomeActionGroupBinding.inflate(inflater, parent, false);
    }
}
