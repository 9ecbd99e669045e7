/*
 * Gives typed access to the item_bookmark_folder_selector layout: a ThemeRelativeLayout root
 * holding an icon, a second image named selected, a title and a level view. Every path goes
 * through bind, which resolves the four children by ID, fails on the first absent one and casts
 * the root.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemBookmarkFolderSelectorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout root;

  @NonNull
  public final ThemeImageView icon;

  @NonNull
  public final ThemeImageView selected;

  @NonNull
  public final ThemeTextView title;

  /**
   * Typed as plain View, so any view class placed under the view_level ID satisfies bind.
   */
  @NonNull
  public final View level;

  private ItemBookmarkFolderSelectorBinding(@NonNull ThemeRelativeLayout root,
      @NonNull ThemeImageView icon, @NonNull ThemeImageView selected, @NonNull ThemeTextView title,
      @NonNull View level) {
    this.root = root;
    this.icon = icon;
    this.selected = selected;
    this.title = title;
    this.level = level;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBookmarkFolderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkFolderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the inflater's parent argument is used, for layout params; attaching is deferred to the
    // addView below.
    View root = inflater.inflate(R.layout.item_bookmark_folder_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkFolderSelectorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // Order is iv_icon, iv_selected, tv_title, view_level; the first null in that order decides
    // which ID is reported.
    missingId: {
      id = R.id.iv_icon;
      ThemeImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ThemeImageView selected = rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_level;
      View level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a ThemeRelativeLayout, even when all
      // four children were found.
      return new ItemBookmarkFolderSelectorBinding((ThemeRelativeLayout) rootView, icon, selected,
          title, level);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
