/*
 * Gives typed access to the pref_summary layout: a LinearLayout root holding two themed text views
 * that are found by framework ids, not app ids. Both inflate overloads finish in bind. bind builds
 * the binding only when both views exist, and otherwise throws a NullPointerException naming the
 * missing id.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class PrefSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeTextView summary;

  @NonNull
  public final ThemeTextView title;

  private PrefSummaryBinding(@NonNull LinearLayout rootView, @NonNull ThemeTextView summary,
      @NonNull ThemeTextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands the parent over only for layout params and keeps the inflater from attaching, so bind
    // receives the layout's root; attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pref_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are android.R.id.summary and android.R.id.title, so the layout must declare them as
   * android ids; a missing one is reported under the android package name. Either view must be the
   * app's themed text view class or a subclass, and the root must be a LinearLayout for the cast
   * in the return.
   */
  @NonNull
  public static PrefSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = android.R.id.summary;
      ThemeTextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      ThemeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PrefSummaryBinding((LinearLayout) rootView, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
