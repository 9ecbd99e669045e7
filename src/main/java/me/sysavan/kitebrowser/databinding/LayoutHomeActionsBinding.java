/*
 * Binds the children of R.layout.layout_home_actions, a LinearLayout root, into twelve final
 * fields: four each of FrameLayout, CircleImageView and ThemeTextView, numbered 0 to 3. Callers
 * either inflate the layout through an inflate overload, which always ends in bind, or pass an
 * already inflated root straight to bind. bind looks up every child before the private constructor
 * runs, so a returned binding never holds a null field. A missing child aborts with a
 * NullPointerException naming its id.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.CircleImageView;
import me.sysavan.kitebrowser.ui.view.theme.ThemeTextView;

public final class LayoutHomeActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field suffix matches the id suffix: iv0 comes from R.id.iv_0 and iv3 from R.id.iv_3. The
   * layout and tv fields follow the same scheme.
   */
  @NonNull
  public final CircleImageView iv0;

  @NonNull
  public final CircleImageView iv1;

  @NonNull
  public final CircleImageView iv2;

  @NonNull
  public final CircleImageView iv3;

  @NonNull
  public final FrameLayout layout0;

  @NonNull
  public final FrameLayout layout1;

  @NonNull
  public final FrameLayout layout2;

  @NonNull
  public final FrameLayout layout3;

  @NonNull
  public final ThemeTextView tv0;

  @NonNull
  public final ThemeTextView tv1;

  @NonNull
  public final ThemeTextView tv2;

  @NonNull
  public final ThemeTextView tv3;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views found
   * under rootView.
   */
  private LayoutHomeActionsBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView iv0,
      @NonNull CircleImageView iv1, @NonNull CircleImageView iv2, @NonNull CircleImageView iv3,
      @NonNull FrameLayout layout0, @NonNull FrameLayout layout1, @NonNull FrameLayout layout2,
      @NonNull FrameLayout layout3, @NonNull ThemeTextView tv0, @NonNull ThemeTextView tv1,
      @NonNull ThemeTextView tv2, @NonNull ThemeTextView tv3) {
    this.rootView = rootView;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is still passed so that the root gets
    // layout params built for that container. Attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.layout_home_actions, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException after
      // inflation has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first null. If both iv_1 and tv_3 are absent,
    // only iv_1 is reported.
    missingId: {
      id = R.id.iv_0;
      // If a view has this id but another type, the assignment throws ClassCastException before
      // the null check runs.
      CircleImageView iv0 = rootView.findViewById(id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      CircleImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      CircleImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      CircleImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.layout_0;
      FrameLayout layout0 = rootView.findViewById(id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layout_1;
      FrameLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      FrameLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_3;
      FrameLayout layout3 = rootView.findViewById(id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.tv_0;
      ThemeTextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      ThemeTextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      ThemeTextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      ThemeTextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutHomeActionsBinding((LinearLayout) rootView, iv0, iv1, iv2, iv3, layout0,
          layout1, layout2, layout3, tv0, tv1, tv2, tv3);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its full
    // resource name. The label and this local share a name without clashing, because Java keeps
    // labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
