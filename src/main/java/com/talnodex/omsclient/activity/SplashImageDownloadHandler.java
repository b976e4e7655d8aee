package com.talnodex.omsclient.activity;

import android.content.Context;

import com.b.a.a.v;
import com.talnodex.log.AppLogger;
import com.talnodex.omsclient.utils.FileDownloader;
import com.talnodex.omsclient.utils.StorageDirs;

import cz.msebera.android.httpclient.e_2;

import java.io.File;

class SplashImageDownloadHandler extends v {
    final SplashUpdateResponseHandler parentHandler;
    final String lastUpdateTime;

    SplashImageDownloadHandler(SplashUpdateResponseHandler parentHandler, Context context, String lastUpdateTime) {
        super(context);
        this.parentHandler = parentHandler;
        this.lastUpdateTime = lastUpdateTime;

    }

    @Override
    public void a(int statusCode, e_2[] headers, Throwable throwable, File file) {
        AppLogger.error("DownLoadTarService", "更新splashimage失败,网络原因");
    }

    @Override
    public void a(int statusCode, e_2[] headers, File response) {
        File picDir = StorageDirs.getImageDir();
        if (picDir == null)
            return;
        //splash image 名称为splashimg.png
        File tempFile = new File(picDir.getAbsolutePath() + File.separator + "splashimg.png");
        FileDownloader.copyFile(response, tempFile, new SplashImageSaveCallback(this));
    }


    @Override
    public void a(long bytesWritten, long totalSize) {
        super.a(bytesWritten, totalSize);
    }
}
