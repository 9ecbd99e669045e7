/*
 * Click listener that reports a tab being picked to the adapter that bound it, which passes it on
 * to its TabListener.
 */
package app.tabs.ui;

import android.view.View;

import me.sysavan.kitebrowser.ui.TabFragment;

public final class TabSelectListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final TabFragment fragment;

    public TabSelectListener(TabAdapter adapter, TabFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TabAdapter.dispatchSelect(this.adapter, this.fragment);
    }
}
