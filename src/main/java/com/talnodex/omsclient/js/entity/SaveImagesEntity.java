/*
 * Page parameters {"urls": [...]} parsed by Gson; a missing key leaves null.
 */
package com.talnodex.omsclient.js.entity;

public class SaveImagesEntity {
    public String[] urls;
}
