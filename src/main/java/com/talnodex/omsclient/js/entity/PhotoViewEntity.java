/*
 * Page parameters {"urls": [...], "current": ...}; missing keys stay null.
 */
package com.talnodex.omsclient.js.entity;

public class PhotoViewEntity {
    public String[] urls;
    public String current;

    public String[] getUrls() {
        return urls;
    }
}
