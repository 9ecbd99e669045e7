/*
 * Binds download rows that show a file name and a status line, and gives each row a popup menu
 * whose actions go to a DownloadListener. The status line depends on the DownloadManager status
 * code: pending and failed show a label and the URL, running and paused show progress, and
 * successful shows the total size and the URL. The menu hides entries that don't fit the task's
 * status, and the chosen entry returns through DownloadMenuItemListener to onMenuItemSelected.
 */
package app.ui.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.viewbinding.ViewBinding;

import app.model.TransferItem;
import app.text.crypto.ViewUtils;
import c.a.c.n.theme.ThemeUtils;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.ItemDownloadFileBinding;

public class DownloadListAdapter extends BaseBindingAdapter<ItemDownloadFileBinding, TransferItem> {

    private final DownloadListener downloadListener;

    public DownloadListAdapter(DownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public Class<? extends ViewBinding> getBindingClass() {
        return ItemDownloadFileBinding.class;
    }

    @Override
    public int getItemType() {
        return Math.abs(TransferItem.class.hashCode());
    }

    @Override
    public void bindItem(ItemDownloadFileBinding binding, int position, TransferItem model, boolean isChecked) {
        // Name, sizes, URL and reason are read from the object that getValue returns, while the
        // status that picks the message format is read from the row item itself.
        TransferItem subTask = model.getValue();
        binding.title.setText(subTask.getFileName());
        StringBuilder builder = new StringBuilder();
        int status = model.getStatus();
        Resources resources = binding.getRoot().getResources();
        long total = subTask.getTotalSize();
        // Any status code other than the five listed leaves the builder empty, so the message view
        // is cleared.
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                // 等待下载
                builder.append(resources.getString(R.string.download_pending));
                builder.append("\t·\t").append(subTask.getUrl());
                break;
            case DownloadManager.STATUS_RUNNING:
                // Progress is bytes so far over the total, each passed through
                // ViewUtils.formatFileSize, followed by a tab.
                builder.append(ViewUtils.formatFileSize(subTask.getBytesSoFar()));
                builder.append("/");
                builder.append(ViewUtils.formatFileSize(total));
                builder.append("\t");
                break;
            case DownloadManager.STATUS_PAUSED:
                builder.append(ViewUtils.formatFileSize(subTask.getBytesSoFar()));
                builder.append("/");
                builder.append(ViewUtils.formatFileSize(total));
                builder.append("\t");
                builder.append("\t");
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                builder.append(ViewUtils.formatFileSize(total));
                builder.append("\t·\t").append(subTask.getUrl());
                break;
            case DownloadManager.STATUS_FAILED:
                // 下载失败
                builder.append(resources.getString(R.string.download_fail));
                builder.append("\t·\t").append(subTask.getUrl());
                // The task's reason is formatted into the error_code_colon string and appended
                // directly after the URL.
                builder.append(resources.getString(R.string.error_code_colon, subTask.getReason()));
                break;
        }
        binding.message.setText(builder);
        // The listener captures this bind's position and task; a later bind of the recycled view
        // replaces it.
        binding.moreButton.setOnClickListener((v) -> this.showMenu(position, subTask, v));
    }

    private void onMenuButtonClick(int position, TransferItem subTask, View v) {
        showMenu(position, subTask, v);
    }

    /**
     * Delete and cancel share onDelete: removeFile is true only for delete, so cancelling a
     * running download passes false.
     */
    private boolean onPopupItemSelected(int position, TransferItem subTask, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_delete || id == R.id.item_cancel) {
            downloadListener.onDelete(position, subTask, id == R.id.item_delete);
        } else if (id == R.id.item_copy_url) {
            downloadListener.onCopyUrl(subTask);
        } else if (id == R.id.item_open) {
            downloadListener.onOpenFile(position, subTask);
        } else if (id == R.id.item_again) {
            downloadListener.onRetry(position, subTask);
        }
        return false;
    }

    private void showMenu(int position, TransferItem subTask, View anchorView) {
        Context context = anchorView.getContext();
        Context wrapped = ThemeUtils.wrapContext(context);
        PopupMenu popupMenu = new PopupMenu(wrapped, anchorView);
        popupMenu.inflate(R.menu.menu_download_file);

        // 根据不同状态隐藏菜单项
        Menu menu = popupMenu.getMenu();
        int status = subTask.getStatus();
        // For a pending, running or paused task, delete, retry and open are hidden; for any other
        // status cancel is hidden instead. Copy URL is never touched, so it shows in both cases.
        if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED) {
            menu.findItem(R.id.item_delete).setVisible(false);
            menu.findItem(R.id.item_again).setVisible(false);
            menu.findItem(R.id.item_open).setVisible(false);
        } else {
            menu.findItem(R.id.item_cancel).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new DownloadMenuItemListener(this, position, subTask));
        popupMenu.show();
    }


    @Override
    public ItemDownloadFileBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return ItemDownloadFileBinding.inflate(inflater, parent, false);
    }

    /**
     * Public entry for DownloadMenuItemListener; it returns false whatever the handler does.
     */
    public boolean onMenuItemSelected(int position, TransferItem model, MenuItem menuItem) {
        onPopupItemSelected(position, model, menuItem);
        return false;
    }

    public interface DownloadListener {
        void onRetry(int position, TransferItem model);

        void onCopyUrl(TransferItem model);

        void onOpenFile(int position, TransferItem model);

        /**
         * removeFile is true when the delete item was chosen and false for cancel.
         */
        void onDelete(int position, TransferItem model, boolean removeFile);
    }
}
