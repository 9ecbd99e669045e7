/*
 * Gives the input screen typed access to its text field, clear button, scan and voice icons,
 * suggestion list, auto-input strip and the layouts around them. inflate inflates the layout and
 * calls bind, which runs twelve id lookups in a fixed order and throws on the first null, naming
 * that id. Several fields are named for their role, not their id, e.g. inputEdit from et_input.
 * The root is cast and stored twice, as rootView and rootContainer.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeEditText;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeSpaceView;

public final class FragmentInputBinding implements ViewBinding {
  @NonNull
  private final ThemeFrameLayout rootView;

  /**
   * Filled from layout_auto_input; autoInputScroll is filled from sv_auto_input.
   */
  @NonNull
  public final ThemeLinearLayout autoInputLayout;

  @NonNull
  public final HorizontalScrollView autoInputScroll;

  @NonNull
  public final ThemeRelativeLayout backgroundLayout;

  /**
   * Filled from ib_clear, and inputEdit below from et_input.
   */
  @NonNull
  public final ThemeImageButton clearButton;

  @NonNull
  public final ThemeEditText inputEdit;

  /**
   * Filled from iv_search_icon, typed here as ThemeImageView.
   */
  @NonNull
  public final ThemeImageView inputSearchIconImage;

  @NonNull
  public final ThemeRelativeLayout inputSearchLayout;

  @NonNull
  public final ThemeLinearLayout actionLayout;

  @NonNull
  public final ThemeImageView ivScan;

  @NonNull
  public final ThemeImageView ivVoice;

  @NonNull
  public final ListView listSuggest;

  /**
   * The same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final ThemeFrameLayout rootContainer;

  /**
   * Filled from view_div, the last id checked, so its absence is reported only when every other
   * view was found.
   */
  @NonNull
  public final ThemeSpaceView viewDiv;

  private FragmentInputBinding(@NonNull ThemeFrameLayout rootView,
      @NonNull ThemeLinearLayout autoInputLayout,
      @NonNull HorizontalScrollView autoInputScroll,
      @NonNull ThemeRelativeLayout backgroundLayout, @NonNull ThemeImageButton clearButton,
      @NonNull ThemeEditText inputEdit, @NonNull ThemeImageView inputSearchIconImage,
      @NonNull ThemeRelativeLayout inputSearchLayout, @NonNull ThemeLinearLayout actionLayout,
      @NonNull ThemeImageView ivScan, @NonNull ThemeImageView ivVoice,
      @NonNull ListView listSuggest, @NonNull ThemeFrameLayout rootContainer,
      @NonNull ThemeSpaceView viewDiv) {
    this.rootView = rootView;
    this.autoInputLayout = autoInputLayout;
    this.autoInputScroll = autoInputScroll;
    this.backgroundLayout = backgroundLayout;
    this.clearButton = clearButton;
    this.inputEdit = inputEdit;
    this.inputSearchIconImage = inputSearchIconImage;
    this.inputSearchLayout = inputSearchLayout;
    this.actionLayout = actionLayout;
    this.ivScan = ivScan;
    this.ivVoice = ivVoice;
    this.listSuggest = listSuggest;
    this.rootContainer = rootContainer;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_input;
      ThemeEditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.ib_clear;
      ThemeImageButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ThemeImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ThemeImageView inputSearchIconImage = rootView.findViewById(id);
      if (inputSearchIconImage == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ThemeImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      // layout_action_layout backs actionLayout, while layout_input below backs
      // inputSearchLayout.
      id = R.id.layout_action_layout;
      ThemeLinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.layout_auto_input;
      ThemeLinearLayout autoInputLayout = rootView.findViewById(id);
      if (autoInputLayout == null) {
        break missingId;
      }

      id = R.id.layout_background;
      ThemeRelativeLayout backgroundLayout = rootView.findViewById(id);
      if (backgroundLayout == null) {
        break missingId;
      }

      // The root must be a ThemeFrameLayout or this cast throws ClassCastException; it runs after
      // eight lookups, so a missing earlier view is reported first.
      ThemeFrameLayout rootContainer = (ThemeFrameLayout) rootView;

      id = R.id.layout_input;
      ThemeRelativeLayout inputSearchLayout = rootView.findViewById(id);
      if (inputSearchLayout == null) {
        break missingId;
      }

      id = R.id.list_suggest;
      ListView listSuggest = rootView.findViewById(id);
      if (listSuggest == null) {
        break missingId;
      }

      id = R.id.sv_auto_input;
      HorizontalScrollView autoInputScroll = rootView.findViewById(id);
      if (autoInputScroll == null) {
        break missingId;
      }

      id = R.id.view_div;
      ThemeSpaceView viewDiv = rootView.findViewById(id);
      if (viewDiv == null) {
        break missingId;
      }

      // Arguments are positional and differ from lookup order; ivScan and ivVoice share a type, so
      // swapping them would still compile but bind the wrong views.
      return new FragmentInputBinding(rootContainer, autoInputLayout, autoInputScroll,
          backgroundLayout, clearButton, inputEdit, inputSearchIconImage, inputSearchLayout,
          actionLayout, ivScan, ivVoice, listSuggest, rootContainer, viewDiv);
    }
    // id holds the id of the failed lookup, e.g. list_suggest when the ten lookups before it
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
