/*
 * Replaces the body of a WebView whose page failed to load with the fragment's error-page HTML,
 * filling a {PAGE} placeholder with the failing URL; FragmentWebViewClient posts it with a short
 * delay from onReceivedError.
 */
package com.talnodex.omsclient.fragment;

import android.text.TextUtils;
import android.webkit.WebView;

class ErrorPageReloader implements Runnable {
    final FragmentWebViewClient client;
    final String failingUrl;
    final WebView webView;

    ErrorPageReloader(FragmentWebViewClient fragmentwebviewclient, String failingUrl, WebView webview) {
        client = fragmentwebviewclient;
        this.failingUrl = failingUrl;
        webView = webview;
    }

    @Override
    public void run() {
        String template = client.fragment.getErrorPageHtml();
        String html;
        // The URL ends up as HTML text inside a single-quoted JavaScript string
        String escapedUrl = escapeForPage(failingUrl);
        // Without a {PAGE} placeholder the template is used unchanged and the failing URL does not
        // appear on the page.
        if (template.contains("{PAGE}"))
            html = template.replace("{PAGE}", escapedUrl);
        else
            html = template;
        webView.loadUrl("javascript:document.body.innerHTML='" + html + "'");
    }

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
