/*
 * Downloads the file named by the intent's "url" extra into the app's external files dir, blocking
 * on the worker thread, then opens it with the package installer's view action. Without external
 * storage nothing is fetched, and a failed download is only logged.
 */
package com.talnodex.omsclient.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.talnodex.log.AppLogger;
import com.talnodex.omsclient.utils.FileDownloader;

import java.io.File;
import java.io.IOException;

public class DownLoadAPKService extends IntentService {
    private static final String TAG = "DownLoadAPKService";

    public DownLoadAPKService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File dir = getExternalFilesDir(null);
        if (dir != null) {
            try {
                // The file takes the URL's last path segment, so a URL ending in app.apk is saved
                // as app.apk.
                File apk = FileDownloader.download(intent.getStringExtra("url"), dir.getAbsolutePath());
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                // NEW_TASK is required because the activity is started from a Service context
                // rather than from an activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
            } catch (IOException e) {
                AppLogger.error(TAG, "下载安装包失败:" + e.getMessage());
            }
        }
        stopSelf();
    }
}
