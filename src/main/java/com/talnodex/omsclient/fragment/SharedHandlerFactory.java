/*
 * Unlike the other factories, hands out the fragment's single uploadCallback on every call, so all
 * requests it serves share one callback, and the integer argument is ignored.
 */
package com.talnodex.omsclient.fragment;

import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.JsHandlerFactory;

class SharedHandlerFactory implements JsHandlerFactory {
    final WebViewFragment fragment;

    SharedHandlerFactory(WebViewFragment webviewfragment) {
        fragment = webviewfragment;
    }

    @Override
    public JsCallback create(int i) {
        return fragment.uploadCallback;
    }
}
