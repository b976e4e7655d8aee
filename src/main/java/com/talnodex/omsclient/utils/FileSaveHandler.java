/*
 * Writes a response body into the given file and keeps the failure's Throwable in error, which
 * FileDownloader.download checks after the blocking request; success needs no action.
 */
package com.talnodex.omsclient.utils;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class FileSaveHandler extends FileAsyncHttpResponseHandler {
    Throwable error;

    FileSaveHandler(File file) {
        super(file);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        error = throwable;
    }
}
