/*
 * Completion callback for copying the splash image into place. On success it stores the handler's
 * lastUpdateTime under splash_image_last_updatetime; on failure it only logs and leaves the stored
 * time unchanged.
 */
package com.talnodex.omsclient.activity;

import com.talnodex.log.AppLogger;
import com.talnodex.omsclient.utils.FileCopyCallback;
import com.talnodex.omsclient.utils.PreferenceUtils;

class SplashImageSaveCallback implements FileCopyCallback {
    final SplashImageDownloadHandler callback;

    SplashImageSaveCallback(SplashImageDownloadHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        AppLogger.info("DownLoadTarService", "更新splashimage成功");
        PreferenceUtils.putString("splash_image_last_updatetime", callback.lastUpdateTime);

    }

    @Override
    public void onFailure() {
        AppLogger.error("DownLoadTarService", "更新splashimage失败,已经成功下载,复制的时候出错");
    }
}
