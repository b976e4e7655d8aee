/*
 * Drives WebViewFragment inside WebViewDemoActivity through its JavaScript bridge and its
 * WebViewClient, acting as the page would. Each test reads the fragment's reply from the last URL
 * loaded into the WebView, in the form javascript:omsCallback(id,error,result). openThePortal sets
 * the shared fields, and callbackId grows by one per bridge call, so answer() always matches the
 * latest call. The upload tests go through the source dialog, a camera or picker result and the
 * stub server, then check the loading dialog and the temporary photo.
 */
package com.talnodex.omsclient.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.ServedTest;
import com.talnodex.omsclient.activity.PhotoViewerActivity;
import com.talnodex.omsclient.activity.WebViewDemoActivity;
import com.talnodex.omsclient.js.JsBridge;
import com.talnodex.omsclient.utils.StorageDirs;
import com.talnodex.omsclient.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest extends ServedTest {
    private static final String PAGE = "https://portal.example/oms/omslogin.html";
    private WebViewDemoActivity activity;
    private WebViewFragment fragment;
    private WebView webView;
    /**
     * Starts at 0 and is pre-incremented, so the first call in a test uses id 1.
     */
    private int callbackId;

    /**
     * Registered under the media store's authority. Whatever method is called, call() returns a
     * Bundle whose EXTRA_STREAM is the file Uri of the path passed as arg, and every other
     * operation does nothing.
     */
    public static class MediaScanProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void openThePortal() {
        // Registered before the activity is built, so it is in place whenever the fragment reaches
        // the media store.
        Robolectric.setupContentProvider(MediaScanProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(WebViewDemoActivity.class, new Intent().putExtra("url", PAGE)).setup().get();
        fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        webView = (WebView) activity.findViewById(R.id.webview);
    }

    /**
     * Calls the bridge the page sees as OMSBridge, then runs everything queued on the main looper
     * so UI changes and an immediate reply are visible at once; replies that come from background
     * work still need await.
     */
    private void call(String name, String params) {
        ((JsBridge) shadowOf(webView).getJavascriptInterface("OMSBridge")).call(name, params, ++callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Both arguments are spliced in as JSON text, so with callbackId 3, answer("null", "{}") gives
     * javascript:omsCallback(3,null,{}).
     */
    private String answer(String error, String result) {
        return "javascript:omsCallback(" + callbackId + "," + error + "," + result + ")";
    }

    @Test
    public void thePageSetsTheTitleAndTheBackButton() {
        call("setTitle", "{\"title\":\"工单列表\"}");
        assertEquals("工单列表", fragment.titleView.getText().toString());
        // A visible button is answered with handled true.
        call("setBackButton", "{\"text\":\"关闭\",\"visible\":true}");
        assertEquals(answer("null", "{\"handled\":true}"), lastUrl());
        assertEquals("关闭", fragment.backButton.getText().toString());
        assertEquals(View.VISIBLE, fragment.backButton.getVisibility());
        // Empty text falls back to the default label, and visible false both hides the button and
        // answers handled false.
        call("setBackButton", "{\"text\":\"\",\"visible\":false}");
        assertEquals(answer("null", "{\"handled\":false}"), lastUrl());
        assertEquals("返回", fragment.backButton.getText().toString());
        assertEquals(View.GONE, fragment.backButton.getVisibility());
    }

    @Test
    public void thePageReloadsAndCopies() {
        // Null params are accepted; only the reload itself is checked.
        call("reload", null);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        call("copy", "{\"text\":\"OMS-2026\"}");
        assertEquals(answer("null", "{}"), lastUrl());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("OMS-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void previewOpensTheViewerOnTheResolvedImages() {
        // The resolved URLs are joined with commas into "urls", and the resolved current image
        // goes separately into "select_url".
        call("previewImages", "{\"urls\":[\"img/a.png\",\"/img/b.png\"],\"current\":\"/img/b.png\"}");
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://portal.example/oms/img/a.png,https://portal.example/img/b.png", viewer.getStringExtra("urls"));
        assertEquals("https://portal.example/img/b.png", viewer.getStringExtra("select_url"));
    }

    @Test
    public void savedImagesLandInTheSaveDir() throws Exception {
        put("img/a.png", png());
        put("img/b.png", png());
        // none.png is never put, so the server answers 404 for it. The call still replies with no
        // error, and only the two found images are saved.
        call("saveImages", "{\"urls\":[\"https://portal.example/img/a.png\",\"https://portal.example/img/none.png\",\"https://portal.example/img/b.png\"]}");
        // The reply is not there yet when call returns, so it is polled.
        assertTrue(await(() -> answer("null", "{}").equals(lastUrl())));
        // File.list gives no fixed order, hence the sort.
        String[] saved = StorageDirs.getSaveDir().list();
        Arrays.sort(saved);
        assertArrayEquals(new String[] {"a.png", "b.png"}, saved);
    }

    @Test
    public void linksOpenTheDialerOrTheAppOrStayInTheWebView() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // tel: links are taken out of the WebView and opened with the same Uri.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "redcirclemanagement://x?a=1"));
        // Only the prefix is checked; the fragment appends a times parameter to the app-scheme
        // link.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("redcirclemanagement://x?a=1&times="));
        // Ordinary https links stay in the WebView and start no activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://portal.example/oms/next.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWithTheEscapedUrl() {
        shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "https://portal.example/a'<b");
        // The error page is not written at once: the last URL is still PAGE until the looper
        // advances.
        assertEquals(PAGE, lastUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The failing URL appears HTML-escaped, with ' as &#39; and < as &lt;.
        String page = fragment.getErrorPageHtml().replace("{PAGE}", "https://portal.example/a&#39;&lt;b");
        assertEquals("javascript:document.body.innerHTML='" + page + "'", lastUrl());
    }

    @Test
    public void backGoesBackInThePageHistoryElseLeaves() {
        // With no history, back is not consumed and is left to the activity.
        assertFalse(fragment.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory("https://portal.example/oms/next.html");
        assertTrue(fragment.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // The on-screen back button finishes the activity even though page history remains.
        fragment.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The upload dialog lists two sources: item 0 leads to the camera, item 1 to the picker. The
     * returned entry is the intent started for a result.
     */
    private ShadowActivity.IntentForResult chooseImageSource(String uploadUrl, int item) {
        call("uploadImage", "{\"url\":\"" + uploadUrl + "\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Plays the camera's part: it writes 5 bytes to the EXTRA_OUTPUT path and returns RESULT_OK
     * with no data, so the fragment must read the file it named itself.
     */
    private File takeAPhoto(String uploadUrl) throws Exception {
        ShadowActivity.IntentForResult camera = chooseImageSource(uploadUrl, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(photo.toPath(), "photo".getBytes());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return photo;
    }

    @Test
    public void aPhotoIsTakenAndUploadedAndItsFileDeleted() throws Exception {
        File photo = takeAPhoto("https://oms.example/");
        // The upload URL is the served root, so the stub stores the part as upload.jpg; size 5 is
        // the length of "photo".
        assertTrue(await(() -> answer("null", "{\"name\":\"upload.jpg\",\"size\":5}").equals(lastUrl())));
        assertArrayEquals("photo".getBytes(), Files.readAllBytes(new File(served.getRoot(), "upload.jpg").toPath()));
        // The last dialog shown is the loading dialog, and it must be dismissed once the reply
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(photo.exists());
    }

    @Test
    public void aPickedImageIsUploaded() throws Exception {
        ShadowActivity.IntentForResult picker = chooseImageSource("https://oms.example/", 1);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/12");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("picked".getBytes()));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The name is the content Uri's last segment, 12, and size 6 is the length of "picked".
        assertTrue(await(() -> answer("null", "{\"name\":\"12\",\"size\":6}").equals(lastUrl())));
    }

    @Test
    public void cancelAndAFailedUploadAnswerWithErrorsAndANewPageDropsTheAnswer() throws Exception {
        // The navigate run comes first. If the cancel run went first, its error reply would still
        // be the last URL, and the navigate run could not show that nothing was loaded.
        for (boolean navigate : new boolean[] {true, false}) {
            call("uploadImage", "{\"url\":\"https://oms.example/\"}");
            if (navigate)
                shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://portal.example/oms/next.html");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancelling after a new page has been requested sends no reply, so PAGE remains the
            // last URL.
            assertEquals(navigate ? PAGE : answer("\"ERROR_USER_CANCELLED\"", "null"), lastUrl());
        }
        // The served folder is expected to lack missing/, so the POST gets a 404. The failed
        // upload is answered with the same cancel error, and the dialog and photo are cleaned up
        // anyway.
        File photo = takeAPhoto("https://oms.example/missing/");
        assertTrue(await(() -> answer("\"ERROR_USER_CANCELLED\"", "null").equals(lastUrl())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(photo.exists());
    }
}
