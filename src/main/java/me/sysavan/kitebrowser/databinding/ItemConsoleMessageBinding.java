/*
 * Gives direct fields for the item_console_message layout's message and source text views under a
 * ThemeRelativeLayout root. The inflate methods produce the view tree, and bind checks that both
 * children exist before building the instance.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemConsoleMessageBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout root;

  /**
   * Plain TextView, while source is a ThemeTextView; the assignment in bind throws
   * ClassCastException if the view under tv_message is not a TextView.
   */
  @NonNull
  public final TextView message;

  @NonNull
  public final ThemeTextView source;

  private ItemConsoleMessageBinding(@NonNull ThemeRelativeLayout root, @NonNull TextView message,
      @NonNull ThemeTextView source) {
    this.root = root;
    this.message = message;
    this.source = source;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemConsoleMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsoleMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attachment waits for the check
    // below.
    View root = inflater.inflate(R.layout.item_console_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsoleMessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to report its ID.
    int id;
    // tv_message is checked before tv_source, so if both are missing the message reports
    // tv_message.
    missingId: {
      id = R.id.tv_message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_source;
      ThemeTextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      // The root cast assumes a ThemeRelativeLayout.
      return new ItemConsoleMessageBinding((ThemeRelativeLayout) rootView, message, source);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
