package com.talnodex.omsclient.fragment;

import android.text.TextUtils;
import android.webkit.WebView;

class ErrorPageReloader implements Runnable {
    final FragmentWebViewClient client;
    final String failingUrl;
    final WebView webView;

    ErrorPageReloader(FragmentWebViewClient fragmentwebviewclient, String s, WebView webview) {
        client = fragmentwebviewclient;
        failingUrl = s;
        webView = webview;
    }

    @Override
    public void run() {
        String s1 = client.fragment.getErrorPageHtml();
        String s;
        // The URL ends up as HTML text inside a single-quoted JavaScript string
        String escapedUrl = escapeForPage(failingUrl);
        // A template without {PAGE} is used as it is.
        if (s1.contains("{PAGE}"))
            s = s1.replace("{PAGE}", escapedUrl);
        else
            s = s1;
        webView.loadUrl("javascript:document.body.innerHTML='" + s + "'");
    }

    /**
     * HTML-encodes the URL, then escapes it for a single-quoted JavaScript string.
     */
    private static String escapeForPage(String url) {
        String html = TextUtils.htmlEncode(url);
        StringBuilder sb = new StringBuilder(html.length());
        for (int i = 0; i < html.length(); i++) {
            char c = html.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '%': sb.append("\\u0025"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
