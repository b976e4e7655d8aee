/*
 * HTTP response handler for an upload: it shows the fragment's loading dialog on start, forwards
 * the outcome to the shared uploadCallback, hides the dialog, and deletes the uploaded file when
 * deleteOnFinish is set.
 */
package com.talnodex.omsclient.fragment;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * When true, the file at filePath is deleted after both success and failure, once the page has
     * been answered.
     */
    final boolean deleteOnFinish;
    final String filePath;

    UploadResponseHandler(WebViewFragment webviewfragment, boolean deleteOnFinish, String filePath) {
        super();
        fragment = webviewfragment;
        this.deleteOnFinish = deleteOnFinish;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.loadingDialog.setLoading(true, "\u6B63\u5728\u4E0A\u4F20");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform default charset and must parse as a JSON
            // object; anything else is reported to the page as ERROR_USER_CANCELLED.
            fragment.uploadCallback.sendResult(new JSONObject(new String(responseBody)));
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            fragment.uploadCallback.sendError("ERROR_USER_CANCELLED");
        }
        fragment.loadingDialog.setLoading(false, "");
        if(deleteOnFinish) {
            new File(filePath).delete();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Every failure, whatever the status code, reaches the page with the same
        // ERROR_USER_CANCELLED code used for a cancelled pick.
        fragment.uploadCallback.sendError("ERROR_USER_CANCELLED");
        fragment.loadingDialog.setLoading(false, "");
        if(deleteOnFinish) {
            new File(filePath).delete();
        }
    }

    final WebViewFragment fragment;
}
