/*
 * Creates a new TitleTextHandler on each call, constructed with true, and ignores the integer
 * argument; each handler reaches the fragment's titleView through this factory.
 */
package com.talnodex.omsclient.fragment;

import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.JsHandlerFactory;

class TitleHandlerFactory implements JsHandlerFactory {
    final WebViewFragment fragment;

    TitleHandlerFactory(WebViewFragment webviewfragment) {
        fragment = webviewfragment;
    }

    @Override
    public JsCallback create(int i) {
        return new TitleTextHandler(this, true);
    }
}
