/*
 * Shows WebFragment's progress bar again whenever a link starts a navigation inside the WebView,
 * and writes each finished page's URL to the file log.
 */
package com.cynedex.cizuo.ui.base;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynedex.cizuo.util.FileLogger;

class WebPageClient extends WebViewClient {

    final WebFragment fragment;

    WebPageClient (WebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        FileLogger.logDebug("click url: onPageFinished -- " + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }

}
