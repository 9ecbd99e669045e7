/*
 * Binds a browsing history record into a row with a title, url, temporary marker and more button,
 * and turns taps and menu choices into HistoryCallbacks calls. Tapping the title or the url opens
 * the record. A long press on the icon, url or title shows the same popup menu as the more button.
 * HistoryLongClickListener and HistoryMenuListener carry the row's position and record back into
 * onRecordLongClick and onPopupItemSelected, which dispatch by menu item id.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.HistoryItem;

import c.a.c.n.theme.ThemeUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.HistoryRecord;
import me.sysavan.kitebrowser.databinding.ItemHistoryRecordBinding;

public class HistoryRecordDelegate extends BaseBindingAdapter<ItemHistoryRecordBinding, HistoryItem> {
    private final HistoryCallbacks callback;

    public HistoryRecordDelegate(HistoryCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemHistoryRecordBinding.class;
    }

    @Override
    public int getItemType() {
        // The identity hash of the HistoryRecord class, fixed within one process run; no Math.abs
        // is applied, so it may be negative.
        return HistoryRecord.class.hashCode();
    }

    @Override
    public void bindItem(@NonNull ItemHistoryRecordBinding binding, int position, @NonNull HistoryItem item,
                         boolean isSelect) {
        HistoryRecord record = item.getValue();
        // The temp text is also cleared for records that are not temporary, since a recycled row
        // may still show the previous record's marker.
        if (record.isTemp()) {
            Context context = binding.getRoot().getContext();
            binding.temp.setText(context.getString(R.string.temp_tip));
        } else {
            binding.temp.setText(null);
        }
        binding.title.setText(record.getTitle());
        binding.url.setText(record.getUrl());
        binding.title.setOnClickListener(v -> onTitleClick(position, record, v));
        binding.url.setOnClickListener(v -> onUrlClick(position, record, v));
        // One listener instance serves all three views; whichever is pressed, the menu opens
        // anchored on the title.
        HistoryLongClickListener listener = new HistoryLongClickListener(this, position, record, binding);
        binding.icon.setOnLongClickListener(listener);
        binding.url.setOnLongClickListener(listener);
        binding.title.setOnLongClickListener(listener);
        binding.moreButton.setOnClickListener(v -> onMenuButtonClick(position, record, v));
    }

    @NonNull
    @Override
    public ItemHistoryRecordBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemHistoryRecordBinding.inflate(inflater, parent, false);
    }

    private void onTitleClick(int position, HistoryRecord record, View v) {
        callback.openRecord(position, record);
    }

    private void onUrlClick(int position, HistoryRecord record, View v) {
        callback.openRecord(position, record);
    }

    private boolean onLongPressMenu(int position, HistoryRecord record, ItemHistoryRecordBinding binding,
                                    View v) {
        // Anchored on binding.title rather than the pressed view v, so the popup appears in the
        // same place for a long press on the icon, url or title. Returning true consumes the long
        // press.
        showMenu(position, record, binding.title);
        return true;
    }

    private void onMenuButtonClick(int position, HistoryRecord record, View v) {
        showMenu(position, record, v);
    }

    /**
     * Public so HistoryLongClickListener, a separate class, can call it.
     */
    public boolean onRecordLongClick(int position, HistoryRecord record, ItemHistoryRecordBinding binding,
                                     View v) {
        return onLongPressMenu(position, record, binding, v);
    }

    private void showMenu(int position, HistoryRecord record, View v) {
        Context context = ThemeUtils.wrapContext(v.getContext());
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.inflate(R.menu.menu_history_item);
        popupMenu.setOnMenuItemClickListener(new HistoryMenuListener(this, position, record));
        popupMenu.show();
    }

    public boolean onPopupItemSelected(int position, HistoryRecord record, MenuItem menuItem) {
        return onMenuItemSelected(position, record, menuItem);
    }

    /**
     * new_tab and new_incognito share openInTab and differ only in the incognito flag. An id not
     * listed triggers no callback, and false is returned in every case.
     */
    private boolean onMenuItemSelected(int position, HistoryRecord record, MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.item_delete) {
            callback.deleteRecord(position, record);
        } else if (id == R.id.item_new_tab) {
            callback.openInTab(record, false);
        } else if (id == R.id.item_new_incognito) {
            callback.openInTab(record, true);
        } else if (id == R.id.item_to_home) {
            callback.openHome(record);
        } else if (id == R.id.item_add_bookmark) {
            callback.addBookmark(position, record);
        } else if (id == R.id.item_block_url) {
            callback.blockUrl(position, record);
        }
        return false;
    }

    // 事件回调接口
    public interface HistoryCallbacks {
        void openInTab(HistoryRecord record, boolean newIncognito);

        void openRecord(int position, HistoryRecord record);

        void openHome(HistoryRecord record);

        void addBookmark(int position, HistoryRecord record);

        void deleteRecord(int position, HistoryRecord record);

        void blockUrl(int position, HistoryRecord record);
    }
}
