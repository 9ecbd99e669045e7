/*
 * Binds the fragment_console layout: a ThemeFrameLayout root holding three ListViews and a TabHost
 * together with its TabWidget and content FrameLayout. The inflate overloads build the tree and
 * pass it to bind. bind resolves three app ids first and then three framework ids, and builds the
 * binding only if all six are found; otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;

public final class FragmentConsoleBinding implements ViewBinding {
  @NonNull
  private final ThemeFrameLayout rootView;

  @NonNull
  public final ListView listConsole;

  @NonNull
  public final ListView listRequests;

  @NonNull
  public final ListView listResources;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final TabHost tabHost;

  @NonNull
  public final TabWidget tabs;

  private FragmentConsoleBinding(@NonNull ThemeFrameLayout rootView,
      @NonNull ListView listConsole, @NonNull ListView listRequests,
      @NonNull ListView listResources, @NonNull FrameLayout tabContent, @NonNull TabHost tabHost,
      @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.listConsole = listConsole;
    this.listRequests = listRequests;
    this.listResources = listResources;
    this.tabContent = tabContent;
    this.tabHost = tabHost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because inflate with true would return the parent rather
    // than the root that bind needs.
    View root = inflater.inflate(R.layout.fragment_console, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsoleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_console;
      ListView listConsole = rootView.findViewById(id);
      if (listConsole == null) {
        break missingId;
      }

      id = R.id.list_requests;
      ListView listRequests = rootView.findViewById(id);
      if (listRequests == null) {
        break missingId;
      }

      id = R.id.list_resources;
      ListView listResources = rootView.findViewById(id);
      if (listResources == null) {
        break missingId;
      }

      // The tab parts use android.R.id ids because TabHost.setup() finds its TabWidget and content
      // FrameLayout by android.R.id.tabs and android.R.id.tabcontent. Changing these ids in the
      // layout would break both this lookup and the TabHost itself.
      id = android.R.id.tabcontent;
      FrameLayout tabContent = rootView.findViewById(id);
      if (tabContent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabHost = rootView.findViewById(id);
      if (tabHost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The root must be a ThemeFrameLayout, or this cast throws ClassCastException.
      return new FragmentConsoleBinding((ThemeFrameLayout) rootView, listConsole, listRequests,
          listResources, tabContent, tabHost, tabs);
    }
    // For the framework ids the name carries the android package, as in "android:id/tabhost", not
    // the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
