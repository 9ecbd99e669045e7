/*
 * Shows page source text as highlighted HTML inside the WebView inherited from WebViewFragment.
 * The text stored by setSourceText is escaped, wrapped in a page template that loads a
 * highlighting script and stylesheet, and loaded once the view is created. After each page
 * finishes, the surrounding layout and progress bar are tinted with a color sampled from the top
 * of the rendered page. The progress bar follows the chrome client's progress and is stopped on
 * finish or error.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.util.Locale;

import me.sysavan.kitebrowser.databinding.FragmentWebViewBinding;
import me.sysavan.kitebrowser.ui.view.FullscreenControllerLayout;

public class ViewSourceFragment extends WebViewFragment {

  private static final String TAG = "ViewSourceFragment";

  /**
   * Starts empty, so when setSourceText has not been called before the view is created an empty
   * code block is loaded.
   */
  private String source = "";

  /**
   * 于WebView 中显示高亮的 HTML 文本
   *
   * @param text 网页文本
   */
  private void loadHighlightedSource(String text) {
    // & must be escaped first, or the & in &lt; would be escaped again. For example, "<a & b>"
    // becomes "&lt;a &amp; b&gt;".
    String escaped = text.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
        .replaceAll(">", "&gt;");
    // The escaped text fills the single %s slot; percent signs inside it are not read as format
    // codes because it is passed as an argument.
    String html = String.format(Locale.getDefault(), "<!DOCTYPE html>  \n"
        + "<html>  \n"
        + "<head>  \n"
        + "<link rel=\"stylesheet\"\n"
        + "      href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/10.7.2/styles/vs.min.css\">\n"
        + "<script src=\"file:///android_asset/highlight.js\"></script> \n"
        + "<script>\n"
        + "    hljs.initHighlightingOnLoad();\n"
        + "</script></head>  \n"
        + "<body>  \n"
        + "<pre class=\"hljs\">  <code>\n"
        + "%s \n"
        + "</code> </pre>  \n"
        + "  \n"
        + "</body>  \n"
        + "</html>  ", escaped);
    // Loaded with a null base URL as utf-8 HTML; the highlighting script comes from the app's
    // assets by file URL.
    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
  }

  /**
   * 根据WebView 颜色更新背景
   */
  private void tintBackgroundFromWebView(WebView web) {
    final int width = web.getWidth();
    // Width is at least 10 so a WebView that has no width yet still gives a valid bitmap; only the
    // top 20 px of the page are drawn into it.
    final Bitmap bitmap = Bitmap
        .createBitmap(Math.max(width, 10), 20,
            Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(bitmap);
    web.draw(canvas);
    // Samples the top-center pixel, for example (540, 0) for a 1080 px wide view; with width 0 it
    // reads (0, 0) of the 10 px bitmap.
    int color = bitmap.getPixel(web.getWidth() / 2, 0);
    binding.canvasLayout.setBackgroundColor(color);
    binding.progressBar.setBackgroundColor(color);
  }

  public static ViewSourceFragment newInstance() {
    Bundle b = new Bundle();
    ViewSourceFragment fragment = new ViewSourceFragment();
    fragment.setArguments(b);
    return fragment;
  }

  /**
   * Static bridge used by the anonymous WebViewClient to reach the private tint method.
   */
  public static void updateBackgroundColor(ViewSourceFragment webFragment, WebView webView) {
    webFragment.tintBackgroundFromWebView(webView);
  }

  /**
   * 重新读取网页内容
   */
  private void reloadSource() {
    // Redraws from the stored text without fetching anything.
    loadHighlightedSource(source);
  }

  @Override
  public FragmentWebViewBinding inflateBinding(LayoutInflater inflater) {
    return FragmentWebViewBinding.inflate(inflater);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Posted to the WebView's queue, so the load runs after this method returns and uses whatever
    // source is set by then.
    webView.post(() -> loadHighlightedSource(source));
  }

  @Override
  public WebChromeClient createChromeClient() {
    return new WebChromeClient() {

      @Nullable
      @Override
      public View getVideoLoadingProgressView() {
        Activity a = getActivity();
        // A new controller layout is built each time the WebView asks for one.
        return new FullscreenControllerLayout(a);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        binding.progressBar.setProgress(newProgress);
      }
    };
  }

  /**
   * Only stores the text; it appears at the next load, such as the one onViewCreated posts.
   */
  public void setSourceText(String src) {
    source = src;
  }

  @Override
  public WebViewClient createWebViewClient() {
    return new WebViewClient() {

      private void tint(WebView view) {
        updateBackgroundColor(ViewSourceFragment.this, view);
      }

      /**
       * 背景色随WebView背景色而调整
       */
      public void tintBackground(WebView view) {
        updateBackgroundColor(ViewSourceFragment.this, view);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        // The tint sample is taken 200 ms after the page finishes, giving the WebView time to draw
        // its content first.
        super.onPageFinished(view, url);
        // 加载完毕
        binding.progressBar.finishLoading();
        // 更新背景颜色适配
        view.postDelayed(() -> tint(view), 200);
        binding.canvasLayout.clearText();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 开始加载
        binding.progressBar.startLoading();
        // 清除全屏控件
        binding.canvasLayout.clearText();
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description,
          String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request,
          WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Stops the progress bar so a failed load does not leave it running.
        binding.progressBar.finishLoading();
      }
    };
  }

  @Override
  public boolean check() {
    // Returns false on every call.
    return false;
  }
}
