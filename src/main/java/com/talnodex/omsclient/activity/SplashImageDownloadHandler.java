/*
 * Receives the downloaded splash image and copies it to splashimg.png in the image directory,
 * where SplashActivity looks for it on later launches. It carries the server's lastUpdateTime so
 * that SplashImageSaveCallback records it only after the copy succeeds. Network failures are only
 * logged.
 */
package com.talnodex.omsclient.activity;

import android.content.Context;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.talnodex.log.AppLogger;
import com.talnodex.omsclient.utils.FileDownloader;
import com.talnodex.omsclient.utils.StorageDirs;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SplashImageDownloadHandler extends FileAsyncHttpResponseHandler {
    final SplashUpdateResponseHandler parentHandler;
    final String lastUpdateTime;

    SplashImageDownloadHandler(SplashUpdateResponseHandler parentHandler, Context context, String lastUpdateTime) {
        super(context);
        this.parentHandler = parentHandler;
        this.lastUpdateTime = lastUpdateTime;

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        AppLogger.error("DownLoadTarService", "更新splashimage失败,网络原因");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File response) {
        File picDir = StorageDirs.getImageDir();
        // With no image directory there is nowhere to store the file, so the download is dropped
        // silently and no update time is saved.
        if (picDir == null)
            return;
        //splash image 名称为splashimg.png
        File tempFile = new File(picDir.getAbsolutePath() + File.separator + "splashimg.png");
        FileDownloader.copyFile(response, tempFile, new SplashImageSaveCallback(this));
    }


    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
