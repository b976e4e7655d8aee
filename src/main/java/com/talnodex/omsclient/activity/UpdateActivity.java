/*
 * Prompt offering an app update for the URL in the intent's url extra, and touching outside it
 * does not close it. The left button (UpdateCancelListener) just closes it. The right button
 * (UpdateConfirmListener) starts DownLoadAPKService with the URL via startApkDownload, then
 * closes.
 */
package com.talnodex.omsclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.services.DownLoadAPKService;

public class UpdateActivity extends Activity {
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Package-private so UpdateConfirmListener can read it; it stays null when the intent carries
     * no url.
     */
    String updateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_update);
        if (getIntent() != null) {
            updateUrl = getIntent().getStringExtra("url");
        }
        leftButton = (TextView) findViewById(R.id.left);
        rightButton = (TextView) findViewById(R.id.right);
        leftButton.setOnClickListener(new UpdateCancelListener(this));
        rightButton.setOnClickListener(new UpdateConfirmListener(this));
    }

    final void startApkDownload(String url) {
        Intent intent = new Intent();
        intent.setClass(this, DownLoadAPKService.class);
        intent.putExtra("url", url);
        startService(intent);
    }
}
