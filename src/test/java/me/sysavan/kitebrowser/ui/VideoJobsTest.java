/*
 * Drives the browser's video features end to end in Robolectric, with real HTTP fetches from a
 * loopback server that setUp fills with generated media and decoy files. Each test opens
 * MainActivity on page.html and feeds the tab's WebViewClient page and resource callbacks through
 * loadPage, which waits until this class's EventBus subscriber has collected one CompositeKey per
 * video resource. Tests then stand in for page script by calling the kite bridge's showVideo and
 * the WebChromeClient's custom-view callbacks. They check the player through view text, window
 * flags, requested orientation and shapes caught by a recording Canvas. Time moves with the main
 * looper clock, in small steps with short real sleeps so background threads can keep up.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import app.TestApp;
import app.adblock.StreamUtils;
import app.browser.preference.BrowserPreferences;
import app.events.CompositeKey;
import app.events.EventBusUtils;
import app.sniffer.VideoSniffer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.ui.dialog.PlayVideoTipDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sniffed video, the in-app player (ExoPlayer, for real) and HTML5 fullscreen video, from a page in
 * a tab. A local server serves the media: a 30 s MP4 (AAC track) and a 3 s HLS playlist of packed
 * AAC segments, both built below. The WebView runs no JavaScript: the test calls the page's
 * clients and, in place of script.js, the window.kite bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private HttpServer server;
    private String base;
    /**
     * Sniffer reports in arrival order; loadPage clears it when a new page starts and counts it to
     * know when a video has been reported.
     */
    private final List<CompositeKey> sniffed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A backlog of 0 leaves the choice to the system default; the server must be started only
        // after all contexts are created below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/clip.mp4", "video/mp4", mp4(240));
        // Three 1.024 s entries, matching the length of each generated ADTS segment, give a 3.072
        // s stream, which the player shows as 00:03.
        serve("/list.m3u8", "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-TARGETDURATION:1\n"
                + "#EXTINF:1.024,\na.aac\n#EXTINF:1.024,\nb.aac\n#EXTINF:1.024,\nc.aac\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.US_ASCII));
        for (String segment : new String[]{"/a.aac", "/b.aac", "/c.aac"}) {
            serve(segment, "audio/aac", adts(8));
        }
        serve("/style.css", "text/css", "body {}".getBytes(StandardCharsets.US_ASCII));
        // A playlist header served as plain text lets the sniffer test check detection by the
        // body's first line rather than by type or extension.
        serve("/list.txt", "text/plain", "#EXTM3U\n".getBytes(StandardCharsets.US_ASCII));
        serve("/data.bin", "application/octet-stream", new byte[16]);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Marked as already shown, so the activity starts without its policy dialog covering the
        // views these tests click.
        BrowserPreferences.getInstance().setPolicyDialog(true);
        // Registered after the page's subscriber, so events reach this list only after the page
        // has handled them.
        EventBusUtils.registerIfAbsent(this);
    }

    @After
    public void tearDown() {
        // Unregisters before TestApp.reset so no event from the reset reaches a finished test; the
        // server is stopped with no grace delay.
        EventBusUtils.unregisterIfPresent(this);
        server.stop(0);
        TestApp.reset();
    }

    /** Runs after the page's own subscriber, which registered first. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompositeKey event) {
        sniffed.add(event);
    }

    @Test
    public void sniffedVideoShowsTheDraggablePlayButtonAndTheTipOnceAndPlaysThroughTheScript() throws Exception {
        // Named for its single letter use throughout; open() always loads base + /page.html, so
        // the first loadPage here only repeats its start.
        MainActivity a = open();
        WebView webView = page(a).webView;
        View button = a.findViewById(R.id.ib_play_video);
        loadPage(a, "/page.html", "/style.css", "/clip.mp4");
        assertEquals(View.VISIBLE, button.getVisibility());
        // Each CompositeKey carries the page, the media URL in second and the detected type in
        // third.
        assertEquals(base + "/clip.mp4", sniffed.get(0).second);
        assertEquals("mp4", sniffed.get(0).third);
        // Every sniffed video (re)runs script.js, which defines window.playVideo().
        String script = StreamUtils.readText(a.getAssets().open("script.js"));
        assertEquals("javascript:" + script, shadowOf(webView).getLastLoadedUrl());
        // The tip dialog is found as a child fragment of the page; confirming it dismisses it,
        // after which the lookup returns null.
        AlertDialog tip = (AlertDialog) tip(a).getDialog();
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(tip(a));

        // Drag the button aside: its place is kept; a press without moving plays.
        idleFor(300);
        // The stored X, default 0, is where the drag starts, so the press lands on the button
        // wherever a prior layout placed it.
        int x = BrowserPreferences.getInstance().getPlayVideoButtonX(0);
        touch(button, MotionEvent.ACTION_DOWN, x, 60);
        // The first move of 50 px passes the touch slop, so the gesture is a drag; the null check
        // below shows that the release after it did not play the video.
        touch(button, MotionEvent.ACTION_MOVE, x - 50, 60);
        touch(button, MotionEvent.ACTION_MOVE, 100, 60);
        touch(button, MotionEvent.ACTION_UP, 100, 60);
        idleFor(300);
        // The button's new place is persisted as 100, the X where the finger lifted.
        assertEquals(100, BrowserPreferences.getInstance().getPlayVideoButtonX(0));
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        touch(button, MotionEvent.ACTION_DOWN, 100, 60);
        touch(button, MotionEvent.ACTION_UP, 100, 60);
        assertEquals("window.playVideo()", shadowOf(webView).getLastEvaluatedJavascript());
        // Stands in for the page script's callback with the video box; the player then takes the
        // page's place and the floating button hides.
        bridge(webView).showVideo(0, 40, 320, 180);
        idle();
        assertEquals(View.GONE, button.getVisibility());
        assertSame(a.findViewById(R.id.layout_custom_view), playerRoot(a).getParent());
        // 240 AAC frames of 1024 samples at 8 kHz last 30.72 s, shown as 00:30 once ExoPlayer has
        // prepared the file.
        awaitText(a, R.id.tv_duration, "00:30");

        // The next page starts without the button; its video shows it again, without the tip.
        loadPage(a, "/next.html", "/clip.mp4");
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNull(tip(a));
    }

    @Test
    public void playerPlaysInlineAndFullscreenWithSpeedRotationNextVideoAndClose() throws Exception {
        MainActivity a = open();
        // A null path adds a second sniffed video to the same page without restarting it, so the
        // count shown becomes 2.
        loadPage(a, "/page.html", "/list.m3u8");
        loadPage(a, null, "/clip.mp4");
        showPlayer(a);
        // The last video sniffed plays first; the other one is next.
        awaitText(a, R.id.tv_duration, "00:30");
        assertEquals(a.getString(R.string.video_count, 2), text(a, R.id.btn_next_video));
        assertEquals("00:00", text(a, R.id.tv_time));
        click(a, R.id.ib_play);
        awaitText(a, R.id.tv_time, "00:01");
        assertEquals(View.GONE, a.findViewById(R.id.ib_play).getVisibility());
        click(a, R.id.tv_speed);
        click(a, R.id.tv_speed_3);
        // The third speed option is labelled 2.0×; 3 s of clock at 2× should move the time about 6
        // s, asserted as at least 5 to allow for thread lag.
        assertEquals("2.0×", text(a, R.id.tv_speed));
        int before = seconds(text(a, R.id.tv_time));
        advance(3000);
        assertTrue("3 s at 2x", seconds(text(a, R.id.tv_time)) - before >= 5);

        click(a, R.id.ib_fullscreen);
        View fullscreen = a.findViewById(R.id.layout_fullscreen);
        assertSame(fullscreen, playerRoot(a).getParent());
        assertTrue(windowFullscreen(a));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Fullscreen shows the duration with a leading slash, unlike the inline 00:30.
        assertEquals("/00:30", text(a, R.id.tv_duration));
        // The clock is the time text; the 4× button keeps its label (gaps §5.1).
        before = seconds(text(a, R.id.tv_time));
        advance(1000);
        assertTrue(seconds(text(a, R.id.tv_time)) > before);
        assertEquals("4.0×", text(a, R.id.tv_speed_5));
        click(a, R.id.ib_rotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        click(a, R.id.ib_fullscreen);
        assertFalse(windowFullscreen(a));
        // Leaving fullscreen clears the flag and hands orientation back to the system, whatever
        // the rotation button set.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
        assertSame(a.findViewById(R.id.layout_custom_view), playerRoot(a).getParent());

        click(a, R.id.btn_next_video);
        // The next video is the HLS playlist, 3.072 s long, shown as 00:03.
        awaitText(a, R.id.tv_duration, "00:03");
        click(a, R.id.ib_close);
        // ib_play_pause disappearing shows the player layout was removed, and the floating play
        // button is back.
        assertNull(a.findViewById(R.id.ib_play_pause));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ib_play_video).getVisibility());
    }

    @Test
    public void playerPlaysAgainAfterItWasClosed() throws Exception {
        MainActivity a = open();
        loadPage(a, "/page.html", "/clip.mp4");
        showPlayer(a);
        awaitText(a, R.id.tv_duration, "00:30");
        click(a, R.id.ib_close);
        // gaps §5.2: the closed player was released; the next play must still prepare and play.
        showPlayer(a);
        awaitText(a, R.id.tv_duration, "00:30");
        click(a, R.id.ib_play);
        awaitText(a, R.id.tv_time, "00:01");
    }

    @Test
    public void playerDragsChangeBrightnessAndVolumeOnTheirOwnHalfSeekSidewaysAndHoldAt3x() throws Exception {
        // 102 of 255 is a brightness of 0.4, so the later check above 0.45 shows the drag raised
        // it.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        MainActivity a = open();
        // With 5 the expected bar is 5/15, which assumes a music stream maximum of 15.
        audio(a).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        View window = a.getWindow().getDecorView();
        // The player is placed at 140,40 and is 180 by 240 px, so its left half spans left to
        // left+90; middle sits 100 px down, clear of the buttons.
        int[] at = showPagePlayer(a);
        int left = at[0];
        int middle = at[1] + 100;

        // A sideways drag of 30 px to the right seeks 3 s on.
        drag(window, left + 20, middle, left + 50, middle, () -> {
        });
        // 30 px to the right seeks 3 s, that is 10 px a second; the 600 ms lets the seek finish
        // and the time text update.
        advance(600);
        assertEquals("00:03", text(a, R.id.tv_time));

        // gaps §5.7: the player's own left half changes brightness, its right half volume.
        drag(window, left + 30, middle, left + 30, middle - 20, () -> {
        });
        float brightness = a.getWindow().getAttributes().screenBrightness;
        assertTrue("brightness " + brightness, brightness > 0.45f);
        float[] level = new float[1];
        // left+160 is in the player's right half, so this drag shows the volume bar; the level is
        // read while the finger is still down, before the bar hides.
        drag(window, left + 160, middle, left + 160, middle - 20, () -> level[0] = fill(a.findViewById(R.id.vpb)));
        assertEquals(5 / 15f, level[0], 0.01f);
        // Exact equality shows the volume drag left the window brightness untouched.
        assertEquals(brightness, a.getWindow().getAttributes().screenBrightness, 0f);

        // A long press plays at 3× while held.
        click(a, R.id.ib_play);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, left + 30, middle, 0));
        advance(1000);
        // After 1 s of hold, the seek-time text shows the temporary-speed tip in place of a time.
        assertEquals(a.getString(R.string.temp_speed_tip), text(a, R.id.tv_seek_time));
        int before = seconds(text(a, R.id.tv_time));
        advance(3000);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, left + 30, middle, 0));
        // 3 s at 3× should move about 9 s; at least 7 allows for lag, and the tip hides on
        // release.
        assertTrue("3 s held at 3x", seconds(text(a, R.id.tv_time)) - before >= 7);
        assertEquals(View.GONE, a.findViewById(R.id.tv_seek_time).getVisibility());
        before = seconds(text(a, R.id.tv_time));
        advance(3000);
        // Back at normal speed, 3 s moves at most about 3 s, with 1 s of slack.
        assertTrue("3 s after the release", seconds(text(a, R.id.tv_time)) - before <= 4);
    }

    @Test
    public void aSidewaysDragAfterTheEndSeeksBackFromTheEnd() throws Exception {
        MainActivity a = open();
        View window = a.getWindow().getDecorView();
        int[] at = showPagePlayer(a);
        // A 280 px right drag seeks 28 s in, so 3 s of play reaches the 30 s end.
        drag(window, at[0] + 10, at[1] + 100, at[0] + 290, at[1] + 100, () -> {
        });
        click(a, R.id.ib_play);
        advance(3000);
        assertEquals("00:30", text(a, R.id.tv_time));

        // 100 px to the left goes 10 s back from the end.
        drag(window, at[0] + 20, at[1] + 100, at[0] - 80, at[1] + 100, () -> {
        });
        advance(600);
        int time = seconds(text(a, R.id.tv_time));
        assertTrue("at " + time, time >= 19 && time <= 21);
    }

    @Test
    public void pageVideoGoesFullscreenWithTheGestureControllerAndLeavesTheWindowAsItWas() throws Exception {
        MainActivity a = open();
        WebChromeClient chrome = shadowOf(page(a).webView).getWebChromeClient();
        View video = new View(a);
        // The custom view stands in for the page's HTML5 video element; the callback passed does
        // nothing.
        chrome.onShowCustomView(video, () -> {
        });
        idle();
        ViewGroup fullscreen = a.findViewById(R.id.layout_fullscreen);
        assertSame(fullscreen, video.getParent());
        assertTrue(windowFullscreen(a));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // The controller's orientation icon (top right) locks the screen, here to portrait.
        tap(fullscreen, 236, 84);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        chrome.onHideCustomView();
        idle();
        assertNull(video.getParent());
        assertFalse(windowFullscreen(a));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());
        // -1 is the window's default brightness, so any brightness set in fullscreen was undone on
        // hide.
        assertEquals(-1f, a.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void fullscreenBarsShowTheLevelTheDragChangesAndHiddenControlsStayHidden() throws Exception {
        // 204 of 255 is 0.8; the right drag must raise it above 0.85, and the bar must show the
        // same share.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 204);
        // With this preference off, entering fullscreen leaves the orientation unspecified rather
        // than landscape.
        BrowserPreferences.getInstance().setFullscreenVideo(false);
        MainActivity a = open();
        audio(a).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        shadowOf(page(a).webView).getWebChromeClient().onShowCustomView(new View(a), () -> {
        });
        idle();
        ViewGroup fullscreen = a.findViewById(R.id.layout_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, a.getRequestedOrientation());

        // gaps §5.4: the left drag shows the volume, the right drag the brightness.
        float[] level = new float[1];
        // In the fullscreen controller the left side shows volume, the reverse of the inline
        // player's halves.
        drag(fullscreen, 40, 235, 40, 200, () -> level[0] = bar(fullscreen));
        assertEquals(5 / 15f, level[0], 0.01f);
        drag(fullscreen, 280, 235, 280, 200, () -> level[0] = bar(fullscreen));
        float brightness = a.getWindow().getAttributes().screenBrightness;
        assertTrue(brightness > 0.85f);
        assertEquals(brightness, level[0], 0.01f);

        // A tap hides the controls (the orientation icon); they stay hidden past the 3 s auto-hide.
        idleFor(3500);
        assertFalse(iconShown(fullscreen));
        tap(fullscreen, 160, 235);
        assertTrue(iconShown(fullscreen));
        tap(fullscreen, 160, 235);
        idleFor(3500);
        assertFalse(iconShown(fullscreen));
    }

    @Test
    public void snifferReportsVideoTypesAndPlaylistsByTheirFirstLine() {
        // style.css and data.bin are not video; list.txt is a playlist by its first line; none.mp4
        // has no context, so the server answers 404 and nothing is reported.
        for (String path : new String[]{"/style.css", "/data.bin", "/list.txt", "/list.m3u8", "/clip.mp4", "/none.mp4"}) {
            // Each runnable is run directly with the page key "page"; three reports are expected,
            // in the order of these paths.
            new VideoSniffer.SnifferRunnable("page", base + path).run();
        }
        idle();
        assertEquals(3, sniffed.size());
        assertEquals(new CompositeKey("page", base + "/list.txt", "m3u8"), sniffed.get(0));
        assertEquals(new CompositeKey("page", base + "/list.m3u8", "m3u8"), sniffed.get(1));
        assertEquals(new CompositeKey("page", base + "/clip.mp4", "mp4"), sniffed.get(2));
    }

    // --- the way there

    private MainActivity open() {
        // Each test's activity starts on page.html through MainActivityTest's launcher.
        return MainActivityTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/page.html")));
    }

    private static WebViewFragment page(MainActivity a) {
        // The tab's child fragments are searched, as the page's WebViewFragment is not reached
        // through the activity directly.
        for (Fragment child : a.getCurrentTab().getChildFragmentManager().getFragments()) {
            if (child instanceof WebViewFragment) {
                return (WebViewFragment) child;
            }
        }
        throw new AssertionError("no page in the tab");
    }

    private static WebViewFragment.JsBridge bridge(WebView webView) {
        // Returns the object that WebViewFragment registered on the WebView under the name kite,
        // as captured by the shadow.
        return (WebViewFragment.JsBridge) shadowOf(webView).getJavascriptInterface("kite");
    }

    /** Plays the page's video in the player and gives the player's place in the window. */
    private int[] showPagePlayer(MainActivity a) throws Exception {
        loadPage(a, "/page.html", "/clip.mp4");
        // Clicking the floating button only asks the page to call window.playVideo(); the
        // showVideo call below stands in for the page's answer.
        a.findViewById(R.id.ib_play_video).performClick();
        // The page's video stands right of the screen's middle (the screen is 320 px wide); the
        // drags start clear of the player's buttons, in the middle half of its height.
        bridge(page(a).webView).showVideo(140, 40, 180, 240);
        idle();
        awaitText(a, R.id.tv_duration, "00:30");
        int[] at = new int[2];
        playerRoot(a).getLocationInWindow(at);
        return at;
    }

    /** The engine starts the page (unless null) and loads its resources; waits for the videos. */
    private void loadPage(MainActivity a, String path, String... resources) throws Exception {
        WebView webView = page(a).webView;
        if (path != null) {
            // A new page start is reported before sniffed is cleared, so reports from the previous
            // page are not counted.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, base + path, null);
            sniffed.clear();
        }
        int videos = sniffed.size();
        for (String resource : resources) {
            shadowOf(webView).getWebViewClient().onLoadResource(webView, base + resource);
            if (resource.endsWith(".mp4") || resource.endsWith(".m3u8")) {
                // Only .mp4 and .m3u8 resources are waited for; each should add exactly one
                // report, and await fails the test if none arrives.
                int expected = ++videos;
                await(() -> sniffed.size() == expected);
            }
        }
        // A scale change is reported after all resources, with the same value for the old and new
        // scale.
        shadowOf(webView).getWebViewClient().onScaleChanged(webView, 1f, 1f);
    }

    /** Taps the play button; window.playVideo() hands over the page's video box. */
    private static void showPlayer(MainActivity a) {
        WebView webView = page(a).webView;
        a.findViewById(R.id.ib_play_video).performClick();
        // Asserts the click evaluated the script call before the bridge hands over a 320 by 180
        // box at the top.
        assertEquals("window.playVideo()", shadowOf(webView).getLastEvaluatedJavascript());
        bridge(webView).showVideo(0, 40, 320, 180);
        idle();
    }

    private static PlayVideoTipDialogFragment tip(MainActivity a) {
        // The tip is a child of the page fragment, not of the activity; null when it is not shown.
        for (Fragment fragment : page(a).getChildFragmentManager().getFragments()) {
            if (fragment instanceof PlayVideoTipDialogFragment) {
                return (PlayVideoTipDialogFragment) fragment;
            }
        }
        return null;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int seconds(String time) {
        // Parses MM:SS, for example "01:05" gives 65; it expects exactly two minute digits and a
        // separator.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    /** The root of the player's layout, inline or fullscreen. */
    private static View playerRoot(MainActivity a) {
        // The play-pause button's grandparent is taken as the player's root, so this fails with a
        // null dereference once the player is closed.
        return (View) a.findViewById(R.id.ib_play_pause).getParent().getParent();
    }

    private static void click(MainActivity a, int id) {
        // Fails the test if the view had no click listener, then runs the main looper so the
        // click's effects are seen.
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    private static boolean windowFullscreen(MainActivity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static AudioManager audio(MainActivity a) {
        return (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock on in 10 ms steps, letting the player's threads keep up. */
    private static void advance(long millis) throws InterruptedException {
        // 3000 ms runs 300 steps; the 1 ms real sleep each step gives ExoPlayer's threads time to
        // act on the advanced clock.
        for (long i = 0; i < millis; i += 10) {
            Thread.sleep(1);
            idleFor(10);
        }
    }

    /** Lets the player's and the sniffer's threads work while the main clock moves on. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 2000 rounds, about 10 s of real time and 20 s of looper time, stopping early once
        // the condition holds.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            idleFor(10);
        }
        // Checked once more so a condition that never held fails the test instead of returning
        // silently.
        assertTrue(condition.getAsBoolean());
    }

    private static void awaitText(MainActivity a, int id, String text) throws InterruptedException {
        await(() -> text.equals(text(a, id)));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, so a DOWN then UP through tap counts as a quick
        // press rather than a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** A drag in ten steps; whileHeld runs before the finger lifts. */
    private static void drag(View view, float x0, float y0, float x1, float y1, Runnable whileHeld) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are 10 ms apart and linearly spaced, for example 20 to -80 in ten steps of -10
            // px.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        whileHeld.run();
        // UP comes at down+110, just after the last move, at the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** The filled share of the level bar the fullscreen controller draws. */
    private static float bar(View fullscreen) {
        Recorder canvas = new Recorder();
        // Draws the whole fullscreen container, so fill() fails unless exactly two round rects are
        // drawn, which is only true while a level bar is showing.
        fullscreen.draw(canvas);
        return canvas.fill();
    }

    /** The filled share of the player's level bar, once it is laid out. */
    private static float fill(View indicator) {
        // Runs 50 ms of looper time first so the indicator is laid out and sized before being
        // drawn.
        idleFor(50);
        Recorder canvas = new Recorder();
        indicator.draw(canvas);
        return canvas.fill();
    }

    private static boolean iconShown(View fullscreen) {
        Recorder canvas = new Recorder();
        fullscreen.draw(canvas);
        // The controller's icons are bitmaps, so any bitmap drawn means the controls are shown.
        return canvas.bitmaps > 0;
    }

    /** Records the round rects (outline, then fill) and bitmaps drawn. */
    private static class Recorder extends Canvas {
        final List<RectF> rects = new ArrayList<>();
        int bitmaps;

        Recorder() {
            // A real 320 by 470 bitmap backs the canvas so drawing calls that are not overridden
            // still have a target.
            super(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            // Copied because the caller may reuse the same RectF for both shapes.
            rects.add(new RectF(rect));
        }

        @Override
        public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
            rects.add(new RectF(left, top, right, bottom));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            bitmaps++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            bitmaps++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            bitmaps++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            bitmaps++;
        }

        float fill() {
            // Assumes the outline is drawn first and the fill second; for example a 100 px outline
            // with a 33 px fill gives 0.33.
            assertEquals(2, rects.size());
            return rects.get(1).height() / rects.get(0).height();
        }
    }

    // --- the media

    private void serve(String path, String type, byte[] body) {
        // Each path always answers 200 with the full body and a fixed length; the stream is closed
        // so the exchange ends.
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Bytes per AAC frame, shared by the sample table in the MP4 and the ADTS payloads.
     */
    private static final int FRAME = 6;

    /** An MP4 of one mono 8 kHz AAC track: frames × 1024 samples of silence-sized frames. */
    private static byte[] mp4(int frames) {
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isommp41"));
        // moov's length does not depend on the offset value, so a first build with 0 gives its
        // size.
        int moovSize = moov(frames, 0).length;
        // The chunk offset skips ftyp, moov and mdat's own 8-byte header, so it points at the
        // first frame.
        return concat(ftyp, moov(frames, ftyp.length + moovSize + 8), box("mdat", new byte[frames * FRAME]));
    }

    private static byte[] moov(int frames, int dataOffset) {
        // Duration in milliseconds from 1024 samples per frame at 8 kHz; 240 frames gives 30720.
        int millis = frames * 1024 / 8;
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, millis, 0x10000), bytes(1, 0), new byte[10], matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, millis, 0, 0, 0, 0x01000000), matrix, ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 8000, frames * 1024), bytes(0x55, 0xc4, 0, 0));
        byte[] hdlr = box("hdlr", ints(0, 0), ascii("soun"), new byte[13]);
        // ES descriptor > decoder config (AAC, audio) > AudioSpecificConfig (LC, 8 kHz, mono).
        byte[] esds = box("esds", ints(0), bytes(3, 25, 0, 0, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                5, 2, 0x15, 0x88, 6, 1, 2));
        byte[] mp4a = box("mp4a", new byte[6], bytes(0, 1), new byte[8], bytes(0, 1, 0, 16, 0, 0, 0, 0), ints(8000 << 16), esds);
        // One chunk holds every frame, each FRAME bytes and 1024 samples long, starting at
        // dataOffset.
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), mp4a), box("stts", ints(0, 1, frames, 1024)),
                box("stsc", ints(0, 1, 1, frames, 1)), box("stsz", ints(0, FRAME, frames)), box("stco", ints(0, 1, dataOffset)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    /** ADTS frames (AAC LC, 8 kHz, mono) of 128 ms each: a packed-audio HLS segment. */
    private static byte[] adts(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            // A frame is the seven header bytes followed by FRAME zero bytes; 8 frames make 8 × 13
            // = 104 bytes and last 8 × 128 = 1024 ms.
            out.writeBytes(bytes(0xff, 0xf1, 0x6c, 0x40, (7 + FRAME) >> 3, ((7 + FRAME) & 7) << 5 | 0x1f, 0xfc));
            out.writeBytes(new byte[FRAME]);
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        // The size field counts itself and the type, so an empty body gives a box of 8 bytes.
        return concat(ints(8 + body.length), ascii(type), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            // ByteBuffer writes big-endian by default, the byte order the box sizes and fields
            // need.
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Keeps only the low 8 bits, so values such as 0xff fit into a signed byte.
            result[i] = (byte) values[i];
        }
        return result;
    }
}
