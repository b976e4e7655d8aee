/*
 * Receives a save-images request from the page and starts an ImageDownloadTask on a new thread so
 * downloads leave the calling thread; the task sends the page's reply when it finishes, while
 * handle returns null at once.
 */
package com.talnodex.omsclient.fragment;

import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.entity.SaveImagesEntity;

import org.json.JSONObject;

class ImageSaveHandler extends JsCallback<SaveImagesEntity> {
    final WebViewFragment fragment;

    ImageSaveHandler(WebViewFragment webviewfragment, boolean flag) {
        super(flag);
        fragment = webviewfragment;
    }

    @Override
    protected JSONObject handle(SaveImagesEntity saveimagesentity) {
        new Thread(new ImageDownloadTask(this, saveimagesentity)).start();
        return null;
    }
}
