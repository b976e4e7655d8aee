package com.talnodex.omsclient.fragment;

import android.text.TextUtils;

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
        String s1 = navbuttonentity.getText();
        // Empty or null text falls back to the default label and marks the request as not handled.
        if (TextUtils.isEmpty(s1)) {
            fragment.backButton.setText("\u8FD4\u56DE");
            setHandled(false);
        } else {
            fragment.backButton.setText(s1);
            setHandled(true);
        }
        // Visibility is applied in both cases: 0 is VISIBLE, 8 is GONE.
        if (navbuttonentity.isVisible()) {
            fragment.backButton.setVisibility(0);
            return;
        } else {
            fragment.backButton.setVisibility(8);
            return;
        }
    }
}
