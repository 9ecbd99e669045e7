/*
 * Gives typed access to the views of the layout_video layout, so callers can reach its player
 * controls without repeated id lookups. Both inflate overloads end in bind. bind finds all
 * seventeen child views by id and calls the private constructor only when every one is present.
 * Otherwise it throws a NullPointerException naming the first missing id. The layout's root must
 * be a FrameLayout because bind casts it, and every field is final, so a binding keeps exactly the
 * views found when it was made.
 */
package me.sysavan.kitebrowser.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.view.VerticalProgressBar;

public final class LayoutVideoBinding implements ViewBinding {
  /**
   * The root that bind received, already cast, so getRoot can hand back a FrameLayout that callers
   * can add to a container or set as content without casting.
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

  @NonNull
  public final FrameLayout layoutSpeed;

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

  @NonNull
  public final TextView tvTime;

  /**
   * Declared with the app's own progress bar class, so the layout element with id vpb must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final VerticalProgressBar vpb;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing.
   */
  private LayoutVideoBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNextVideo,
      @NonNull ImageButton ibClose, @NonNull ImageButton ibFullscreen, @NonNull ImageButton ibPlay,
      @NonNull ImageButton ibPlayPause, @NonNull ImageButton ibRotation,
      @NonNull RelativeLayout layoutController, @NonNull FrameLayout layoutSpeed,
      @NonNull RelativeLayout layoutToolbar, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekbar, @NonNull SurfaceView surfaceView, @NonNull TextView tvDuration,
      @NonNull TextView tvSeekTime, @NonNull TextView tvSpeed, @NonNull TextView tvTime,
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
    this.tvTime = tvTime;
    this.vpb = vpb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to derive the root's layout params from, so the root
   * carries no params until it is added somewhere.
   */
  @NonNull
  public static LayoutVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params from it, but never attaches
    // there; attaching in the inflater would make it return the parent, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.layout_video, parent, false);
    // With attachToParent set, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one inflated here. Lookups follow
   * field order, so when several views are missing only the first in that order is reported. A
   * view that has a matching id but a different class throws ClassCastException instead.
   */
  @NonNull
  public static LayoutVideoBinding bind(@NonNull View rootView) {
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
      FrameLayout layoutSpeed = rootView.findViewById(id);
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

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root is not a FrameLayout, even though every child was found.
      return new LayoutVideoBinding((FrameLayout) rootView, btnNextVideo, ibClose, ibFullscreen,
          ibPlay, ibPlayPause, ibRotation, layoutController, layoutSpeed, layoutToolbar,
          progressBar, seekbar, surfaceView, tvDuration, tvSeekTime, tvSpeed, tvTime, vpb);
    }
    // id still holds the id that failed. getResourceName turns it into a package:type/name string;
    // for example, a layout without the seek bar yields a message ending in id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
