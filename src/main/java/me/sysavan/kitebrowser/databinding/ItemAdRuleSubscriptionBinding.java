/*
 * Binds the subscription list-item layout, a ThemeLinearLayout holding a refresh image button and
 * a text view. inflate builds the tree and passes its root to bind. bind looks up the two children
 * by id and builds the binding only if both exist; otherwise it throws with the missing id's name.
 * Callers then use refreshButton, textView and getRoot.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemAdRuleSubscriptionBinding implements ViewBinding {
    @NonNull
    private final ThemeLinearLayout rootLayout;

    /**
     * Found under the ib_refresh id, so renaming that id in the layout means changing the lookup
     * in bind.
     */
    @NonNull
    public final ThemeImageButton refreshButton;

    /**
     * Found under the short id tv, not under a name matching the field.
     */
    @NonNull
    public final ThemeTextView textView;

    private ItemAdRuleSubscriptionBinding(@NonNull ThemeLinearLayout rootView,
            @NonNull ThemeImageButton refreshButton, @NonNull ThemeTextView textView) {
        this.rootLayout = rootView;
        this.refreshButton = refreshButton;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ThemeLinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemAdRuleSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving the root without list layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdRuleSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is borrowed for layout params only; the explicit addView below needs it non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_ad_rule_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdRuleSubscriptionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // ib_refresh is checked before tv, so when both are absent the exception names
            // ib_refresh.
            id = R.id.ib_refresh;
            ThemeImageButton refreshButton = rootView.findViewById(id);
            if (refreshButton == null) {
                break missingId;
            }

            id = R.id.tv;
            ThemeTextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ThemeLinearLayout, or a
            // ClassCastException is thrown after both lookups have succeeded.
            return new ItemAdRuleSubscriptionBinding((ThemeLinearLayout) rootView, refreshButton,
                    textView);
        }
        // getResourceName turns the stored id into its full resource name, so the message names
        // the view rather than printing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
