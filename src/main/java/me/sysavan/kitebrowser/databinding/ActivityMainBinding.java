/*
 * Holds typed references to the views of the main activity layout so callers reach them without
 * repeated lookups. Callers get an instance through inflate, which builds the layout and hands its
 * root to bind, or they call bind directly on an existing root. bind looks up each required view
 * by id in a fixed order and wraps the four included sub-layouts in their own binding objects. It
 * then either returns a fully filled instance or throws, naming the first id it could not find.
 * All references are final, so an instance reflects the view tree as it was when bind ran.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.FullscreenControllerLayout;
import me.sysavan.kitebrowser.ui.view.InsetsFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeSpaceView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final InsetsFrameLayout root;

  @NonNull
  public final ThemeSpaceView background;

  @NonNull
  public final LayoutBottomActionBarBinding bottomActionBar;

  @NonNull
  public final ThemeFrameLayout bottomBar;

  @NonNull
  public final ThemeFrameLayout container;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final FullscreenControllerLayout fullscreen;

  @NonNull
  public final InsetsFrameLayout insetsRoot;

  @NonNull
  public final ThemeSpaceView mask;

  @NonNull
  public final LayoutSearchTextBinding searchText;

  @NonNull
  public final ThemeFrameLayout snackBar;

  @NonNull
  public final LayoutStartActivityTipBinding startActivityTip;

  @NonNull
  public final LayoutTabActionsBinding tabActions;

  @NonNull
  public final ThemeRelativeLayout tabs;

  @NonNull
  public final ListView tabList;

  /**
   * Parameters arrive in bind's lookup order, with mask last, not in field order. A new view must
   * go in the same position in both this signature and the call in bind, or two arguments of the
   * same type, such as background and mask, could be swapped without a compile error.
   */
  private ActivityMainBinding(@NonNull InsetsFrameLayout root,
      @NonNull ThemeSpaceView background, @NonNull LayoutBottomActionBarBinding bottomActionBar,
      @NonNull ThemeFrameLayout bottomBar, @NonNull ThemeFrameLayout container,
      @NonNull FrameLayout cover, @NonNull FullscreenControllerLayout fullscreen,
      @NonNull InsetsFrameLayout insetsRoot, @NonNull LayoutSearchTextBinding searchText,
      @NonNull ThemeFrameLayout snackBar, @NonNull LayoutStartActivityTipBinding startActivityTip,
      @NonNull LayoutTabActionsBinding tabActions, @NonNull ThemeRelativeLayout tabs,
      @NonNull ListView tabList, @NonNull ThemeSpaceView mask) {
    this.root = root;
    this.background = background;
    this.bottomActionBar = bottomActionBar;
    this.bottomBar = bottomBar;
    this.container = container;
    this.cover = cover;
    this.fullscreen = fullscreen;
    this.insetsRoot = insetsRoot;
    this.searchText = searchText;
    this.snackBar = snackBar;
    this.startActivityTip = startActivityTip;
    this.tabActions = tabActions;
    this.tabs = tabs;
    this.tabList = tabList;
    this.mask = mask;
  }

  @Override
  @NonNull
  public InsetsFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // attaching. Attachment happens explicitly below, so bind always receives the layout's own
    // root rather than parent. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so when two views are missing the one checked
    // first is reported; for example, if both layout_cover and view_mask are absent, the message
    // names layout_cover.
    missingId: {
      id = R.id.layout_background;
      ThemeSpaceView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.layout_bottom_action_bar;
      View layoutBottomActionBar = rootView.findViewById(id);
      if (layoutBottomActionBar == null) {
        break missingId;
      }
      // The included layout is bound only after its null check, so a missing include is reported
      // with this method's id instead of failing inside the nested bind.
      LayoutBottomActionBarBinding bottomActionBar = LayoutBottomActionBarBinding.bind(layoutBottomActionBar);

      id = R.id.layout_bottom_bar;
      ThemeFrameLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ThemeFrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      FrameLayout cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layout_fullscreen;
      FullscreenControllerLayout fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the insets layout; a root of another
      // type makes this cast throw ClassCastException before any later id is checked.
      InsetsFrameLayout insetsRoot = (InsetsFrameLayout) rootView;

      id = R.id.layout_search_text;
      View layoutSearchText = rootView.findViewById(id);
      if (layoutSearchText == null) {
        break missingId;
      }
      LayoutSearchTextBinding searchText = LayoutSearchTextBinding.bind(layoutSearchText);

      id = R.id.layout_snack_bar;
      ThemeFrameLayout snackBar = rootView.findViewById(id);
      if (snackBar == null) {
        break missingId;
      }

      id = R.id.layout_start_activity;
      View layoutStartActivity = rootView.findViewById(id);
      if (layoutStartActivity == null) {
        break missingId;
      }
      LayoutStartActivityTipBinding startActivityTip = LayoutStartActivityTipBinding.bind(layoutStartActivity);

      id = R.id.layout_tab_actions;
      View layoutTabActions = rootView.findViewById(id);
      if (layoutTabActions == null) {
        break missingId;
      }
      LayoutTabActionsBinding tabActions = LayoutTabActionsBinding.bind(layoutTabActions);

      id = R.id.layout_tabs;
      ThemeRelativeLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.list_tabs;
      ListView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.view_mask;
      ThemeSpaceView mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      return new ActivityMainBinding((InsetsFrameLayout) rootView, background, bottomActionBar,
          bottomBar, container, cover, fullscreen, insetsRoot, searchText, snackBar,
          startActivityTip, tabActions, tabs, tabList, mask);
    }
    // Reached only by a break, with id holding the lookup that failed; getResourceName turns that
    // numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
