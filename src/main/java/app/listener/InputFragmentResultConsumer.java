/*
 * A consumer that, given a FragmentManager, asks the held InputFragment to hide itself by calling
 * hideSelf with that manager.
 */
package app.listener;

import android.app.FragmentManager;

import me.sysavan.kitebrowser.ui.InputFragment;

public final class InputFragmentResultConsumer implements Consumer<FragmentManager> {
    public final InputFragment fragment;

    public InputFragmentResultConsumer(InputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(FragmentManager t) {
        fragment.hideSelf(t);
    }
}
