/*
 * Binds PopupAction menu entries to inflated ItemPopupActionBinding rows for a BaseBindingAdapter
 * list. A tap on a row is sent to the OnActionClickListener given at construction. bindItem sets
 * the row's label text and installs a new click handler on every bind.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.PopupAction;

import me.sysavan.kitebrowser.databinding.ItemPopupActionBinding;

public class ActionPopupAdapter extends BaseBindingAdapter<ItemPopupActionBinding, PopupAction> {

    private final OnActionClickListener listener;

    public ActionPopupAdapter(OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the item to the listener; the view argument is not used.
     */
    private void dispatchClick(PopupAction item, View view) {
        listener.onItemClick(item);
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemPopupActionBinding.class;
    }

    @Override
    public int getItemType() {
        // Every row of this adapter shares one view type, the PopupAction class hash, which is the
        // same value PopupAction.getType returns.
        return PopupAction.class.hashCode();
    }

    @Override
    public void bindItem(ItemPopupActionBinding binding, int position, PopupAction item, boolean showSelector) {
        // For PopupAction, getValue returns the item itself, so data and item are the same object.
        PopupAction data = item.getValue();
        binding.tv.setText(data.label);
        // The handler captures this bind's item, and each rebind replaces it, so a recycled row
        // always reports the action it currently shows.
        binding.getRoot().setOnClickListener(v -> listener.onItemClick(data));
    }

    @Override
    public ItemPopupActionBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemPopupActionBinding.inflate(inflater, parent, false);
    }

    public interface OnActionClickListener {

        void onItemClick(PopupAction item);
    }
}
