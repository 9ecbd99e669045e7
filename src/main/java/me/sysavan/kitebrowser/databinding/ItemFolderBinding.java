/*
 * Provides fields for the item_folder layout: two dividers, a more button, an icon, an inner item
 * layout and a title under a plain FrameLayout root, matching the bookmark item without a URL
 * view. Both inflate methods hand the new tree to bind. bind finds the six children by ID and
 * quits at the first missing one; otherwise it casts the root and constructs the binding.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeSpaceView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemFolderBinding implements ViewBinding {
  /**
   * Typed as plain FrameLayout, so the cast in bind accepts any FrameLayout root.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ThemeSpaceView divBottom;

  @NonNull
  public final ThemeSpaceView divTop;

  @NonNull
  public final ThemeImageButton moreButton;

  @NonNull
  public final ThemeImageView icon;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ThemeTextView title;

  private ItemFolderBinding(@NonNull FrameLayout root, @NonNull ThemeSpaceView divBottom,
      @NonNull ThemeSpaceView divTop, @NonNull ThemeImageButton moreButton,
      @NonNull ThemeImageView icon, @NonNull RelativeLayout itemLayout,
      @NonNull ThemeTextView title) {
    this.root = root;
    this.divBottom = divBottom;
    this.divTop = divTop;
    this.moreButton = moreButton;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned item is detached and its root layout attributes go
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // Lookups follow field order, div_bottom through tv_title; only the first absent ID reaches
    // the message.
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
      ThemeImageButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ThemeImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six children were found, so every public field of the binding is
      // non-null.
      return new ItemFolderBinding((FrameLayout) rootView, divBottom, divTop, moreButton, icon,
          itemLayout, title);
    }
    // For a missing ib_more, id is R.id.ib_more and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
