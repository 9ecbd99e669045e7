/*
 * Base for the row adapters here: subclasses supply the binding class, a type key, inflation and
 * binding, while this class reuses row views and dispatches untyped calls. Each binding is stored
 * as its root view's tag, and that tag is how a recycled view is recognised.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.tabs.ui.SelectionAdapter;
import c.a.c.n.menu.model.ListItem;

public abstract class BaseBindingAdapter<T extends ViewBinding, M extends ListItem<?>> {
    public SelectionAdapter selectionAdapter;

    public abstract Class<? extends ViewBinding> getBindingClass();

    public abstract int getItemType();

    public abstract T createBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindItem(T binding, int position, M item, boolean isChecked);


    public T getOrCreateBinding(LayoutInflater inflater, ViewGroup parent, View convertView) {
        // A view is reused only when its tag is exactly this adapter's binding class; a missing
        // view, a missing tag or another binding type inflates a fresh row.
        if (convertView == null || convertView.getTag() == null || convertView.getTag().getClass() != getBindingClass()) {
            T binding = createBinding(inflater, parent);
            binding.getRoot().setTag(binding);
            return binding;
        } else {
            return (T) convertView.getTag();
        }
    }

    public void bindGeneric(ViewBinding binding, int position, ListItem<?> item, boolean isChecked) {
        bindItem((T) binding, position, (M) item, isChecked);
    }

    public void setSelectionAdapter(SelectionAdapter selectionAdapter) {
        this.selectionAdapter = selectionAdapter;
    }
}
