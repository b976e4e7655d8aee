/*
 * Gson fills text from a page call's {"text": ...} parameters.
 */
package com.talnodex.omsclient.js.entity;

public class ClipboardEntity {
    public String text;
}
