/*
 * Item listener for the image-source dialog: after VdsAgent is told of the click, the dialog is
 * dismissed and the fragment either takes a photo or picks an existing image.
 */
package com.talnodex.omsclient.fragment;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ImageSourceClickListener implements android.content.DialogInterface.OnClickListener {
    final ImageSourceDialogHandler handler;

    ImageSourceClickListener(ImageSourceDialogHandler imagesourcedialoghandler) {
        handler = imagesourcedialoghandler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialoginterface, int i) {
        VdsAgent.onClick(this, dialoginterface, i);
        dialoginterface.dismiss();
        // Index 0 is the first listed option and leads to the camera; any other index, with two
        // items only 1, goes to the image picker.
        if (i == 0) {
            handler.fragment.takePhoto();
        } else {
            handler.fragment.pickImage();
        }
    }
}
