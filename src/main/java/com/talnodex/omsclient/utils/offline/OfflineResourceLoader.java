/*
 * Serves WebView requests from the unpacked offline package by URL path alone, whatever the host:
 * a path /oms/js/app.js reads offline/oms/js/app.js.
 */
package com.talnodex.omsclient.utils.offline;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.talnodex.omsclient.utils.StorageDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class OfflineResourceLoader {
    /** The unpacked offline file whose path under the offline dir is the URL's path, else null. */
    public static WebResourceResponse load(String url) {
        File dir = StorageDirs.getOfflineDir();
        String path = Uri.parse(url).getPath();
        if (dir == null || path == null)
            return null;
        // The MIME type comes from the URL's extension, and an unknown extension gives null; every
        // file is declared as UTF-8.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        try {
            return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(new File(dir, path)));
        } catch (FileNotFoundException e) {
            // A missing file returns null, so the request goes on as usual.
            return null;
        }
    }
}
