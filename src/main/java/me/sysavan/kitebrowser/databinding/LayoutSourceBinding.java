/*
 * Binds R.layout.layout_source, a FrameLayout root with one TextView child under R.id.tv_html,
 * into htmlText. Both inflate overloads lead into bind. bind throws NullPointerException naming
 * tv_html if the child is missing, and otherwise wraps the root and the child in a new binding.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;

public final class LayoutSourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView htmlText;

  private LayoutSourceBinding(@NonNull FrameLayout rootView, @NonNull TextView htmlText) {
    this.rootView = rootView;
    this.htmlText = htmlText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_source, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSourceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.tv_html;
      // Any TextView subclass passes this lookup. A view of another type with id tv_html throws
      // ClassCastException.
      TextView htmlText = rootView.findViewById(id);
      if (htmlText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a FrameLayout.
      return new LayoutSourceBinding((FrameLayout) rootView, htmlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
