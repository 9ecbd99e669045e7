/*
 * Binds the fragment_ad_rule_detail layout: a ThemeLinearLayout root with a ThemeEditText, an
 * ObservableScrollView and a ThemeToolbar. The inflate overloads build the tree and pass it to
 * bind. bind checks the three ids in order and constructs the binding only if all resolve;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.ObservableScrollView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeEditText;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentAdRuleDetailBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeEditText et;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final ThemeToolbar toolbar;

  private FragmentAdRuleDetailBinding(@NonNull ThemeLinearLayout rootView, @NonNull ThemeEditText et,
      @NonNull ObservableScrollView scrollView, @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.et = et;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdRuleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdRuleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; attaching is done below so that
    // bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.fragment_ad_rule_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdRuleDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et;
      ThemeEditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ObservableScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ThemeLinearLayout; any other type throws ClassCastException here.
      return new FragmentAdRuleDetailBinding((ThemeLinearLayout) rootView, et, scrollView, toolbar);
    }
    // id holds the last value assigned before the break, so the message names the view that
    // failed, e.g. "me.sysavan.kitebrowser:id/scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
