/*
 * A one-value mode, USER_SELECT, held in WebViewFragment's imageSelectMode field.
 */
package com.talnodex.omsclient.fragment;

public enum ImageSelectMode {
    USER_SELECT
}
