/*
 * Binds the dialog_fragment_web_dav layout to typed fields: a LinearLayout root, three
 * ThemeEditText inputs and a ThemeTextView. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up the four child views by id and builds the binding only when every one is
 * found, so a returned instance never holds a null view.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeEditText;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class DialogFragmentWebDavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeEditText etPassword;

  @NonNull
  public final ThemeEditText etUrl;

  @NonNull
  public final ThemeEditText etUsername;

  @NonNull
  public final ThemeTextView tvTip;

  private DialogFragmentWebDavBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeEditText etPassword, @NonNull ThemeEditText etUrl,
      @NonNull ThemeEditText etUsername, @NonNull ThemeTextView tvTip) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etUrl = etUrl;
    this.etUsername = etUsername;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWebDavBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout
    // attributes take effect only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWebDavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded because inflate with true returns the parent instead of the
    // layout's root, and bind needs the root; the parent is still passed so the root gets matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_fragment_web_dav, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWebDavBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_password;
      ThemeEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_url;
      ThemeEditText etUrl = rootView.findViewById(id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.et_username;
      ThemeEditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      ThemeTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException even after all four lookups succeed.
      return new DialogFragmentWebDavBinding((LinearLayout) rootView, etPassword, etUrl,
          etUsername, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
