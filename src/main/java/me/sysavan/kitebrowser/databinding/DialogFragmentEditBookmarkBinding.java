/*
 * Binds the bookmark editing dialog's layout, giving typed access to its title and URL input
 * fields. inflate creates the layout, optionally attaches it, and passes the root to bind. bind
 * looks up both inputs and fails with a NullPointerException naming whichever id is absent first.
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

public final class DialogFragmentEditBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ThemeEditText titleInput;

  @NonNull
  public final ThemeEditText urlInput;

  /**
   * titleInput and urlInput share a type, so the compiler cannot catch bind passing them in
   * swapped order.
   */
  private DialogFragmentEditBookmarkBinding(@NonNull LinearLayout root,
      @NonNull ThemeEditText titleInput, @NonNull ThemeEditText urlInput) {
    this.root = root;
    this.titleInput = titleInput;
    this.urlInput = urlInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentEditBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_fragment_edit_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEditBookmarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The title is checked first, so if both inputs are missing the error names et_title.
      id = R.id.et_title;
      ThemeEditText titleInput = rootView.findViewById(id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.et_url;
      ThemeEditText urlInput = rootView.findViewById(id);
      if (urlInput == null) {
        break missingId;
      }

      // Casts the root unchecked, so a root that isn't a LinearLayout throws ClassCastException.
      return new DialogFragmentEditBookmarkBinding((LinearLayout) rootView, titleInput, urlInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
