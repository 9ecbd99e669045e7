/*
 * Gives the main options panel typed access to its options grid and card layout. inflate inflates
 * the layout, adds it to a parent only on request, then calls bind, which finds gv_options and
 * then layout_card by id and throws naming the first one missing. The root is cast and stored
 * twice, once behind getRoot and once as rootContainer.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;

public final class FragmentMainOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeFrameLayout layoutCard;

  @NonNull
  public final GridView optionsGrid;

  /**
   * The same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private FragmentMainOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeFrameLayout layoutCard, @NonNull GridView optionsGrid,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.layoutCard = layoutCard;
    this.optionsGrid = optionsGrid;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_main_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainOptionsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gv_options;
      GridView optionsGrid = rootView.findViewById(id);
      if (optionsGrid == null) {
        break missingId;
      }

      id = R.id.layout_card;
      ThemeFrameLayout layoutCard = rootView.findViewById(id);
      if (layoutCard == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException; it runs only after
      // both lookups succeed.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // rootContainer is passed twice, filling both the root and the rootContainer field.
      return new FragmentMainOptionsBinding(rootContainer, layoutCard, optionsGrid,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
