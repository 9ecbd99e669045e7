package app.listener;

import me.sysavan.kitebrowser.ui.MainActivity;
import me.sysavan.kitebrowser.ui.TabFragment;

public final class TabQrScannerCallback implements NoArgCallback {
    public final TabFragment fragment;

    public TabQrScannerCallback(TabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands MainActivity::showQrScanner to runWithActivity rather than calling the activity
     * directly.
     */
    @Override
    public final void onAction() {
        fragment.runWithActivity(MainActivity::showQrScanner);
    }
}
