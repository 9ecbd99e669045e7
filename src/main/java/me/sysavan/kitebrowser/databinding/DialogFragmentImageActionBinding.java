/*
 * Binds the image action dialog layout: a copy container, a download container and three text
 * views. inflate builds the layout detached, optionally adds it to parent, and calls bind. bind
 * finds the five views by id in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;

public final class DialogFragmentImageActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Filled from the view with id tv_copy_text, while copyText below comes from tv_copy; check the
   * id used in bind before relying on either name.
   */
  @NonNull
  public final TextView copyLabel;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final ThemeLinearLayout copyLayout;

  @NonNull
  public final ThemeLinearLayout downloadLayout;

  @NonNull
  public final TextView downloadText;

  /**
   * copyText comes before copyLabel here, matching bind's lookup order, though the fields declare
   * copyLabel first. The three TextView parameters share a type, so a swapped argument compiles
   * without warning.
   */
  private DialogFragmentImageActionBinding(@NonNull LinearLayout root,
      @NonNull ThemeLinearLayout copyLayout, @NonNull ThemeLinearLayout downloadLayout,
      @NonNull TextView copyText, @NonNull TextView copyLabel, @NonNull TextView downloadText) {
    this.root = root;
    this.copyLabel = copyLabel;
    this.copyText = copyText;
    this.copyLayout = copyLayout;
    this.downloadLayout = downloadLayout;
    this.downloadText = downloadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentImageActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentImageActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_image_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentImageActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The two layouts are checked before the texts, so a missing layout_copy is reported ahead
      // of any missing text view.
      id = R.id.layout_copy;
      ThemeLinearLayout copyLayout = rootView.findViewById(id);
      if (copyLayout == null) {
        break missingId;
      }

      id = R.id.layout_download;
      ThemeLinearLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView copyText = rootView.findViewById(id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.tv_copy_text;
      TextView copyLabel = rootView.findViewById(id);
      if (copyLabel == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView downloadText = rootView.findViewById(id);
      if (downloadText == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a LinearLayout throws ClassCastException after all
      // lookups succeed.
      return new DialogFragmentImageActionBinding((LinearLayout) rootView, copyLayout,
          downloadLayout, copyText, copyLabel, downloadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
