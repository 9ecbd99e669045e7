/*
 * Wraps the layout_chip layout, whose root is itself a ThemeTextView, so there are no child views
 * to look up. bind only rejects a null view and casts it, and both inflate overloads create the
 * view and delegate to bind.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class LayoutChipBinding implements ViewBinding {
  @NonNull
  private final ThemeTextView rootView;

  /**
   * Only bind calls this, after the null check and the cast.
   */
  private LayoutChipBinding(@NonNull ThemeTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThemeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChipBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, there is no ID lookup; a null rootView is the only case reported,
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ThemeTextView, for example when the root of
    // some other layout is passed in.
    return new LayoutChipBinding((ThemeTextView) rootView);
  }
}
