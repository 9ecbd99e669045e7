/*
 * Binds R.layout.layout_tab_thumbnail, a FrameLayout root, into six fields: a close button, an
 * incognito icon, a thumbnail image, an inner FrameLayout, and title and url texts. inflate
 * creates the layout and passes its root to bind. bind looks up ib_close, iv_incognito,
 * iv_thumbnail, layout_item, tv_title and tv_url in that order. An absent child ends the lookups
 * with a NullPointerException naming it, so a returned binding has all six views.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class LayoutTabThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeImageButton closeButton;

  /**
   * Unlike the other child views here, incognitoIcon is a plain ImageView, and the lookup in bind
   * accepts any ImageView subclass.
   */
  @NonNull
  public final ImageView incognitoIcon;

  @NonNull
  public final ThemeImageView thumbnail;

  /**
   * itemLayout is the view found by R.id.layout_item. It differs from the root returned by getRoot
   * unless the root itself carries that id, because findViewById also checks the view it is called
   * on.
   */
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final ThemeTextView title;

  @NonNull
  public final ThemeTextView url;

  private LayoutTabThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeImageButton closeButton, @NonNull ImageView incognitoIcon,
      @NonNull ThemeImageView thumbnail, @NonNull FrameLayout itemLayout,
      @NonNull ThemeTextView title, @NonNull ThemeTextView url) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.incognitoIcon = incognitoIcon;
    this.thumbnail = thumbnail;
    this.itemLayout = itemLayout;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. With attachToParent true, a null parent makes
    // the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_tab_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ib_close;
      ThemeImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_incognito;
      ImageView incognitoIcon = rootView.findViewById(id);
      if (incognitoIcon == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ThemeImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.layout_item;
      FrameLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      // tv_title is the same id that LayoutMenuOptionBinding uses. Lookups are scoped to rootView,
      // so each binding finds its own view.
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

      // The root must be a FrameLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new LayoutTabThumbnailBinding((FrameLayout) rootView, closeButton, incognitoIcon,
          thumbnail, itemLayout, title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
