/*
 * Gson fills url from a page call's {"url": ...} parameters.
 */
package com.talnodex.omsclient.js.entity;

public class ImageSourceEntity {
    public String url;
}
