/*
 * Drives WebFragment's progress bar from the page-load progress, and hides both the bar and the
 * loading layout once progress reaches 100.
 */
package com.cynedex.cizuo.ui.base;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {

    final WebFragment fragment;

    WebChromeClientImpl(WebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message
            resultMsg) {
        // Defers to the default handling, which creates no new window.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
        // Only exactly 100 hides them. WebPageClient shows the bar again on the next link, but the
        // loading layout stays hidden.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.webLoadingLayout.setVisibility(View.GONE);
        }
    }

}
