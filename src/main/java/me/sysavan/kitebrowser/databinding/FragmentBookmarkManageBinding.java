/*
 * Binds the fragment_bookmark_manage layout: a ThemeLinearLayout root with an ImageButton and a
 * ProgressBar, a ListView, a PasswordInputView, a ThemeSwitch, a HorizontalScrollView, two
 * ThemeToolbars and two ThemeTextViews. The inflate overloads build the tree and pass it to bind,
 * which resolves ten ids in a fixed order. The private constructor then copies the views into
 * final public fields. Three of those fields are named differently from their layout ids, so the
 * names seen by callers do not match the names in the layout.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.PasswordInputView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeSwitch;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentBookmarkManageBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeImageButton ibSync;

  /**
   * Filled from the view with id list_bookmarks.
   */
  @NonNull
  public final ListView lvBookmarks;

  /**
   * Filled from the view with id password_view.
   */
  @NonNull
  public final PasswordInputView passwordInputView;

  @NonNull
  public final ProgressBar progressBarSync;

  /**
   * Filled from the view with id sc_toggle.
   */
  @NonNull
  public final ThemeSwitch swPrivate;

  @NonNull
  public final HorizontalScrollView svPath;

  @NonNull
  public final ThemeToolbar toolbar;

  @NonNull
  public final ThemeToolbar toolbarActionMode;

  @NonNull
  public final ThemeTextView tvPath;

  @NonNull
  public final ThemeTextView tvSelectAll;

  /**
   * Parameters follow the layout ids while fields use other names. The argument order in bind must
   * match this list: the two ThemeToolbar parameters and the two ThemeTextView parameters share
   * types, so swapping either pair would still compile but bind the wrong views.
   */
  private FragmentBookmarkManageBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeImageButton ibSync, @NonNull ListView listBookmarks,
      @NonNull PasswordInputView passwordView, @NonNull ProgressBar progressBarSync,
      @NonNull ThemeSwitch scToggle, @NonNull HorizontalScrollView svPath,
      @NonNull ThemeToolbar toolbar, @NonNull ThemeToolbar toolbarActionMode,
      @NonNull ThemeTextView tvPath, @NonNull ThemeTextView tvSelectAll) {
    this.rootView = rootView;
    this.ibSync = ibSync;
    this.lvBookmarks = listBookmarks;
    this.passwordInputView = passwordView;
    this.progressBarSync = progressBarSync;
    this.swPrivate = scToggle;
    this.svPath = svPath;
    this.toolbar = toolbar;
    this.toolbarActionMode = toolbarActionMode;
    this.tvPath = tvPath;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays unattached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because inflate with true returns the parent and bind needs
    // the layout's root.
    View root = inflater.inflate(R.layout.fragment_bookmark_manage, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ib_sync;
      ThemeImageButton ibSync = rootView.findViewById(id);
      if (ibSync == null) {
        break missingId;
      }

      id = R.id.list_bookmarks;
      ListView listBookmarks = rootView.findViewById(id);
      if (listBookmarks == null) {
        break missingId;
      }

      // password_view also appears in the bookmark folder layout; there is no clash, because
      // findViewById searches only the tree under rootView.
      id = R.id.password_view;
      PasswordInputView passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.progress_bar_sync;
      ProgressBar progressBarSync = rootView.findViewById(id);
      if (progressBarSync == null) {
        break missingId;
      }

      id = R.id.sc_toggle;
      ThemeSwitch scToggle = rootView.findViewById(id);
      if (scToggle == null) {
        break missingId;
      }

      id = R.id.sv_path;
      HorizontalScrollView svPath = rootView.findViewById(id);
      if (svPath == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_action_mode;
      ThemeToolbar toolbarActionMode = rootView.findViewById(id);
      if (toolbarActionMode == null) {
        break missingId;
      }

      id = R.id.tv_path;
      ThemeTextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      ThemeTextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The root must be a ThemeLinearLayout, or the cast throws ClassCastException after all ten
      // lookups have succeeded.
      return new FragmentBookmarkManageBinding((ThemeLinearLayout) rootView, ibSync, listBookmarks,
          passwordView, progressBarSync, scToggle, svPath, toolbar, toolbarActionMode, tvPath,
          tvSelectAll);
    }
    // getResourceName turns the failing id into text such as "me.sysavan.kitebrowser:id/sc_toggle"
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
