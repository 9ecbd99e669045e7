/*
 * Lets a tab open the voice dialog through a parameterless callback. It holds the TabFragment
 * whose withMainActivity is given a method reference to showVoiceDialog when the action fires.
 */
package app.listener;

import me.sysavan.kitebrowser.ui.MainActivity;
import me.sysavan.kitebrowser.ui.TabFragment;

public final class TabVoiceDialogCallback implements NoArgCallback {
    public final TabFragment fragment;

    public TabVoiceDialogCallback(TabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hands MainActivity::showVoiceDialog to withMainActivity rather than calling the activity
     * directly.
     */
    @Override
    public final void onAction() {
        fragment.withMainActivity(MainActivity::showVoiceDialog);
    }
}
