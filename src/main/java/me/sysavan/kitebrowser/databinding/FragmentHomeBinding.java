/*
 * Gives the home screen typed access to its search bar, icons, action row and two embedded action
 * panels. inflate inflates the layout and calls bind, which runs ten id lookups in a fixed order
 * and throws on the first one that returns null, naming that id. The two panel views are handed to
 * LayoutHomeActionsBinding.bind and kept as the resulting holders, not as plain views. The root
 * itself is cast and stored twice, once behind getRoot and once as container.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.CircleImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeRelativeLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * The same object getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Built from layout_home_actions_0; actionsItemSecond is built from layout_home_actions_1.
   */
  @NonNull
  public final LayoutHomeActionsBinding actionsItemFirst;

  @NonNull
  public final LayoutHomeActionsBinding actionsItemSecond;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final ThemeImageView ivScan;

  @NonNull
  public final CircleImageView ivSearchIcon;

  /**
   * Filled from iv_voice, and searchLayout below from layout_search.
   */
  @NonNull
  public final ThemeImageView voiceButton;

  @NonNull
  public final ThemeRelativeLayout searchLayout;

  @NonNull
  public final FrameLayout layoutSearchBackground;

  @NonNull
  public final ThemeTextView tvSearch;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull RelativeLayout container,
      @NonNull LayoutHomeActionsBinding homeActionsFirst,
      @NonNull LayoutHomeActionsBinding homeActionsSecond, @NonNull CircleImageView ivIcon,
      @NonNull ThemeImageView ivScan, @NonNull CircleImageView ivSearchIcon,
      @NonNull ThemeImageView ivVoice, @NonNull ThemeRelativeLayout layoutSearch,
      @NonNull FrameLayout layoutSearchBackground, @NonNull ThemeTextView tvSearch) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.container = container;
    this.actionsItemFirst = homeActionsFirst;
    this.actionsItemSecond = homeActionsSecond;
    this.ivIcon = ivIcon;
    this.ivScan = ivScan;
    this.ivSearchIcon = ivSearchIcon;
    this.voiceButton = ivVoice;
    this.searchLayout = layoutSearch;
    this.layoutSearchBackground = layoutSearchBackground;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      CircleImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ThemeImageView ivScan = rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      CircleImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ThemeImageView ivVoice = rootView.findViewById(id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = rootView.findViewById(id);
      if (layoutActions == null) {
        break missingId;
      }

      // No lookup is made here: the root is cast directly, so it must be a RelativeLayout. The
      // cast runs after the first five lookups, so a missing earlier view is reported before a
      // wrong root type.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.layout_home_actions_0;
      View homeActionsFirst = rootView.findViewById(id);
      if (homeActionsFirst == null) {
        break missingId;
      }
      // The included view is wrapped at once, so an exception from LayoutHomeActionsBinding.bind
      // propagates out before any later id is checked.
      LayoutHomeActionsBinding binding_homeActionsFirst = LayoutHomeActionsBinding.bind(homeActionsFirst);

      id = R.id.layout_home_actions_1;
      View homeActionsSecond = rootView.findViewById(id);
      if (homeActionsSecond == null) {
        break missingId;
      }
      LayoutHomeActionsBinding binding_homeActionsSecond = LayoutHomeActionsBinding.bind(homeActionsSecond);

      id = R.id.layout_search;
      ThemeRelativeLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_search_background;
      FrameLayout layoutSearchBackground = rootView.findViewById(id);
      if (layoutSearchBackground == null) {
        break missingId;
      }

      id = R.id.tv_search;
      ThemeTextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      // container is passed twice, as the root and as the container field, so both refer to one
      // view.
      return new FragmentHomeBinding(container, layoutActions, container,
          binding_homeActionsFirst, binding_homeActionsSecond, ivIcon, ivScan, ivSearchIcon, ivVoice,
          layoutSearch, layoutSearchBackground, tvSearch);
    }
    // id holds the id of the failed lookup, e.g. layout_home_actions_1 when all views before it
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
