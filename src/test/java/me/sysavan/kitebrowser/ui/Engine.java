/*
 * Stands in for the web engine of a tab's WebView by calling the app's WebViewClient and
 * WebChromeClient, fetched from the Robolectric shadow, in the order a real load would. load()
 * runs started() then finished(), and startOn() opens MainActivity on a VIEW intent and loads the
 * page under the title "Page". request() builds a plain subresource request for tests that call
 * shouldInterceptRequest.
 */
package me.sysavan.kitebrowser.ui;

import static me.sysavan.kitebrowser.ui.Screens.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the web engine's part for a tab's WebView: Robolectric's WebView loads nothing, so a test
 * calls the page callbacks the way the engine does while it loads a page.
 */
final class Engine {
    private Engine() {
    }

    static WebView webView(MainActivity activity) {
        return MainActivityTest.webView(activity.getCurrentTab());
    }

    static WebViewClient client(WebView view) {
        return shadowOf(view).getWebViewClient();
    }

    static WebChromeClient chrome(WebView view) {
        return shadowOf(view).getWebChromeClient();
    }

    /** A navigation to url starts: it becomes the current history entry. */
    static void started(WebView view, String url) {
        // The history entry goes in before the callbacks, so the view already reports url as
        // current when onPageStarted and doUpdateVisitedHistory (not a reload) run.
        shadowOf(view).pushEntryToHistory(url);
        client(view).onPageStarted(view, url, null);
        client(view).doUpdateVisitedHistory(view, url, false);
        idle();
    }

    /** The page gets its title and finishes loading. */
    static void finished(WebView view, String url, String title) {
        // The title arrives before onPageFinished, so code reacting to the finish already sees it.
        chrome(view).onReceivedTitle(view, title);
        client(view).onPageFinished(view, url);
        // The app's own javascript: calls after the load are no navigation (the shadow takes them
        // for one).
        ReflectionHelpers.setField(shadowOf(view), "originalUrl", url);
        idle();
    }

    /** The app opens url as a VIEW intent, and the page loads with the title "Page". */
    static MainActivity startOn(String url) {
        MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        load(webView(activity), url, "Page");
        return activity;
    }

    static void load(WebView view, String url, String title) {
        started(view, url);
        finished(view, url, title);
    }

    /** A subresource request of the page, as the engine hands it to shouldInterceptRequest. */
    static WebResourceRequest request(String url) {
        // Fixed GET for a subframe with no redirect, gesture or headers, so only the URL varies
        // between calls.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
