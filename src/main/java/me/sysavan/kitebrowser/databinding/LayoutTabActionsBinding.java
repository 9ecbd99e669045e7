/*
 * Binds R.layout.layout_tab_actions, a LinearLayout root with four ThemeImageButtons, into back,
 * clearAll, incognito and newTab. inflate builds the layout and hands the root to bind. bind finds
 * ib_back, ib_clear_all, ib_incognito and ib_new_tab in that order and builds the binding only if
 * all four are present. Otherwise it throws NullPointerException with the resource name of the
 * first missing id.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;

public final class LayoutTabActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeImageButton back;

  @NonNull
  public final ThemeImageButton clearAll;

  @NonNull
  public final ThemeImageButton incognito;

  @NonNull
  public final ThemeImageButton newTab;

  private LayoutTabActionsBinding(@NonNull LinearLayout rootView, @NonNull ThemeImageButton back,
      @NonNull ThemeImageButton clearAll, @NonNull ThemeImageButton incognito,
      @NonNull ThemeImageButton newTab) {
    this.rootView = rootView;
    this.back = back;
    this.clearAll = clearAll;
    this.incognito = incognito;
    this.newTab = newTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tab_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below and skips all remaining lookups.
    missingId: {
      id = R.id.ib_back;
      ThemeImageButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ib_clear_all;
      ThemeImageButton clearAll = rootView.findViewById(id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.ib_incognito;
      ThemeImageButton incognito = rootView.findViewById(id);
      if (incognito == null) {
        break missingId;
      }

      id = R.id.ib_new_tab;
      ThemeImageButton newTab = rootView.findViewById(id);
      if (newTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutTabActionsBinding((LinearLayout) rootView, back, clearAll, incognito,
          newTab);
    }
    // getResourceName returns the package-qualified name of id, in the form package:id/entry. For
    // a failed ib_incognito lookup, the entry is ib_incognito.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
