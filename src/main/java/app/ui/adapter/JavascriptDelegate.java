/*
 * Binds a user script record into a row with a name, an optional description, an enable switch and
 * a menu whose only handled item is delete. Tapping the row opens the script. Flipping the switch
 * stores the new enabled state on the record and hands the record to ScriptCallbacks.updateScript.
 * A script that fails isValid is shown switched off, and its switch cannot be changed.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.ScriptItem;

import c.a.c.n.theme.ThemeUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.JavascriptRecord;
import me.sysavan.kitebrowser.databinding.ItemJavascriptBinding;

public class JavascriptDelegate extends BaseBindingAdapter<ItemJavascriptBinding, ScriptItem> {
    private final ScriptCallbacks callback;

    public JavascriptDelegate(ScriptCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public int getItemType() {
        return JavascriptRecord.class.hashCode();
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemJavascriptBinding.class;
    }

    @Override
    public void bindItem(@NonNull ItemJavascriptBinding binding, int position, @NonNull ScriptItem item, boolean isSelect) {
        JavascriptRecord record = item.getValue();
        binding.getRoot().setOnClickListener(v -> callback.openScript(record));
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire the previous record's toggle handler and write a change the user never made.
        binding.toggleSwitch.setOnCheckedChangeListener(null);
        // Shown as on only when the record is both enabled and valid, so an enabled but invalid
        // script appears off.
        binding.toggleSwitch.setChecked(record.isEnable() && record.isValid());
        if (record.isValid()) {
            binding.toggleSwitch.setEnabled(true);
            binding.toggleSwitch.setOnCheckedChangeListener((button, checked) -> onToggle(record, button, checked));
        } else {
            // An invalid record's switch is disabled and gets no listener, the old one having been
            // cleared above.
            binding.toggleSwitch.setEnabled(false);
        }
        binding.moreButton.setOnClickListener(v -> showMenu(position, record, v));
        binding.titleText.setText(record.getName());
        String description = record.getDescription();
        // TextUtils.isEmpty also treats null as empty, so a missing description hides the view
        // with GONE and frees its space.
        if (TextUtils.isEmpty(description)) {
            binding.descriptionText.setVisibility(View.GONE);
        } else {
            binding.descriptionText.setVisibility(View.VISIBLE);
            binding.descriptionText.setText(description);
        }
    }

    @NonNull
    @Override
    public ItemJavascriptBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemJavascriptBinding.inflate(inflater, parent, false);
    }

    private void onItemClick(JavascriptRecord record, View v) {
        callback.openScript(record);
    }

    private void onToggle(JavascriptRecord record, CompoundButton buttonView, boolean checked) {
        // The record is changed in place before the callback, and it stays disabled while invalid
        // even when checked is true.
        record.setEnable(checked && record.isValid());
        callback.updateScript(record);
    }

    private void onMenuButtonClick(int position, JavascriptRecord record, View v) {
        showMenu(position, record, v);
    }

    private boolean onMenuItemSelected(JavascriptRecord record, MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.item_delete) {
            callback.deleteScript(record);
        }
        return false;
    }

    private void showMenu(int position, JavascriptRecord record, View v) {
        Context context = ThemeUtils.wrapContext(v.getContext());
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.inflate(R.menu.menu_script_item);
        // The listener gets only the record, since delete needs no position.
        popupMenu.setOnMenuItemClickListener(new JavascriptMenuItemListener(this, record));
        popupMenu.show();
    }

    public boolean onPopupItemSelected(JavascriptRecord record, MenuItem menuItem) {
        return onMenuItemSelected(record, menuItem);
    }

    // 事件回调接口
    public interface ScriptCallbacks {
        void updateScript(JavascriptRecord record);

        void openScript(JavascriptRecord record);

        void deleteScript(JavascriptRecord record);
    }
}
