/*
 * Binds a dialog layout holding a text input, a list and a progress bar, so callers reach them as
 * typed fields. Both inflate overloads end in bind, which finds the three views by id and casts
 * the root to LinearLayout. If any id resolves to nothing, bind throws a NullPointerException
 * naming the first such id.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeEditText;

public final class DialogFragmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ThemeEditText inputEdit;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters follow the order in which bind looks the views up, which is also the field order.
   */
  private DialogFragmentListBinding(@NonNull LinearLayout root, @NonNull ThemeEditText inputEdit,
      @NonNull ListView list, @NonNull ProgressBar progressBar) {
    this.root = root;
    this.inputEdit = inputEdit;
    this.list = list;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps bind's argument the layout root; attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The input is checked first, then the list, then the progress bar, and that order picks the
      // id named when several are missing.
      id = R.id.et_input;
      ThemeEditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new DialogFragmentListBinding((LinearLayout) rootView, inputEdit, list, progressBar);
    }
    // Only a break reaches here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
