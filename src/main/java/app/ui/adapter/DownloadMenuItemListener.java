/*
 * Popup menu listener that keeps the download adapter, row position and task captured when the
 * menu opened, hands each selected item to DownloadListAdapter.onMenuItemSelected and reports the
 * click as not consumed.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.model.TransferItem;

public final class DownloadMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final DownloadListAdapter handler;
    public final int position;
    public final TransferItem task;

    public DownloadMenuItemListener(DownloadListAdapter handler, int position, TransferItem task) {
        this.handler = handler;
        this.position = position;
        this.task = task;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.handler.onMenuItemSelected(this.position, this.task, menuItem);
        return false;
    }
}
