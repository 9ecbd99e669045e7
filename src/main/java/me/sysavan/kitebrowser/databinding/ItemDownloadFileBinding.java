/*
 * Exposes the item_download_file layout's more button, icon, inner item layout, and message and
 * title text views beneath a plain FrameLayout root. The inflate overloads create the tree and
 * pass it to bind. bind resolves the five children in a fixed order and stops at the first missing
 * one; otherwise it casts the root and builds the binding.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemDownloadFileBinding implements ViewBinding {
  /**
   * Plain FrameLayout; getRoot returns it with that type, and the cast in bind requires it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ThemeImageButton moreButton;

  /**
   * Plain ImageView, so the view under iv_icon only has to be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ThemeTextView message;

  @NonNull
  public final ThemeTextView title;

  private ItemDownloadFileBinding(@NonNull FrameLayout root,
      @NonNull ThemeImageButton moreButton, @NonNull ImageView icon,
      @NonNull RelativeLayout itemLayout, @NonNull ThemeTextView message,
      @NonNull ThemeTextView title) {
    this.root = root;
    this.moreButton = moreButton;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; the view joins it through addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_download_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadFileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // Order is ib_more, iv_icon, layout_item, tv_message, tv_title; if iv_icon and tv_title are
    // both absent, iv_icon is reported.
    missingId: {
      id = R.id.ib_more;
      ThemeImageButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      ThemeTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemDownloadFileBinding((FrameLayout) rootView, moreButton, icon, itemLayout,
          message, title);
    }
    // id holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
