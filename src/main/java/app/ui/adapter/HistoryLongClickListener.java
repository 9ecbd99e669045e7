/*
 * Keeps the history row's delegate, position, record and binding captured at bind time. It
 * forwards each long press to HistoryRecordDelegate.onRecordLongClick and returns that result,
 * which is true, so the press is consumed.
 */
package app.ui.adapter;

import android.view.View;

import me.sysavan.kitebrowser.data.entity.HistoryRecord;
import me.sysavan.kitebrowser.databinding.ItemHistoryRecordBinding;

public final class HistoryLongClickListener implements View.OnLongClickListener {
    public final HistoryRecordDelegate delegate;
    public final int position;
    public final HistoryRecord record;
    public final ItemHistoryRecordBinding binding;

    public HistoryLongClickListener(HistoryRecordDelegate delegate, int position, HistoryRecord record, ItemHistoryRecordBinding binding) {
        this.delegate = delegate;
        this.position = position;
        this.record = record;
        this.binding = binding;
    }

    @Override
    public final boolean onLongClick(View v) {
        return delegate.onRecordLongClick(position, record, binding, v);
    }
}
