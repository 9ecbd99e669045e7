/*
 * Wraps the item_download_app layout: a ThemeFrameLayout root with an inner ThemeFrameLayout
 * background and a text view. Inflation feeds bind, which verifies both children and casts the
 * root.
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

public final class ItemDownloadAppBinding implements ViewBinding {
  @NonNull
  private final ThemeFrameLayout root;

  /**
   * A separate child found by layout_background, not the root, even though both share the
   * ThemeFrameLayout type.
   */
  @NonNull
  public final ThemeFrameLayout background;

  @NonNull
  public final ThemeTextView text;

  private ItemDownloadAppBinding(@NonNull ThemeFrameLayout root,
      @NonNull ThemeFrameLayout background, @NonNull ThemeTextView text) {
    this.root = root;
    this.background = background;
    this.text = text;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDownloadAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view whose root layout attributes are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the addView below is the only place attachment
    // happens.
    View root = inflater.inflate(R.layout.item_download_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadAppBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // layout_background is looked up before tv, so it is the ID reported when both are missing.
    missingId: {
      id = R.id.layout_background;
      ThemeFrameLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tv;
      ThemeTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemDownloadAppBinding((ThemeFrameLayout) rootView, background, text);
    }
    // A missing tv leaves id at R.id.tv, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
