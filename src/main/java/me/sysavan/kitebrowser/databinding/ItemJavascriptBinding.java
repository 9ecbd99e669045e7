/*
 * Binds the item_javascript layout: a ThemeFrameLayout root holding a more button, a
 * RelativeLayout, a ThemeSwitch and two text views. The field names differ from the layout IDs:
 * moreButton comes from ib_more, itemLayout from layout_item, toggleSwitch from sc_toggle,
 * descriptionText from tv_description and titleText from tv_title. inflate hands the new root to
 * bind. bind looks up all five views by ID and either builds the binding or throws, naming the
 * first missing ID.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeSwitch;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class ItemJavascriptBinding implements ViewBinding {
  @NonNull
  private final ThemeFrameLayout rootView;

  @NonNull
  public final ThemeImageButton moreButton;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ThemeSwitch toggleSwitch;

  @NonNull
  public final ThemeTextView descriptionText;

  @NonNull
  public final ThemeTextView titleText;

  /**
   * The parameters keep the ID-style names and are mapped onto the renamed public fields here. The
   * two ThemeTextView arguments share a type, so swapping them would still compile but would put
   * the description and the title in each other's fields.
   */
  private ItemJavascriptBinding(@NonNull ThemeFrameLayout rootView,
      @NonNull ThemeImageButton ibMore, @NonNull RelativeLayout itemLayout,
      @NonNull ThemeSwitch scToggle, @NonNull ThemeTextView tvDescription,
      @NonNull ThemeTextView tvTitle) {
    this.rootView = rootView;
    this.moreButton = ibMore;
    this.itemLayout = itemLayout;
    this.toggleSwitch = scToggle;
    this.descriptionText = tvDescription;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJavascriptBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is created detached, with no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJavascriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case. attachToParent true needs a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.item_javascript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJavascriptBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run ib_more, layout_item, sc_toggle, tv_description, tv_title; the reported ID is the
    // first absent one in that order.
    missingId: {
      id = R.id.ib_more;
      ThemeImageButton ibMore = rootView.findViewById(id);
      if (ibMore == null) {
        break missingId;
      }

      id = R.id.layout_item;
      // The view under layout_item must be a RelativeLayout or a subclass. A view of another class
      // here fails this assignment with ClassCastException instead of being reported as missing.
      RelativeLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.sc_toggle;
      ThemeSwitch scToggle = rootView.findViewById(id);
      if (scToggle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      ThemeTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new ItemJavascriptBinding((ThemeFrameLayout) rootView, ibMore, itemLayout, scToggle,
          tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
