/*
 * Wraps one inflated item_home_action layout and exposes its six required child views as final
 * fields, so callers need not search the view tree again. Both inflate overloads end in bind. bind
 * finds each child by ID under the given root and casts the root to ThemeFrameLayout. It then
 * either builds the binding or throws, naming the first missing ID. A binding never changes after
 * it is built, and getRoot returns the same view that was passed to bind.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeSpaceView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemHomeActionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ThemeFrameLayout
   * rather than plain View.
   */
  @NonNull
  private final ThemeFrameLayout rootView;

  @NonNull
  public final ThemeSpaceView divBottom;

  @NonNull
  public final ThemeSpaceView divTop;

  @NonNull
  public final ThemeImageButton ibMore;

  @NonNull
  public final CircleImageView iv;

  @NonNull
  public final ThemeLinearLayout layoutItem;

  @NonNull
  public final ThemeTextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, and bind calls this only after
   * every lookup has succeeded; no field is ever null.
   */
  private ItemHomeActionBinding(@NonNull ThemeFrameLayout rootView,
      @NonNull ThemeSpaceView divBottom, @NonNull ThemeSpaceView divTop,
      @NonNull ThemeImageButton ibMore, @NonNull CircleImageView iv,
      @NonNull ThemeLinearLayout layoutItem, @NonNull ThemeTextView tvTitle) {
    this.rootView = rootView;
    this.divBottom = divBottom;
    this.divTop = divTop;
    this.ibMore = ibMore;
    this.iv = iv;
    this.layoutItem = layoutItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left detached and gets no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent is still passed so the root's layout
    // params are made for that parent, and attaching is done by hand below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_home_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in the order written. If div_top and tv_title are both absent, id holds
    // div_top's value at the break, and only div_top is reported.
    missingId: {
      id = R.id.div_bottom;
      ThemeSpaceView divBottom = rootView.findViewById(id);
      if (divBottom == null) {
        break missingId;
      }

      id = R.id.div_top;
      ThemeSpaceView divTop = rootView.findViewById(id);
      if (divTop == null) {
        break missingId;
      }

      id = R.id.ib_more;
      ThemeImageButton ibMore = rootView.findViewById(id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.iv;
      CircleImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.layout_item;
      ThemeLinearLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ThemeFrameLayout, even when all
      // six children were found.
      return new ItemHomeActionBinding((ThemeFrameLayout) rootView, divBottom, divTop, ibMore, iv,
          layoutItem, tvTitle);
    }
    // getResourceName turns the int ID into its package:id/entry form. For the case above, the
    // message reads "Missing required view with ID: <package>:id/div_top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
