/*
 * Lists toolbar items as menu rows, each showing an icon and title, with the icon dimmed when the
 * item is disabled. Rows keep a holder in their view tag so a recycled row can be rebound instead
 * of inflated again, and getView picks creating or reusing by whether a convertView was handed in.
 */
package app.tabs.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.ToolbarItem;

import me.sysavan.kitebrowser.databinding.LayoutMenuOptionBinding;

public class MenuOptionAdapter extends BaseAdapter {
    private final ToolbarItem[] options;

    public MenuOptionAdapter(ToolbarItem[] options) {
        this.options = options;
    }

    /**
     * Inflates a new binding, stores its holder as the root's tag so reuseView can find it later,
     * then binds the option at this position.
     */
    private View createView(int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutMenuOptionBinding binding = LayoutMenuOptionBinding.inflate(inflater);
        MenuOptionHolder holder = new MenuOptionHolder(binding);
        View view = MenuOptionHolder.getBinding(holder).getRoot();
        view.setTag(holder);
        holder.bind(options[position]);
        return view;
    }

    /**
     * A recycled row is rebound only if its tag is one of this adapter's holders; any other view
     * is replaced by a newly created row.
     */
    private View reuseView(int position, View convertView, ViewGroup parent) {
        Object tag = convertView.getTag();
        if (tag instanceof MenuOptionHolder) {
            MenuOptionHolder holder = (MenuOptionHolder) tag;
            holder.bind(options[position]);
            return MenuOptionHolder.getBinding(holder).getRoot();
        } else {
            return createView(position, parent);
        }
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each option's own id, not from its position.
        return options[position].id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return createView(position, parent);
        } else {
            return reuseView(position, convertView, parent);
        }
    }

    public static class MenuOptionHolder {
        private final LayoutMenuOptionBinding binding;

        public MenuOptionHolder(LayoutMenuOptionBinding binding) {
            this.binding = binding;
        }

        public static LayoutMenuOptionBinding getBinding(MenuOptionHolder holder) {
            return holder.binding;
        }

        public void bind(ToolbarItem item) {
            binding.icon.setImageResource(item.iconRes);
            binding.title.setText(item.titleRes);
            // Disabled options keep their icon but show it at 30% opacity.
            if (item.isEnabled()) {
                binding.icon.setAlpha(1.0f);
            } else {
                binding.icon.setAlpha(0.3f);
            }
        }
    }
}
