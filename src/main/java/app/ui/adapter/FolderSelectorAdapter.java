/*
 * Renders a bookmark folder tree for picking a destination folder: each row shows the folder's
 * title, a spacer whose width grows with tree depth, and a radio icon for the checked state. The
 * indent step is read once from the fragment's resources in the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import c.a.c.n.menu.model.BookmarkTreeItem;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.data.entity.Bookmark;
import me.sysavan.kitebrowser.databinding.ItemBookmarkFolderSelectorBinding;
import me.sysavan.kitebrowser.ui.BookmarkFolderFragment;

public class FolderSelectorAdapter extends BaseBindingAdapter<ItemBookmarkFolderSelectorBinding, BookmarkTreeItem> {
    private final int indentWidth;

    public FolderSelectorAdapter(BookmarkFolderFragment fragment) {
        this.indentWidth = fragment.getResources().getDimensionPixelSize(R.dimen.level_offset);
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemBookmarkFolderSelectorBinding.class;
    }

    @Override
    public int getItemType() {
        return Math.abs(BookmarkTreeItem.class.hashCode());
    }


    @Override
    public void bindItem(ItemBookmarkFolderSelectorBinding binding, int pos, BookmarkTreeItem item, boolean isChecked) {
        Context context = binding.getRoot().getContext();
        Bookmark folder = item.getValue();
        // The private flag is checked first, so a private entry gets its label even when its
        // folder is null; otherwise a null folder marks the root entry.
        if (item.isPrivate) {
            binding.title.setText(context.getString(R.string.private_bookmark));
        } else if (folder == null) {
            // 顶层
            binding.title.setText(context.getString(R.string.root_path));
        } else {
            binding.title.setText(folder.getTitle());
        }
        ViewGroup.LayoutParams lp = binding.level.getLayoutParams();
        // Spacer width is depth times the indent step plus one pixel; with a 16 px step, depth 0
        // gives 1 px and depth 2 gives 33 px.
        lp.width = item.getDepth() * indentWidth + 1;
        binding.level.setLayoutParams(lp);
        if (isChecked) {
            binding.selected.setImageResource(R.drawable.ic_round_radio_button_checked_24);
        } else {
            binding.selected.setImageResource(R.drawable.ic_round_radio_button_unchecked_24);
        }

    }

    @Override
    public ItemBookmarkFolderSelectorBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return ItemBookmarkFolderSelectorBinding.inflate(layoutInflater, viewGroup, false);
    }
}
