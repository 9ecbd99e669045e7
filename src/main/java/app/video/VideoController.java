/*
 * Runs one ExoPlayer behind a replaceable set of player views, either inline or fullscreen, and
 * turns taps, long presses, drags and seek bar moves into playback, seek, speed, brightness and
 * volume changes. init() must run first because it builds the player and the gesture detector that
 * the other methods use. inflate() or inflateFullscreen() then releases any earlier view set,
 * inflates a new layout into the given container, and binds the surface, the current UI state and
 * the listeners. The nullable views field is the shared state: release() clears it, and many
 * methods return early while it is null. Host-side effects such as orientation, brightness,
 * volume, fullscreen switching, next video and closing go through PlayerCallback.
 */
package app.video;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.util.Locale;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.LayoutVideoBinding;
import me.sysavan.kitebrowser.databinding.LayoutVideoFullsceenBinding;
import me.sysavan.kitebrowser.ui.view.VerticalProgressBar;

public class VideoController implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Sent as the User-Agent header by both playHls and playProgressive through
     * DefaultHttpDataSource.Factory.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1";
    /**
     * Used to build the player, the gesture detector and the data source factories, and to load
     * the drawables and formatted strings.
     */
    public final Context context;
    @Nullable
    private Views views; // 播放器界面的视图，未加载时为空
    /**
     * 拖动进度条时待 seek 的位置（秒），-1 表示没有待 seek 的位置
     */
    private int pendingSeek = -1;
    /**
     * Created in init(). pause() and resume() tolerate null here; every other method that touches
     * the player expects init() to have run.
     */
    private ExoPlayer player;
    /**
     * Receives every touch event that onTouch sees on the root view, so gesture callbacks only
     * arrive after bindListeners has set this controller as the touch listener.
     */
    private GestureDetector gestureDetector;
    /**
     * 当前处于 亮度/音量 滚动状态
     */
    private boolean brightnessScrolling, volumeScrolling;
    /**
     * 视频数量，如果仅有一个视频，则不显示下一个按钮
     */
    private int videoCount;
    /**
     * Filled by setSavedSize. While either value is zero, setVideoSize resizes the inline root
     * view and its parent to the video size. Once both are nonzero, those layout sizes are left
     * alone.
     */
    private int savedWidth, savedHeight;
    /**
     * 旋转锁定索引，使用 {@link #rotationModes} 中的索引
     */
    private int rotationIndex = 0;
    /**
     * 开始 seek 操作时视频所处的位置
     */
    private long seekStartPosition = 0;
    /**
     * 手势累计滚动距离
     */
    private float scrollDistance = 0;
    /**
     * 当前seek状态
     */
    private boolean seeking;
    /**
     * 当前倍速
     */
    private float speed = 1f;
    /**
     * 暂停后是否需要恢复播放
     */
    private boolean resumeAfterPause;
    /**
     * 是否处于快进状态下（快进3倍速）
     */
    private boolean fastForwarding = false;
    /**
     * Must be set before any gesture, rotation, close or next-video action. Only the fullscreen
     * branch of onClick checks it for null.
     */
    private PlayerCallback callback;
    /**
     * 存放旋转角对应的drawable
     */
    private Drawable[] rotationIcons;
    /**
     * 旋转状态下模式，分别对应的是 未指定 portrait landscape 反向portrait 反向landscape
     */
    private final int[] rotationModes = new int[]{
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    };
    /**
     * Maps gestures on the player surface to actions. onDown returns true, which makes onTouch
     * return true for ACTION_DOWN, so the root view keeps getting the rest of the gesture.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Does nothing. The show/hide toggle runs in onSingleTapUp, so it reacts without
            // waiting for the double-tap timeout.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // After release() the taps are still consumed but do nothing.
            if (views != null) {
                // 如果显示倍速菜单，就隐藏倍速菜单，其他操作忽略
                if (views.speedPanel.getVisibility() == View.VISIBLE) {
                    hideSpeedPanel();
                    return true;
                }
                if (!views.controlsVisible) { // 如果没有显示控制器界面，则显示控制器界面
                    showControls();
                } else { // 如果显示了控制器界面，则隐藏控制器界面
                    hideControls();
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // 如果还未设置3倍速且视频正在播放就进行 3倍速
            if (speed != 3f && player.isPlaying()) {
                // This flag makes onScroll ignore drags and tells onTouch to restore the
                // user-chosen speed when the finger lifts.
                fastForwarding = true;
                // Only the player rate changes here. The speed field keeps the menu choice, so
                // onTouch can put it back.
                player.setPlaybackSpeed(3);
                views.seekTipText.setText(R.string.temp_speed_tip);
                views.seekTipText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 检测滚动
         * <ul>
         * <li>水平滚动 => seek 滚动
         * <li>左侧的垂直滚动 => 亮度调节
         * <li>右侧的垂直滚动 => 音量调节
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 进入快进状态 或者 views被销毁 则不处理手势
            if (views != null && !fastForwarding) {
                // e1 is the down event, so the band test uses the point where the gesture started
                // and not the current finger position.
                final float y = e1.getY();
                // 上方和下方四分之一区域的滚动不处理
                View rootView = views.rootView;
                // Example: with a root 800 px tall, only gestures that start between y = 200 and y
                // = 600 are handled. Returning false lets the detector report the event as
                // unconsumed.
                if (y < rootView.getHeight() / 4f || y > rootView.getHeight() / 4f * 3) {
                    return false;
                }
                // 如果未确定过模式，则以 水平和垂直滚动绝对值较大的为准
                if (!seeking && !brightnessScrolling && !volumeScrolling) {
                    // The mode is picked once, on the first scroll event, and stays fixed until
                    // onTouch clears the flags on ACTION_UP or ACTION_CANCEL.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        seeking = true;
                        // The position when the drag starts is the base from which the scroll
                        // offset is measured.
                        seekStartPosition = player.getCurrentPosition();
                        views.seekTipText.setVisibility(View.VISIBLE);
                    } else if (e1.getX() < rootView.getWidth() / 2f) {
                        brightnessScrolling = true;
                        views.gestureIndicator.setVisibility(View.VISIBLE);
                        views.gestureIndicator.setIcon(R.drawable.ic_round_light_mode_24);
                        // The indicator range and starting value come from the host, so it starts
                        // at the real current level.
                        views.gestureIndicator.setMax(callback.getMaxBrightness());
                        views.gestureIndicator.setProgress(callback.getBrightness());
                    } else {
                        volumeScrolling = true;
                        views.gestureIndicator.setVisibility(View.VISIBLE);
                        views.gestureIndicator.setIcon(R.drawable.ic_round_volume_up_24);
                        views.gestureIndicator.setMax(callback.getMaxVolume());
                        views.gestureIndicator.setProgress(callback.getVolume());
                    }
                }
                // 交由对应的处理方法处理
                if (seeking) {
                    scrollSeek(distanceX);
                } else if (brightnessScrolling) {
                    scrollBrightness(distanceY);
                } else if (volumeScrolling) {
                    scrollVolume(distanceY);
                }
                return true;
            }
            return false;
        }

    };
    /**
     * The same Runnable instance is reposted by refreshProgress each cycle.
     */
    private final Runnable progressUpdater = this::refreshProgress;
    /**
     * Held as one instance so that removeCallbacks cancels exactly what postDelayed queued. A
     * fresh method reference would not match.
     */
    private final Runnable hideControlsTask = this::hideControls;

    /**
     * Only stores the context. The player and the gesture detector exist only after init().
     */
    public VideoController(Context context) {
        this.context = context;
    }


    /**
     * Adds each step to scrollDistance and passes the accumulated sum to the host once its size
     * reaches the threshold. GestureDetector reports distance as previous minus current position,
     * so dragging up is positive. Example: with a threshold of 24, steps of 10, 10 and 10 trigger
     * on the third step with 30.
     */
    private void scrollVolume(float distanceY) {
        // 累计滚动
        scrollDistance += distanceY;
        if (Math.abs(scrollDistance) >= getScrollThreshold(views)) {
            callback.adjustVolume(scrollDistance);
            views.gestureIndicator.updateProgress(callback.getVolume());
            // 重置累计滚动距离
            scrollDistance = 0;
        }
    }
    
    /**
     * 获取单次滚动阈值，仅当单次滚动大于该阈值才会做出对应操作
     *
     * @param views 视图
     * @return 滚动阈值
     */
    private float getScrollThreshold(Views views) {
        // Example: a portrait root 1080x1920 has a range of 960 and a threshold of 960 / 40 = 24
        // px. A landscape root 1920x1080 has a range of 540 and a threshold of 540 / 20 = 27 px.
        float threshold = getScrollRange();
        View rootView = views.rootView;
        // 如果是横屏状态
        if (rootView.getWidth() > rootView.getHeight()) {
            threshold /= 20f;
        } else {
            threshold /= 40f;
        }
        return threshold;
    }
    
    /**
     * 获取允许滚动范围的底线 Y坐标
     *
     * @return 滚动范围的底线 Y坐标
     */
    private float getBottomBound() {
        // Three quarters of the root height, the same lower edge that onScroll uses to reject
        // gestures.
        return views.rootView.getHeight() / 4f * 3;
    }
    
    /**
     * 获取允许滚动范围，能滚动几个像素
     *
     * @return 滚动范围的像素值
     */
    private float getScrollRange() {
        // Always half the root height, because the bounds sit at one quarter and three quarters.
        return getBottomBound() - getTopBound();
    }
    
    /**
     * 获取允许滚动范围的上限 Y坐标
     *
     * @return 滚动范围的上限 Y坐标
     */
    private float getTopBound() {
        // One quarter of the root height, matching the upper edge of the band that onScroll
        // accepts.
        return views.rootView.getHeight() / 4f;
    }

    /**
     * 隐藏播放控制器界面
     */
    private void hideControls() {
        if (views == null) {
            return;
        }
        // Cancels any pending auto-hide, so a hide that has already started is not run a second
        // time later.
        views.rootView.removeCallbacks(hideControlsTask);
        // Slides the bottom bar down by its own height over 200 ms. controlsVisible becomes false
        // only when the animation ends, so a tap during the animation still sees the old value.
        views.bottomBar.animate()
                .translationY(views.bottomBar.getHeight())
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (views != null) {
                            views.controlsVisible = false;
                        }
                    }
                })
                .start();
        // The top bar moves up by its own height, out of view, at the same time.
        views.topBar.animate()
                .translationY(-views.topBar.getHeight())
                .setDuration(200)
                .start();
    }

    /**
     * 隐藏播放器底部的倍速选择控制面板
     */
    private void hideSpeedPanel() {
        if (views == null) {
            return;
        }
        // The listener captures this local, so it acts on this panel even if views is cleared or
        // replaced before the animation ends.
        final ViewGroup speedPanel = views.speedPanel;
        speedPanel.animate()
                .translationY(speedPanel.getHeight())
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Visibility changes only while the panel is still attached. A panel
                        // removed by release() is left as it was.
                        if (speedPanel.isAttachedToWindow()) {
                            speedPanel.setVisibility(View.GONE);
                        }
                    }
                })
                .start();
    }

    /**
     * Called from both bind methods to bring a freshly inflated view set up to the player's
     * current state.
     */
    private void updateUi() {
        // 如果 已加载的状态（3 为就绪状态），则更新总时长
        if (player.getPlaybackState() == Player.STATE_READY) {
            // Restarts the progress loop for the new views, because an earlier loop stops once
            // views is null.
            refreshProgress(); // 播放中更新进度状态
            updateDuration();
        }
        // 根据当前播放器状态更新控制器界面
        if (player.isPlaying()) {
            // Only the playing case is applied, so a paused player leaves the play and pause
            // buttons as the layout defines them. setPlaying(true) also schedules the auto-hide.
            setPlaying(player.isPlaying());
        }
        // 如果视频数量大于1则显示"下一个视频"按钮，否则隐藏
        if (videoCount > 1) {
            views.videoCountText.setVisibility(View.VISIBLE);
            String text = context.getString(R.string.video_count, videoCount);
            views.videoCountText.setText(text);
        } else {
            views.videoCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 根据播放器当前的视频尺寸调整视图
     */
    private void applyVideoSize() {
        // Posted from onConfigurationChanged, so it reads the root size after the new
        // configuration has been laid out.
        VideoSize size = player.getVideoSize();
        onVideoSizeChanged(size.width, size.height);
    }

    /**
     * 更新播放器视频总时长显示
     */
    private void updateDuration() {
        if (views == null) {
            return;
        }
        long duration = player.getDuration();
        // The fullscreen layout shows the total after a slash, for example "/05:30", while the
        // inline layout shows "05:30".
        if (views.isFullscreen) {
            views.durationText.setText("/" + TimeFormatter.formatTime(duration));
        } else {
            views.durationText.setText(TimeFormatter.formatTime(duration));
        }
        // The seek bar works in whole seconds. Example: 330500 ms gives a maximum of 330, and
        // refreshProgress and onStopTrackingTouch use the same unit.
        views.seekBar.setMax((int) (duration / 1000));
    }

    private void showControls() {
        if (views != null) {
            // Auto-hide is scheduled only when player.isPlaying() is true, so the controls stay up
            // otherwise.
            if (player.isPlaying()) {
                // Each call queues another hide task after 3000 ms without removing earlier ones.
                views.rootView.postDelayed(hideControlsTask, 3000);
            }
            // controlsVisible becomes true only after the 200 ms slide-in ends.
            views.bottomBar.animate()
                    .translationY(0)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (views != null) {
                                views.controlsVisible = true;
                            }
                        }
                    })
                    .start();
            views.topBar.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * Cancels the pending auto-hide so the controls stay up while a speed is picked. The panel is
     * made visible as the animation starts, because hideSpeedPanel leaves it GONE. Reached only
     * from a click on the speed label, so views is set.
     */
    private void showSpeedPanel() {
        views.rootView.removeCallbacks(hideControlsTask);
        views.speedPanel.animate()
                .translationY(0)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        views.speedPanel.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * 设置播放状态
     * <ul>
     *  <li>播放状态下：显示暂停按钮，执行隐藏控制按钮计时任务。</li>
     *  <li>暂停状态下：显示播放按钮，不执行隐藏控制按钮计时任务。</li>
     * </ul>
     *
     * @param playing 如果值为 <tt>true</tt> 则为播放状态，否则为暂停状态。
     */
    private void setPlaying(boolean playing) {
        // Called for every isPlaying change from the player listener, and from updateUi.
        if (views == null) {
            return;
        }
        if (playing) {
            // Every switch to playing queues another hide after 3000 ms.
            views.rootView.postDelayed(hideControlsTask, 3000);
            views.playButton.setVisibility(View.GONE);
            views.playPauseButton.setImageResource(R.drawable.ic_round_pause_24);
        } else {
            views.playButton.setVisibility(View.VISIBLE);
            views.playPauseButton.setImageResource(R.drawable.ic_round_play_arrow_24);
            // 暂停时不自动隐藏控制器界面
            views.rootView.removeCallbacks(hideControlsTask);
        }
    }

    private void refreshProgress() {
        if (views == null) {
            return;
        }
        // This reschedules itself every 500 ms and stops once views is null or player.getPlaybackState() is no
        // longer STATE_READY.
        if (player.getPlaybackState() == Player.STATE_READY) {
            long position = player.getCurrentPosition();
            long bufferedPosition = player.getBufferedPosition();
            // Both the buffered and the current position are converted to seconds to match the
            // maximum set in updateDuration.
            views.seekBar.setSecondaryProgress((int) (bufferedPosition / 1000));
            views.seekBar.setProgress((int) (position / 1000));
            views.currentTimeText.setText(TimeFormatter.formatTime(position));
            // Posted on the time text, so the loop is tied to the current view set.
            views.currentTimeText.postDelayed(progressUpdater, 500);
        }
    }

    /**
     * Drives only the preview. The real seek happens in onTouch on finger up, using the same
     * formula and clamping.
     */
    private void scrollSeek(float distanceX) {
        // 累计滚动
        scrollDistance += distanceX;
        if (Math.abs(scrollDistance) >= getScrollThreshold(views)) {
            // The distance has already been added before this check, so movement made while the
            // player is not ready still counts toward the final seek.
            if (player.getPlaybackState() != Player.STATE_READY) {
                return;
            }
            // 注意 距离指向的是屏幕左侧内部，而滚动方向指向的是屏幕右侧
            seekStartPosition = player.getCurrentPosition();
            // Dragging right gives a negative distance, so the target moves forward at 100 ms per
            // pixel. For example, 30 px right makes scrollDistance -30 and the target start + 3000
            // ms, clamped between 0 and player.getDuration().
            long pendingSeekPosition = (long) (seekStartPosition - scrollDistance * 100f);
            long maxDuration = player.getDuration();
            pendingSeekPosition = Math.min(maxDuration, pendingSeekPosition);
            long seekTime = Math.max(0, pendingSeekPosition);
            // Example: with a current position of 60000 ms and a scrollDistance of -50, the tip
            // shows 01:05.
            views.seekTipText.setText(TimeFormatter.formatTime(seekTime));
        }
    }

    /**
     * Uses the same accumulate-and-reset pattern as scrollVolume. Here the host gets the latest
     * step, distanceY, rather than the accumulated sum.
     */
    private void scrollBrightness(float distanceY) {
        scrollDistance += distanceY;
        if (Math.abs(scrollDistance) >= getScrollThreshold(views)) {
            callback.adjustBrightness(distanceY);
            views.gestureIndicator.updateProgress(callback.getBrightness());
            scrollDistance = 0;
        }
    }

    /**
     * 解绑事件监听
     */
    public void unbindListeners() {
        // Mirror of bindListeners. Needs views to be non-null, which release() checks before
        // calling it.
        views.rootView.setOnTouchListener(null);
        views.playButton.setOnClickListener(null);
        views.playPauseButton.setOnClickListener(null);
        views.seekBar.setOnSeekBarChangeListener(null);
        views.fullscreenButton.setOnClickListener(null);
        views.rotationButton.setOnClickListener(null);
        views.speedLabel.setOnClickListener(null);
        views.closeButton.setOnClickListener(null);
        views.videoCountText.setOnClickListener(null);
        ViewGroup speedPanel = views.speedPanel;
        int count = speedPanel.getChildCount();
        // Every child of the speed panel had this controller as its click listener, so each one is
        // cleared.
        for (int i = 0; i < count; i++) {
            View child = speedPanel.getChildAt(i);
            child.setOnClickListener(null);
        }
    }

    public void close() {
        // Read before release(), because release() sets views to null.
        boolean backWhenClose = views != null && views.isFullscreen;
        release();
        // After this the player cannot be used again. A new player exists only after init() runs
        // again.
        player.release(); // 完全释放
        // Tells the host whether the player was closed from the fullscreen layout.
        callback.onClose(backWhenClose);
    }

    /**
     * Detaches the current view set but keeps the player and its media, so playback can carry on
     * into a newly inflated layout.
     */
    public void release() {
        if (views == null) {
            return;
        }
        unbindListeners();
        View rootView = views.rootView;
        ViewParent parent = rootView.getParent();
        // 从父布局中移除
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
        // Stops the player from rendering into the surface of the view being removed.
        player.clearVideoSurface();
        this.views = null;
    }

    public void inflateFullscreen(ViewGroup rootView) {
        // Tears down any inline or fullscreen view set first, so only one is ever bound.
        release();
        // Inflated without attaching to the container, then added explicitly just below.
        LayoutVideoFullsceenBinding binding = LayoutVideoFullsceenBinding.inflate(LayoutInflater.from(rootView.getContext()), rootView, false);
        rootView.addView(binding.getRoot());
        bindFullscreenViews(binding);
    }

    @SuppressWarnings("deprecation")
    public void init() {
        // The detector is fed from onTouch. It must exist before the listeners are bound.
        gestureDetector = new GestureDetector(context, gestureListener);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        // Extension renderers are enabled and used when available.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        // 准备播放器
        player = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .build();
        // Prepared media waits for the play button instead of starting on its own.
        player.setPlayWhenReady(false);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Starts the refreshProgress loop once player.getPlaybackState() reaches this state.
                if (playbackState == Player.STATE_READY) {
                    updateDuration();
                    refreshProgress();
                    // Once ready, the loading spinner is hidden and the play button is shown,
                    // whatever playWhenReady is.
                    if (views != null) {
                        views.loadingIndicator.setVisibility(View.GONE);
                        views.playButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Keeps the buttons and the auto-hide timer in step with the real playing state,
                // including changes not started by this controller.
                setPlaying(isPlaying);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                if (views == null) {
                    return;
                }
                // 加载中且当前没有播放时显示加载指示器，否则隐藏
                if (isLoading && !player.isPlaying()) {
                    views.loadingIndicator.setVisibility(View.VISIBLE);
                } else {
                    views.loadingIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                if (views == null) {
                    return;
                }
                int height = views.rootView.getHeight();
                int width;
                // 横向视频按根视图宽度计算高度，否则按根视图高度计算宽度
                if (videoSize.width > videoSize.height) {
                    // With width = 1920, height = 1080 and a root 1080 px wide, the height is 1080 / 1920 *
                    // 1080 = 607; the cast drops the fraction.
                    width = views.rootView.getWidth();
                    height = (int) (width * 1f / videoSize.width * videoSize.height);
                } else {
                    height = views.rootView.getHeight();
                    // Example: a 720x1280 video in a root 1080 px tall gets 1080 / 1280 * 720 =
                    // 607 px of width.
                    width = (int) (height * 1f / videoSize.height * videoSize.width);
                }
                setVideoSize(width, height);
            }
        });

        // Each icon index matches rotationModes. Portrait and reverse portrait share one icon, and
        // so do landscape and reverse landscape.
        Drawable unspecified = context.getDrawable(R.drawable.ic_round_screen_rotation_24);
        Drawable landscape = context.getDrawable(R.drawable.ic_round_screen_lock_landscape_24);
        Drawable portrait = context.getDrawable(R.drawable.ic_round_screen_lock_portrait_24);
        rotationIcons = new Drawable[]{
                unspecified,
                portrait,
                landscape,
                portrait,
                landscape,
        };
    }

    /**
     * 视图是否已加载
     *
     * @return 若视图已加载，则返回true，否则返回false
     */
    public boolean isAttached() {
        return views != null;
    }

    /**
     * 视频控制器是否处于全屏状态
     *
     * @return 处于全屏状态则返回true，否则返回false
     */
    public boolean isFullscreen() {
        return views != null && views.isFullscreen;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (views != null) {
            // The resize is posted so that it runs after the root view has its new dimensions.
            views.rootView.post(this::applyVideoSize);
        }
    }

    /**
     * 暂停视频
     */
    public void pause() {
        // resumeAfterPause is set only when player.isPlaying() was true here, so resume() does not start
        // playback that was already stopped.
        if (player != null && player.isPlaying()) {
            player.pause();
            resumeAfterPause = true;
        } else {
            resumeAfterPause = false;
        }
    }

    /**
     * 恢复视频
     */
    public void resume() {
        // Only resumes playback that pause() itself interrupted.
        if (player != null && resumeAfterPause) {
            player.play();
        }
    }

    /**
     * 设置 MediaSource 进行自适应流传输
     *
     * @param playUrl 播放链接
     */
    public void playHls(String playUrl) {
        // Builds an HLS source whose HTTP requests carry USER_AGENT.
        MediaItem item = MediaItem.fromUri(playUrl);
        // 设置自定义 User-Agent
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                new DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT));
        HlsMediaSource source = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        // Replaces any current media and prepares it. Playback still waits for play(), because
        // playWhenReady was set to false in init().
        player.setMediaSource(source);
        player.prepare();
    }

    /**
     * Same flow as playHls but for single-file progressive media.
     */
    public void playProgressive(String playUrl) {
        MediaItem mediaItem = MediaItem.fromUri(playUrl);
        // 设置自定义 User-Agent
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                new DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT));
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        player.setMediaSource(source);
        player.prepare();
    }

    public void stop() {
        // Stops loading and playback but keeps the player usable for a later setMediaSource and
        // prepare.
        player.stop();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 根据视频尺寸调整视图的大小
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        // 如果没有视图则忽略
        if (views != null) {
            if (!views.isFullscreen) { // 非全屏时动态改变视图大小
                // 如果未保存过尺寸，则调整根视图及其父视图的大小
                if (savedWidth == 0 || savedHeight == 0) {
                    // The root view and its parent are both set to the computed size, for example
                    // 1080x607 for 16:9 video in a 1080 px wide root.
                    ViewGroup.LayoutParams containerLayoutParams = views.rootView.getLayoutParams();
                    containerLayoutParams.width = videoWidth;
                    containerLayoutParams.height = videoHeight;
                    views.rootView.setLayoutParams(containerLayoutParams);
                    ViewParent parent = views.rootView.getParent();
                    if (parent instanceof View) {
                        View parentView = (View) parent;
                        ViewGroup.LayoutParams parentLayoutParams = parentView.getLayoutParams();
                        parentLayoutParams.width = videoWidth;
                        parentLayoutParams.height = videoHeight;
                        parentView.setLayoutParams(parentLayoutParams);
                    }
                }
                // 修改 VerticalProgressBar 的高度，使其为视频高度的一半
                ViewGroup.LayoutParams layoutParams = views.gestureIndicator.getLayoutParams();
                // Example: a height of 607 gives an indicator 303 px tall after integer division.
                layoutParams.height = videoHeight / 2;
                views.gestureIndicator.setLayoutParams(layoutParams);
            }
            // 固定 SurfaceView 的缓冲区尺寸
            views.surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
        }
    }

    /**
     * 绑定点击事件
     */
    public void bindListeners() {
        // 触屏事件拦截控制器触摸事件
        views.rootView.setOnTouchListener(this);
        // Every button, including each speed option, is routed to onClick, which tells them apart
        // by view id.
        views.playButton.setOnClickListener(this);
        views.playPauseButton.setOnClickListener(this);
        views.seekBar.setOnSeekBarChangeListener(this);
        views.fullscreenButton.setOnClickListener(this);
        views.speedLabel.setOnClickListener(this);
        views.rotationButton.setOnClickListener(this);
        views.closeButton.setOnClickListener(this);
        views.videoCountText.setOnClickListener(this);
        // Each child of the speed panel is one speed option, matched in onClick by the ids
        // tv_speed_0 to tv_speed_5.
        ViewGroup speedPanel = views.speedPanel;
        int count = speedPanel.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = speedPanel.getChildAt(i);
            child.setOnClickListener(this);
        }
    }

    /**
     * 以指定倍速创建播放参数并应用到播放器
     */
    public void setSpeed(int speed) {
        // The int parameter allows only whole-number rates. Pitch is fixed at 1. The speed field
        // and the speed label are left unchanged.
        PlaybackParameters params = new PlaybackParameters(speed, 1);
        player.setPlaybackParameters(params);
    }

    /**
     * 在视频大小发生变化时根据视频比例计算视图尺寸，并交由 {@link #setVideoSize(int, int)} 调整。
     *
     * @param videoWidth  宽度
     * @param videoHeight 高度
     */
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // Example in fullscreen: a 1920x1080 video in a root 1080 px tall gives a height of 1080
        // and a width of 1080 / 1080 * 1920 = 1920.
        if (views == null) {
            return;
        }
        int width = views.rootView.getWidth();
        int height;
        // 如果是横向视频且不是全屏，则按根视图宽度计算高度，否则按根视图高度计算宽度
        if (videoWidth > videoHeight && !views.isFullscreen) {
            width = views.rootView.getWidth();
            height = (int) (width * 1f / videoWidth * videoHeight);
        } else {
            height = views.rootView.getHeight();
            width = (int) (height * 1f / videoHeight * videoWidth);
        }
        setVideoSize(width, height);
    }

    /**
     * 设置视频数量，更新界面时数量大于1则显示"下一个视频"按钮，否则隐藏
     *
     * @param videoCount 设置视频数量
     */
    public void setVideoCount(int videoCount) {
        // Takes effect the next time updateUi runs, which happens when views are bound.
        this.videoCount = videoCount;
    }

    /**
     * 保存视频原始的宽高，保存后非全屏时不再调整根视图的大小
     *
     * @param width  原始宽度
     * @param height 原始高度
     */
    public void setSavedSize(int width, int height) {
        // Nonzero values on both sides stop setVideoSize from resizing the inline root and its
        // parent.
        this.savedWidth = width;
        this.savedHeight = height;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so views bound in either layout share this one handler.
        int id = v.getId();
        if (id == R.id.ib_play) {
            player.play();
        } else if (id == R.id.ib_play_pause) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        } else if (id == R.id.ib_fullscreen) {
            if (callback != null && views != null) {
                boolean fullscreen = !views.isFullscreen;
                // Only the requested state is reported. Switching layouts is left to the host.
                callback.setFullscreen(fullscreen);
                // 退出全屏时重置屏幕旋转
                if (!fullscreen) {
                    // Only the index goes back to unspecified here. No orientation is sent to the
                    // host.
                    rotationIndex = 0;
                }
            }
        } else if (id == R.id.ib_rotation) {
            // Cycles through the five modes. Example: from index 4 the next click gives 5 % 5 = 0,
            // which is unspecified.
            rotationIndex++;
            rotationIndex = rotationIndex % rotationModes.length;
            callback.setOrientation(rotationModes[rotationIndex]);
            if (views != null) {
                views.rotationButton.setImageDrawable(rotationIcons[rotationIndex]);
            }
        } else if (id == R.id.ib_close) {
            close();
        } else if (id == R.id.btn_next_video) {
            callback.playNextVideo();
        } else if (id == R.id.tv_speed) {
            showSpeedPanel();
        } else if (id == R.id.tv_speed_0) {
            // Each option sets the player rate, records it in speed so a long-press fast-forward
            // can restore it, copies the option's text to the label, and closes the panel.
            player.setPlaybackSpeed(0.5f);
            speed = 0.5f;
            views.speedLabel.setText(((TextView) v).getText());
            hideSpeedPanel();
        } else if (id == R.id.tv_speed_1) {
            player.setPlaybackSpeed(0.75f);
            speed = 0.75f;
            views.speedLabel.setText(((TextView) v).getText());
            hideSpeedPanel();
        } else if (id == R.id.tv_speed_2) {
            player.setPlaybackSpeed(1);
            speed = 1f;
            views.speedLabel.setText(((TextView) v).getText());
            hideSpeedPanel();
        } else if (id == R.id.tv_speed_3) {
            player.setPlaybackSpeed(2);
            speed = 2f;
            views.speedLabel.setText(((TextView) v).getText());
            hideSpeedPanel();
        } else if (id == R.id.tv_speed_4) {
            player.setPlaybackSpeed(3);
            speed = 3f;
            views.speedLabel.setText(((TextView) v).getText());
            hideSpeedPanel();
        } else if (id == R.id.tv_speed_5) {
            player.setPlaybackSpeed(4);
            speed = 4f;
            views.speedLabel.setText(((TextView) v).getText());
            hideSpeedPanel();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are recorded. Updates made by refreshProgress arrive with fromUser set
        // to false and are ignored.
        if (fromUser) {
            pendingSeek = progress;
            if (views != null) {
                // Progress is in seconds. Example: 95 is shown as 01:35.
                views.seekTipText.setText(TimeFormatter.formatTime(progress * 1000));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (views == null) {
            return;
        }
        // Keeps the controls up while the thumb is being dragged.
        views.rootView.removeCallbacks(hideControlsTask);
        views.seekTipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // pendingSeek stays -1 when the thumb was touched but not moved, so no seek happens.
        // Resetting it keeps a later touch from reusing the old target.
        if (pendingSeek >= 0) {
            player.seekTo(pendingSeek * 1000);
            pendingSeek = -1;
        }
        if (views == null) {
            return;
        }
        views.seekTipText.setVisibility(View.GONE);
        // Auto-hide is re-armed after every drag, whether or not the player is playing.
        views.rootView.postDelayed(hideControlsTask, 3000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // region 处理触屏事件
        int action = event.getAction();
        // GestureDetector has no end-of-scroll callback, so the end of a gesture is handled here
        // before the event is forwarded.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            if (fastForwarding) {
                fastForwarding = false;
                player.setPlaybackSpeed(speed);
                views.seekTipText.setText(null);
                views.seekTipText.setVisibility(View.GONE);
            } else if (seeking) { // 之前是否处于seek状态，如果是则seek到手势对应的位置
                // Uses the same offset formula as scrollSeek. Example: a start of 60000 ms and a
                // scrollDistance of -50 give a seek to 65000 ms.
                long pendingSeekPosition = (long) (seekStartPosition - scrollDistance * 100f);
                long maxDuration = player.getDuration();
                pendingSeekPosition = Math.min(maxDuration, pendingSeekPosition);
                long seekTime = Math.max(0, pendingSeekPosition);
                player.seekTo(seekTime);
                seeking = false;
                scrollDistance = 0;
                views.seekTipText.setVisibility(View.GONE);
            } else {
                // This branch also runs on a plain tap, where hiding the indicator and clearing
                // the flags changes nothing.
                views.gestureIndicator.setVisibility(View.GONE);
                volumeScrolling = false;
                brightnessScrolling = false;
            }
        }
        // endregion
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 创建播放界面并添加到指定容器中
     *
     * @param rootView 将播放器界面添加至该组件中
     */
    public void inflate(ViewGroup rootView) {
        // Removes any earlier view set, then inflates the inline layout without attaching it and
        // adds it explicitly.
        release();
        // 创建视图
        LayoutVideoBinding binding = LayoutVideoBinding.inflate(LayoutInflater.from(rootView.getContext()), rootView, false);
        // 将视图添加进容器
        rootView.addView(binding.getRoot());
        // 绑定视图
        bindViews(binding);
    }

    /**
     * 绑定视图，为视频播放器的视图绑定对应的id
     *
     * @param binding 视频播放器的绑定视图对象
     */
    public void bindViews(LayoutVideoBinding binding) {
        // A new holder for each bind, so controlsVisible starts false and the first tap calls
        // showControls.
        views = new Views();
        views.rootView = binding.getRoot();
        views.isFullscreen = false;
        views.surfaceView = binding.surfaceView;
        views.seekBar = binding.seekbar;
        views.loadingIndicator = binding.progressBar;
        views.playButton = binding.ibPlay;
        views.playPauseButton = binding.ibPlayPause;
        views.currentTimeText = binding.tvTime;
        views.durationText = binding.tvDuration;
        views.seekTipText = binding.tvSeekTime;
        views.rotationButton = binding.ibRotation;
        views.speedLabel = binding.tvSpeed;
        views.speedPanel = binding.layoutSpeed;
        views.fullscreenButton = binding.ibFullscreen;
        views.bottomBar = binding.layoutController;
        views.closeButton = binding.ibClose;
        views.topBar = binding.layoutToolbar;
        views.videoCountText = binding.btnNextVideo;
        views.gestureIndicator = binding.vpb;
        // 将播放器画面输出到 SurfaceView
        player.setVideoSurfaceView(views.surfaceView);
        // 在创建视图时更新UI
        updateUi();
        // 绑定事件监听
        bindListeners();
    }

    /**
     * 绑定视图，为视频播放器的视图绑定对应的id
     *
     * @param binding 视频播放器的绑定视图对象
     */
    public void bindFullscreenViews(LayoutVideoFullsceenBinding binding) {
        // isFullscreen set to true changes the duration format, skips the inline layout resizing
        // in setVideoSize, fits video by height, and makes close() report it to the host.
        views = new Views();
        views.rootView = binding.getRoot();
        views.isFullscreen = true;
        views.surfaceView = binding.surfaceView;
        views.seekBar = binding.seekbar;
        views.loadingIndicator = binding.progressBar;
        views.playButton = binding.ibPlay;
        views.playPauseButton = binding.ibPlayPause;
        views.currentTimeText = binding.tvTime;
        views.durationText = binding.tvDuration;
        views.seekTipText = binding.tvSeekTime;
        views.rotationButton = binding.ibRotation;
        views.speedLabel = binding.tvSpeed;
        views.speedPanel = binding.layoutSpeed;
        views.fullscreenButton = binding.ibFullscreen;
        views.bottomBar = binding.layoutController;
        views.closeButton = binding.ibClose;
        views.topBar = binding.layoutToolbar;
        views.videoCountText = binding.btnNextVideo;
        views.gestureIndicator = binding.vpb;
        // 将播放器画面输出到 SurfaceView
        player.setVideoSurfaceView(views.surfaceView);
        // 在创建视图时更新UI
        updateUi();
        // 绑定事件监听
        bindListeners();
    }

    /**
     * Holds the views of one inflated layout plus two flags. It is replaced on every bind and
     * discarded by release().
     */
    public static class Views {
        public View rootView;
        /**
         * Fixed at bind time and never changed while this holder is in use.
         */
        public boolean isFullscreen;
        public SurfaceView surfaceView;
        public SeekBar seekBar;
        public ProgressBar loadingIndicator;
        public ImageButton playButton, playPauseButton;
        public TextView currentTimeText, durationText;
        public ImageButton fullscreenButton;
        public View bottomBar;
        /**
         * Updated only when the show and hide animations end, so it lags during the 200 ms
         * transitions.
         */
        public boolean controlsVisible;
        public TextView seekTipText;
        public ImageButton rotationButton;
        public TextView speedLabel;
        public ViewGroup speedPanel;
        public View topBar;
        public ImageButton closeButton;
        public TextView videoCountText;
        /**
         * Shows the brightness or volume level while a vertical drag is in progress.
         */
        public VerticalProgressBar gestureIndicator;
    }

    /**
     * 播放器时间格式化
     */
    public static class TimeFormatter {
        /**
         * Only static use is possible.
         */
        private TimeFormatter() {
        }

        /**
         * Under an hour it returns minutes and seconds. Example: 125000 ms is 125 s and gives
         * "02:05". From an hour up it returns hours and minutes. Example: 3725000 ms is 3725 s and
         * gives "01:02". Both use the default locale for digits.
         */
        public static String formatTime(long timeMillis) {
            Locale locale = Locale.getDefault();
            long totalSeconds = timeMillis / 1000;
            if (totalSeconds < 3600) {
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;
                return String.format(locale, "%02d:%02d", minutes, seconds);
            } else {
                long hours = totalSeconds / 3600;
                long minutes = (totalSeconds / 60) % 60;
                return String.format(locale, "%02d:%02d", hours, minutes);
            }
        }
    }

    /**
     * Hooks the host implements for effects outside the player views.
     */
    public interface PlayerCallback {
        void setFullscreen(boolean fullscreen);

        void exit();

        /**
         * Receives a raw scroll distance in pixels, positive when the finger moved up.
         */
        void adjustBrightness(float distanceY);

        /**
         * Receives the accumulated scroll distance once it reaches the scroll threshold.
         */
        void adjustVolume(float distanceY);

        /**
         * With getVolume, sets the range and starting value of the gesture indicator.
         */
        float getMaxVolume();

        float getVolume();

        /**
         * Receives one of the ActivityInfo SCREEN_ORIENTATION constants listed in rotationModes.
         */
        void setOrientation(int orientation);

        float getMaxBrightness();

        float getBrightness();

        void playNextVideo();

        /**
         * autoGoBack is true when the player was closed from the fullscreen layout.
         */
        void onClose(boolean autoGoBack);
    }
}
