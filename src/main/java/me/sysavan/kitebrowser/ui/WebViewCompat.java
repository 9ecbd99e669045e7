/*
 * A WebView subclass that only forwards the context constructor and adds no behaviour.
 */
package me.sysavan.kitebrowser.ui;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public class WebViewCompat extends WebView {


    public WebViewCompat(@NonNull Context context) {
        super(context);
    }


}
