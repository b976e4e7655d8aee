/*
 * Runs one page call on the thread JsBridge chose: handle gets the parsed data, and a non-null
 * JSONObject is sent at once as the result.
 */
package com.talnodex.omsclient.js;

import org.json.JSONObject;

class CallbackTask implements Runnable {
    final JsCallback callback;
    final Object data;

    CallbackTask(JsCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        JSONObject result = callback.handle(data);
        if (result != null)
            callback.sendResult(result);
    }
}
