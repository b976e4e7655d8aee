/*
 * Handles the server's reply to the splash-image update check. The body is parsed as JSON for
 * lastUpdateTime, picPath, picMd5 and flag. When flag is "1" and FileDownloader reports a changed
 * MD5, it fetches picPath through the shared download client with a SplashImageDownloadHandler.
 * HTTP failures and malformed JSON are only logged.
 */
package com.talnodex.omsclient.activity;

import android.text.TextUtils;

import com.talnodex.log.AppLogger;
import com.talnodex.omsclient.application.OMSClientApplication;
import com.talnodex.omsclient.utils.FileDownloader;
import com.talnodex.omsclient.utils.StorageDirs;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class SplashUpdateResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final SplashUpdateTask downloadTask;

    SplashUpdateResponseHandler(SplashUpdateTask downloadTask) {
        super();
        this.downloadTask = downloadTask;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String jsonStr = new String(responseBody);
        AppLogger.debug("SplashActivity", jsonStr + "=====");
        // Missing keys leave these as empty strings, so an absent flag never equals "1" and no
        // download starts.
        String lastUpdateTime = "";
        String picPath = "";
        String picMd5 = "";
        String flag = "";
        if (!TextUtils.isEmpty(jsonStr)) {
            //启动页图片更新，需要时下载新图片
            AppLogger.info("SplashActivity", jsonStr);
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has("lastUpdateTime")) {
                    lastUpdateTime = jsonObj.get("lastUpdateTime").toString();
                }
                if (jsonObj.has("picPath")) {
                    picPath = jsonObj.get("picPath").toString();
                }
                if (jsonObj.has("picMd5")) {
                    picMd5 = jsonObj.get("picMd5").toString();
                }
                if (jsonObj.has("flag")) {
                    flag = jsonObj.get("flag").toString();
                }
                // Checked before any download, so a file is never fetched when there is no image
                // directory to copy it into.
                if (StorageDirs.getImageDir() == null)
                    return;
                if ("1".equals(flag) && FileDownloader.isMd5Changed(picMd5)) {
                    // downloadTask.activity serves as the Context for the file handler, and
                    // lastUpdateTime travels with it so it is saved only after the copy.
                    OMSClientApplication.getDownloadClient().get(picPath, new SplashImageDownloadHandler(this, downloadTask.activity, lastUpdateTime));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        AppLogger.error("SplashActivity", statusCode + "--");
    }
}
