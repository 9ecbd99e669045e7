/*
 * Binds item_suggest: a ThemeRelativeLayout root with two ThemeImageButtons, ibCopy and ibGo, and
 * a ThemeTextView, tvText. inflate creates the view and hands it to bind. bind resolves the three
 * IDs in the order ib_copy, ib_go, tv_text and builds a binding, or throws naming the first ID it
 * cannot find.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemSuggestBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageButton ibCopy;

  @NonNull
  public final ThemeImageButton ibGo;

  @NonNull
  public final ThemeTextView tvText;

  /**
   * ibCopy and ibGo share a type, so their order here must match the argument order in bind.
   * Swapping them would still compile but would wire each button field to the other button's view.
   */
  private ItemSuggestBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageButton ibCopy, @NonNull ThemeImageButton ibGo,
      @NonNull ThemeTextView tvText) {
    this.rootView = rootView;
    this.ibCopy = ibCopy;
    this.ibGo = ibGo;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the manual addView below needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // If only tv_text is missing, both buttons are found first and the throw names tv_text.
    missingId: {
      id = R.id.ib_copy;
      ThemeImageButton ibCopy = rootView.findViewById(id);
      if (ibCopy == null) {
        break missingId;
      }

      id = R.id.ib_go;
      ThemeImageButton ibGo = rootView.findViewById(id);
      if (ibGo == null) {
        break missingId;
      }

      id = R.id.tv_text;
      ThemeTextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ThemeRelativeLayout.
      return new ItemSuggestBinding((ThemeRelativeLayout) rootView, ibCopy, ibGo, tvText);
    }
    // Turns the last ID set before the break into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
