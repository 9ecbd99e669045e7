/*
 * Binds the fragment_bookmark_folder layout: a ThemeFrameLayout root with two ThemeTextView
 * buttons, a ThemeImageButton, a ThemeFrameLayout card, two FrameLayout containers, a ListView and
 * a PasswordInputView. The inflate overloads build the tree and hand it to bind, which looks up
 * eight child ids in a fixed order. The ninth field, layoutRoot, is not searched for but taken
 * from the root view itself. bind either returns a binding with every field non-null or throws a
 * NullPointerException naming the first id it could not find.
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
import me.sysavan.kitebrowser.ui.view.PasswordInputView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeFrameLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeImageButton;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class FragmentBookmarkFolderBinding implements ViewBinding {
  @NonNull
  private final ThemeFrameLayout rootView;

  @NonNull
  public final ThemeTextView btnAdd;

  @NonNull
  public final ThemeTextView btnCancel;

  @NonNull
  public final ThemeImageButton ibBack;

  @NonNull
  public final ThemeFrameLayout layoutCard;

  /**
   * Always the same object as rootView, because bind fills both from the view passed in.
   */
  @NonNull
  public final ThemeFrameLayout layoutRoot;

  @NonNull
  public final FrameLayout layoutList;

  @NonNull
  public final FrameLayout layoutPassword;

  @NonNull
  public final ListView listFolder;

  @NonNull
  public final PasswordInputView passwordView;

  private FragmentBookmarkFolderBinding(@NonNull ThemeFrameLayout rootView,
      @NonNull ThemeTextView btnAdd, @NonNull ThemeTextView btnCancel,
      @NonNull ThemeImageButton ibBack, @NonNull ThemeFrameLayout layoutCard,
      @NonNull ThemeFrameLayout layoutRoot, @NonNull FrameLayout layoutList,
      @NonNull FrameLayout layoutPassword, @NonNull ListView listFolder,
      @NonNull PasswordInputView passwordView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.ibBack = ibBack;
    this.layoutCard = layoutCard;
    this.layoutRoot = layoutRoot;
    this.layoutList = layoutList;
    this.layoutPassword = layoutPassword;
    this.listFolder = listFolder;
    this.passwordView = passwordView;
  }

  @Override
  @NonNull
  public ThemeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, since inflate with true would return the parent and bind
    // needs the layout's root.
    View root = inflater.inflate(R.layout.fragment_bookmark_folder, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_add;
      ThemeTextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ThemeTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ThemeImageButton ibBack = rootView.findViewById(id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.layout_card;
      ThemeFrameLayout layoutCard = rootView.findViewById(id);
      if (layoutCard == null) {
        break missingId;
      }

      // No lookup and no id update happen here, so this step can never produce the missing-id
      // message; if the root is not a ThemeFrameLayout it throws ClassCastException before the
      // remaining lookups run.
      ThemeFrameLayout layoutRoot = (ThemeFrameLayout) rootView;

      id = R.id.layout_list;
      FrameLayout layoutList = rootView.findViewById(id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layout_password;
      FrameLayout layoutPassword = rootView.findViewById(id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.list_folder;
      ListView listFolder = rootView.findViewById(id);
      if (listFolder == null) {
        break missingId;
      }

      id = R.id.password_view;
      PasswordInputView passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      // The first argument and layoutRoot are the same object, so getRoot() and layoutRoot always
      // return the same view.
      return new FragmentBookmarkFolderBinding((ThemeFrameLayout) rootView, btnAdd, btnCancel,
          ibBack, layoutCard, layoutRoot, layoutList, layoutPassword, listFolder, passwordView);
    }
    // The message names the first missing id, e.g. "me.sysavan.kitebrowser:id/list_folder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
