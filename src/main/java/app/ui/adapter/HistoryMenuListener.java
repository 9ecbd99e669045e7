/*
 * Keeps the delegate, position and record from when a history row's menu was shown. Each clicked
 * item goes to HistoryRecordDelegate.onPopupItemSelected, whose result is always false.
 */
package app.ui.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import me.sysavan.kitebrowser.data.entity.HistoryRecord;

public final class HistoryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HistoryRecordDelegate delegate;
    public final int position;
    public final HistoryRecord record;

    public HistoryMenuListener(HistoryRecordDelegate delegate, int position, HistoryRecord record) {
        this.delegate = delegate;
        this.position = position;
        this.record = record;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return delegate.onPopupItemSelected(position, record, item);
    }
}
