/*
 * Gives typed access to the views of the layout_video_fullsceen layout. It mirrors the normal
 * video layout, but adds six speed-option text views and holds layout_speed as a LinearLayout
 * rather than a FrameLayout. Both inflate overloads end in bind, which looks up all twenty-three
 * child views by id. Only when every one is found does bind build the binding through the private
 * constructor. Otherwise it throws a NullPointerException with the resource name of the first
 * missing id. Because the two video bindings share ids but not this one field type, code that
 * handles both must pick the matching binding class.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.VerticalProgressBar;

public final class LayoutVideoFullsceenBinding implements ViewBinding {
  /**
   * The root that bind received, cast to FrameLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNextVideo;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibFullscreen;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final ImageButton ibPlayPause;

  @NonNull
  public final ImageButton ibRotation;

  @NonNull
  public final RelativeLayout layoutController;

  /**
   * A LinearLayout here, unlike the FrameLayout of the same id in the normal video binding, so a
   * layout_speed element of another class makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSeekTime;

  @NonNull
  public final TextView tvSpeed;

  /**
   * tvSpeed0 through tvSpeed5 are six separate fields with ids tv_speed_0 to tv_speed_5, all
   * required; dropping any one of them from the layout makes bind fail.
   */
  @NonNull
  public final TextView tvSpeed0;

  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed3;

  @NonNull
  public final TextView tvSpeed4;

  @NonNull
  public final TextView tvSpeed5;

  @NonNull
  public final TextView tvTime;

  /**
   * Must be the app's own progress bar class or a subclass, since bind assigns the found view to
   * that type.
   */
  @NonNull
  public final VerticalProgressBar vpb;

  /**
   * Private, so the only way in is bind, which guarantees non-null arguments; the constructor only
   * stores them.
   */
  private LayoutVideoFullsceenBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNextVideo,
      @NonNull ImageButton ibClose, @NonNull ImageButton ibFullscreen, @NonNull ImageButton ibPlay,
      @NonNull ImageButton ibPlayPause, @NonNull ImageButton ibRotation,
      @NonNull RelativeLayout layoutController, @NonNull LinearLayout layoutSpeed,
      @NonNull RelativeLayout layoutToolbar, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekbar, @NonNull SurfaceView surfaceView, @NonNull TextView tvDuration,
      @NonNull TextView tvSeekTime, @NonNull TextView tvSpeed, @NonNull TextView tvSpeed0,
      @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed2, @NonNull TextView tvSpeed3,
      @NonNull TextView tvSpeed4, @NonNull TextView tvSpeed5, @NonNull TextView tvTime,
      @NonNull VerticalProgressBar vpb) {
    this.rootView = rootView;
    this.btnNextVideo = btnNextVideo;
    this.ibClose = ibClose;
    this.ibFullscreen = ibFullscreen;
    this.ibPlay = ibPlay;
    this.ibPlayPause = ibPlayPause;
    this.ibRotation = ibRotation;
    this.layoutController = layoutController;
    this.layoutSpeed = layoutSpeed;
    this.layoutToolbar = layoutToolbar;
    this.progressBar = progressBar;
    this.seekbar = seekbar;
    this.surfaceView = surfaceView;
    this.tvDuration = tvDuration;
    this.tvSeekTime = tvSeekTime;
    this.tvSpeed = tvSpeed;
    this.tvSpeed0 = tvSpeed0;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSpeed4 = tvSpeed4;
    this.tvSpeed5 = tvSpeed5;
    this.tvTime = tvTime;
    this.vpb = vpb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no layout params from any container until it is
   * added somewhere.
   */
  @NonNull
  public static LayoutVideoFullsceenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoFullsceenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater the parent only for layout params and never lets it attach, because
    // attaching there would return the parent instead of the layout's root, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.layout_video_fullsceen, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains these ids. Lookups run in field order, so the six
   * speed views are checked after tv_speed and before tv_time; if several are missing, only the
   * earliest in that order is reported. A found view of the wrong class throws ClassCastException
   * rather than the NullPointerException below.
   */
  @NonNull
  public static LayoutVideoFullsceenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_next_video;
      TextView btnNextVideo = rootView.findViewById(id);
      if (btnNextVideo == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_fullscreen;
      ImageButton ibFullscreen = rootView.findViewById(id);
      if (ibFullscreen == null) {
        break missingId;
      }

      id = R.id.ib_play;
      ImageButton ibPlay = rootView.findViewById(id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.ib_play_pause;
      ImageButton ibPlayPause = rootView.findViewById(id);
      if (ibPlayPause == null) {
        break missingId;
      }

      id = R.id.ib_rotation;
      ImageButton ibRotation = rootView.findViewById(id);
      if (ibRotation == null) {
        break missingId;
      }

      id = R.id.layout_controller;
      RelativeLayout layoutController = rootView.findViewById(id);
      if (layoutController == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = rootView.findViewById(id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = rootView.findViewById(id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = rootView.findViewById(id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_seek_time;
      TextView tvSeekTime = rootView.findViewById(id);
      if (tvSeekTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The six speed lookups repeat the same pattern; if, say, tv_speed_3 is absent, the block
      // exits with id still set to tv_speed_3, and tv_speed_4, tv_speed_5, tv_time and vpb are
      // never searched.
      id = R.id.tv_speed_0;
      TextView tvSpeed0 = rootView.findViewById(id);
      if (tvSpeed0 == null) {
        break missingId;
      }

      id = R.id.tv_speed_1;
      TextView tvSpeed1 = rootView.findViewById(id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tv_speed_2;
      TextView tvSpeed2 = rootView.findViewById(id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tv_speed_3;
      TextView tvSpeed3 = rootView.findViewById(id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      id = R.id.tv_speed_4;
      TextView tvSpeed4 = rootView.findViewById(id);
      if (tvSpeed4 == null) {
        break missingId;
      }

      id = R.id.tv_speed_5;
      TextView tvSpeed5 = rootView.findViewById(id);
      if (tvSpeed5 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vpb;
      VerticalProgressBar vpb = rootView.findViewById(id);
      if (vpb == null) {
        break missingId;
      }

      // Reached only once all twenty-three views exist; the root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new LayoutVideoFullsceenBinding((FrameLayout) rootView, btnNextVideo, ibClose,
          ibFullscreen, ibPlay, ibPlayPause, ibRotation, layoutController, layoutSpeed,
          layoutToolbar, progressBar, seekbar, surfaceView, tvDuration, tvSeekTime, tvSpeed,
          tvSpeed0, tvSpeed1, tvSpeed2, tvSpeed3, tvSpeed4, tvSpeed5, tvTime, vpb);
    }
    // id holds the id that failed; getResourceName gives its full package:type/name form, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
