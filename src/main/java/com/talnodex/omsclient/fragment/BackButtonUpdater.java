/*
 * Applies a navigation-button request from the page to the fragment's back button, copying the
 * entity's text and visibility onto backButton and recording through setHandled whether the page
 * supplied its own label.
 */
package com.talnodex.omsclient.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnodex.omsclient.js.TypedJsHandler;
import com.talnodex.omsclient.js.entity.NavButtonEntity;

class BackButtonUpdater extends TypedJsHandler<NavButtonEntity> {
    final WebViewFragment fragment;

    BackButtonUpdater(WebViewFragment webviewfragment) {
        super();
        fragment = webviewfragment;
    }

    @Override
    protected void onReceive(NavButtonEntity navbuttonentity) {
        String text = navbuttonentity.getText();
        // An empty or null text restores the fixed default label and marks the request unhandled,
        // so setHandled(false) here only means no custom label was given; visibility is applied in
        // both branches.
        if (TextUtils.isEmpty(text)) {
            fragment.backButton.setText("\u8FD4\u56DE");
            setHandled(false);
        } else {
            fragment.backButton.setText(text);
            setHandled(true);
        }
        if (navbuttonentity.isVisible()) {
            fragment.backButton.setVisibility(View.VISIBLE);
            return;
        } else {
            fragment.backButton.setVisibility(View.GONE);
            return;
        }
    }
}
