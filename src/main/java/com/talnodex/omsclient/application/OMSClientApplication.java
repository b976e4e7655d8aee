/*
 * Process-wide holder: onCreate records the Application instance and initialises the shared
 * ImageLoader, and two static HTTP clients serve every caller. getInstance returns null until
 * onCreate has run, so helpers built on it, such as PreferenceUtils and StorageDirs, work only
 * after the app has started.
 */
package com.talnodex.omsclient.application;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class OMSClientApplication extends Application {
    private static OMSClientApplication instance;
    /**
     * Used for requests whose handlers run on a Looper thread, such as the upload in
     * WebViewFragment.
     */
    private static final AsyncHttpClient httpClient = new AsyncHttpClient();
    // For callers on threads without a Looper, where an AsyncHttpClient refuses their handlers.
    private static final SyncHttpClient downloadClient = new SyncHttpClient();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static OMSClientApplication getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public static AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    public static SyncHttpClient getDownloadClient() {
        return downloadClient;
    }
}
