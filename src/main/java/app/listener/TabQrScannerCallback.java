/*
 * Lets a tab open the QR scanner through a parameterless callback. It holds the TabFragment whose
 * withMainActivity is given a method reference to showQrScanner when the action fires.
 */
package app.listener;

import me.sysavan.kitebrowser.ui.MainActivity;
import me.sysavan.kitebrowser.ui.TabFragment;

public final class TabQrScannerCallback implements NoArgCallback {
    public final TabFragment fragment;

    public TabQrScannerCallback(TabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands MainActivity::showQrScanner to withMainActivity rather than calling the activity
     * directly.
     */
    @Override
    public final void onAction() {
        fragment.withMainActivity(MainActivity::showQrScanner);
    }
}
