/*
 * Page-triggered handler that reloads the owning fragment, reached through the
 * ReloadHandlerFactory that created it, ignoring its Void argument and returning null.
 */
package com.talnodex.omsclient.fragment;

import com.talnodex.omsclient.js.JsCallback;

import org.json.JSONObject;

class ReloadHandler extends JsCallback<Void> {
    final ReloadHandlerFactory factory;

    ReloadHandler(ReloadHandlerFactory reloadhandlerfactory, boolean flag) {
        super(flag);
        factory = reloadhandlerfactory;
    }

    @Override
    protected JSONObject handle(Void void1) {
        factory.fragment.reload();
        return null;
    }
}
