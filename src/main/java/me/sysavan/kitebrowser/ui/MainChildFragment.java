/*
 * Base for MainActivity's overlay fragments, which close themselves through its popFragment with
 * the slide animations.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;

import androidx.viewbinding.ViewBinding;

import app.listener.Consumer;

import me.sysavan.kitebrowser.R;

public abstract class MainChildFragment<V extends ViewBinding> extends BaseFragment<V> {
    private void popSelf(MainActivity activity) {
        activity.popFragment(this,
                R.animator.slide_from_bottom, R.animator.slide_to_bottom);
    }

    /**
     * Runs the consumer only when attached to a MainActivity; otherwise, including when detached,
     * nothing happens.
     */
    public void withMainActivity(Consumer<MainActivity> consumer) {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            consumer.accept((MainActivity) activity);
        }
    }

    public void closeSelf() {
        withMainActivity(this::popSelf);
    }
}
