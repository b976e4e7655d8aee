/*
 * Builds a new callback for each page call, given that call's id.
 */
package com.talnodex.omsclient.js;

public interface JsHandlerFactory {
    JsCallback create(int callbackId);
}
