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

// Exported from dialog_fragment_single_input.xml
public final class DialogFragmentSingleInputBinding implements ViewBinding {
  /**
   * Only bind creates instances, so rootView and input are never null.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeEditText input;

  private DialogFragmentSingleInputBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeEditText etInput) {
    this.rootView = rootView;
    this.input = etInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSingleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSingleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_single_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSingleInputBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.et_input;
      ThemeEditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a LinearLayout.
      return new DialogFragmentSingleInputBinding((LinearLayout) rootView, etInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example
    // "me.sysavan.kitebrowser:id/et_input".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
