/*
 * Binds R.layout.layout_start_activity_tip, a ThemeRelativeLayout root with four ThemeTextView
 * children. Callers get an instance only through inflate or bind. inflate creates the views, and
 * bind finds btn_cancel, btn_set, btn_start and tv_text in that order. It fails on the first
 * absent child with a NullPointerException that names it. All five fields are final and are set
 * once by the private constructor.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

/**
 * Binding for R.layout.layout_start_activity_tip. The three *Button fields are typed
 * ThemeTextView, matching the lookups in bind.
 */
public final class LayoutStartActivityTipBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeTextView cancelButton;

  @NonNull
  public final ThemeTextView setButton;

  @NonNull
  public final ThemeTextView startButton;

  /**
   * text comes from R.id.tv_text, the only child here whose id lacks the btn_ prefix.
   */
  @NonNull
  public final ThemeTextView text;

  private LayoutStartActivityTipBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeTextView cancelButton, @NonNull ThemeTextView setButton,
      @NonNull ThemeTextView startButton, @NonNull ThemeTextView text) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.setButton = setButton;
    this.startButton = startButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStartActivityTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStartActivityTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true, the addView call
    // below attaches it after inflation.
    View root = inflater.inflate(R.layout.layout_start_activity_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStartActivityTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ThemeTextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_set;
      ThemeTextView setButton = rootView.findViewById(id);
      if (setButton == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ThemeTextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tv_text;
      ThemeTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root must be a
      // ThemeRelativeLayout, or the cast throws ClassCastException.
      return new LayoutStartActivityTipBinding((ThemeRelativeLayout) rootView, cancelButton,
          setButton, startButton, text);
    }
    // id is left at the failed lookup. For example, it is R.id.btn_set when btn_cancel was found
    // but btn_set was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
