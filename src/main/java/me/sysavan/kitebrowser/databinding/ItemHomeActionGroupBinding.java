/*
 * Binds the item_home_action_group layout, whose root is a ThemeLinearLayout, to its two required
 * children, iv and tvTitle. The inflate overloads create the layout and hand the root to bind.
 * bind looks up both children by ID and either builds the binding or throws if one is absent.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.CircleImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemHomeActionGroupBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final CircleImageView iv;

  @NonNull
  public final ThemeTextView tvTitle;

  /**
   * Reached only from bind, once both lookups have returned non-null views.
   */
  private ItemHomeActionGroupBinding(@NonNull ThemeLinearLayout rootView, @NonNull CircleImageView iv,
      @NonNull ThemeTextView tvTitle) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeActionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeActionGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to make layout params; attaching happens on the next lines. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_home_action_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeActionGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // iv is checked before tv_title, so when both are missing the message names iv.
    missingId: {
      id = R.id.iv;
      CircleImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ThemeLinearLayout.
      return new ItemHomeActionGroupBinding((ThemeLinearLayout) rootView, iv, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
