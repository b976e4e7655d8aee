/*
 * Click handler for the update prompt's cancel button: after passing the click to
 * VdsAgent.onClick, it finishes UpdateActivity without starting any download.
 */
package com.talnodex.omsclient.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class UpdateCancelListener implements View.OnClickListener {
    final UpdateActivity activity;

    UpdateCancelListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
