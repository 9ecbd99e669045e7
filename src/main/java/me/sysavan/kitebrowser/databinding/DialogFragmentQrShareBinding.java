/*
 * Holds typed references into the dialog_fragment_qr_share layout: its LinearLayout root, one
 * ImageView and two ThemeImageButton views. Both inflate methods build the tree and pass its root
 * to bind. bind returns an instance only when all three ids resolve, so every field of a returned
 * binding is set.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;

// Exported from dialog_fragment_qr_share.xml
public final class DialogFragmentQrShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ThemeImageButton ivSave;

  @NonNull
  public final ThemeImageButton ivShare;

  private DialogFragmentQrShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode,
      @NonNull ThemeImageButton ivSave, @NonNull ThemeImageButton ivShare) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentQrShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentQrShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent, while
    // the parent can still supply layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_fragment_qr_share, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentQrShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ThemeImageButton ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ThemeImageButton ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new DialogFragmentQrShareBinding((LinearLayout) rootView, ivQrCode, ivSave, ivShare);
    }
    // getResourceName gives the full name, for example "me.sysavan.kitebrowser:id/iv_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
