/*
 * Loads one javascript: URL into the WebView; JsBridge posts it to the main Looper, the thread the
 * WebView is driven on.
 */
package com.talnodex.omsclient.js;

import android.webkit.WebView;

class PageScriptTask implements Runnable {
    final WebView webView;
    final String script;

    PageScriptTask(WebView webView, String script) {
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.loadUrl(script);
    }
}
