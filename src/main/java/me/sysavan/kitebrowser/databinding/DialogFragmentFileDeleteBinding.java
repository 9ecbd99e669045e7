/*
 * Binds the file deletion dialog layout, exposing a checkbox and a message text view. Either
 * inflate overload ends in bind, which resolves both views by id and casts the root to
 * LinearLayout. bind then returns the binding, or throws a NullPointerException carrying the
 * resource name of the first view it could not find.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeCheckBox;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class DialogFragmentFileDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ThemeCheckBox deleteFileCheckBox;

  @NonNull
  public final ThemeTextView message;

  private DialogFragmentFileDeleteBinding(@NonNull LinearLayout root,
      @NonNull ThemeCheckBox deleteFileCheckBox, @NonNull ThemeTextView message) {
    this.root = root;
    this.deleteFileCheckBox = deleteFileCheckBox;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentFileDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFileDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so bind receives the layout's root in both cases;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_file_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFileDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checkbox is looked up before the message, so it is the one named when both are
      // missing.
      id = R.id.cb_delete_file;
      ThemeCheckBox deleteFileCheckBox = rootView.findViewById(id);
      if (deleteFileCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_message;
      ThemeTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new DialogFragmentFileDeleteBinding((LinearLayout) rootView, deleteFileCheckBox,
          message);
    }
    // id holds the failed lookup, and getResourceName renders it as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
