/*
 * Binds the dialog_fragment_share layout: a LinearLayout root plus five ThemeLinearLayout rows and
 * ten ThemeTextView views, all exposed as public final fields. Both inflate methods build the tree
 * and pass its root to bind. bind looks up every view by id before it constructs the object, so no
 * partly filled binding is ever returned. If an edit to the layout removes any of these ids, bind
 * throws a NullPointerException naming that id, so the layout file and this class have to change
 * together.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

// Exported from dialog_fragment_share.xml
public final class DialogFragmentShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeLinearLayout layoutConfuse;

  @NonNull
  public final ThemeLinearLayout layoutEncrypted;

  @NonNull
  public final ThemeLinearLayout layoutQrCode;

  @NonNull
  public final ThemeLinearLayout layoutScreenshot;

  @NonNull
  public final ThemeLinearLayout layoutShare;

  @NonNull
  public final ThemeTextView tvConfuse;

  @NonNull
  public final ThemeTextView tvConfuseText;

  @NonNull
  public final ThemeTextView tvEncrypted;

  @NonNull
  public final ThemeTextView tvEncryptedText;

  @NonNull
  public final ThemeTextView tvQr;

  @NonNull
  public final ThemeTextView tvQrText;

  @NonNull
  public final ThemeTextView tvScreenshot;

  @NonNull
  public final ThemeTextView tvScreenshotText;

  @NonNull
  public final ThemeTextView tvShare;

  @NonNull
  public final ThemeTextView tvShareText;

  private DialogFragmentShareBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeLinearLayout layoutConfuse, @NonNull ThemeLinearLayout layoutEncrypted,
      @NonNull ThemeLinearLayout layoutQrCode, @NonNull ThemeLinearLayout layoutScreenshot,
      @NonNull ThemeLinearLayout layoutShare, @NonNull ThemeTextView tvConfuse,
      @NonNull ThemeTextView tvConfuseText, @NonNull ThemeTextView tvEncrypted,
      @NonNull ThemeTextView tvEncryptedText, @NonNull ThemeTextView tvQr,
      @NonNull ThemeTextView tvQrText, @NonNull ThemeTextView tvScreenshot,
      @NonNull ThemeTextView tvScreenshotText, @NonNull ThemeTextView tvShare,
      @NonNull ThemeTextView tvShareText) {
    this.rootView = rootView;
    this.layoutConfuse = layoutConfuse;
    this.layoutEncrypted = layoutEncrypted;
    this.layoutQrCode = layoutQrCode;
    this.layoutScreenshot = layoutScreenshot;
    this.layoutShare = layoutShare;
    this.tvConfuse = tvConfuse;
    this.tvConfuseText = tvConfuseText;
    this.tvEncrypted = tvEncrypted;
    this.tvEncryptedText = tvEncryptedText;
    this.tvQr = tvQr;
    this.tvQrText = tvQrText;
    this.tvScreenshot = tvScreenshot;
    this.tvScreenshotText = tvScreenshotText;
    this.tvShare = tvShare;
    this.tvShareText = tvShareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated LinearLayout itself; with true it would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_fragment_share, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code after the
    // block; the block's last statement returns, so control reaches that code only through a
    // break.
    missingId: {
      // Lookups run in alphabetical id order, and that order only decides which id is reported
      // when several are missing: if tv_qr and tv_share were both absent, id would still hold
      // tv_qr when the break fires, because tv_share is never reached.
      id = R.id.layout_confuse;
      ThemeLinearLayout layoutConfuse = rootView.findViewById(id);
      if (layoutConfuse == null) {
        break missingId;
      }

      id = R.id.layout_encrypted;
      ThemeLinearLayout layoutEncrypted = rootView.findViewById(id);
      if (layoutEncrypted == null) {
        break missingId;
      }

      id = R.id.layout_qr_code;
      ThemeLinearLayout layoutQrCode = rootView.findViewById(id);
      if (layoutQrCode == null) {
        break missingId;
      }

      id = R.id.layout_screenshot;
      ThemeLinearLayout layoutScreenshot = rootView.findViewById(id);
      if (layoutScreenshot == null) {
        break missingId;
      }

      id = R.id.layout_share;
      ThemeLinearLayout layoutShare = rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.tv_confuse;
      ThemeTextView tvConfuse = rootView.findViewById(id);
      if (tvConfuse == null) {
        break missingId;
      }

      id = R.id.tv_confuse_text;
      ThemeTextView tvConfuseText = rootView.findViewById(id);
      if (tvConfuseText == null) {
        break missingId;
      }

      id = R.id.tv_encrypted;
      ThemeTextView tvEncrypted = rootView.findViewById(id);
      if (tvEncrypted == null) {
        break missingId;
      }

      id = R.id.tv_encrypted_text;
      ThemeTextView tvEncryptedText = rootView.findViewById(id);
      if (tvEncryptedText == null) {
        break missingId;
      }

      id = R.id.tv_qr;
      ThemeTextView tvQr = rootView.findViewById(id);
      if (tvQr == null) {
        break missingId;
      }

      id = R.id.tv_qr_text;
      ThemeTextView tvQrText = rootView.findViewById(id);
      if (tvQrText == null) {
        break missingId;
      }

      id = R.id.tv_screenshot;
      ThemeTextView tvScreenshot = rootView.findViewById(id);
      if (tvScreenshot == null) {
        break missingId;
      }

      id = R.id.tv_screenshot_text;
      ThemeTextView tvScreenshotText = rootView.findViewById(id);
      if (tvScreenshotText == null) {
        break missingId;
      }

      id = R.id.tv_share;
      ThemeTextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_text;
      ThemeTextView tvShareText = rootView.findViewById(id);
      if (tvShareText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; ten of the arguments share
      // the ThemeTextView type, so two swapped arguments would still compile and bind the wrong
      // views.
      return new DialogFragmentShareBinding((LinearLayout) rootView, layoutConfuse, layoutEncrypted,
          layoutQrCode, layoutScreenshot, layoutShare, tvConfuse, tvConfuseText, tvEncrypted,
          tvEncryptedText, tvQr, tvQrText, tvScreenshot, tvScreenshotText, tvShare, tvShareText);
    }
    // Reached only through a break, so id is the lookup that failed; getResourceName turns it into
    // the full package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
