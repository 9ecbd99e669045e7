/*
 * Binds a home screen action into a row: its title, an icon chosen by the action kind, a more
 * button with edit and delete, and drag feedback for reordering. startDrag hands drag starts to
 * HomeActionCallbacks.startDrag. Each row's drag listener is keyed on the dragged row's index,
 * carried as the drag's Integer local state, and it shows a top or bottom divider and reports the
 * drop to moveItem. There is no middle band, so a drop always places the item above or below the
 * target.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.model.HomeActionItem;
import app.listener.HomeActionsBinder;
import app.text.crypto.ViewUtils;

import c.a.c.n.theme.ThemeUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.HomeAction;
import me.sysavan.kitebrowser.databinding.ItemHomeActionBinding;

public class HomeActionDelegate extends BaseBindingAdapter<ItemHomeActionBinding, HomeActionItem> {
    private final HomeActionCallbacks callback;

    public HomeActionDelegate(HomeActionCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public int getItemType() {
        // The identity hash of the HomeAction class, fixed within one process run and possibly
        // negative.
        return HomeAction.class.hashCode();
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemHomeActionBinding.class;
    }

    @Override
    public void bindItem(@NonNull ItemHomeActionBinding binding, int position, @NonNull HomeActionItem item,
                         boolean isSelect) {
        HomeAction action = item.getValue();
        binding.tvTitle.setText(action.getTitle());

        // Only url, app and group actions set an icon here; an action of any other kind leaves iv
        // untouched.
        if (action.isUrl()) {
            String url = action.getData();
            // For a url action the data holds the url, and the host is taken from it.
            String host = ViewUtils.extractHost(url);
            // A url action with no host gets no icon, but the long-press, menu and drag listeners
            // below are still set for it.
            if (TextUtils.isEmpty(host)) {
                binding.iv.setImageDrawable(null);
            } else {
                HomeActionsBinder.setUrlIcon(binding.iv, url, host);
            }
        } else if (action.isApp()) {
            HomeActionsBinder.setAppIcon(binding.iv, action.getData());
        } else if (action.isGroup()) {
            HomeActionsBinder.setGroupIcon(binding.iv, action.getData());
        }

        // 添加拖拽事件
        binding.layoutItem.setOnLongClickListener(new PopupLongClickListener(this, position));
        // The menu is built on each tap for the action captured in this bind.
        binding.ibMore.setOnClickListener(v -> onActionMenuClick(action, v));
        // 显示拖拽时的范围
        binding.divTop.setVisibility(View.INVISIBLE);
        // Both dividers are hidden on each bind because a recycled row may still show one left
        // from an earlier drag.
        binding.divBottom.setVisibility(View.INVISIBLE);
        binding.getRoot().setOnDragListener((v, event) -> onItemDrag(position, binding, v, event));
    }

    @NonNull
    @Override
    public ItemHomeActionBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemHomeActionBinding.inflate(inflater, parent, false);
    }

    private boolean onLongClickDrag(int position, View v) {
        callback.startDrag(v, position);
        return true;
    }

    private void onActionMenuClick(HomeAction item, View v) {
        showMenu(item, v);
    }

    /**
     * Public entry for starting a drag on a row. It passes the view and position to the callback's
     * startDrag and returns true, so a long press is consumed.
     */
    public boolean startDrag(int position, View v) {
        return onLongClickDrag(position, v);
    }

    private void showMenu(HomeAction item, View v) {
        Context context = ThemeUtils.wrapContext(v.getContext());
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.inflate(R.menu.menu_home_action_item);
        // The listener captures only the action, since delete and edit need no position.
        popupMenu.setOnMenuItemClickListener(new HomeActionMenuListener(this, item));
        popupMenu.show();
    }

    public boolean onPopupItemSelected(HomeAction item, MenuItem menuItem) {
        return onMenuItemSelected(item, menuItem);
    }

    /**
     * Only delete and edit are dispatched; any other id triggers nothing, and false is returned in
     * every case.
     */
    private boolean onMenuItemSelected(HomeAction item, MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.item_delete) {
            callback.deleteAction(item);
        } else if (id == R.id.item_edit) {
            callback.editAction(item);
        }
        return false;
    }

    /**
     * Two zones: third is the row height divided by 3 in integer arithmetic, y below third is the
     * top zone and everything else is the bottom. With a height of 90, a y of 29 is top and 30 or
     * more is bottom. The dragged row, and drags without an Integer local state, return false and
     * get no further events; any other row returns true for every action.
     */
    private boolean onItemDrag(int position, ItemHomeActionBinding binding, View v, DragEvent e) {
        Object localState = e.getLocalState();
        if (localState instanceof Integer) {
            int start = (Integer) localState;
            if (start == position) {
                return false;
            }
            int action = e.getAction();  // 获取事件
            float y = e.getY();
            int third = v.getHeight() / 3;
            switch (action) {
                case DragEvent.ACTION_DRAG_EXITED:
                    // 范围退出
                    binding.divTop.setVisibility(View.INVISIBLE);
                    binding.divBottom.setVisibility(View.INVISIBLE);
                    v.setAlpha(1f);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setAlpha(1f);
                    break;
                // A drop reports true for the top zone and false for the bottom zone. It is
                // skipped when start is the neighbor on that side, because that placement would
                // leave the order unchanged. Example: dragging row 2 into the bottom zone of row 1
                // does nothing, and into its top zone reports moveItem(2, 1, true).
                case DragEvent.ACTION_DROP:
                    v.setAlpha(1f);
                    binding.divTop.setVisibility(View.INVISIBLE);
                    binding.divBottom.setVisibility(View.INVISIBLE);
                    // 上部或下部
                    if (y < third) {
                        // 上部，要小于本身项
                        if (start != position - 1) {
                            callback.moveItem(start, position, true);
                        }
                    } else {
                        // 下部，要大于本身项
                        if (start != position + 1) {
                            callback.moveItem(start, position, false);
                        }
                    }
                    break;
                // Shows the divider for the zone under the finger and hides it in the same
                // neighbor cases in which a drop makes no move; alpha stays at 1 because there is
                // no middle band.
                case DragEvent.ACTION_DRAG_LOCATION:
                    // 在边线的时候恢复可见
                    if (y < third) {
                        // 上部，要小于本身项
                        if (start != position - 1) {
                            binding.divTop.setVisibility(View.VISIBLE);
                        } else {
                            binding.divTop.setVisibility(View.INVISIBLE);
                        }
                        binding.divBottom.setVisibility(View.INVISIBLE);
                        v.setAlpha(1f);
                    } else {
                        // 下部，要大于本身项
                        if (start != position + 1) {
                            binding.divBottom.setVisibility(View.VISIBLE);
                        } else {
                            binding.divBottom.setVisibility(View.INVISIBLE);
                        }
                        binding.divTop.setVisibility(View.INVISIBLE);
                        v.setAlpha(1f);
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * moveItem receives true for a drop in the target's top zone and false for its bottom zone;
     * this delegate never passes null to it.
     */
    public interface HomeActionCallbacks {
        void deleteAction(HomeAction item);

        void editAction(HomeAction item);

        // 长按item响应拖拽操作
        void startDrag(View v, int position);

        // 上下交换
        void moveItem(int fromPosition, int toPosition, @Nullable Boolean toBottom);
    }
}
