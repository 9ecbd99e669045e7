/*
 * Turns the script-detail layout into an object whose final fields hold its views. inflate builds
 * the view tree from the layout resource and passes the root to bind. bind looks up the editor and
 * the toolbar by id, and returns a binding only if both are found. Callers then use the fields
 * directly, and getRoot returns the top view to place in a fragment or container.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeEditText;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentScriptDetailBinding implements ViewBinding {
    @NonNull
    private final ThemeRelativeLayout rootLayout;

    @NonNull
    public final ThemeEditText etScript;

    @NonNull
    public final ThemeToolbar toolbar;

    private FragmentScriptDetailBinding(@NonNull ThemeRelativeLayout rootView,
            @NonNull ThemeEditText etScript, @NonNull ThemeToolbar toolbar) {
        this.rootLayout = rootView;
        this.etScript = etScript;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ThemeRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentScriptDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and no attaching, so the root gets no
        // layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScriptDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // adding the view to it. The view is added by hand only when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_script_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScriptDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.et_script;
            ThemeEditText etScript = rootView.findViewById(id);
            if (etScript == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ThemeToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ThemeRelativeLayout; any other root
            // type fails here with a ClassCastException instead of returning a binding.
            return new FragmentScriptDetailBinding((ThemeRelativeLayout) rootView, etScript,
                    toolbar);
        }
        // Turns the numeric id into its resource name. For example, a layout lacking the toolbar
        // yields a message naming the toolbar id rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
