/*
 * Gives typed access to a dialog layout with two container layouts and four text views, used for a
 * blocked download's host and URL. inflate builds the layout detached, optionally adds it to a
 * parent, then calls bind. bind finds each view by id and returns the binding, or throws a
 * NullPointerException naming the first absent id. The root must be a LinearLayout, since bind
 * casts it without a check.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.theme.ThemeLinearLayout;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class DialogFragmentBlockDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ThemeTextView blockDownloadText;

  @NonNull
  public final ThemeTextView blockHostText;

  @NonNull
  public final ThemeTextView downloadUrlText;

  @NonNull
  public final ThemeTextView hostText;

  @NonNull
  public final ThemeLinearLayout hostLayout;

  @NonNull
  public final ThemeLinearLayout urlLayout;

  /**
   * Takes the two layouts before the four text views, the order bind finds them in, while the
   * fields declare the texts first. Keep the call in bind matching this signature: all four text
   * arguments share a type, so a swap would still compile.
   */
  private DialogFragmentBlockDownloadBinding(@NonNull LinearLayout root,
      @NonNull ThemeLinearLayout hostLayout, @NonNull ThemeLinearLayout urlLayout,
      @NonNull ThemeTextView blockDownloadText, @NonNull ThemeTextView blockHostText,
      @NonNull ThemeTextView downloadUrlText, @NonNull ThemeTextView hostText) {
    this.root = root;
    this.blockDownloadText = blockDownloadText;
    this.blockHostText = blockHostText;
    this.downloadUrlText = downloadUrlText;
    this.hostText = hostText;
    this.hostLayout = hostLayout;
    this.urlLayout = urlLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentBlockDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBlockDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by addView rather than by the inflater, so the same root is returned
    // either way; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_fragment_block_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBlockDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run host layout, URL layout, then the four texts, and that order decides which id
    // the error reports when several are missing.
    missingId: {
      id = R.id.layout_block_host;
      ThemeLinearLayout hostLayout = rootView.findViewById(id);
      if (hostLayout == null) {
        break missingId;
      }

      id = R.id.layout_block_url;
      ThemeLinearLayout urlLayout = rootView.findViewById(id);
      if (urlLayout == null) {
        break missingId;
      }

      id = R.id.tv_block_download;
      ThemeTextView blockDownloadText = rootView.findViewById(id);
      if (blockDownloadText == null) {
        break missingId;
      }

      id = R.id.tv_block_host;
      ThemeTextView blockHostText = rootView.findViewById(id);
      if (blockHostText == null) {
        break missingId;
      }

      id = R.id.tv_download_url;
      ThemeTextView downloadUrlText = rootView.findViewById(id);
      if (downloadUrlText == null) {
        break missingId;
      }

      id = R.id.tv_host_text;
      ThemeTextView hostText = rootView.findViewById(id);
      if (hostText == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a LinearLayout fails with ClassCastException
      // only after every id lookup has passed.
      return new DialogFragmentBlockDownloadBinding((LinearLayout) rootView, hostLayout, urlLayout,
          blockDownloadText, blockHostText, downloadUrlText, hostText);
    }
    // Reached only through a break, while id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
