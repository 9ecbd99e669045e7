/*
 * Gives the history-management screen typed access to its history list and toolbar. inflate
 * inflates the layout, adds it to a parent only on request, then calls bind, which finds both
 * children by id and stops at the first one missing.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentHistoryManageBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ListView listHistories;

  @NonNull
  public final ThemeToolbar toolbar;

  private FragmentHistoryManageBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ListView listHistories, @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.listHistories = listHistories;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params; passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_history_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryManageBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_histories;
      // Lookups run list first, then toolbar, so if both are absent the error names
      // list_histories.
      ListView listHistories = rootView.findViewById(id);
      if (listHistories == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout root must be a ThemeLinearLayout or this
      // throws ClassCastException.
      return new FragmentHistoryManageBinding((ThemeLinearLayout) rootView, listHistories, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
