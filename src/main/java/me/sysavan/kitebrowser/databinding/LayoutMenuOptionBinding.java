/*
 * Binds R.layout.layout_menu_option, a LinearLayout root with an icon and a title, into two
 * fields. inflate ends in bind. bind looks up R.id.iv and then R.id.tv_title before building the
 * binding, and throws NullPointerException with the name of the first id it cannot find.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class LayoutMenuOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeImageView icon;

  @NonNull
  public final ThemeTextView title;

  private LayoutMenuOptionBinding(@NonNull LinearLayout rootView, @NonNull ThemeImageView icon,
      @NonNull ThemeTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attaching is asked for, addView below does it.
    View root = inflater.inflate(R.layout.layout_menu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv;
      // The field is named icon but the id is R.id.iv, so field names do not follow the ids in
      // this class.
      ThemeImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // R.id.tv_title is also looked up by LayoutTabThumbnailBinding. findViewById searches only
      // under rootView, so the two layouts do not interfere.
      id = R.id.tv_title;
      ThemeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new LayoutMenuOptionBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
