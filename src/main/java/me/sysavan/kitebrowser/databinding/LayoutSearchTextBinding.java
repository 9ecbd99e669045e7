/*
 * Binds R.layout.layout_search_text, a ThemeRelativeLayout root holding a ThemeEditText, three
 * ThemeImageButtons and a ThemeTextView, into fields named by role. The inflate overloads always
 * end in bind. bind checks the five children in the order text field, next, previous, cancel,
 * count, and builds the binding only after that, so no instance ever holds a null field. A missing
 * child throws NullPointerException with that child's resource name.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeEditText;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class LayoutSearchTextBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Each field maps to a differently spelled id: searchText to et_search_text, nextButton to
   * ib_next_text, previousButton to ib_pre_text, cancelButton to ib_search_cancel and countText to
   * tv_search_count.
   */
  @NonNull
  public final ThemeEditText searchText;

  @NonNull
  public final ThemeImageButton nextButton;

  @NonNull
  public final ThemeImageButton previousButton;

  @NonNull
  public final ThemeImageButton cancelButton;

  @NonNull
  public final ThemeTextView countText;

  private LayoutSearchTextBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeEditText searchText, @NonNull ThemeImageButton nextButton,
      @NonNull ThemeImageButton previousButton, @NonNull ThemeImageButton cancelButton,
      @NonNull ThemeTextView countText) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.cancelButton = cancelButton;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root layout params suited to parent without
    // adding it. The addView below does the adding when asked.
    View root = inflater.inflate(R.layout.layout_search_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If both ib_pre_text and tv_search_count are absent, the checks stop at ib_pre_text, so only
    // that name appears in the message.
    missingId: {
      id = R.id.et_search_text;
      ThemeEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.ib_next_text;
      ThemeImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ib_pre_text;
      ThemeImageButton previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.ib_search_cancel;
      ThemeImageButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_search_count;
      ThemeTextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires the root to be a ThemeRelativeLayout. Any other type throws
      // ClassCastException here, even after all five lookups have passed.
      return new LayoutSearchTextBinding((ThemeRelativeLayout) rootView, searchText, nextButton,
          previousButton, cancelButton, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
