package app.listener;

import android.webkit.WebView;

import me.sysavan.kitebrowser.ui.WebViewFragment;

/**
 * Holds the client and WebView so refreshWebView can run later with owner.outer, for example when
 * posted.
 */
public final class WebViewLoadRunnable implements Runnable {
    public final WebViewFragment.PageClient owner;
    public final WebView view;

    public WebViewLoadRunnable(WebViewFragment.PageClient owner, WebView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        WebViewFragment.refreshWebView(owner.outer, view);
    }
}
