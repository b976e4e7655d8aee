/*
 * Hosts a WebViewFragment that loads the url extra from the launching intent, and offers key
 * presses to the fragment first. On a fresh start that did not come from an opened link, it asks
 * the server for the current version. VersionCheckResponseHandler can then call openUpdateActivity
 * to show the update prompt with a download URL.
 */
package com.talnodex.omsclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.loopj.android.http.RequestParams;
import com.talnodex.omsclient.R;
import com.talnodex.omsclient.application.OMSClientApplication;
import com.talnodex.omsclient.fragment.WebViewFragment;

public class WebViewDemoActivity extends FragmentActivity {
    public boolean isFromOpenLink;
    private WebViewFragment webViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_demo);
        webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // An empty or missing url leaves the key out of the bundle, so the fragment gets no
            // url argument.
            if (!TextUtils.isEmpty(url))
                bundle.putString("url", url);
            isFromOpenLink = intent.getBooleanExtra("isFromOpenLink", false);
        }
        webViewFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, webViewFragment).commit();
        // Skipped after recreation, when savedInstanceState is present, so rotating does not
        // repeat the check, and skipped when isFromOpenLink is true.
        if (savedInstanceState == null && !isFromOpenLink) {
            checkVersion();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment consumes the key, returning true here stops the activity's default
        // handling, such as Back finishing the activity.
        if (webViewFragment != null && webViewFragment.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    private void checkVersion() {
        RequestParams params = new RequestParams();
        OMSClientApplication.getHttpClient().get("https://oms.example/apiLogin/version", params, new VersionCheckResponseHandler(this));
    }

    final void openUpdateActivity(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(this, UpdateActivity.class);
        startActivity(intent);
    }
}
