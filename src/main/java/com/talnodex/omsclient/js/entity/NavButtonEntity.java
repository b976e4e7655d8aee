/*
 * Page parameters {"text": ..., "visible": ...}; a missing visible stays false.
 */
package com.talnodex.omsclient.js.entity;

public class NavButtonEntity {
    public String text;
    public boolean visible;

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }
}
