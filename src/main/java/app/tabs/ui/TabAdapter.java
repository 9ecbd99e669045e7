/*
 * Shows browser tabs as thumbnail rows with icon, title, optional URL and an incognito badge,
 * highlighting the tab marked as selected. Each bind attaches click listeners that route back
 * through the static dispatch methods to the adapter's TabListener, so the owner learns which tab
 * was picked or closed. The tab list and selected tab are set from outside, and nothing here calls
 * notifyDataSetChanged after they change, so the caller must.
 */
package app.tabs.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import c.a.c.n.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import me.sysavan.kitebrowser.databinding.LayoutTabThumbnailBinding;
import me.sysavan.kitebrowser.ui.TabFragment;

public class TabAdapter extends BaseAdapter {
    private TabListener listener;
    /**
     * Compared by reference against each row's fragment to decide which row is highlighted.
     */
    private TabFragment selectedTab;
    private List<TabFragment> tabs = new ArrayList<>();

    /**
     * Static entry points let the click listener classes reach the private notify methods; with no
     * listener set, the event is dropped.
     */
    public static void dispatchClose(TabAdapter adapter, TabFragment fragment) {
        adapter.notifyTabClosed(fragment);
    }

    public static void dispatchSelect(TabAdapter adapter, TabFragment fragment) {
        adapter.notifyTabSelected(fragment);
    }

    private View createView(int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutTabThumbnailBinding binding = LayoutTabThumbnailBinding.inflate(inflater);
        TabViewHolder holder = new TabViewHolder(binding);
        View view = TabViewHolder.getBinding(holder).getRoot();
        // The holder stored as the tag lets reuseView rebind this row later.
        view.setTag(holder);
        TabFragment fragment = tabs.get(position);
        holder.bind(fragment, selectedTab == fragment, this);
        return view;
    }

    private void notifyTabSelected(TabFragment fragment) {
        if (listener != null) {
            listener.onTabSelected(fragment);
        }
    }

    private void notifyTabClosed(TabFragment fragment) {
        if (listener != null) {
            listener.onTabClosed(fragment);
        }
    }

    private View reuseView(int position, View convertView, ViewGroup parent) {
        Object object = convertView.getTag();
        // getTabViewType returns the tab type for every position, so in practice only the tag
        // check decides between rebinding and inflating anew.
        if (getTabViewType(position) == TabViewHolder.VIEW_TYPE_TAB && object instanceof TabViewHolder) {
            TabViewHolder holder = (TabViewHolder) object;
            TabFragment fragment = tabs.get(position);
            holder.bind(fragment, selectedTab == fragment, this);
            return TabViewHolder.getBinding(holder).getRoot();
        } else {
            return createView(position, parent);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the hash of each tab's tag, so they follow the tab rather than its
        // position.
        return tabs.get(position).tag.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return createView(position, parent);
        } else {
            return reuseView(position, convertView, parent);
        }
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    public void setTabs(List<TabFragment> tabs) {
        // Keeps the given list itself rather than a copy, so later changes to it show up at the
        // next redraw.
        this.tabs = tabs;
    }

    public void setSelectedTab(TabFragment selectedTab) {
        this.selectedTab = selectedTab;
    }

    private int getTabViewType(int position) {
        return TabViewHolder.VIEW_TYPE_TAB;
    }

    public interface TabListener {
        void onTabSelected(TabFragment tab);

        void onTabClosed(TabFragment tab);
    }

    public static class TabViewHolder {
        public static final int VIEW_TYPE_TAB = 17;
        private final LayoutTabThumbnailBinding binding;

        public TabViewHolder(LayoutTabThumbnailBinding binding) {
            this.binding = binding;
        }

        public static LayoutTabThumbnailBinding getBinding(TabViewHolder holder) {
            return holder.binding;
        }

        public static void onSelectClicked(TabAdapter adapter, TabFragment fragment, View view) {
            dispatchSelect(adapter, fragment);
        }

        public static void onCloseClicked(TabAdapter adapter, TabFragment fragment, View view) {
            dispatchClose(adapter, fragment);
        }

        public void bind(TabFragment fragment, boolean selected, TabAdapter adapter) {
            TabFragment.PageInfo info = fragment.getPageInfo();
            binding.thumbnail.setImageBitmap(info.icon);
            binding.title.setText(info.title);
            // A tab with no URL hides the URL line entirely instead of showing it blank.
            if (info.url == null) {
                binding.url.setVisibility(View.GONE);
            } else {
                binding.url.setVisibility(View.VISIBLE);
                binding.url.setText(info.url);
            }
            if (fragment.isIncognito()) {
                binding.incognitoIcon.setVisibility(View.VISIBLE);
            } else {
                binding.incognitoIcon.setVisibility(View.GONE);
            }
            FrameLayout root = binding.getRoot();
            if (selected) {
                // The selected row takes the theme's ripple tint; other rows clear their
                // background so a recycled row does not keep an old highlight.
                root.setBackgroundColor(ThemeManager.getTintColor(ThemeManager.TINT_RIPPLE, false));
            } else {
                root.setBackground(null);
            }

            // Fresh listeners are made on each bind, so a recycled row dispatches for the fragment
            // it now shows.
            binding.closeButton.setOnClickListener(new TabCloseListener(adapter, fragment));
            binding.itemLayout.setOnClickListener(new TabSelectListener(adapter, fragment));
        }
    }
}
