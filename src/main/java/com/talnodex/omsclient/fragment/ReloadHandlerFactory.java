/*
 * Builds a fresh ReloadHandler on each call, always constructed with true, and ignores the integer
 * argument; those handlers reach the fragment through this factory's field.
 */
package com.talnodex.omsclient.fragment;

import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.JsHandlerFactory;

class ReloadHandlerFactory implements JsHandlerFactory {
    final WebViewFragment fragment;

    ReloadHandlerFactory(WebViewFragment webviewfragment) {
        fragment = webviewfragment;
    }

    @Override
    public JsCallback create(int i) {
        return new ReloadHandler(this, true);
    }
}
