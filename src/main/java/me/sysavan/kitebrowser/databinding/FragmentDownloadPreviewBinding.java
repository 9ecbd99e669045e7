/*
 * Wraps the download-preview layout so callers get its filename field, app spinner and size text
 * as typed fields instead of repeated lookups. Either inflate overload inflates the layout and
 * hands its root to bind, which finds each child by id and builds the holder through the private
 * constructor. bind can also be called alone on a view inflated elsewhere, and the holder keeps
 * only the references it was given.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeEditText;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class FragmentDownloadPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeEditText filenameInput;

  @NonNull
  public final Spinner appSpinner;

  @NonNull
  public final ThemeTextView sizeText;

  private FragmentDownloadPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeEditText etFilename, @NonNull Spinner spinnerApp,
      @NonNull ThemeTextView tvSize) {
    this.rootView = rootView;
    this.filenameInput = etFilename;
    this.appSpinner = spinnerApp;
    this.sizeText = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view; adding happens next only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_download_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadPreviewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_filename;
      ThemeEditText etFilename = rootView.findViewById(id);
      if (etFilename == null) {
        break missingId;
      }

      id = R.id.spinner_app;
      Spinner spinnerApp = rootView.findViewById(id);
      if (spinnerApp == null) {
        break missingId;
      }

      id = R.id.tv_size;
      ThemeTextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, not the missing-view error.
      return new FragmentDownloadPreviewBinding((LinearLayout) rootView, etFilename, spinnerApp,
          tvSize);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null, e.g.
    // tv_size when the first two views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
