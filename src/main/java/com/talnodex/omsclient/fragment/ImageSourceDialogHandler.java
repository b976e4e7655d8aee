/*
 * Answers a page request for an image by storing it, clearing imageFlag, switching the fragment
 * into USER_SELECT mode and showing a two-option dialog; ImageSourceClickListener and
 * CancelClickListener carry the user's choice on from there.
 */
package com.talnodex.omsclient.fragment;

import android.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.entity.ImageSourceEntity;

import org.json.JSONObject;

class ImageSourceDialogHandler extends JsCallback<ImageSourceEntity> {
    final WebViewFragment fragment;
    /**
     * Overwritten by each new request, so it always holds the request that opened the latest
     * dialog.
     */
    public ImageSourceEntity request;

    public ImageSourceDialogHandler(WebViewFragment webviewfragment, boolean flag) {
        super(flag);
        fragment = webviewfragment;
    }

    @Override
    protected JSONObject handle(ImageSourceEntity imagesourceentity) {
        request = imagesourceentity;
        fragment.imageFlag = false;
        fragment.imageSelectMode = ImageSelectMode.USER_SELECT;
        // With setCancelable(false) the dialog closes only through an item or the negative button,
        // which fails the request; the -1 starts the list with no item checked.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setTitle("选择图片来源").setCancelable(false).setSingleChoiceItems(new String[]{
                "拍照上传", "选择图片上传"
        }, -1, new ImageSourceClickListener(this)).setNegativeButton("取消", new CancelClickListener(this));
        VdsAgent.showAlertDialogBuilder(builder);
        return null;
    }
}
