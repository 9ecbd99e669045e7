/*
 * Gives the QR scanning screen typed access to its camera preview surface, scan overlay, copy and
 * go buttons, light and pick buttons and message text. inflate inflates the layout and calls bind,
 * which checks seven ids in a fixed order (btn_copy, btn_go, ib_light, ib_pick, qr_mask, qr_scan,
 * tv_message) and throws naming the first one that is missing. Several fields carry role names,
 * not their id names.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.QrScanView;

public final class FragmentQrCodeScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnGo;

  /**
   * Filled from qr_scan as a TextureView; the QrScanView from qr_mask is held separately in
   * qrMask.
   */
  @NonNull
  public final TextureView cameraPreview;

  /**
   * Filled from ib_light, and messageText below from tv_message.
   */
  @NonNull
  public final ImageButton lightButton;

  @NonNull
  public final ImageButton ibPick;

  @NonNull
  public final QrScanView qrMask;

  @NonNull
  public final TextView messageText;

  private FragmentQrCodeScanBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCopy,
      @NonNull Button btnGo, @NonNull TextureView cameraPreview, @NonNull ImageButton ibLight,
      @NonNull ImageButton ibPick, @NonNull QrScanView qrMask, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnGo = btnGo;
    this.cameraPreview = cameraPreview;
    this.lightButton = ibLight;
    this.ibPick = ibPick;
    this.qrMask = qrMask;
    this.messageText = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeScanBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_copy;
      Button btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_go;
      Button btnGo = rootView.findViewById(id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.ib_light;
      ImageButton ibLight = rootView.findViewById(id);
      if (ibLight == null) {
        break missingId;
      }

      id = R.id.ib_pick;
      ImageButton ibPick = rootView.findViewById(id);
      if (ibPick == null) {
        break missingId;
      }

      id = R.id.qr_mask;
      QrScanView qrMask = rootView.findViewById(id);
      if (qrMask == null) {
        break missingId;
      }

      // If btn_copy through qr_mask are all found but this lookup returns null, the error names
      // qr_scan, not cameraPreview.
      id = R.id.qr_scan;
      TextureView cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a RelativeLayout or this throws
      // ClassCastException.
      return new FragmentQrCodeScanBinding((RelativeLayout) rootView, btnCopy, btnGo, cameraPreview,
          ibLight, ibPick, qrMask, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
