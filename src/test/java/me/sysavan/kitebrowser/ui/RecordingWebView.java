/*
 * Robolectric shadow for WebView that extends ShadowWebView and records, in package fields, the
 * calls the app makes for stop, find in page and focused link lookups. Tests read these fields
 * and, through the saved find listener or message, answer as the engine would. A test reaches the
 * shadow of a given WebView through of. The nested shadow stands in for
 * FileChooserParams.parseResult, turning a picker's result into the URIs a page would receive.
 */
package me.sysavan.kitebrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps no record of stop, find in page and link lookups; this one records them, so a
 * test can see what the app asked of the engine and answer as the engine does.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /**
     * Counts stopLoading calls.
     */
    int stops;
    String findText;
    WebView.FindListener findListener;
    /**
     * One entry per findNext call, true for forward, kept in call order.
     */
    final List<Boolean> findNext = new ArrayList<>();
    int clearMatches;
    /**
     * The message given to requestFocusNodeHref, kept so a test can answer it as the engine would.
     */
    Message hrefMessage;

    static RecordingWebView of(WebView view) {
        return Shadow.extract(view);
    }

    @Implementation
    protected void stopLoading() {
        stops++;
    }

    @Implementation
    protected void findAllAsync(String find) {
        findText = find;
    }

    @Implementation
    protected void setFindListener(WebView.FindListener listener) {
        findListener = listener;
    }

    @Implementation
    protected void findNext(boolean forward) {
        findNext.add(forward);
    }

    @Implementation
    protected void requestFocusNodeHref(Message message) {
        hrefMessage = message;
    }

    @Implementation
    protected void clearMatches() {
        clearMatches++;
    }

    /**
     * The engine's reading of a file picker's result (Robolectric has no engine behind
     * FileChooserParams.parseResult): the picked file, or the picked files, or null.
     */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class FileChooserResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // A cancelled pick, or a result with no data, gives null.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return null;
            }
            // Several picked files come as clip data, which is read before the single data URI,
            // one URI per clip item.
            if (data.getClipData() != null) {
                Uri[] uris = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = data.getClipData().getItemAt(i).getUri();
                }
                return uris;
            }
            // A single file gives a one-element array; no URI at all gives null.
            return data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }
}
