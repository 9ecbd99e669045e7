/*
 * Exposes the item_history_record layout's more button, icon, a temp text view, and title and URL
 * text views under a ThemeRelativeLayout root. The inflate methods build the tree and delegate to
 * bind. bind looks up the five children in order and throws on the first missing one; otherwise it
 * casts the root and constructs the binding.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemHistoryRecordBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout root;

  @NonNull
  public final ThemeImageButton moreButton;

  @NonNull
  public final ThemeImageView icon;

  /**
   * Plain TextView, unlike title and url, which are ThemeTextView; bind requires only a TextView
   * under tv_temp.
   */
  @NonNull
  public final TextView temp;

  @NonNull
  public final ThemeTextView title;

  @NonNull
  public final ThemeTextView url;

  private ItemHistoryRecordBinding(@NonNull ThemeRelativeLayout root,
      @NonNull ThemeImageButton moreButton, @NonNull ThemeImageView icon,
      @NonNull TextView temp, @NonNull ThemeTextView title, @NonNull ThemeTextView url) {
    this.root = root;
    this.moreButton = moreButton;
    this.icon = icon;
    this.temp = temp;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHistoryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned row is not attached and no parent resolves
    // its root layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does the attaching only when requested.
    View root = inflater.inflate(R.layout.item_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // Order is ib_more, iv_icon, tv_temp, tv_title, tv_url; the first null decides the reported
    // ID.
    missingId: {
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

      id = R.id.tv_temp;
      TextView temp = rootView.findViewById(id);
      if (temp == null) {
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

      // A ClassCastException here means the root was not a ThemeRelativeLayout.
      return new ItemHistoryRecordBinding((ThemeRelativeLayout) rootView, moreButton, icon, temp,
          title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
