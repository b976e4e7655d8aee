/*
 * Dispatches page calls to registered handlers: call parses the JSON parameters into the handler's
 * type and runs it on the main thread or on the calling thread, and send answers through a
 * javascript: URL posted to the main Looper. The pending set links the two ends, so each id is
 * answered at most once per page.
 */
package com.talnodex.omsclient.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The page's "OMSBridge": OMSBridge.call(name, paramsJson, callbackId) runs the callback registered
 * under name, and its answer reaches the page once as omsCallback(callbackId, error, result).
 */
public class JsBridge {
    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Each entry is either a JsCallback, reused by every call of its name, or a JsHandlerFactory
     * that builds a new callback per call; registering a name again replaces the earlier entry.
     */
    private final Map<String, Object> handlers = new HashMap<String, Object>();
    // The ids of the calls not yet answered on the current page.
    private final Set<Integer> pending = Collections.synchronizedSet(new HashSet<Integer>());

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    public void register(String name, JsCallback callback) {
        handlers.put(name, callback);
    }

    public void register(String name, JsHandlerFactory factory) {
        handlers.put(name, factory);
    }

    @JavascriptInterface
    public void call(String name, String params, int callbackId) {
        Object registered = handlers.get(name);
        JsCallback callback = registered instanceof JsHandlerFactory ? ((JsHandlerFactory) registered).create(callbackId) : (JsCallback) registered;
        // An unknown name, or a factory that returns null, gets no answer, and its id is never
        // marked pending.
        if (callback == null)
            return;
        pending.add(callbackId);
        // A shared callback is given the newest call's bridge and id here, so its sendResult
        // answers the latest call.
        callback.bridge = this;
        callback.callbackId = callbackId;
        // T is read from the callback class's direct superclass, so the concrete class must extend
        // a parameterized type such as TypedJsHandler<TitleEntity>. For Void, parsing is skipped
        // and the handler gets null.
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        CallbackTask task = new CallbackTask(callback, type == Void.class ? null : gson.fromJson(params, type));
        if (callback.uiThread)
            handler.post(task);
        else
            task.run();
    }

    /** A new page is loading: the calls of the old one get no answer. */
    public void onUrlLoading() {
        pending.clear();
    }

    void send(int callbackId, String error, JSONObject result) {
        // An id is answered at most once, and not at all after onUrlLoading has cleared it.
        if (!pending.remove(callbackId))
            return;
        // Example: id 3, error "E" and result null give javascript:omsCallback(3,"E",null); a
        // result is inlined as its JSON text.
        String script = "javascript:omsCallback(" + callbackId + "," + (error == null ? "null" : JSONObject.quote(error)) + "," + result + ")";
        // A javascript: URL is percent-decoded: \u0025 keeps a % inside the JSON strings.
        handler.post(new PageScriptTask(webView, script.replace("%", "\\u0025")));
    }
}
