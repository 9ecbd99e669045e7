/*
 * Binds the play-video tip dialog layout, exposing its two message text views. inflate builds the
 * layout without attaching, optionally adds it to parent, and passes the root to bind. bind
 * resolves both messages by id and returns the binding, or throws a NullPointerException naming
 * the missing id.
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
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class DialogFragmentPlayVideoTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ThemeTextView firstMessage;

  @NonNull
  public final ThemeTextView secondMessage;

  /**
   * Both messages share a type, so only the order in which bind passes them keeps tv_message_0 in
   * firstMessage and tv_message_1 in secondMessage.
   */
  private DialogFragmentPlayVideoTipBinding(@NonNull LinearLayout root,
      @NonNull ThemeTextView firstMessage, @NonNull ThemeTextView secondMessage) {
    this.root = root;
    this.firstMessage = firstMessage;
    this.secondMessage = secondMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentPlayVideoTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPlayVideoTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without attaching; attachToParent true then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.dialog_fragment_play_video_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPlayVideoTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // tv_message_0 is looked up first, so it is the id reported when both are missing.
      id = R.id.tv_message_0;
      ThemeTextView firstMessage = rootView.findViewById(id);
      if (firstMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_1;
      ThemeTextView secondMessage = rootView.findViewById(id);
      if (secondMessage == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogFragmentPlayVideoTipBinding((LinearLayout) rootView, firstMessage,
          secondMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
