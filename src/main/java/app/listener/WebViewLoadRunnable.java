package app.listener;

import android.webkit.WebView;

import me.sysavan.kitebrowser.ui.WebViewFragment;

/**
 * Holds the fragment and WebView so updateBackgroundColor can run later on owner, for example when
 * posted.
 */
public final class WebViewLoadRunnable implements Runnable {
    public final WebViewFragment owner;
    public final WebView view;

    public WebViewLoadRunnable(WebViewFragment owner, WebView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        owner.updateBackgroundColor(view);
    }
}
