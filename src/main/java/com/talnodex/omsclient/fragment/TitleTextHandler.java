/*
 * Sets the fragment's title view to the title sent by the page, reaching the fragment through the
 * TitleHandlerFactory that created it, and returns null without sending a separate reply.
 */
package com.talnodex.omsclient.fragment;

import com.talnodex.omsclient.js.JsCallback;
import com.talnodex.omsclient.js.entity.TitleEntity;

import org.json.JSONObject;

class TitleTextHandler extends JsCallback<TitleEntity> {
    final TitleHandlerFactory factory;

    TitleTextHandler(TitleHandlerFactory titlehandlerfactory, boolean flag) {
        super(flag);
        factory = titlehandlerfactory;
    }

    @Override
    protected JSONObject handle(TitleEntity titleentity) {
        factory.fragment.titleView.setText(titleentity.getTitle());
        return null;
    }
}
