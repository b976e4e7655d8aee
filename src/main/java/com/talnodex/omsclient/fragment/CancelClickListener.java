/*
 * Negative-button listener for the dialog built by ImageSourceDialogHandler: after VdsAgent is
 * told of the click, the pending page request is failed with ERROR_USER_CANCELLED.
 */
package com.talnodex.omsclient.fragment;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final ImageSourceDialogHandler handler;

    CancelClickListener(ImageSourceDialogHandler imagesourcedialoghandler) {
        handler = imagesourcedialoghandler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialoginterface, int i) {
        VdsAgent.onClick(this, dialoginterface, i);
        handler.sendError("ERROR_USER_CANCELLED");
    }
}
