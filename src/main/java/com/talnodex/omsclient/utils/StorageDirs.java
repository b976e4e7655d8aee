/*
 * Folders named image, save and offline under the app's external files dir, each created on every
 * call if missing. The mkdirs result is not checked, so the returned File need not exist.
 */
package com.talnodex.omsclient.utils;

import com.talnodex.omsclient.application.OMSClientApplication;

import java.io.File;

public class StorageDirs {
    public static File getImageDir() {
        return dir("image");
    }

    public static File getSaveDir() {
        return dir("save");
    }

    public static File getOfflineDir() {
        return dir("offline");
    }

    // A folder of the app's external files, or null when that storage is missing.
    private static File dir(String name) {
        File root = OMSClientApplication.getInstance().getExternalFilesDir(null);
        if (root == null)
            return null;
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }
}
