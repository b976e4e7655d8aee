/*
 * Background job that downloads each URL of a save-images request into the StorageDirs save
 * directory, then replies to the page with an empty JSON object.
 */
package com.talnodex.omsclient.fragment;

import com.talnodex.omsclient.js.entity.SaveImagesEntity;
import com.talnodex.omsclient.utils.FileDownloader;
import com.talnodex.omsclient.utils.StorageDirs;

import org.json.JSONObject;

class ImageDownloadTask implements Runnable {
    final ImageSaveHandler handler;
    final SaveImagesEntity request;

    ImageDownloadTask(ImageSaveHandler imagesavehandler, SaveImagesEntity saveimagesentity) {
        handler = imagesavehandler;
        request = saveimagesentity;
    }

    @Override
    public void run() {
        // A failed download or a missing save directory only skips that URL; the loop goes on, and
        // the empty success reply is sent no matter how many files were saved.
        for (String url : request.urls) {
            try {
                if (StorageDirs.getSaveDir() != null) {
                    FileDownloader.download(url, StorageDirs.getSaveDir().getAbsolutePath());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        handler.sendResult(new JSONObject());
    }
}
