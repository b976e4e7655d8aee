/*
 * Refreshes the offline web package: the tar is downloaded into the cache dir, unpacked over the
 * offline dir and deleted, and OfflineResourceLoader then serves its files. Any IOException is
 * only logged, and a failed unpack keeps the tar and whatever was already written.
 */
package com.talnodex.omsclient.services;

import android.app.IntentService;
import android.content.Intent;

import com.talnodex.log.AppLogger;
import com.talnodex.omsclient.utils.FileDownloader;
import com.talnodex.omsclient.utils.StorageDirs;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DownLoadTarService extends IntentService {
    private static final String TAG = "DownLoadTarService";

    public DownLoadTarService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File offlineDir = StorageDirs.getOfflineDir();
        // Without external storage there is no offline dir, so nothing is downloaded.
        if (offlineDir != null) {
            try {
                File tar = FileDownloader.download("https://oms.example/apiLogin/offline.tar", getCacheDir().getAbsolutePath());
                unpack(tar, offlineDir);
                tar.delete();
                AppLogger.info(TAG, "离线包更新成功");
            } catch (IOException e) {
                AppLogger.error(TAG, "离线包更新失败:" + e.getMessage());
            }
        }
        stopSelf();
    }

    private static void unpack(File tar, File dir) throws IOException {
        try (TarArchiveInputStream in = new TarArchiveInputStream(new FileInputStream(tar))) {
            TarArchiveEntry entry;
            while ((entry = in.getNextTarEntry()) != null) {
                // Entry names are taken as paths below dir, so "oms/js/app.js" becomes
                // offline/oms/js/app.js.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here as well, since an archive may list files without
                // their directory entries.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // The tar stream stops at the end of the current entry, so this copies only
                    // that file, and an existing file of the same name is overwritten.
                    IOUtils.copy(in, out);
                }
            }
        }
    }
}
