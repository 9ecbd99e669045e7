/*
 * Exposes the item_bookmark layout's root plus seven child views: two dividers, a more button, an
 * icon, the inner item layout, and title and URL text. The inflate overloads create the tree and
 * pass it to bind. bind looks each child up by ID and stops at the first one that is absent;
 * otherwise it builds the binding and casts the root to ThemeFrameLayout.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeSpaceView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemBookmarkBinding implements ViewBinding {
  /**
   * Held privately; getRoot returns it typed as ThemeFrameLayout rather than plain View.
   */
  @NonNull
  private final ThemeFrameLayout root;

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

  @NonNull
  public final ThemeTextView url;

  private ItemBookmarkBinding(@NonNull ThemeFrameLayout root, @NonNull ThemeSpaceView divBottom,
      @NonNull ThemeSpaceView divTop, @NonNull ThemeImageButton moreButton,
      @NonNull ThemeImageView icon, @NonNull RelativeLayout itemLayout,
      @NonNull ThemeTextView title, @NonNull ThemeTextView url) {
    this.root = root;
    this.divBottom = divBottom;
    this.divTop = divTop;
    this.moreButton = moreButton;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to resolve the layout's root layout attributes
    // against, and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater never attaches; the parent still supplies layout params, and
    // attachment happens below only when requested.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // Lookups run in field order, div_bottom first and tv_url last, so when several views are
    // missing only the earliest is reported.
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

      id = R.id.tv_url;
      ThemeTextView url = rootView.findViewById(id);
      if (url == null) {
        break missingId;
      }

      // The root itself is never checked by ID; a root that is not a ThemeFrameLayout fails here
      // with ClassCastException.
      return new ItemBookmarkBinding((ThemeFrameLayout) rootView, divBottom, divTop, moreButton,
          icon, itemLayout, title, url);
    }
    // Example: if tv_url alone is absent, id still holds R.id.tv_url, and its resource name is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
