/*
 * Checks the app-update flow end to end. The version JSON served at apiLogin/version decides
 * whether WebViewDemoActivity starts UpdateActivity. That prompt's buttons either just close it or
 * also start DownLoadAPKService with the APK URL, and the service saves the served bytes and hands
 * the file to the package installer. Each assertion consumes entries from the application's
 * started-activity and started-service queues, read through app().
 */
package com.talnodex.omsclient.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.ServedTest;
import com.talnodex.omsclient.services.DownLoadAPKService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends ServedTest {
    private static final String APK = "https://oms.example/download/omsclient.apk";

    /**
     * Looked up on every call, so each test sees the application Robolectric built for that test.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private void serveVersion(int versionCode) throws Exception {
        put("apiLogin/version", ("{\"versionCode\":" + versionCode + ",\"url\":\"" + APK + "\"}").getBytes());
    }

    @Test
    public void aNewerVersionOpensTheUpdatePrompt() throws Exception {
        serveVersion(2);
        Robolectric.buildActivity(WebViewDemoActivity.class).setup();
        // The check runs off the main thread, so the start is polled for; peek leaves it queued
        // for getNextStartedActivity below.
        assertTrue(await(() -> app().peekNextStartedActivity() != null));
        Intent prompt = app().getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(APK, prompt.getStringExtra("url"));
    }

    @Test
    public void theSameVersionOrAnOpenLinkStartsNoUpdate() throws Exception {
        serveVersion(2);
        // The same newer version 2 is served here, so only the isFromOpenLink extra can explain
        // why no prompt appears.
        Robolectric.buildActivity(WebViewDemoActivity.class, new Intent().putExtra("isFromOpenLink", true)).setup();
        // A negative result only means nothing was queued within the shorter wait given here.
        assertFalse(await(() -> app().peekNextStartedActivity() != null, 1500));
        // Nothing was queued by the first activity, so any start seen next comes from this second
        // one.
        serveVersion(1);
        Robolectric.buildActivity(WebViewDemoActivity.class).setup();
        assertFalse(await(() -> app().peekNextStartedActivity() != null, 1500));
    }

    @Test
    public void thePromptsButtonsCloseItAndTheRightOneStartsTheDownload() {
        Intent intent = new Intent().putExtra("url", APK);
        UpdateActivity prompt = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        prompt.findViewById(R.id.left).performClick();
        assertTrue(prompt.isFinishing());
        // The left button only finishes the prompt; no download service is queued.
        assertNull(app().getNextStartedService());
        prompt = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        prompt.findViewById(R.id.right).performClick();
        assertTrue(prompt.isFinishing());
        Intent download = app().getNextStartedService();
        assertEquals(DownLoadAPKService.class.getName(), download.getComponent().getClassName());
        assertEquals(APK, download.getStringExtra("url"));
    }

    @Test
    public void theApkIsDownloadedAndOpenedInTheInstaller() throws Exception {
        // The path matches the APK URL's path, so these are the bytes the service downloads.
        put("download/omsclient.apk", "apk bytes".getBytes());
        ServiceController<DownLoadAPKService> service = Robolectric.buildService(DownLoadAPKService.class, new Intent().putExtra("url", APK));
        // Flags 0 and start id 1, as a first start would deliver them.
        service.create().startCommand(0, 1);
        // The service stops itself when done, so by then the installer intent is already queued.
        assertTrue(await(() -> shadowOf(service.get()).isStoppedBySelf()));
        Intent installer = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Compared for equality, so the intent carries exactly FLAG_ACTIVITY_NEW_TASK and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, installer.getFlags());
        // The installer's data Uri is a local file path whose contents must equal the served
        // bytes.
        assertArrayEquals("apk bytes".getBytes(), Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
    }
}
