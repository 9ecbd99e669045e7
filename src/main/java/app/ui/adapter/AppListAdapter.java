/*
 * Lists installed applications, one row per PackageItem, showing each app's label and icon. The
 * PackageManager given to the constructor is kept for the adapter's lifetime and queried on every
 * bind, so a row shows the label and icon resolved when it was bound.
 */
package app.ui.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.PackageItem;

import me.sysavan.kitebrowser.databinding.ItemAppBinding;

public class AppListAdapter extends BaseBindingAdapter<ItemAppBinding, PackageItem> {
    private final PackageManager packageManager;

    public AppListAdapter(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemAppBinding.class;
    }

    @Override
    public int getItemType() {
        // The key comes from PackageInfo, the type each item wraps, rather than from PackageItem.
        return PackageInfo.class.hashCode();
    }

    @Override
    public void bindItem(ItemAppBinding binding, int pos, PackageItem item, boolean showSelected) {
        PackageInfo pkgInfo = item.getValue();
        CharSequence name = packageManager.getApplicationLabel(pkgInfo.applicationInfo);
        binding.title.setText(name);
        // Icon loading has its own try block: if it throws, the label is still set and the icon
        // view keeps whatever drawable it had.
        try {
            Drawable icon = pkgInfo.applicationInfo.loadIcon(packageManager);
            binding.icon.setImageDrawable(icon);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ItemAppBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemAppBinding.inflate(inflater, parent, false);
    }
}
