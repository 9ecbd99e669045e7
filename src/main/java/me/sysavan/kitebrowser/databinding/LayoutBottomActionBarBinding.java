/*
 * Binds layout_bottom_action_bar, a LinearLayout root with nine required children: six
 * ThemeImageButtons, an ImageView called ivSafe and two ThemeTextViews. Both inflate overloads
 * route the new root into bind. bind looks up the nine IDs one by one and stops at the first that
 * is absent, throwing with its resource name. Otherwise it passes all nine views to the private
 * constructor. The binding keeps direct references, so callers read fields instead of searching
 * the tree again.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class LayoutBottomActionBarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeImageButton ibCancel;

  @NonNull
  public final ThemeImageButton ibGoBack;

  @NonNull
  public final ThemeImageButton ibGoForward;

  @NonNull
  public final ThemeImageButton ibMenu;

  @NonNull
  public final ThemeImageButton ibRefresh;

  @NonNull
  public final ThemeImageButton ibTabs;

  @NonNull
  public final ImageView ivSafe;

  @NonNull
  public final ThemeTextView tvTabCount;

  @NonNull
  public final ThemeTextView tvTitle;

  /**
   * Six parameters share the ThemeImageButton type, so their order here must match the argument
   * order in bind. A swap would still compile but would wire buttons to the wrong views.
   */
  private LayoutBottomActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeImageButton ibCancel, @NonNull ThemeImageButton ibGoBack,
      @NonNull ThemeImageButton ibGoForward, @NonNull ThemeImageButton ibMenu,
      @NonNull ThemeImageButton ibRefresh, @NonNull ThemeImageButton ibTabs,
      @NonNull ImageView ivSafe, @NonNull ThemeTextView tvTabCount,
      @NonNull ThemeTextView tvTitle) {
    this.rootView = rootView;
    this.ibCancel = ibCancel;
    this.ibGoBack = ibGoBack;
    this.ibGoForward = ibGoForward;
    this.ibMenu = ibMenu;
    this.ibRefresh = ibRefresh;
    this.ibTabs = ibTabs;
    this.ivSafe = ivSafe;
    this.tvTabCount = tvTabCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is created detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in all cases. A true attachToParent then adds the root by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run ib_cancel, ib_go_back, ib_go_forward, ib_menu, ib_refresh, ib_tabs, iv_safe,
    // tv_tab_count, tv_title. If ib_menu and tv_title are both missing, the break happens at
    // ib_menu, so tv_title is never looked up.
    missingId: {
      id = R.id.ib_cancel;
      ThemeImageButton ibCancel = rootView.findViewById(id);
      if (ibCancel == null) {
        break missingId;
      }

      id = R.id.ib_go_back;
      ThemeImageButton ibGoBack = rootView.findViewById(id);
      if (ibGoBack == null) {
        break missingId;
      }

      id = R.id.ib_go_forward;
      ThemeImageButton ibGoForward = rootView.findViewById(id);
      if (ibGoForward == null) {
        break missingId;
      }

      id = R.id.ib_menu;
      ThemeImageButton ibMenu = rootView.findViewById(id);
      if (ibMenu == null) {
        break missingId;
      }

      id = R.id.ib_refresh;
      ThemeImageButton ibRefresh = rootView.findViewById(id);
      if (ibRefresh == null) {
        break missingId;
      }

      id = R.id.ib_tabs;
      ThemeImageButton ibTabs = rootView.findViewById(id);
      if (ibTabs == null) {
        break missingId;
      }

      id = R.id.iv_safe;
      // iv_safe may be any ImageView. A view under this ID that is not an ImageView raises
      // ClassCastException at this assignment instead of the missing-view error.
      ImageView ivSafe = rootView.findViewById(id);
      if (ivSafe == null) {
        break missingId;
      }

      id = R.id.tv_tab_count;
      ThemeTextView tvTabCount = rootView.findViewById(id);
      if (tvTabCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ThemeTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new LayoutBottomActionBarBinding((LinearLayout) rootView, ibCancel, ibGoBack,
          ibGoForward, ibMenu, ibRefresh, ibTabs, ivSafe, tvTabCount, tvTitle);
    }
    // Turns the last ID set before the break into its resource name for the message; in the case
    // above, that is ib_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
