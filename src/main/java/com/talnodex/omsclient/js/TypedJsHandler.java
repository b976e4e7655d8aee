/*
 * Lets a subclass report whether it acted: onReceive runs on the main thread, and the flag goes
 * back as, e.g., {"handled":true}.
 */
package com.talnodex.omsclient.js;

import org.json.JSONObject;

import java.util.Collections;

/** A callback on the main thread whose result is {"handled": flag}, the flag set by onReceive. */
public abstract class TypedJsHandler<T> extends JsCallback<T> {
    /**
     * The flag is not reset between calls, so a reused instance whose onReceive skips setHandled
     * sends the previous value, which starts as false.
     */
    private boolean handled;

    public TypedJsHandler() {
        super(true);
    }

    protected abstract void onReceive(T data);

    protected void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    protected JSONObject handle(T data) {
        onReceive(data);
        return new JSONObject(Collections.singletonMap("handled", handled));
    }
}
