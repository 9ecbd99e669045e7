/*
 * Binds a StringItem into the url row layout also used by NetworkRecordDelegate, showing the
 * item's string value as the text, with no listeners. Its view type is the identity hash of the
 * StringItem class, fixed within one process run.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.StringItem;

import me.sysavan.kitebrowser.databinding.ItemNetworkHistoryBinding;

public class NetworkTextDelegate extends BaseBindingAdapter<ItemNetworkHistoryBinding, StringItem> {

    @Override
    public int getItemType() {
        return StringItem.class.hashCode();
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemNetworkHistoryBinding.class;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindItem(@NonNull ItemNetworkHistoryBinding binding, int position, @NonNull StringItem item,
                         boolean isSelect) {
        // Here the value is the string itself, not an object with a url field.
        String url = item.getValue();
        binding.tvUrl.setText(url);
    }


    @NonNull
    @Override
    public ItemNetworkHistoryBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemNetworkHistoryBinding.inflate(inflater, parent, false);
    }
}
