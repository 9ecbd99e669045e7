/*
 * Binds the tab layout, whose top view is itself the only exposed child. bind does no id lookups,
 * so it can fail only on a null root or a root that is not a FrameLayout.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;

public final class FragmentTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    private FragmentTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootLayout = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabBinding bind(@NonNull View rootView) {
        // With no findViewById call to dereference rootView, this check is what stops a null root
        // from being stored in the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // container and the root are the same FrameLayout object, so getRoot() and container are
        // interchangeable references.
        FrameLayout container = (FrameLayout) rootView;

        return new FragmentTabBinding((FrameLayout) rootView, container);
    }
}
