package app.listener;

import android.webkit.WebView;

import me.sysavan.kitebrowser.ui.ViewSourceFragment;

/**
 * Calls ViewSourceFragment.updateBackgroundColor with the fragment and the captured WebView
 * whenever this is run.
 */
public final class ViewSourceRunnable implements Runnable {
    public final ViewSourceFragment client;
    public final WebView webView;

    public ViewSourceRunnable(ViewSourceFragment viewSourceClient, WebView webView) {
        this.client = viewSourceClient;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewSourceFragment.updateBackgroundColor(this.client, this.webView);
    }
}
