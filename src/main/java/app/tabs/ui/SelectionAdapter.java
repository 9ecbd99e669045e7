/*
 * Shows typed list items through per-type presenters and keeps a set of selected items under one
 * of several selection modes. getView finds the presenter registered for an item's type, lets it
 * create or reuse a binding, wires row clicks when selection is on, and hands it the item with its
 * selected state. A click asks the listener whether the item may be selected; toggleItem then
 * changes the set according to the mode and notifies the list and the listener only when the set
 * actually changed.
 */
package app.tabs.ui;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewbinding.ViewBinding;

import app.ui.adapter.BaseBindingAdapter;

import c.a.c.n.menu.model.ListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * 定制功能:
 * 1.根据类型注册不同的presenter，将 presenter 与 type 进行匹配
 */

public class SelectionAdapter extends BaseAdapter {

    /**
     * Presenters keyed by the item type each one reports; registering two for the same type leaves
     * the later one in place.
     */
    private final SparseArray<BaseBindingAdapter<?, ?>> presenters = new SparseArray<>();
    private final List<ListItem> items = new ArrayList<>();
    private final Set<ListItem<?>> selected = new HashSet<>();
    private SelectionListener listener;
    /**
     * Besides the three named modes, any value above 1 acts as a cap on how many items may be
     * selected at once.
     */
    private int selectMode = MODE_NONE;
    /**
     * Holds a toggle deferred because canSelect answered null, until runPendingAction or
     * clearPendingAction is called.
     */
    private Runnable pendingAction;

    private void applySelection(ListItem<?> item) {
        toggleItem(item);
    }

    private void onItemClicked(ListItem<?> item, View view) {
        // With no listener every click selects; the listener may answer true, false to ignore the
        // click, or null to defer it.
        Boolean result = listener == null ? Boolean.TRUE : listener.canSelect(item);
        if (result == null) {
            pendingAction = () -> toggleItem(item);
        } else if (result) {
            toggleItem(item);
        }
    }

    private void bindClickListener(ViewBinding binding, ListItem<?> item) {
        if (selectMode != MODE_NONE) {
            binding.getRoot().setOnClickListener(v -> onItemClicked(item, v));
        } else {
            binding.getRoot().setOnClickListener(null);
            binding.getRoot().setClickable(false);
        }
    }

    public void addItems(List<? extends ListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearPendingAction() {
        pendingAction = null;
    }

    public void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public List<ListItem> getItems() {
        return new ArrayList<>(items);
    }

    public int getSelectMode() {
        return selectMode;
    }

    public Set<ListItem<?>> getSelected() {
        // Returns the live set, so callers see later changes, and edits made through it skip the
        // change notifications.
        return selected;
    }

    public int getItemType(int position) {
        if (items.size() > position) {
            return items.get(position).getType();
        } else {
            return -1;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item's value rather than the ListItem itself; a position past the end throws
        // here, unlike getItemType and getItemId, which return -1.
        return items.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        if (items.size() > position) {
            return items.get(position).getId();
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemType(position);
        BaseBindingAdapter<?, ?> presenter = presenters.get(viewType);
        // A presenter must be registered for every type present in items, since a missing type
        // yields null from the lookup above.
        ViewBinding binding = presenter.getOrCreateBinding(LayoutInflater.from(parent.getContext()), parent, convertView);
        ListItem<?> item = items.get(position);
        bindClickListener(binding, item);
        presenter.bindGeneric(binding, position, item, selected.contains(item));
        return binding.getRoot();
    }

    public boolean isMultiSelect() {
        return selectMode == MODE_MULTI;
    }

    public boolean isSelected(ListItem<?> item) {
        return selected.contains(item);
    }

    public boolean isSingleSelect() {
        return selectMode == MODE_SINGLE;
    }

    public void selectItem(ListItem<?> item) {
        toggleItem(item);
    }

    public void registerPresenter(BaseBindingAdapter<?, ?> presenter) {
        presenter.setSelectionAdapter(this);
        presenters.append(presenter.getItemType(), presenter);
    }

    /**
     * Multi mode flips membership; single mode replaces the selection and ignores a tap on the
     * item already chosen; with a cap of 2 and two items selected, a third is refused but either
     * can still be removed. In MODE_NONE an item can only be removed.
     */
    public void toggleItem(ListItem<?> item) {
        boolean modified;
        if (selectMode == MODE_MULTI) {
            modified = true;
            if (selected.contains(item)) {
                selected.remove(item);
            } else {
                selected.add(item);
            }
        } else if (selectMode == MODE_SINGLE) {
            if (selected.contains(item)) {
                modified = false;
            } else {
                modified = true;
                selected.clear();
                selected.add(item);
            }
        } else {
            if (selected.contains(item)) {
                modified = true;
                selected.remove(item);
            } else if (selected.size() < selectMode) {
                modified = true;
                selected.add(item);
            } else {
                modified = false;
            }
        }
        // Refused or redundant taps leave both the list and the listener untouched.
        if (modified) {
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelectionChanged(selected);
            }
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends ListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectMode(int mode) {
        this.selectMode = mode;
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public static final int MODE_MULTI = -1;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;

    public interface SelectionListener {
        Boolean canSelect(ListItem<?> item);
        void onSelectionChanged(Set<ListItem<?>> selected);
    }
}
