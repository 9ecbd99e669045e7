/*
 * Gives typed access to the pref_switch layout: a RelativeLayout root holding a themed title,
 * summary and switch. All three are looked up by framework ids rather than the app's own. Both
 * inflate overloads finish in bind, which returns a binding only when all three views are present.
 * Otherwise bind throws a NullPointerException naming the first missing id in the order summary,
 * switch_widget, title.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeSwitch;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class PrefSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeTextView summary;

  /**
   * Typed as the app's themed switch, so the view with android id switch_widget must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ThemeSwitch switchWidget;

  @NonNull
  public final ThemeTextView title;

  private PrefSwitchBinding(@NonNull RelativeLayout rootView, @NonNull ThemeTextView summary,
      @NonNull ThemeSwitch switchWidget, @NonNull ThemeTextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.switchWidget = switchWidget;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent for layout params but never lets it attach, so bind gets the
    // layout's root rather than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pref_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All three ids come from android.R.id, so the layout must use android ids for them, and the
   * error message shows the android package name. The root must be a RelativeLayout, since the
   * return casts it after all three lookups succeed.
   */
  @NonNull
  public static PrefSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = android.R.id.summary;
      ThemeTextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.switch_widget;
      ThemeSwitch switchWidget = rootView.findViewById(id);
      if (switchWidget == null) {
        break missingId;
      }

      id = android.R.id.title;
      ThemeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PrefSwitchBinding((RelativeLayout) rootView, summary, switchWidget, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
