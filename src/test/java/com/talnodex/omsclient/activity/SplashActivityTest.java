/*
 * Robolectric tests of the launch flow that starts in SplashActivity and of the services and pages
 * it leads to: the timed hand-off to the portal, the splash-image update, the offline package and
 * the Main2Activity WebView. Endpoints are faked by ServedTest files, e.g. apiLogin/splash holds
 * the splash config.
 */
package com.talnodex.omsclient.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.ServedTest;
import com.talnodex.omsclient.services.DownLoadTarService;
import com.talnodex.omsclient.utils.PreferenceUtils;
import com.talnodex.omsclient.utils.StorageDirs;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServedTest {
    /**
     * A launcher intent, like the one a start from the home screen sends.
     */
    private static ActivityController<SplashActivity> launcher() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static SplashActivity launch() {
        return launcher().setup().get();
    }

    private void serveSplashConfig(String flag, byte[] image) throws Exception {
        // The config gives the image's md5 in 32-digit hex, so a stored copy of the same bytes has
        // a matching digest; "t1" is the lastUpdateTime a completed update should store.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
        put("apiLogin/splash", ("{\"flag\":\"" + flag + "\",\"picMd5\":\"" + md5
                + "\",\"picPath\":\"https://portal.example/img/splash.png\",\"lastUpdateTime\":\"t1\"}").getBytes());
        put("img/splash.png", image);
    }

    @Test
    public void showsDefaultSplashThenOpensThePortalAfterThreeSeconds() {
        SplashActivity splash = launch();
        ImageView image = (ImageView) splash.findViewById(R.id.image);
        assertEquals(R.drawable.default_splash, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Nothing may start within 2000 ms; once 3000 ms have passed, the portal opens with the
        // login page URL.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent portal = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewDemoActivity.class.getName(), portal.getComponent().getClassName());
        assertEquals("https://portal.example/oms/omslogin.html", portal.getStringExtra("url"));
        // The splash finishes itself after the hand-off.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheSplashOpensNothing() {
        ActivityController<SplashActivity> controller = launcher().setup();
        // Pressing back and destroying the activity before 3000 ms must cancel the delayed start.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aLauncherStartWhileTheTaskRunsJustFinishes() {
        ActivityController<SplashActivity> controller = launcher();
        // When the splash is not the task root, it must finish at create without starting a
        // service.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.create().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedService());
    }

    @Test
    public void aNewSplashImageIsStoredAndShownAtTheNextLaunch() throws Exception {
        // With flag "1" and no stored image, the served image is downloaded and saved as
        // splashimg.png, and "t1" is stored.
        serveSplashConfig("1", png());
        launch();
        assertTrue(await(() -> "t1".equals(PreferenceUtils.getString("splash_image_last_updatetime"))));
        assertArrayEquals(png(), Files.readAllBytes(new File(StorageDirs.getImageDir(), "splashimg.png").toPath()));
        // The next launch shows the stored image instead of the default drawable.
        ImageView image = (ImageView) launch().findViewById(R.id.image);
        assertTrue(await(() -> image.getDrawable() != null));
        assertNotEquals(R.drawable.default_splash, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noDownloadWithFlagZeroOrTheStoredImagesMd5() throws Exception {
        SplashActivity splash = launch();
        serveSplashConfig("0", png());
        // The task runs on the test thread, and its synchronous client has handled the response
        // before run returns.
        new SplashUpdateTask(splash).run();
        File stored = new File(StorageDirs.getImageDir(), "splashimg.png");
        // Flag "0" must download nothing.
        assertFalse(stored.exists());
        Files.write(stored.toPath(), "stored".getBytes());
        // Flag "1" with the md5 of the stored bytes must keep those bytes, even though the served
        // image differs.
        serveSplashConfig("1", "stored".getBytes());
        put("img/splash.png", png());
        new SplashUpdateTask(splash).run();
        assertArrayEquals("stored".getBytes(), Files.readAllBytes(stored.toPath()));
        // Neither case stores the update time.
        assertEquals("", PreferenceUtils.getString("splash_image_last_updatetime"));
    }

    @Test
    public void theOfflinePackageIsServedFromItsLocalCopy() throws Exception {
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        TarArchiveOutputStream out = new TarArchiveOutputStream(tar);
        for (String name : new String[] {"oms/omslogin.html", "oms/js/app.js"}) {
            TarArchiveEntry entry = new TarArchiveEntry(name);
            // Each entry's content is its own name, so its size is the name's length in bytes,
            // since the names are ASCII.
            entry.setSize(name.length());
            out.putArchiveEntry(entry);
            out.write(name.getBytes());
            out.closeArchiveEntry();
        }
        out.close();
        put("apiLogin/offline.tar", tar.toByteArray());
        // The service that the splash launch started is run here, and the wait ends when the
        // service stops itself after unpacking.
        ServiceController<DownLoadTarService> service = Robolectric.buildService(DownLoadTarService.class, shadowOf(launch()).getNextStartedService());
        service.create().startCommand(0, 1);
        assertTrue(await(() -> shadowOf(service.get()).isStoppedBySelf()));

        WebView webView = Robolectric.buildActivity(WebViewDemoActivity.class).setup().get().findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Each packaged path is served from the local copy with its own name as content; a path
        // not in the package gives null.
        for (String name : new String[] {"oms/omslogin.html", "oms/js/app.js"})
            assertEquals(name, new String(IOUtils.toByteArray(client.shouldInterceptRequest(webView, "https://portal.example/" + name).getData())));
        assertNull(client.shouldInterceptRequest(webView, "https://portal.example/oms/other.html"));
    }

    @Test
    public void main2LoadsItsPageAndKeepsLinksInside() {
        WebView webView = Robolectric.buildActivity(Main2Activity.class).setup().get().findViewById(R.id.webview);
        // Main2Activity loads its fixed start page with JavaScript enabled.
        assertEquals("http://www.baidu.com", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The client takes over links and loads them in the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.baidu.com/s?wd=oms"));
        assertEquals("http://www.baidu.com/s?wd=oms", shadowOf(webView).getLastLoadedUrl());
    }
}
