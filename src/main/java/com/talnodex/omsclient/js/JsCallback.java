/*
 * Base of every bridge handler: JsBridge.call fills bridge and callbackId before handle runs, and
 * uiThread decides whether handle runs on the main thread.
 */
package com.talnodex.omsclient.js;

import org.json.JSONObject;

/**
 * Handles a page call whose JSON parameters the bridge parses into T (null for Void). A non-null
 * return of handle is sent as the result; otherwise sendResult or sendError answers later.
 */
public abstract class JsCallback<T> {
    final boolean uiThread;
    JsBridge bridge;
    /**
     * Until JsBridge.call sets these, sendResult and sendError have no bridge to send through.
     */
    int callbackId;

    public JsCallback(boolean uiThread) {
        this.uiThread = uiThread;
    }

    protected abstract JSONObject handle(T data);

    public void sendResult(JSONObject result) {
        bridge.send(callbackId, null, result);
    }

    public void sendError(String error) {
        bridge.send(callbackId, error, null);
    }
}
