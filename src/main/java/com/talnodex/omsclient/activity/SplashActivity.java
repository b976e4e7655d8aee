/*
 * Launch screen that shows a splash image for three seconds, then opens WebViewDemoActivity on the
 * login page and finishes itself. Meanwhile it runs SplashUpdateTask on a new thread to check for
 * a newer splash image, starts DownLoadTarService and fades the layout in. The delayed open is a
 * Runnable posted to a Handler, and onDestroy removes it so a destroyed splash never launches the
 * web view.
 */
package com.talnodex.omsclient.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.application.OMSClientApplication;
import com.talnodex.omsclient.services.DownLoadTarService;
import com.talnodex.omsclient.utils.FileDownloader;
import com.talnodex.omsclient.utils.StorageDirs;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    private ImageView splashImage;
    private final Handler handler = new Handler();
    private final Runnable openPortal = new SplashDelayRunnable(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String intentAction = intent.getAction();
        // When a MAIN/LAUNCHER intent arrives in a task that already has activities below this
        // one, this copy closes at once instead of replaying the splash.
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            splashImage = (ImageView)findViewById(R.id.image);
            handler.postDelayed(openPortal, 3000);
            startImageUpdate();
            startDownloadService();
            loadSplashImage();
            animateSplash();
        }
    }
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openPortal);
        super.onDestroy();
    }
    private void startImageUpdate(){

        SplashUpdateTask task = new SplashUpdateTask(this);
        new Thread(task).start();

    }
    private void loadSplashImage(){
        if(FileDownloader.hasSplashImage()){
            File file = new File(StorageDirs.getImageDir() + File.separator+"splashimg.png");

            OMSClientApplication.getInstance().getImageLoader().displayImage("file://"+file.getAbsolutePath(), splashImage);
        }else{
            //加载apk中的默认的启动图
            splashImage.setImageResource(R.drawable.default_splash);
        }
    }
    private void startDownloadService(){
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, DownLoadTarService.class);
        startService(intent);
    }

    final void openWebViewDemo() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, WebViewDemoActivity.class);
        intent.putExtra("url", "https://portal.example/oms/omslogin.html");
        startActivity(intent);
        finish();
    }

    private void animateSplash() {
        // Fades the root layout from 60% to full opacity over 400 ms, slowing toward the end.
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.layout), "alpha", 0.6f, 1f);
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}
