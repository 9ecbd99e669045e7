/*
 * Hosts one browser tab's WebView. It builds the WebView with its clients and settings and loads
 * the URL from its arguments. It reports progress, titles, loading state and fullscreen changes to
 * a HostCallbacks found on the activity or the parent fragment. Page events fill per-page state:
 * onPageStarted clears the console, resource and video lists and replaces currentHost;
 * onLoadResource fills the lists and passes each URL to the video sniffer; onPageFinished injects
 * a style sheet, asks the JsBridge to scan the HTML, and starts a LoadScriptsTask that may later
 * call injectScripts. Sniffed videos arrive as EventBus events matched against currentHost, show
 * the floating play button, and play in a VideoController overlay placed from page coordinates
 * times pageScale.
 */
package me.sysavan.kitebrowser.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adblock.AdBlocker;
import app.callback.ActivityResultListener;
import app.config.Constants;
import app.history.AppBootstrap;
import app.adblock.rules.HistoryManager;
import app.callback2.NoSuchCallbackException;
import app.events.CompositeKey;
import app.events.EventBusUtils;
import app.events.NamedValue;
import app.events.TabEvent;
import app.model.HtmlResource;
import app.settings.AppSettings;
import app.settings.PreferenceItem;
import app.sync.LoadScriptsTask;
import app.listener.BooleanProvider;
import app.listener.Consumer;
import app.ui.popup.PopupMenuManager;
import c.a.c.n.theme.ThemeManager;
import app.text.crypto.SoftInputPopup;
import app.text.crypto.ToastUtils;
import app.text.crypto.ViewUtils;
import app.video.VideoController;
import app.sniffer.VideoSniffer;
import app.browser.preference.BrowserPrefKeys;
import app.browser.preference.BrowserPreferences;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.sysavan.kitebrowser.R;
import me.sysavan.kitebrowser.databinding.FragmentWebViewBinding;
import me.sysavan.kitebrowser.ui.dialog.BlockDownloadFragment;
import me.sysavan.kitebrowser.ui.dialog.DownloadPreviewFragment;
import me.sysavan.kitebrowser.ui.dialog.EditBlockUrlDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.PlayVideoTipDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.ScriptInstallDialogFragment;
import me.sysavan.kitebrowser.ui.dialog.SslErrorDialogFragment;
import me.sysavan.kitebrowser.ui.view.FullscreenControllerLayout;
import me.sysavan.kitebrowser.ui.view.PlayButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab page. check() is its back handler, pushed on the parent TabFragment while the tab is
 * shown. The VideoController.PlayerCallback methods give the player brightness, volume,
 * orientation and fullscreen control. The PopupMenuManager and DownloadPreviewFragment listener
 * methods carry out actions picked in the long-press menu and the download preview.
 */
public class WebViewFragment extends BaseFragment<FragmentWebViewBinding> implements BooleanProvider, DownloadListener,
        DownloadPreviewFragment.DownloadListener, PopupMenuManager.PopupActionListener, View.OnTouchListener, View.OnClickListener, VideoController.PlayerCallback, PlayButton.PositionCallback, SoftInputPopup.OnLayoutShiftListener {
    private static final String TAG = "WebViewFragment";
    /**
     * Argument key read once by loadInitialUrl and then removed, so a view created again for the
     * same fragment does not load the URL a second time.
     */
    private static final String KEY_URL = "url";
    /**
     * Written by loadNewUrl when no WebView exists yet; loadInitialUrl loads it when the view is
     * built, but only if KEY_URL is absent.
     */
    private static final String KEY_PENDING_URL = "pending_url";
    private static final String HOME_URL = "kbrowser://home.page";
    /**
     * Returned by buildUserAgent whenever desktop mode is on, ahead of the user's chosen agent
     * type.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Safari/537.36";
    /**
     * Request code for the file chooser activity; onActivityResult does not compare it and hands
     * any result to the pending callback.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x1234;
    /**
     * Compared with the text after the last dot of a URL, case-sensitively and with any query
     * string still attached, so "a.mp4" matches but "a.MP4" and "a.mp4?t=1" do not.
     */
    public static final Set<String> MEDIA_EXTENSIONS = new HashSet<String>() {{
        add("m3u8");
        add("mp3");
        add("mp4");
        add("avi");
        add("ts");
        add("jpg");
        add("png");
        add("gif");
    }};

    // 长按监听器
    private final GestureDetector.OnGestureListener longPressListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            int x = (int) e.getX();
            int y = (int) e.getY();
            longPressPoint = new Point(x, y);
            //noinspection deprecation
            webView.requestFocusNodeHref(messageHandler.obtainMessage());
        }
    };

    /**
     * Records visits in doUpdateVisitedHistory and sets their titles later in onReceivedTitle,
     * each time with the host's current incognito flag.
     */
    private final HistoryManager historyManager = new HistoryManager();

    /**
     * At most one task is live: it is cancelled when a new page starts and replaced when a page
     * finishes.
     */
    private LoadScriptsTask pageParseTask;
    private GestureDetector gestureDetector;
    public WebView webView;
    /**
     * Set by loadInitialUrl or loadNewUrl once a URL has been handed over, and read through
     * isUrlLoaded; it is never reset to false.
     */
    private boolean urlLoaded = false;

    /**
     * Touch position in WebView pixels, used as the anchor of the hit-test popup menu.
     */
    private Point longPressPoint = new Point(0, 0);

    // 当前已加载完成的页面地址
    private String currentPageUrl;
    /**
     * Exposed to page scripts as window.kite. It keeps only a weak reference, so a bridge call
     * that arrives after the fragment is gone does nothing.
     */
    private final JsBridge jsBridge = new JsBridge(this);
    /**
     * Receives the message filled by requestFocusNodeHref; it runs on the Looper of the thread
     * that builds the fragment.
     */
    private final Handler messageHandler = new HitTestHandler(this);
    // 网页图标
    private Bitmap pageIcon;
    // 页面缩放比
    private float pageScale;
    /**
     * The URL that onDownloadStart last opened as a page instead of downloading. A second download
     * start for the same URL goes on to the preview instead of looping.
     */
    private String lastDownloadUrl;

    /**
     * One-shot: set by onShowFileChooser, cleared after it runs in onActivityResult or when the
     * chooser cannot be started.
     */
    private ActivityResultListener activityResultCallback;
    /**
     * One-shot consumer for the page source asked for by viewSource; cleared after it has received
     * the source once.
     */
    private Consumer<String> sourceCallback;

    /**
     * These three lists are cleared at every page start and returned live by their getters, so
     * callers see later additions.
     */
    private final List<String> loadedResources = new ArrayList<>();
    private final List<ConsoleMessage> consoleMessages = new ArrayList<>();
    private final List<HtmlResource> mediaResources = new ArrayList<>();
    private VideoController videoPlayer;
    /**
     * Set in onPageStarted to ViewUtils.md5Hex of the page URL. Sniffed video events carry this
     * key back in their first field, and events for any other key are ignored.
     */
    private String currentHost = null;
    /**
     * Videos sniffed for the current page, without duplicates as CompositeKey equality defines
     * them; videoIndex points into this list.
     */
    private final List<CompositeKey> videoList = new ArrayList<>();
    private int videoIndex = 0;

    /**
     * Passes hit-test data from the WebView to the fragment. A weak reference keeps a queued
     * message from holding on to a fragment that is already gone.
     */
    public static class HitTestHandler extends Handler {
        private static final String KEY_SRC = "src";
        private static final String KEY_URL_DATA = "url";
        private static final String KEY_TITLE = "title";

        private final WeakReference<WebViewFragment> fragmentRef;

        private HitTestHandler(WebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Any of the three keys can be missing from the bundle, so the menu may get null for src,
         * title or url.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String src = data.getString(KEY_SRC);
            String title = data.getString(KEY_TITLE);
            String url = data.getString(KEY_URL_DATA);
            WebViewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.showHitTestMenu(src, title, url);
            }
        }
    }

    /**
     * Methods called from page JavaScript. Such calls come in on a WebView background thread, so
     * anything that touches views is posted to the WebView first.
     */
    public static class JsBridge {
        /**
         * The tag patterns are non-greedy and stop at the first '>'. They match only all-lower or
         * all-upper tag names, so "<Img" is not found.
         */
        private static final Pattern IMG_TAG_PATTERN = Pattern.compile("<(img|IMG)(.*?)>");
        /**
         * Only a double-quoted src is read; single-quoted or unquoted values are not found, and
         * neither is a lowercase "src" in mixed-case form such as "Src".
         */
        private static final Pattern SRC_ATTR_PATTERN = Pattern.compile("(src|SRC)=\"(.*?)\"");
        private static final Pattern VIDEO_TAG_PATTERN = Pattern.compile("<(video|VIDEO)(.*?)>");
        private static final Pattern VIDEO_TAG_PATTERN_ALT = Pattern.compile("<(video|VIDEO)(.*?)>");
        private final WeakReference<WebViewFragment> fragmentRef;

        public JsBridge(WebViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Scans each img tag for its first src, makes the src absolute against the page URI, and
         * appends entries of type "image" to the shared resource list.
         */
        private void collectImages(String source, List<HtmlResource> resources, URI page) {
            Matcher matcher = IMG_TAG_PATTERN.matcher(source);
            while (matcher.find()) {
                String content = matcher.group(2).trim();
                Matcher m = SRC_ATTR_PATTERN.matcher(content);
                String src = null;
                if (m.find()) {
                    src = m.group(2).trim();
                }
                if (src != null && !src.isEmpty()) {
                    // The "http" prefix test also passes "https" addresses. Anything else,
                    // including "//host/x", goes through URI.resolve.
                    if (!src.startsWith("http")) {
                        // Resolved against the page: a root-relative src under its host, a relative one
                        // under its folder, both with its port.
                        src = page.resolve(src).toString();
                    }
                    // The extension is the text after the last dot, so a src without a dot is
                    // never added; "a/b.webp" gives "webp".
                    String[] fields = src.split("\\.");
                    if (fields.length > 1) {
                        String ext = fields[fields.length - 1];
                        if (!MEDIA_EXTENSIONS.contains(ext)) {
                            resources.add(new HtmlResource(src, "image"));
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        public void parseSource(String source, String url) {
            WebViewFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            List<HtmlResource> resources = fragment.mediaResources;
            long start = System.currentTimeMillis();
            try {
                collectImages(source, resources, URI.create(url));
            } catch (IllegalArgumentException e) {
                // An address or src that no URI takes (a data: page keeps its spaces) ends the image scan.
                e.printStackTrace();
            }
            Matcher matcher = VIDEO_TAG_PATTERN.matcher(source);
            while (matcher.find()) {
                matcher.group(2).trim();
            }
            Log.d(TAG, (System.currentTimeMillis() - start) + "ms");
        }

        @JavascriptInterface
        public void playVideoInTop() {
            WebViewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                DisplayMetrics metrics = ViewUtils.getRealDisplayMetrics(fragment.getActivity());
                int playSize = (int) (metrics.widthPixels / fragment.pageScale);
                fragment.webView.post(() -> {
                    fragment.showVideoOverlay(0, 0, playSize, playSize);
                });
            }
        }

        @JavascriptInterface
        public void showSource(String source) {
            WebViewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.postSourceCallback(source);
            }
        }

        @JavascriptInterface
        public void showVideo(int left, int top, int width, int height) {
            WebViewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.webView.post(() -> fragment.showVideoOverlay(left, top, width, height));
            }
        }

        @JavascriptInterface
        public void toastVideoError() {
            WebViewFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.webView.post(() -> ToastUtils.showToast(fragment.webView.getContext(), "Player error!"));
            }
        }
    }

    /**
     * Reads the system setting, which runs from 0 to 255; returns 0 if the setting cannot be
     * found.
     */
    private int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    private void refreshBackground() {
        updateBackgroundColor(webView);
    }

    private void attachToGroup(ViewGroup group) {
        videoPlayer.inflateFullscreen(group);
    }

    /**
     * Unchecked cast: the caller's target type must match the service named, or the mismatch shows
     * up as a ClassCastException at the call site.
     */
    private <T> T getSystemServiceByName(String name) {
        return (T) getActivity().getSystemService(name);
    }

    /**
     * Desktop mode wins over everything. Otherwise "iphone", "pc" and "ipad" are looked up in
     * Constants.USER_AGENTS, "android" keeps the WebView's own default, and any other type uses
     * the stored custom agent with the default as fallback.
     */
    private String buildUserAgent() {
        BrowserPreferences preferences = BrowserPreferences.getInstance();
        PreferenceItem desktopMode = AppSettings.getInstance().desktopMode;
        if (desktopMode.getBoolean(false)) {
            return DESKTOP_USER_AGENT;
        }
        String userAgentType = preferences.getUserAgentType();
        String defaultUa = WebSettings.getDefaultUserAgent(getActivity());
        switch (userAgentType) {
            case "iphone":
            case "pc":
            case "ipad":
                return Constants.USER_AGENTS.get(userAgentType);
            case "android":
                return defaultUa;
            default:
                return preferences.getUserAgent(defaultUa);
        }
    }

    /**
     * 初始化 WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 有 WebView 的话先要移除原来的 WebView
        if (binding.layoutWebView.getChildCount() > 0) {
            if (webView != null) {
                webView.destroy();
            }
            binding.layoutWebView.removeAllViews();
        }
        Context webViewContext = createWebContext(getActivity());
        webView = new WebViewCompat(webViewContext);
        webView.setWebChromeClient(createChromeClient());
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(this);
        webView.setOnTouchListener(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.addJavascriptInterface(jsBridge, "kite");
        // Starting scale before any page reports one; onScaleChanged keeps it current afterwards.
        pageScale = webView.getScale();
        WebSettings settings = webView.getSettings();
        // Compatibility mode lets an https page load some insecure subresources instead of
        // blocking all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(buildUserAgent());
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        // 如果支持，设置强制暗色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Pages are forced dark only when the app theme is dark and the user has enabled web
            // force-dark; the same rule is applied again in onEvent when either setting changes.
            boolean forceDark = ThemeManager.isDark && BrowserPreferences.getInstance().isWebForceDark();
            settings.setForceDark(forceDark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
        }
        // No-picture mode stops network images from loading; onEvent switches this setting on a
        // live WebView.
        boolean blockNetworkImage = AppSettings.getInstance().noPictureMode.getBoolean(false);
        settings.setBlockNetworkImage(blockNetworkImage);
        binding.layoutWebView.addView(webView);

    }

    /**
     * Joins the data the handler sent with the WebView's current hit-test result. The menu's
     * choices come back through this fragment as PopupActionListener.
     */
    private void showHitTestMenu(String src, String title, String url) {
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        FrameLayout rootView = binding.layoutWebView;
        PopupMenuManager manager = new PopupMenuManager(getActivity(), rootView, this);
        manager.setUrls(src, title, url);
        manager.setHitTestResult(hitTestResult);
        manager.show(longPressPoint.x, longPressPoint.y);
    }

    private void showDownloadPreview(String filename, String mimeType, long size, String url) {
        DownloadPreviewFragment.newInstance(filename, mimeType, size, url).show(getChildFragmentManager(), null);
    }

    private void startImageDownload(String fileName, String url) {
        ViewUtils.downloadFile(getActivity(), fileName, "image/*", url);
    }

    private void deliverSource(String source) {
        if (sourceCallback != null) {
            sourceCallback.accept(source);
            sourceCallback = null;
        }
    }

    /**
     * The load waits until the dialog calls proceed or cancel on the handler.
     */
    private void showSslErrorDialog(SslErrorHandler handler, SslError error) {
        SslErrorDialogFragment dialogFragment = SslErrorDialogFragment.newInstance();
        dialogFragment.setListener(new SslErrorDialogFragment.Listener() {
            @Override
            public void onCancel() {
                handler.cancel();
            }

            @Override
            public SslError getSslError() {
                return error;
            }

            @Override
            public void onProceed() {
                handler.proceed();
            }
        });
        dialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Shows the inline player over the video's place on the page. Page coordinates are scaled by
     * pageScale, and the top is shifted by the status bar height because layoutWebView is padded
     * by it. Example: left 10, top 100, 320 × 180 at scale 2.625 gives an 840 × 472 box at x 26.25
     * and y 262.5 plus the status bar. It then plays videoList[videoIndex] and hides the floating
     * play button. With no videoPlayer, only the container is shown.
     */
    private void showVideoOverlay(int left, int top, int width, int height) {
        FrameLayout customViewContainer = binding.layoutCustomView;
        customViewContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = customViewContainer.getLayoutParams();
        Activity activity = getActivity();
        params.width = (int) (width * pageScale);
        params.height = (int) (pageScale * height);
        customViewContainer.setLayoutParams(params);
        customViewContainer.setTranslationX(left * pageScale);
        customViewContainer.setTranslationY(top * pageScale + ViewUtils.getStatusBarHeight(activity));
        if (videoPlayer != null) {
            videoPlayer.setSavedSize(params.width, params.height);
            videoPlayer.setVideoCount(videoList.size());
            videoPlayer.inflate(customViewContainer);
            videoPlayer.setCallback(this);
            if (!videoList.isEmpty()) {
                CompositeKey video = videoList.get(videoIndex);
                // The third field holds the media type; "m3u8" streams are played as HLS and every
                // other type as a progressive file.
                if ("m3u8".equals(video.third)) {
                    videoPlayer.playHls(video.second);
                } else {
                    videoPlayer.playProgressive(video.second);
                }
            }
            binding.playButton.setVisibility(View.GONE);
        }
    }

    /**
     * KEY_URL from newInstance takes priority over a URL stashed by loadNewUrl. Whichever key is
     * used is removed, so only the first view creation loads it.
     */
    private void loadInitialUrl() {
        Bundle bundle = getArguments();
        String url = bundle.getString(KEY_URL);
        if (url != null) {
            loadPage(url);
            urlLoaded = true;
            bundle.remove(KEY_URL);
        } else {
            url = bundle.getString(KEY_PENDING_URL, null);
            if (url != null) {
                loadPage(url);
                urlLoaded = true;
                bundle.remove(KEY_PENDING_URL);
            }
        }
    }

    /**
     * Gives the progress bar the same height as the status bar it sits in, as passed from
     * onViewCreated.
     */
    private int applyProgressHeight(int height) {
        binding.progressBar.setProgressHeight(height);
        ViewGroup.LayoutParams params = binding.progressBar.getLayoutParams();
        params.height = height;
        binding.progressBar.setLayoutParams(params);
        return height;
    }

    /**
     * Draws the top 20 px of the WebView into a bitmap at least 10 px wide and samples the pixel
     * at half the width, one row down. For a 1080 px view it reads (540, 1), and for a 0-width
     * view (0, 1). That color paints canvasLayout and the progress bar so they match the top of
     * the page. It runs on every progress change, so each call allocates a new bitmap.
     */
    public void updateBackgroundColor(WebView webView) {
        int width = webView.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 10), 20, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        int backgroundColor = bitmap.getPixel(width / 2, 1);
        binding.canvasLayout.setBackgroundColor(backgroundColor);
        binding.progressBar.setBackgroundColor(backgroundColor);
    }

    /**
     * 用已有的 URL 新建一个 WebViewFragment
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chrome client for one WebView: it reports progress, favicon, title and console output and
     * handles alerts, the fullscreen custom view and file choosing.
     */
    public WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.progressBar.setProgress(newProgress);
                updateBackgroundColor(view);
            }

            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                Activity activity = getActivity();
                return new FullscreenControllerLayout(activity);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
                pageIcon = icon;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                view.post(() -> {
                    ToastUtils.showToast(view.getContext(), message);
                    result.confirm();
                });
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                HostCallbacks hostCallbacks = getHostCallbacks();
                hostCallbacks.setFullscreenContent(true, viewGroup -> {
                    viewGroup.addView(view);
                });
                Activity activity = WebViewFragment.this.getActivity();
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                consoleMessages.add(consoleMessage);
                EventBusUtils.post(new TabEvent());
                return true;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                HostCallbacks hostCallbacks = getHostCallbacks();
                hostCallbacks.exitFullscreen(true);
                Activity activity = WebViewFragment.this.getActivity();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                boolean incognito = getHostCallbacks().isIncognito();
                String url = view.getUrl();
                historyManager.updateRecordTitle(title, url, incognito);
                // 如果没有标题，取域名
                if (TextUtils.isEmpty(title)) {
                    String host = Uri.parse(url).getHost();
                    if (host != null) {
                        title = host.replace("www.", "");
                    }
                }
                HostCallbacks hostCallbacks = getHostCallbacks();
                hostCallbacks.updateTitle(title, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Intent intent = fileChooserParams.createIntent();
                // 设置回调
                activityResultCallback = (requestCode, resultCode, data) -> {
                    Uri[] results = FileChooserParams.parseResult(resultCode, data);
                    filePathCallback.onReceiveValue(results);
                };
                try {
                    startActivityForResult(intent, REQUEST_FILE_CHOOSER);
                } catch (Exception e) {
                    activityResultCallback = null;
                    ToastUtils.showToast(getActivity(), e.getMessage());
                }
                return true;
            }
        };
    }

    /**
     * Web client: it resets and fills per-page state, blocks ads, routes non-web links to other
     * apps, and sends downloads of userscripts to the install dialog.
     */
    public WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageIcon = favicon;
                binding.progressBar.startLoading();
                if (isVisible()) {
                    HostCallbacks callbacks = getHostCallbacks();
                    callbacks.setLoading(true);
                }
                binding.canvasLayout.clearText();
                binding.canvasLayout.setNeedDrawText(true);
                binding.canvasLayout.addText("Start loading...");
                currentPageUrl = null;
                consoleMessages.clear();
                loadedResources.clear();
                mediaResources.clear();
                cancelPageParse();
                binding.playButton.setVisibility(View.GONE);

                currentHost = ViewUtils.md5Hex(url);
                videoList.clear();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.finishLoading();
                getHostCallbacks().setLoading(false);
                view.postDelayed(() -> refreshBackground(view), 200L);
                String jsString = "javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var style = document.createElement('style');" +
                        "style.type = 'text/css';" +
                        "style.innerHTML = window.atob('" + AppBootstrap.encodedStyleSheet + "');" +
                        "parent.appendChild(style)" +
                        "})()";
                view.loadUrl(jsString);
                String js = "javascript:window.kite.parseSource(document.getElementsByTagName('html')[0].innerHTML,window.location.href);";
                webView.loadUrl(js);
                binding.canvasLayout.clearText();
                binding.canvasLayout.setNeedDrawText(false);
                cancelPageParse();
                currentPageUrl = url;
                pageParseTask = new LoadScriptsTask(WebViewFragment.this, url);
                pageParseTask.execute(url);
            }

            // cancel(true) also interrupts a running task; the field is cleared so a finished page
            // always starts a fresh one.
            private void cancelPageParse() {
                if (pageParseTask != null) {
                    pageParseTask.cancel(true);
                    pageParseTask = null;
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (!isReload) {
                    HostCallbacks callbacks = getHostCallbacks();
                    boolean incognito = callbacks.isIncognito();
                    historyManager.saveRecord(view.getTitle(), url, incognito);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // 记录页面缩放比
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                pageScale = newScale;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                showSslErrorDialog(handler, error);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                AdBlocker adBlocker = AdBlocker.getInstance();
                if (adBlocker.shouldBlock(url)) {
                    return new WebResourceResponse(null, null, new ByteArrayInputStream(new byte[0]));
                }
                String[] segments = request.getUrl().toString().split("/");
                binding.canvasLayout.addText("/" + segments[segments.length - 1]);
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (URLUtil.isNetworkUrl(url)) {
                    if (url.endsWith(".user.js")) {
                        postScriptInstall(url);
                        return true;
                    }
                    AdBlocker adBlocker = AdBlocker.getInstance();
                    // 如果是广告链接，返回 true 以启用拦截
                    return adBlocker.shouldBlock(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent;
                    if ("intent".equals(uri.getScheme())) {
                        intent = ViewUtils.parseIntentFragment(uri);
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    }
                    String label = getAppLabel(intent);
                    if (label != null) {
                        HostCallbacks hostCallbacks = getHostCallbacks();
                        hostCallbacks.openIntentSafely(label, intent);
                    }
                    return true;
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                loadedResources.add(url);
                String[] names = url.split("\\.");
                if (names.length > 1) {
                    String ext = names[names.length - 1];
                    if (MEDIA_EXTENSIONS.contains(ext)) {
                        mediaResources.add(new HtmlResource(url, ext));
                    }
                }
                VideoSniffer.newInstance().sniff(currentHost, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                binding.progressBar.finishLoading();
            }

            private void updateBackground(WebView view) {
                updateBackgroundColor(view);
            }

            // Target of the delayed call posted in onPageFinished.
            public void refreshBackground(WebView view) {
                updateBackgroundColor(view);
            }
        };
    }

    /**
     * Builds a fresh WebView with current settings; it does not reload the previous URL.
     */
    public void recreateWebView() {
        initWebView();
    }

    /**
     * 获取能处理该 Intent 的应用名称
     */
    @Nullable
    private String getAppLabel(Intent intent) {
        PackageManager packageManager = getActivity().getPackageManager();
        ComponentName componentName = intent.resolveActivity(packageManager);
        if (componentName == null)
            return null;

        try {
            CharSequence label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(componentName.getPackageName(), PackageManager.GET_META_DATA));
            return label != null ? label.toString() : null;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * Posted because bridge calls arrive off the UI thread. A second result with no pending
     * callback is dropped.
     */
    private void postSourceCallback(String source) {
        webView.post(() -> {
            if (sourceCallback != null) {
                sourceCallback.accept(source);
                sourceCallback = null;
            }
        });
    }

    /**
     * The new listener replaces any earlier one, and every match-count update is forwarded to the
     * host's find bar.
     */
    public void findAllText(String text) {
        if (webView != null) {
            webView.findAllAsync(text);
            webView.setFindListener(new WebView.FindListener() {
                @Override
                public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    HostCallbacks hostCallbacks = getHostCallbacks();
                    hostCallbacks.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                }
            });
        }
    }

    public void clearFind() {
        if (webView != null) {
            webView.clearMatches();
            webView.setFindListener(null);
        }
    }

    public void findNext(boolean forward) {
        if (webView != null) {
            webView.findNext(forward);
        }
    }

    @Override
    public FragmentWebViewBinding inflateBinding(LayoutInflater inflater) {
        return FragmentWebViewBinding.inflate(inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultCallback != null) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
            activityResultCallback = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_play_video:
                webView.evaluateJavascript("window.playVideo()", s -> {
                });
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfPresent(this);
        webView.destroy();
        webView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HostCallbacks hostCallbacks = getHostCallbacks();
        hostCallbacks.getSoftInputPopup().removeLayoutListener(this);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AdBlocker adBlocker = AdBlocker.getInstance();
        // 获取当前 url，检查黑名单
        String pageUrl = webView.getUrl();
        if (!TextUtils.isEmpty(pageUrl)) {
            String host = Uri.parse(pageUrl).getHost();
            if (adBlocker.shouldBlock(url) || adBlocker.isBlocked(host)) {
                return;
            }
        }
        // 尝试从 contentDisposition 获取文件名
        // A header without filename= gives "", so the name comes from the URL below.
        String fileName = contentDisposition.replaceFirst("(?i)^(?:.*filename=\"?([^\"]+)\"?)?.*$", "$1");
        if (fileName.isEmpty() || contentLength <= 0) {
            if (!TextUtils.equals(lastDownloadUrl, url)) {
                webView.loadUrl(url);
                lastDownloadUrl = url;
                binding.progressBar.finishLoading();
                getHostCallbacks().setLoading(false);
                return;
            } else {
                // 尝试从 url 获取文件名
                String[] pairs = url.split("/");
                // A URL made only of slashes splits to no parts and leaves the name empty.
                if (pairs.length > 0) {
                    fileName = pairs[pairs.length - 1];
                }
            }
        }
        final String finalFileName = fileName;
        requestPermissionsWithCallback(8208, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                () -> showDownloadPreview(finalFileName, mimetype, contentLength, url));
        // Cleared so that a later start for the same URL again tries loading it as a page first.
        lastDownloadUrl = null;
    }

    @Subscribe
    public void onEvent(NamedValue event) {
        AppSettings appSettings = AppSettings.getInstance();
        PreferenceItem noPictureMode = appSettings.noPictureMode;
        WebSettings settings = webView.getSettings();
        if (event.name.equals(noPictureMode.key)) {
            settings.setBlockNetworkImage(noPictureMode.getBoolean(false));
        } else if (event.name.equals(appSettings.desktopMode.key)) {
            settings.setUserAgentString(buildUserAgent());
            webView.reload();
        } else if ((event.name.equals(appSettings.darkMode.key) || event.name.equals(BrowserPrefKeys.WEB_FORCE_DARK))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean forceDark = ThemeManager.isDark && BrowserPreferences.getInstance().isWebForceDark();
            settings.setForceDark(forceDark ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF);
            webView.postDelayed(this::refreshBackground, 200L);
        }
    }

    @Override
    public void openInNewTab(String url, boolean isIncognito, boolean newTab) {
        if (newTab) {
            HostCallbacks hostCallbacks = getHostCallbacks();
            hostCallbacks.openUrl(url, isIncognito);
        } else {
            HostCallbacks hostCallbacks = getHostCallbacks();
            // As in MainActivity.loadUrlInTab: the same tab can turn incognito on but never off.
            hostCallbacks.setIncognitoMode(hostCallbacks.isIncognito() || isIncognito);
            loadNewUrl(url);
        }
    }

    @Override
    public void openLink(String url, boolean newTab) {
        openInNewTab(url, true, newTab);
    }

    @Override
    public void showBlockDownload(String url) {
        String pageUrl = webView.getUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        BlockDownloadFragment.newInstance(Uri.parse(pageUrl).getHost(), url).show(getChildFragmentManager(), null);
    }

    @Override
    public void saveImage(String url) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String fileName = uuid.substring(uuid.length() / 2) + ".png";
        requestPermissionsWithCallback(8208, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                () -> startImageDownload(fileName, url));
    }

    @Override
    public void downloadWithApp(String url, String mimeType, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimeType);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public float getBrightness() {
        float brightness = getActivity().getWindow().getAttributes().screenBrightness;
        if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            int systemBrightness = getSystemBrightness();
            brightness = systemBrightness / 255f;
        }
        return brightness;
    }

    @Override
    public float getMaxBrightness() {
        return 1;
    }

    @Override
    public float getMaxVolume() {
        AudioManager manager = getSystemServiceByName(Context.AUDIO_SERVICE);
        return manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public float getVolume() {
        AudioManager manager = getSystemServiceByName(Context.AUDIO_SERVICE);
        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void adjustBrightness(float value) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float current = params.screenBrightness;
        // 窗口未设置亮度时以系统亮度为基准
        if (current < 0) {
            current = getSystemBrightness() / 255f;
        }
        float temp;
        if (value < 0) {
            temp = current - 0.05f;
        } else {
            temp = current + 0.05f;
        }
        if (temp > 1) {
            temp = 1;
        }
        if (temp < 0) {
            temp = 0;
        }
        params.screenBrightness = temp;
        window.setAttributes(params);
    }

    @Override
    public void adjustVolume(float value) {
        AudioManager audioManager = getSystemServiceByName(Context.AUDIO_SERVICE);
        int direction = AudioManager.ADJUST_LOWER;
        if (value > 0) {
            direction = AudioManager.ADJUST_RAISE;
        }
        audioManager.adjustVolume(direction, 0);
    }

    @Override
    public void setOrientation(int orientation) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        HostCallbacks hostCallbacks = getHostCallbacks();
        if (fullscreen) {
            hostCallbacks.setFullscreenContent(false, group -> videoPlayer.inflateFullscreen(group));
        } else {
            hostCallbacks.exitFullscreen(false);
            videoPlayer.inflate(binding.layoutCustomView);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gestureDetector = new GestureDetector(getActivity(), longPressListener);
        initWebView();
        // 通过参数获取 URL，加载页面
        loadInitialUrl();
        int statusBarHeight = ViewUtils.getStatusBarHeight(getActivity());
        applyProgressHeight(statusBarHeight);
        // 调试开关
        WebView.setWebContentsDebuggingEnabled(false);
        binding.layoutWebView.setPadding(0, statusBarHeight, 0, 0);
        binding.layoutWebView.setClipToPadding(false);
        binding.layoutWebView.setClipChildren(false);
        binding.playButton.setOnClickListener(this);
        DisplayMetrics metrics = ViewUtils.getRealDisplayMetrics(getActivity());
        int savedPlayButtonX = BrowserPreferences.getInstance().getPlayVideoButtonX(metrics.widthPixels >> 1);
        binding.playButton.setAnchorX(savedPlayButtonX);
        binding.playButton.setLineHeight(statusBarHeight);
        binding.playButton.setCallback(this);
        HostCallbacks hostCallbacks = getHostCallbacks();
        hostCallbacks.getSoftInputPopup().addLayoutListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TabFragment tabFragment = (TabFragment) getParentFragment();
        if (tabFragment != null) {
            if (hidden) {
                pauseWebView();
                tabFragment.removeBackHandler(this);
            } else {
                resumeWebView();
                tabFragment.pushBackHandler(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLayoutShift(int direction, int height, int offset) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            if (height > 0) {
                height = (int) (height - ViewUtils.dpToPx(getActivity(), 48));
            }
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = height;
            webView.setLayoutParams(params);
        }
    }

    /**
     * Snapshot for the tab switcher: current title, URL and a 200 × 200 thumbnail.
     */
    public TabFragment.PageInfo buildTabInfo() {
        String title = getTitle();
        String url = getUrl();
        Bitmap bitmap = captureThumbnail();
        return new TabFragment.PageInfo(title, url, bitmap);
    }

    private Context createWebContext(Context context) {
        Context webViewContext;
        // API 22 及以下用新的 Configuration 创建 Context
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webViewContext = context.createConfigurationContext(new Configuration());
        } else {
            webViewContext = context;
        }
        return webViewContext;
    }

    /**
     * Looks up the host on every call instead of caching it: first the activity, then the parent
     * fragment, then the main activity's current tab. It throws when none of them implements
     * HostCallbacks.
     */
    private HostCallbacks getHostCallbacks() {
        Activity activity = getActivity();
        if (activity instanceof HostCallbacks) {
            return (HostCallbacks) activity;
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof HostCallbacks) {
                return (HostCallbacks) parentFragment;
            }
        }
        // An overlay of the main activity (view source) has no parent: the current tab hosts it.
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).getCurrentTab();
        }
        throw new NoSuchCallbackException(HostCallbacks.class);
    }

    @Override
    public boolean check() {
        if (videoPlayer != null) {
            if (videoPlayer.isFullscreen()) {
                HostCallbacks hostCallbacks = getHostCallbacks();
                hostCallbacks.exitFullscreen(false);
                videoPlayer.inflate(binding.layoutCustomView);
                return false;
            } else if (videoPlayer.isAttached()) {
                videoPlayer.close();
                return false;
            }
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            HostCallbacks hostCallbacks = getHostCallbacks();
            hostCallbacks.showHome();
            return true;
        }
    }

    public String getTitle() {
        return webView.getTitle();
    }

    /**
     * Both axes are scaled by the width factor, so a 1080 px view gets 200/1080 ≈ 0.185. The 200
     * px square then shows 1080 × 1080 px of content from the current scroll position. RGB_565 has
     * no alpha channel.
     */
    public Bitmap captureThumbnail() {
        Bitmap thumbnail = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumbnail);
        float scaleWidth = 200f / webView.getWidth();
        canvas.scale(scaleWidth, scaleWidth);
        canvas.translate(-webView.getScrollX(), -webView.getScrollY());
        webView.draw(canvas);
        return thumbnail;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * Results for a page that is no longer current, or for a hidden tab, are dropped. Each script
     * URL becomes a script tag appended to the body, so it loads asynchronously. The inline
     * scripts are evaluated directly after that.
     */
    public void injectScripts(String url, List<String> scriptUrls, List<String> scripts) {
        if (!TextUtils.equals(url, currentPageUrl)
                || !isVisible())
            return;
        for (String scriptUrl : scriptUrls) {
            String script = "var newScript = document.createElement(\"script\");"
                    + "newScript.src=\"" + scriptUrl + "\";";
            script = script + "document.body.appendChild(newScript);";
            webView.evaluateJavascript(script, null);
        }
        for (String script : scripts) {
            webView.evaluateJavascript(script, null);
        }
    }

    @Override
    public void downloadFile(String url, String contentDisposition, String mimetype) {
        ViewUtils.downloadFile(getActivity(), url, contentDisposition, mimetype);
    }

    public Bitmap getPageIcon() {
        return pageIcon;
    }

    @Override
    public void playNextVideo() {
        videoIndex = (++videoIndex) % videoList.size();
        CompositeKey video = videoList.get(videoIndex);
        if ("m3u8".equals(video.third)) {
            videoPlayer.playHls(video.second);
        } else {
            videoPlayer.playProgressive(video.second);
        }
    }

    /**
     * Runs the same steps as a back press, but only for the visible tab.
     */
    public void backIfVisible() {
        if (isVisible()) {
            check();
        }
    }

    public void goForward() {
        webView.goForward();
    }

    public boolean isUrlLoaded() {
        return urlLoaded;
    }

    /**
     * Only the visible tab reacts, so reload and stop from the toolbar do not reach tabs in the
     * background.
     */
    public void reload() {
        if (isVisible()) {
            webView.reload();
        }
    }

    public void stopLoading() {
        if (isVisible()) {
            webView.stopLoading();
        }
    }

    /**
     * The callback waits until the bridge's showSource answers; a second call before then replaces
     * it.
     */
    public void viewSource(Consumer<String> callback) {
        sourceCallback = callback;
        webView.loadUrl("javascript:window.kite.showSource(document.getElementsByTagName('html')[0].innerHTML);");
    }

    /**
     * Posted so the dialog is shown after the navigation callback has returned.
     */
    private void postScriptInstall(String url) {
        webView.post(() -> showScriptInstallDialog(url));
    }

    private void showScriptInstallDialog(String url) {
        ScriptInstallDialogFragment.newInstance(url).show(getChildFragmentManager(), null);
    }

    @Override
    public void blockUrl(String url) {
        EditBlockUrlDialogFragment.newInstance(url).show(getChildFragmentManager(), null);
    }

    /**
     * Resets the progress bar and the host's loading state before the load starts.
     */
    private void loadPage(String url) {
        mediaResources.clear();
        binding.progressBar.startLoading();
        binding.progressBar.setProgress(0.0F);
        getHostCallbacks().setLoading(true);
        webView.loadUrl(url);
    }

    public void loadNewUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null) {
            host = host.replace("www.", "");
            HostCallbacks hostCallbacks = getHostCallbacks();
            hostCallbacks.updateTitle(host, false);
        }
        if (webView != null) {
            loadPage(url);
        } else {
            getArguments().putString(KEY_PENDING_URL, url);
        }
        urlLoaded = true;
    }

    @Override
    public void exit() {

    }

    /**
     * Safe to call before the view exists: each part is skipped while its object is null.
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    /**
     * Returns the live list, cleared at each page start.
     */
    public List<ConsoleMessage> getConsoleMessages() {
        return consoleMessages;
    }

    @Override
    public void onPositionChanged(int x) {
        BrowserPreferences.getInstance().setPlayVideoButtonX(x);
    }

    @Override
    public void onClose(boolean isFullscreen) {
        if (isFullscreen) {
            getHostCallbacks().exitFullscreen(false);
        }
        // The closed controller has released its player: the next play needs a new one.
        videoPlayer = new VideoController(getActivity());
        videoPlayer.init();
        binding.playButton.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CompositeKey event) {
        Log.d(TAG, "video: " + event.third);
        Log.d(TAG, "video: " + event.second);
        // 以当前加载的域名上下文为准
        if (TextUtils.equals(event.first, currentHost)) {
            Set<CompositeKey> list = new HashSet<>(videoList);
            if (!list.contains(event)) {
                videoList.add(event);
            }
            videoIndex = videoList.size() - 1;
            if (videoPlayer == null) {
                videoPlayer = new VideoController(getActivity());
                videoPlayer.init();
            }
            if (binding.playButton.getVisibility() != View.VISIBLE) {
                binding.playButton.setVisibility(View.VISIBLE);
                binding.playButton.startFractionAnimation();
                BrowserPreferences appPrefs = BrowserPreferences.getInstance();
                boolean isShowPlayVideoTip = appPrefs.isShowPlayVideoTip();
                if (isShowPlayVideoTip) {
                    PlayVideoTipDialogFragment.newInstance().show(getChildFragmentManager(), null);
                    appPrefs.setShowPlayVideoTip(false);
                }
            }
            String scriptUrl = "javascript:" + AppBootstrap.scriptJs;
            webView.loadUrl(scriptUrl);
        }
    }

    public List<HtmlResource> getMediaResourceList() {
        return mediaResources;
    }

    public List<String> getLoadedResourceList() {
        return loadedResources;
    }

    /**
     * Implemented by the activity or the parent fragment, as getHostCallbacks resolves it. In the
     * fullscreen calls, isVideo is true for the page's custom view and false for the app's own
     * player.
     */
    public interface HostCallbacks {
        void setFullscreenContent(boolean isVideo, Consumer<ViewGroup> content);

        void setLoading(boolean loading);

        void exitFullscreen(boolean isVideo);

        void openIntentSafely(String appLabel, Intent intent);

        void showHome();

        void updateTitle(String title, boolean forceUpdate);

        void setIncognitoMode(boolean incognito);

        void onTabFocused();

        void openUrl(String url, boolean isIncognito);

        SoftInputPopup getSoftInputPopup();

        boolean isIncognito();

        void onPageClosed();

        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

}
