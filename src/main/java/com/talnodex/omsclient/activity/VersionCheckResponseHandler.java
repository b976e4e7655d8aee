/*
 * Handles the version-check response for WebViewDemoActivity by comparing the server's versionCode
 * with the installed package's, and opens the update screen only when the server's is greater.
 */
package com.talnodex.omsclient.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talnodex.log.AppLogger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class VersionCheckResponseHandler extends AsyncHttpResponseHandler {
    final WebViewDemoActivity activity;

    VersionCheckResponseHandler(WebViewDemoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // {"versionCode": n, "url": "..."}: a newer version than this app's offers the update.
            JSONObject json = new JSONObject(new String(responseBody));
            // Example: server 12 and installed 11 opens the update, while an equal or lower code
            // does nothing. A malformed body or a missing key lands in the catch below and is only
            // logged.
            int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            if (json.getInt("versionCode") > versionCode) {
                activity.openUpdateActivity(json.getString("url"));
            }
        } catch (Exception e) {
            AppLogger.error("WebViewDemoActivity", "版本检查失败:" + e.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Error statuses and network failures arrive here; only the status code is logged and
        // nothing is opened.
        AppLogger.error("WebViewDemoActivity", "版本检查失败:" + statusCode);
    }
}
