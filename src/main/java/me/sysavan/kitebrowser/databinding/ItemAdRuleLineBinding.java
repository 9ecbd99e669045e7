/*
 * Binds a one-view list-item layout whose root is a TextView. bind does no lookups, so the root
 * and textView are the same object.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;

public final class ItemAdRuleLineBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private ItemAdRuleLineBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdRuleLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent gives the root no layout params from a list container, so
        // callers usually use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdRuleLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent, but the view is added only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ad_rule_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdRuleLineBinding bind(@NonNull View rootView) {
        // No findViewById call would dereference rootView, so this is the only guard against a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Requires the layout's top view to be a TextView; anything else fails here with a
        // ClassCastException.
        TextView textView = (TextView) rootView;

        return new ItemAdRuleLineBinding((TextView) rootView, textView);
    }
}
