/*
 * Returns false for every request, so the WebView itself loads each navigated link rather than
 * handing it elsewhere.
 */
package com.ixrovio.cashbook.ui.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        return false;
    }
}
