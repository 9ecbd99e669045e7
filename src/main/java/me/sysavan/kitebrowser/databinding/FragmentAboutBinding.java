/*
 * Binds the fragment_about layout: a ThemeLinearLayout root holding a CircleImageView, a
 * ThemeToolbar and five ThemeTextViews. The inflate overloads create the tree from the layout and
 * defer to bind, which resolves the seven child ids in a fixed order. The result is either a
 * binding whose seven public fields are all non-null or a NullPointerException naming the first
 * absent id. Every field is final and set once in the private constructor, so one instance always
 * refers to a single view tree.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.CircleImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ThemeToolbar toolbar;

  @NonNull
  public final ThemeTextView tvAgreement;

  @NonNull
  public final ThemeTextView tvAppName;

  @NonNull
  public final ThemeTextView tvPrivacyPolicy;

  @NonNull
  public final ThemeTextView tvSlogan;

  @NonNull
  public final ThemeTextView tvWebsite;

  private FragmentAboutBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull CircleImageView ivIcon, @NonNull ThemeToolbar toolbar,
      @NonNull ThemeTextView tvAgreement, @NonNull ThemeTextView tvAppName,
      @NonNull ThemeTextView tvPrivacyPolicy, @NonNull ThemeTextView tvSlogan,
      @NonNull ThemeTextView tvWebsite) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.toolbar = toolbar;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSlogan = tvSlogan;
    this.tvWebsite = tvWebsite;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    // Returns the concrete ThemeLinearLayout rather than a plain View, so callers need no cast; it
    // is the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is not attached and gets no LayoutParams
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps parent-derived LayoutParams while still giving
    // bind the layout's own root; inflate with true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      CircleImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // findViewById also checks rootView itself, and if an id appears more than once it returns
      // the first match of a depth-first search.
      id = R.id.toolbar;
      ThemeToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      ThemeTextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      ThemeTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      ThemeTextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      ThemeTextView tvSlogan = rootView.findViewById(id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tv_website;
      ThemeTextView tvWebsite = rootView.findViewById(id);
      if (tvWebsite == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ThemeLinearLayout, even
      // though all seven lookups passed.
      return new FragmentAboutBinding((ThemeLinearLayout) rootView, ivIcon, toolbar, tvAgreement,
          tvAppName, tvPrivacyPolicy, tvSlogan, tvWebsite);
    }
    // getResourceName gives the full "package:type/entry" form, such as
    // "me.sysavan.kitebrowser:id/tv_website".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
