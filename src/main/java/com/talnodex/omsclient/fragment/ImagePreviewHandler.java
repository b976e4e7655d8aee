/*
 * Opens PhotoViewerActivity for a page's image gallery, passing the resolved image URLs as one
 * comma-joined string plus the resolved URL of the image to show first.
 */
package com.talnodex.omsclient.fragment;

import android.content.Intent;

import com.talnodex.omsclient.activity.PhotoViewerActivity;
import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.entity.PhotoViewEntity;

import org.json.JSONObject;

class ImagePreviewHandler extends JsCallback<PhotoViewEntity> {
    final WebViewFragment fragment;

    ImagePreviewHandler(WebViewFragment webviewfragment, boolean flag) {
        super(flag);
        fragment = webviewfragment;
    }

    @Override
    protected JSONObject handle(PhotoViewEntity photoviewentity) {
        StringBuilder stringbuilder = new StringBuilder();
        // Commas go between entries but not after the last, e.g. urls [a, b] give "A,B" where A
        // and B are the resolveUrl results; an empty array gives an empty string.
        for (int i = 0; i < photoviewentity.getUrls().length; i++) {
            String s = photoviewentity.getUrls()[i];
            if (i != photoviewentity.getUrls().length - 1) {
                stringbuilder.append(fragment.resolveUrl(s) + ",");
            } else {
                stringbuilder.append(fragment.resolveUrl(s));
            }
        }
        Intent intent = new Intent();
        intent.putExtra("urls", stringbuilder.toString());
        // The current URL is resolved like the others, so PhotoViewerActivity finds it in urls.
        intent.putExtra("select_url", fragment.resolveUrl(photoviewentity.current));
        intent.setClass(fragment.getActivity(), PhotoViewerActivity.class);
        fragment.startActivity(intent);
        return null;
    }
}
