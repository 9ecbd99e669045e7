/*
 * Binds bookmark rows and turns their gestures into BookmarkListener calls. In normal mode a row
 * shows its stored or default icon, a more-button popup, and tap and long-press handlers; in
 * multi-select mode it shows a radio icon for its checked state and turns those handlers off.
 * Every row also takes part in drag-and-drop: the drag's local state carries the dragged row's
 * position, divider views preview the insert point, and a drop reports the move. Helper listener
 * classes call back into the public onItemLongClick and onMenuItemSelected.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.text.crypto.ViewUtils;
import c.a.c.n.menu.model.BookmarkItem;
import c.a.c.n.theme.ThemeUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.ItemBookmarkBinding;

public class BookmarkAdapter extends BaseBindingAdapter<ItemBookmarkBinding, BookmarkItem> {

    private final BookmarkListener bookmarkListener;

    public boolean onItemLongClick(int position, View view) {
        bookmarkListener.onItemLongPress(view, position);
        return true;
    }

    public interface BookmarkListener {
        void onItemLongPress(View view, int position);

        /**
         * moveToFolderInTarget is true when the drop lands on the upper half of the target row and
         * false on the lower half; this adapter never passes null.
         */
        void onItemMoved(int from, int to, @Nullable Boolean moveToFolderInTarget);

        void onMoveRequest(Bookmark bookmark);

        void onItemOpen(int position, Bookmark bookmark);

        void onEditRequest(Bookmark bookmark);

        void onDeleteRequest(int position, Bookmark bookmark);

        void onOpenHome(Bookmark bookmark);

        void onOpenTab(Bookmark bookmark, boolean incognito);
    }

    public BookmarkAdapter(BookmarkListener listener) {
        this.bookmarkListener = listener;
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemBookmarkBinding.class;
    }

    @Override
    public int getItemType() {
        // Math.abs keeps the key non-negative; it is derived from Bookmark, the wrapped type.
        return Math.abs(Bookmark.class.hashCode());
    }

    @Override
    public void bindItem(ItemBookmarkBinding binding, int position, BookmarkItem item, boolean isChecked) {
        // The base-class selectionAdapter decides multi-select mode, so setSelectionAdapter must
        // run before any bind or this throws NullPointerException.
        Bookmark bookmark = item.getValue();
        // 图标
        if (selectionAdapter.isMultiSelect()) {
            // 多选模式显示选择状态图标
            ThemeUtils.applyImageTint(binding.icon);
            if (isChecked) {
                binding.icon.setImageResource(R.drawable.ic_round_radio_button_checked_24);
            } else {
                binding.icon.setImageResource(R.drawable.ic_round_radio_button_unchecked_24);
            }
        } else {
            bindIcon(binding, bookmark);
        }

        // Visibility and both texts are set on every bind because row views are recycled; the
        // decrypted values come from the Bookmark itself.
        binding.url.setVisibility(View.VISIBLE);
        binding.url.setText(bookmark.getDecryptUrl());
        binding.title.setText(bookmark.getDecryptTitle());

        // Rebinding in normal mode calls setOnClickListener and setOnLongClickListener, which make
        // the layout clickable again, so flags cleared by an earlier multi-select bind of the same
        // view do not carry over.
        if (selectionAdapter.isMultiSelect()) {
            binding.moreButton.setVisibility(View.INVISIBLE);
            binding.itemLayout.setClickable(false);
            binding.itemLayout.setLongClickable(false);
        } else {
            binding.moreButton.setVisibility(View.VISIBLE);
            binding.moreButton.setOnClickListener((v) -> this.onMenuButtonClick(position, bookmark, v));
            binding.itemLayout.setOnClickListener((v) -> this.onItemClick(position, bookmark, v));
            binding.itemLayout.setOnLongClickListener(new BookmarkLongClickListener(this, position));
        }

        // The drag listener is attached in both modes and captures this bind's position and
        // binding, so the position it compares is the one from the last bind.
        binding.getRoot().setOnDragListener((v, event) -> this.onItemDrag(position, binding, v, event));
    }

    private void onMenuButtonClick(int position, Bookmark bookmark, View v) {
        showMenu(position, bookmark, v);
    }

    private void onItemClick(int position, Bookmark bookmark, View v) {
        bookmarkListener.onItemOpen(position, bookmark);
    }

    private boolean onLongClickItem(int position, View v) {
        bookmarkListener.onItemLongPress(v, position);
        return true;
    }

    /**
     * Handles drag events for this row as a drop target. Only drags whose local state is an
     * Integer, the dragged row's position, are handled; other drags, and drags over the dragged
     * row itself, return false. Returning true for every other action, the drag start included,
     * keeps this view receiving later events of that drag.
     */
    private boolean onItemDrag(int position, ItemBookmarkBinding binding, View targetView, DragEvent event) {
        Object localState = event.getLocalState();
        if (localState instanceof Integer) {
            int draggingPosition = (int) localState;
            int targetPosition = position;
            if (draggingPosition == targetPosition) {
                // 跳过自己
                return false;
            }

            int action = event.getAction();
            float touchY = event.getY();
            int threshold = targetView.getHeight() / 2;

            switch (action) {
                case DragEvent.ACTION_DRAG_LOCATION:
                    // 在目标上移动
                    if (touchY < threshold) {
                        // No top divider when the dragged row sits directly above, since dropping
                        // it above this row would leave the order unchanged; dragging row 2 over
                        // the top half of row 3 shows nothing.
                        if (draggingPosition != targetPosition - 1) {
                            binding.divTop.setVisibility(View.VISIBLE);
                        } else {
                            binding.divTop.setVisibility(View.INVISIBLE);
                        }
                        binding.divBottom.setVisibility(View.INVISIBLE);
                    } else {
                        // The mirror case: dragging row 4 over the bottom half of row 3 shows no
                        // bottom divider.
                        if (draggingPosition != targetPosition + 1) {
                            binding.divBottom.setVisibility(View.VISIBLE);
                        } else {
                            binding.divBottom.setVisibility(View.INVISIBLE);
                        }
                        binding.divTop.setVisibility(View.INVISIBLE);
                    }
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    // 拖出目标
                    binding.divTop.setVisibility(View.INVISIBLE);
                    binding.divBottom.setVisibility(View.INVISIBLE);
                    targetView.setAlpha(1.0f);
                    break;
                case DragEvent.ACTION_DROP:
                    // 放下
                    binding.divTop.setVisibility(View.INVISIBLE);
                    binding.divBottom.setVisibility(View.INVISIBLE);

                    // The drop uses the same half-height test and adjacency skip, so the listener
                    // hears only about moves that change the order: from is the dragged position,
                    // to is this row's position, and the flag says above (true) or below (false).
                    if (touchY < threshold) {
                        // 移动到上方
                        if (draggingPosition != targetPosition - 1) {
                            bookmarkListener.onItemMoved(draggingPosition, targetPosition, true);
                        }
                    } else {
                        // 移动到下方
                        if (draggingPosition != targetPosition + 1) {
                            bookmarkListener.onItemMoved(draggingPosition, targetPosition, false);
                        }
                    }
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps a popup menu id to a single listener call; unknown ids are ignored, and returning false
     * leaves the click unconsumed.
     */
    private boolean onPopupItemSelected(int position, Bookmark bookmark, MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.item_delete) {
            bookmarkListener.onDeleteRequest(position, bookmark);
        } else if (id == R.id.item_to_home) {
            bookmarkListener.onOpenHome(bookmark);
        } else if (id == R.id.item_new_tab) {
            bookmarkListener.onOpenTab(bookmark, false);
        } else if (id == R.id.item_new_incognito) {
            bookmarkListener.onOpenTab(bookmark, true);
        } else if (id == R.id.item_move) {
            bookmarkListener.onMoveRequest(bookmark);
        } else if (id == R.id.item_edit) {
            bookmarkListener.onEditRequest(bookmark);
        }
        return false;
    }

    private void bindIcon(ItemBookmarkBinding binding, Bookmark bookmark) {
        // The stored icon is Base64 text; if it is absent or fails to decode, the themed default
        // web icon is shown instead.
        if (bookmark.getIcon() != null) {
            Bitmap icon = ViewUtils.decodeBase64Bitmap(bookmark.getIcon());
            if (icon != null) {
                binding.icon.setImageBitmap(icon);
                // The tint is cleared so the site's bitmap keeps its own colours; the fallback
                // path reapplies it, which matters when a recycled view is rebound.
                binding.icon.setImageTintList(null);
                return;
            }
        }
        ThemeUtils.applyImageTint(binding.icon);
        binding.icon.setImageResource(R.drawable.ic_web_normal);
    }

    private void showMenu(int position, Bookmark bookmark, View anchorView) {
        // The popup is built on the context from ThemeUtils.wrapContext, and its listener keeps
        // the position and bookmark from the bind that created this click handler.
        Context wrapped = ThemeUtils.wrapContext(anchorView.getContext());
        PopupMenu popupMenu = new PopupMenu(wrapped, anchorView);
        popupMenu.inflate(R.menu.menu_bookmark_item);

        popupMenu.setOnMenuItemClickListener(new BookmarkMenuItemListener(this, position, bookmark));
        popupMenu.show();
    }


    @Override
    public ItemBookmarkBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemBookmarkBinding.inflate(inflater, parent, false);
    }

    /**
     * Public route from BookmarkMenuItemListener into the private handler; it returns false
     * whatever the handler does.
     */
    public boolean onMenuItemSelected(int position, Bookmark bookmark, MenuItem menuItem) {
        onPopupItemSelected(position, bookmark, menuItem);
        return false;
    }
}
