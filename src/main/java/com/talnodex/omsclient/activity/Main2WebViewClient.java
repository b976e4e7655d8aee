/*
 * Makes a WebView load every navigated URL itself: shouldOverrideUrlLoading calls loadUrl on the
 * same view and returns true, so the system does not also handle the navigation.
 */
package com.talnodex.omsclient.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class Main2WebViewClient extends WebViewClient {
    final Main2Activity activity;

    Main2WebViewClient(Main2Activity activity) {
        super();
        this.activity = activity;
    }


    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
