/*
 * Binds an HtmlResource into a row that shows only its url text, with no listeners. It uses the
 * same layout as NetworkTextDelegate but reports its own view type, the identity hash of the
 * HtmlResource class.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.model.HtmlResource;

import me.sysavan.kitebrowser.databinding.ItemNetworkHistoryBinding;

public class NetworkRecordDelegate extends BaseBindingAdapter<ItemNetworkHistoryBinding, HtmlResource> {

    @Override
    public int getItemType() {
        return HtmlResource.class.hashCode();
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemNetworkHistoryBinding.class;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindItem(@NonNull ItemNetworkHistoryBinding binding, int position, @NonNull HtmlResource item,
                         boolean isSelect) {
        // The url field of the value is shown as it is; a null url shows as empty text.
        String url = item.getValue().url;
        binding.tvUrl.setText(url);
    }


    @NonNull
    @Override
    public ItemNetworkHistoryBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemNetworkHistoryBinding.inflate(inflater, parent, false);
    }
}
