/*
 * Binds the fragment_download_manage layout: a ThemeLinearLayout root with a ThemeTextView button,
 * a ListView, a Spinner and a ThemeToolbar. The inflate overloads create the tree and pass it to
 * bind. bind resolves the four ids in order and returns a binding with all four fields non-null,
 * or throws a NullPointerException naming the first missing id.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeToolbar;

public final class FragmentDownloadManageBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ThemeTextView btnLaunch;

  @NonNull
  public final ListView listDownload;

  @NonNull
  public final Spinner spinnerApp;

  @NonNull
  public final ThemeToolbar toolbar;

  private FragmentDownloadManageBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeTextView btnLaunch, @NonNull ListView listDownload, @NonNull Spinner spinnerApp,
      @NonNull ThemeToolbar toolbar) {
    this.rootView = rootView;
    this.btnLaunch = btnLaunch;
    this.listDownload = listDownload;
    this.spinnerApp = spinnerApp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, since inflate with true returns the parent; the parent is
    // passed only to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_download_manage, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_launch;
      ThemeTextView btnLaunch = rootView.findViewById(id);
      if (btnLaunch == null) {
        break missingId;
      }

      id = R.id.list_download;
      ListView listDownload = rootView.findViewById(id);
      if (listDownload == null) {
        break missingId;
      }

      id = R.id.spinner_app;
      Spinner spinnerApp = rootView.findViewById(id);
      if (spinnerApp == null) {
        break missingId;
      }

      // Several other layouts also use the toolbar id; each lookup stays inside this rootView's
      // tree, so the shared id does not clash.
      id = R.id.toolbar;
      ThemeToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ThemeLinearLayout; any other type throws ClassCastException here.
      return new FragmentDownloadManageBinding((ThemeLinearLayout) rootView, btnLaunch, listDownload,
          spinnerApp, toolbar);
    }
    // The message names only the first missing view in lookup order, e.g.
    // "me.sysavan.kitebrowser:id/btn_launch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
