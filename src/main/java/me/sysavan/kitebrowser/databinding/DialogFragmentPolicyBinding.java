/*
 * Binds the policy dialog layout, whose root is a ThemeFrameLayout holding a single text view.
 * inflate creates the layout, optionally attaches it, and calls bind. bind finds the text view by
 * id or throws a NullPointerException naming that id.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class DialogFragmentPolicyBinding implements ViewBinding {
  @NonNull
  private final ThemeFrameLayout root;

  @NonNull
  public final ThemeTextView text;

  private DialogFragmentPolicyBinding(@NonNull ThemeFrameLayout root, @NonNull ThemeTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so bind gets the layout root; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPolicyBinding bind(@NonNull View rootView) {
    // The labeled block exits by break when the text view is absent, carrying its id to the error
    // message.
    int id;
    missingId: {
      id = R.id.tv;
      ThemeTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to ThemeFrameLayout unchecked, so a root of another type throws
      // ClassCastException.
      return new DialogFragmentPolicyBinding((ThemeFrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
