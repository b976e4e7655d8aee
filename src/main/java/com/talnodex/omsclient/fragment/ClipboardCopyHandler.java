/*
 * Copies the text carried by a page request onto the system clipboard as a plain-text clip and
 * answers the page with an empty JSON object.
 */
package com.talnodex.omsclient.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.talnodex.omsclient.application.OMSClientApplication;
import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.entity.ClipboardEntity;

import org.json.JSONObject;

class ClipboardCopyHandler extends JsCallback<ClipboardEntity> {
    final WebViewFragment fragment;

    ClipboardCopyHandler(WebViewFragment webviewfragment, boolean flag) {
        super(flag);
        fragment = webviewfragment;
    }

    @Override
    protected JSONObject handle(ClipboardEntity clipboardentity) {
        ClipboardManager clipboard = (ClipboardManager)OMSClientApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label; the reply goes out through sendResult before handle returns,
        // and handle itself returns null.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, clipboardentity.text));
        sendResult(new JSONObject());
        return null;
    }
}
