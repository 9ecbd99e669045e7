package app.listener;

import android.view.View;

import me.sysavan.kitebrowser.ui.DownloadManageFragment;

/**
 * Any click on the attached view runs the fragment's onNavigationClick, which closes it.
 */
public final class DownloadManageClickListener implements View.OnClickListener {
    public final DownloadManageFragment fragment;

    public DownloadManageClickListener(DownloadManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onNavigationClick(v);
    }
}
