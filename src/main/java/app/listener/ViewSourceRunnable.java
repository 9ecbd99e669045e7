package app.listener;

import android.webkit.WebView;

import me.sysavan.kitebrowser.ui.ViewSourceFragment;

/**
 * Calls ViewSourceFragment.afterPageFinished with the client's this$0 and the captured WebView
 * whenever this is run.
 */
public final class ViewSourceRunnable implements Runnable {
    public final ViewSourceFragment.ViewSourceClient client;
    public final WebView webView;

    public ViewSourceRunnable(ViewSourceFragment.ViewSourceClient viewSourceClient, WebView webView) {
        this.client = viewSourceClient;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewSourceFragment.afterPageFinished(this.client.this$0, this.webView);
    }
}
