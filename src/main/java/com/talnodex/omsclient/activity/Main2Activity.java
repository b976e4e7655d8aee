/*
 * Shows a single full-screen WebView with JavaScript enabled and a fixed start page, and uses
 * Main2WebViewClient so every link the page follows loads in this same view.
 */
package com.talnodex.omsclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.talnodex.omsclient.R;

public class Main2Activity extends Activity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new Main2WebViewClient(this));
        webView.loadUrl("http://www.baidu.com");
    }
}
