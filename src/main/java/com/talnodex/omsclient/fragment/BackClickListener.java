/*
 * Back button of WebViewFragment's title bar: it first steps back in the web history and finishes
 * the host activity only when there is no history left.
 */
package com.talnodex.omsclient.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    BackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // onKeyDown never reads its event argument, so the null passed here is never touched.
        if (!fragment.onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
            fragment.getActivity().finish();
        }
    }
}
