/*
 * Wraps the settings layout the same way as the other bindings, with only one required child, the
 * toolbar. inflate creates the tree and defers to bind, which checks for the toolbar and builds
 * the object. Fragment code then reads toolbar and getRoot from the result.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final ThemeLinearLayout rootLayout;

    @NonNull
    public final ThemeToolbar toolbar;

    private FragmentSettingsBinding(@NonNull ThemeLinearLayout rootView,
            @NonNull ThemeToolbar toolbar) {
        this.rootLayout = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ThemeLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only borrows parent for layout params; adding the view happens below, and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            ThemeToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ThemeLinearLayout, so the layout's top element must be that type
            // or a ClassCastException is thrown.
            return new FragmentSettingsBinding((ThemeLinearLayout) rootView, toolbar);
        }
        // Reached only when the toolbar lookup returned null, so id still holds the toolbar id
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
