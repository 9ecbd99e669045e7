/*
 * Binds the dialog_fragment_voice layout, whose root is a RelativeLayout, to a RippleView, an
 * ImageView and a ThemeTextView. Both inflate methods build the tree and pass its root to bind.
 * bind returns an instance only when all three ids resolve; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.RippleView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

// Exported from dialog_fragment_voice.xml
public final class DialogFragmentVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RippleView ivBackground;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Exposed as message even though bind finds it under R.id.tv_message; code that uses this
   * binding must use this field name, not one based on the id.
   */
  @NonNull
  public final ThemeTextView message;

  private DialogFragmentVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RippleView ivBackground, @NonNull ImageView ivVoice,
      @NonNull ThemeTextView tvMessage) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivVoice = ivVoice;
    this.message = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated RelativeLayout as the returned view; when attachToParent is true it
    // is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentVoiceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_background;
      RippleView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tv_message;
      ThemeTextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Runs only when all three lookups returned non-null; a root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      return new DialogFragmentVoiceBinding((RelativeLayout) rootView, ivBackground, ivVoice,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
