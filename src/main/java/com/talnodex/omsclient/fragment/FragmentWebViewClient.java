/*
 * Routes the fragment's WebView traffic: resource requests are first offered to
 * OfflineResourceLoader, tel: and redcirclemanagement links are handed to other apps through
 * ACTION_VIEW intents, other navigations notify jsBridge and continue in the WebView, and network
 * load errors schedule an ErrorPageReloader on the fragment's handler.
 */
package com.talnodex.omsclient.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnodex.omsclient.utils.offline.OfflineResourceLoader;

class FragmentWebViewClient extends WebViewClient {
    final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment webviewfragment) {
        super();
        fragment = webviewfragment;
    }

    @Override
    @SuppressLint("NewApi")
	public WebResourceResponse shouldInterceptRequest(WebView webview, WebResourceRequest webresourcerequest) {
        // The request-based overload forwards to the string overload, so both callback forms share
        // the same offline lookup.
        return shouldInterceptRequest(webview, webresourcerequest.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webview, String url) {
        WebResourceResponse webresourceresponse = OfflineResourceLoader.load(url);
        // A null from the offline loader means no local copy exists, so the default WebViewClient
        // behaviour applies.
        if (webresourceresponse == null)
            webresourceresponse = super.shouldInterceptRequest(webview, url);
        return webresourceresponse;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // An empty or null URL skips both scheme checks and falls through to the in-WebView path
        // below.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(intent);
                return true;
            }
            if (url.startsWith("redcirclemanagement")) {
                Intent intent;
                try {
                    // A timestamp is added only when the link already has a query, e.g. "x?a=1"
                    // becomes "x?a=1&times=<current millis>"; links ending in "?" are left alone.
                    if (url.indexOf("?") > 0 && !url.endsWith("?"))
                        url = url + "&times=" + System.currentTimeMillis();
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                    return true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return true;
                }
            }
        }
        // Returning false lets the WebView load the URL itself, after jsBridge has been told a
        // navigation is starting.
        fragment.jsBridge.onUrlLoading();
        return false;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        Log.d(WebViewFragment.TAG, "webview onReceivedError,errorCode=" + errorCode + ",failingURL=" + failingUrl);
        // Only negative codes, the WebViewClient ERROR_ constants, on URLs starting with http
        // (which also covers https) show the error page; the replacement runs 50 ms later on the
        // fragment's handler.
        if (errorCode < 0 && failingUrl != null && failingUrl.startsWith("http"))
            fragment.handler.postDelayed(new ErrorPageReloader(this, failingUrl, webview), 50L);
    }
}
