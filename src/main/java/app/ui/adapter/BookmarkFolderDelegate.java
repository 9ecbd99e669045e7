/*
 * Binds bookmark folder rows in a list, plus a ".." row for an empty item that steps back up one
 * level. bindItem picks one of two modes. In browse mode a row opens on tap, shows a popup menu
 * and takes a long-press listener. In multi-select mode a row only shows a checked or unchecked
 * radio icon. Each row's drag listener turns the drag position into divider and alpha feedback and
 * reports drops through BookmarkCallbacks.onItemMoved; the dragged row's index travels as the
 * drag's Integer local state. Menu choices come back through onPopupItemSelected and are
 * dispatched by menu item id.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.BookmarkTreeItem;

import c.a.c.n.theme.ThemeUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.ItemFolderBinding;

public class BookmarkFolderDelegate extends BaseBindingAdapter<ItemFolderBinding, BookmarkTreeItem> {
    private final BookmarkCallbacks callback;

    public BookmarkFolderDelegate(BookmarkCallbacks callback) {
        this.callback = callback;
    }

    @Override
    public void bindItem(@NonNull ItemFolderBinding binding, int position,
                         @NonNull BookmarkTreeItem item, boolean isSelect) {
        // Read once per bind, so a change of selection mode shows only after the rows are bound
        // again.
        boolean multiSelect = selectionAdapter.isMultiSelect();
        // 预留空的widget，用于向上返回
        if (item.isEmpty()) {
            binding.icon.setImageResource(R.drawable.ic_round_folder_special_24);
            binding.title.setText("..");
            binding.moreButton.setVisibility(View.INVISIBLE);
            if (!multiSelect) {
                binding.itemLayout.setOnClickListener(v -> callback.goBack());
            } else {
                binding.itemLayout.setClickable(false);
            }
            // A recycled folder row must not keep its drag on long press.
            binding.itemLayout.setOnLongClickListener(null);
            // The ".." row still takes part in drags, so another row can be dropped onto it;
            // onFolderDrag reports such a drop with -1 as the target index.
            binding.getRoot().setOnDragListener((v, event) -> onFolderDrag(position, v, event));
        } else {
            Bookmark child = item.getValue();
            binding.title.setText(child.getDecryptTitle());
            // The gray tint is set before the mode branch, so it also colors the radio icons shown
            // during multi-select.
            binding.icon.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            if (!multiSelect) {
                binding.icon.setImageResource(R.drawable.ic_round_folder_special_24);
                binding.moreButton.setVisibility(View.VISIBLE);
                // These listeners capture this bind's position and bookmark, which is why they are
                // set again each time a recycled row is bound.
                binding.moreButton.setOnClickListener((v) -> showMenu(position, child, v));
                binding.itemLayout.setOnClickListener((v) -> onItemOpen(position, child, v));
                // 添加拖拽事件
                binding.itemLayout.setOnLongClickListener(new ItemLongClickListener(this, position));
            } else {
                binding.icon.setImageResource(isSelect ?
                        R.drawable.ic_round_radio_button_checked_24 :
                        R.drawable.ic_round_radio_button_unchecked_24);
                binding.moreButton.setVisibility(View.INVISIBLE);
                // With click and long click turned off, a row in multi-select neither opens nor
                // reacts to a long press; its icon reflects only isSelect.
                binding.itemLayout.setClickable(false);
                binding.itemLayout.setLongClickable(false);
            }
            // 显示拖拽时的范围
            binding.getRoot().setOnDragListener((v, event) -> onItemDrag(position, binding, v, event));
        }
    }

    @NonNull
    @Override
    public ItemFolderBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the list adds the row view itself; the parent is passed so
        // the root's layout attributes are resolved against it.
        return ItemFolderBinding.inflate(inflater, parent, false);
    }

    @Override
    public int getItemType() {
        // Uses the identity hash of the item class as the view type, so it is fixed within one
        // process run; Math.abs makes it non-negative for every hash except Integer.MIN_VALUE.
        return Math.abs(BookmarkTreeItem.class.hashCode());
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemFolderBinding.class;
    }

    // 点击
    private void onItemOpen(int position, Bookmark item, View v) {
        callback.onItemOpen(position, item);
    }

    // 长按
    private boolean onDropZoneLongClick(int position, View v) {
        callback.onItemLongPress(v, position);
        return true;
    }

    // 外部接口 - 开始拖动
    public boolean startDrag(int position, View v) {
        // Public so code outside this class can start a drag for a row. It hands the row view and
        // position to onItemLongPress and returns true, so a long press counts as consumed.
        callback.onItemLongPress(v, position);
        return true;
    }


    // 显示菜单
    private void showMenu(int position, Bookmark item, View v) {
        Context context = ThemeUtils.wrapContext(v.getContext());
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.inflate(R.menu.menu_folder_item);
        // The listener is built with this delegate, the row position and the bookmark captured
        // when the menu opens.
        popupMenu.setOnMenuItemClickListener(new FolderMenuItemListener(this, position, item));
        popupMenu.show();
    }

    // 回退
    private void onBackClick(View v) {
        callback.goBack();
    }

    // 选择菜单
    public boolean onPopupItemSelected(int position, Bookmark item, MenuItem menuItem) {
        // Public so a menu listener outside this class can dispatch a clicked item for a given row
        // and bookmark.
        return onMenuItemSelected(position, item, menuItem);
    }

    private boolean onMenuItemSelected(int position, Bookmark item, MenuItem menuItem) {
        // An id not listed here triggers no callback, and false is returned whether or not an id
        // matched.
        int id = menuItem.getItemId();
        if (id == R.id.item_delete) {
            callback.deleteItem(position, item);
        } else if (id == R.id.item_edit) {
            callback.onEditRequest(item);
        } else if (id == R.id.item_move) {
            callback.onMoveRequest(item);
        } else if (id == R.id.item_dissolve) {
            callback.dissolveFolder(item);
        }
        return false;
    }

    /**
     * The row is split into thirds by integer division of its height. With a height of 100, third
     * is 33: y below 33 is the top band, y strictly between 33 and 66 is the middle, and anything
     * else, including exactly 33 or 66, is the bottom. Returning true for every action while
     * another row is dragged keeps this view receiving drag events. The dragged row itself and
     * drags without an Integer local state return false, so they receive no drop.
     */
    private boolean onItemDrag(int position, ItemFolderBinding binding, View v, DragEvent e) {
        Object localState = e.getLocalState();
        if (localState instanceof Integer) {
            // start is the list index of the row being dragged.
            int start = (Integer) localState;
            if (start == position) {
                return false;
            }
            int action = e.getAction();  // 获取事件
            float y = e.getY();
            int third = v.getHeight() / 3;
            switch (action) {
                // Leaving the row clears both dividers and the dimming; ACTION_DRAG_ENDED below
                // only restores alpha.
                case DragEvent.ACTION_DRAG_EXITED:
                    // 范围退出
                    binding.divTop.setVisibility(View.INVISIBLE);
                    binding.divBottom.setVisibility(View.INVISIBLE);
                    v.setAlpha(1f);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setAlpha(1f);
                    break;
                // A middle-band drop always calls onItemMoved with null. An edge drop is skipped
                // when start is the neighbor on that side, because placing it there would leave it
                // where it is. Example: dragging row 3 onto the top band of row 4 does nothing,
                // while onto its bottom band reports (3, 4, false).
                case DragEvent.ACTION_DROP:
                    v.setAlpha(1f);
                    binding.divTop.setVisibility(View.INVISIBLE);
                    binding.divBottom.setVisibility(View.INVISIBLE);
                    // 上部或下部
                    if (y > third && y < 2 * third) {
                        // 中间
                        callback.onItemMoved(start, position, null);
                    } else if (y < third) {
                        // 上部，要小于本身项
                        if (start != position - 1) {
                            callback.onItemMoved(start, position, true);
                        }
                    } else {
                        // 下部，要大于本身项
                        if (start != position + 1) {
                            callback.onItemMoved(start, position, false);
                        }
                    }
                    break;
                // Recomputed on each move so the feedback follows the finger. The middle band dims
                // the row to half alpha and hides both dividers. An edge band shows that edge's
                // divider, except in the same neighbor cases in which a drop makes no move.
                case DragEvent.ACTION_DRAG_LOCATION:
                    // 在边线的时候恢复可见
                    if (y > third && y < 2 * third) {
                        // 中间
                        binding.divTop.setVisibility(View.INVISIBLE);
                        binding.divBottom.setVisibility(View.INVISIBLE);
                        v.setAlpha(0.5f);
                    } else if (y < third) {
                        binding.divBottom.setVisibility(View.INVISIBLE);
                        // 上部，要小于本身项
                        if (start != position - 1) {
                            // 要小于本身项高亮
                            binding.divTop.setVisibility(View.VISIBLE);
                        } else {
                            binding.divTop.setVisibility(View.INVISIBLE);
                        }
                        v.setAlpha(1f);
                    } else {
                        // 下部，要大于本身项
                        binding.divTop.setVisibility(View.INVISIBLE);
                        if (start != position + 1) {
                            binding.divBottom.setVisibility(View.VISIBLE);
                        } else {
                            binding.divBottom.setVisibility(View.INVISIBLE);
                        }
                        v.setAlpha(1f);
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Feedback for the ".." row, which dims while a drag is over it. A drop of any other row calls
     * onItemMoved with -1 and null. A drop of its own index, or one without an Integer local
     * state, returns false, which reports the drop as not accepted. Every other action, including
     * ACTION_DRAG_STARTED, returns true so the row keeps getting events.
     */
    private boolean onFolderDrag(int position, View v, DragEvent e) {
        Object localState = e.getLocalState();
        int action = e.getAction();  // 获取事件
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                // 范围进入
                v.setAlpha(0.5f);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
            case DragEvent.ACTION_DRAG_ENDED:
                // 范围退出
                v.setAlpha(1f);
                break;
            case DragEvent.ACTION_DROP:
                if (localState instanceof Integer) {
                    int start = (Integer) localState;
                    if (start != position) {
                        v.setAlpha(1f);
                        callback.onItemMoved(start, -1, null);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
        }
        return true;
    }

    // 对外的回调接口
    public interface BookmarkCallbacks {

        void onItemOpen(int position, Bookmark item);

        void goBack();

        void onItemLongPress(View v, int position);

        void onEditRequest(Bookmark item);

        void deleteItem(int position, Bookmark item);

        void dissolveFolder(Bookmark item);

        void onMoveRequest(Bookmark item);

        /**
         * move is null for a drop on a row's middle band or on the ".." row. Otherwise true means
         * the target's top band and false its bottom band; toIndex is -1 for the ".." row.
         */
        void onItemMoved(int fromIndex, int toIndex, @Nullable Boolean move);
    }
}
