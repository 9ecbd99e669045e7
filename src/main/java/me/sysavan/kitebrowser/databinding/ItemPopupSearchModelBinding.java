/*
 * Binds item_popup_search_model, a ThemeFrameLayout root holding a plain ImageView iv and a
 * TextView tv. bind looks up iv and then tv by ID. It either wraps them with the root or throws
 * for the first one missing. Both inflate overloads end in bind.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;

public final class ItemPopupSearchModelBinding implements ViewBinding {
  @NonNull
  private final ThemeFrameLayout rootView;

  /**
   * Typed as plain ImageView and TextView, so any subclass placed under these IDs in the layout is
   * accepted.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private ItemPopupSearchModelBinding(@NonNull ThemeFrameLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupSearchModelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupSearchModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_popup_search_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupSearchModelBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // When both views are absent, the message names iv, since it is checked first.
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ThemeFrameLayout.
      return new ItemPopupSearchModelBinding((ThemeFrameLayout) rootView, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
