/*
 * Click handler for the update prompt's confirm button. It starts the APK download only when
 * updateUrl is non-empty and finishes the activity in either case, so an empty URL just closes the
 * prompt.
 */
package com.talnodex.omsclient.activity;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class UpdateConfirmListener implements View.OnClickListener {
    final UpdateActivity activity;

    UpdateConfirmListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!TextUtils.isEmpty(activity.updateUrl)) {
            activity.startApkDownload(activity.updateUrl);
        }
        activity.finish();
    }
}
