package app.listener;

import android.webkit.WebView;

import me.sysavan.kitebrowser.ui.ViewSourceFragment;

/**
 * Calls ViewSourceFragment.updateBackgroundColor with the fragment and the captured WebView
 * whenever this is run.
 */
public final class ViewSourceRunnable implements Runnable {
    public final ViewSourceFragment fragment;
    public final WebView webView;

    public ViewSourceRunnable(ViewSourceFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewSourceFragment.updateBackgroundColor(this.fragment, this.webView);
    }
}
