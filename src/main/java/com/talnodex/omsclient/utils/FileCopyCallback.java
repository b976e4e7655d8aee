/*
 * Told by FileDownloader.copyFile whether the copy finished or an IOException stopped it.
 */
package com.talnodex.omsclient.utils;

public interface FileCopyCallback {
    void onSuccess();

    void onFailure();
}
