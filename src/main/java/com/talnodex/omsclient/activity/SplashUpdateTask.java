/*
 * A Runnable that asks the splash endpoint for changes since the stored update time and hands the
 * response to SplashUpdateResponseHandler, which gets a back-reference to this task.
 */
package com.talnodex.omsclient.activity;

import com.loopj.android.http.RequestParams;
import com.talnodex.omsclient.application.OMSClientApplication;
import com.talnodex.omsclient.utils.PreferenceUtils;

class SplashUpdateTask implements Runnable {
    final SplashActivity activity;

    SplashUpdateTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on its own thread, so the synchronous client answers through the handler here.
        RequestParams params = new RequestParams();
        // PreferenceUtils returns "" when no time has been stored yet, so the first run sends an
        // empty lastUpdateTime.
        params.put("lastUpdateTime", PreferenceUtils.getString("splash_image_last_updatetime"));
        OMSClientApplication.getDownloadClient().get("https://oms.example/apiLogin/splash", params, new SplashUpdateResponseHandler(this));
    }
}
