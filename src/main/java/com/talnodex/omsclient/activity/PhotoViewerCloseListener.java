/*
 * Click handler for the photo viewer's back button. It passes the click to VdsAgent.onClick and
 * then finishes PhotoViewerActivity.
 */
package com.talnodex.omsclient.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhotoViewerCloseListener implements View.OnClickListener {
    final PhotoViewerActivity activity;

    PhotoViewerCloseListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
