/*
 * Click listener that reports a close request for one tab to the adapter that bound it, which
 * passes it on to its TabListener.
 */
package app.tabs.ui;

import android.view.View;

import me.sysavan.kitebrowser.ui.TabFragment;

public final class TabCloseListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final TabFragment fragment;

    public TabCloseListener(TabAdapter adapter, TabFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TabAdapter.dispatchClose(this.adapter, this.fragment);
    }
}
