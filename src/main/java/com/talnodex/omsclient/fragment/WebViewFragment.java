/*
 * Hosts a JavaScript-enabled WebView whose page reaches the app through a JsBridge exposed as
 * "OMSBridge", with one handler per call name. The back button goes through onKeyDown, which walks
 * the web history first. For uploads, takePhoto or pickImage starts an outside activity, and
 * onActivityResult posts the chosen file to the URL in uploadCallback's request and answers the
 * page through that callback. The fragment must be created with an arguments Bundle, since
 * onCreateView reads "url" from it.
 */
package com.talnodex.omsclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talnodex.omsclient.R;
import com.talnodex.omsclient.application.OMSClientApplication;
import com.talnodex.omsclient.js.JsBridge;
import com.talnodex.omsclient.utils.StorageDirs;
import com.talnodex.omsclient.widget.LoadingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public class WebViewFragment extends Fragment {
    static final String TAG = "WebViewFragment";
    /**
     * The request codes tell onActivityResult where the image came from; any code other than
     * REQUEST_TAKE_PHOTO is treated as a picked image.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;
    final Handler handler = new Handler();
    JsBridge jsBridge;
    TextView titleView;
    TextView backButton;
    LoadingDialog loadingDialog;
    ImageSourceDialogHandler uploadCallback;
    boolean imageFlag;
    ImageSelectMode imageSelectMode;
    private WebView webView;
    /**
     * Kept between takePhoto and onActivityResult, because the upload needs the path the camera
     * was told to write to.
     */
    private File photoFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        titleView = (TextView) view.findViewById(R.id.title);
        backButton = (TextView) view.findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));
        loadingDialog = new LoadingDialog(getActivity());
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FragmentWebViewClient(this));
        jsBridge = new JsBridge(webView);
        uploadCallback = new ImageSourceDialogHandler(this, true);
        jsBridge.register("setTitle", new TitleHandlerFactory(this));
        jsBridge.register("setBackButton", new BackButtonUpdater(this));
        jsBridge.register("reload", new ReloadHandlerFactory(this));
        jsBridge.register("copy", new ClipboardCopyHandler(this, true));
        jsBridge.register("previewImages", new ImagePreviewHandler(this, true));
        jsBridge.register("saveImages", new ImageSaveHandler(this, false));
        jsBridge.register("uploadImage", new SharedHandlerFactory(this));
        webView.addJavascriptInterface(jsBridge, "OMSBridge");
        String url = getArguments().getString("url");
        if (url != null)
            webView.loadUrl(url);
        return view;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; false tells the caller to handle
        // it, and BackClickListener does so by finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void reload() {
        webView.reload();
    }

    String resolveUrl(String url) {
        // The URL is resolved against the current page: on .../oms/a/b.html, "../img/x.png" gives
        // .../oms/img/x.png.
        return URI.create(webView.getUrl()).resolve(url).toString();
    }

    String getErrorPageHtml() {
        return getString(R.string.error_page);
    }

    void takePhoto() {
        // Every photo reuses the same upload.jpg in the image dir, replacing the previous one.
        photoFile = new File(StorageDirs.getImageDir(), "upload.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /** Uploads the photo taken or the image picked as the part "file"; the photo is deleted after it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker answers the page with ERROR_USER_CANCELLED, and so does a
        // picked URI that cannot be opened below.
        if (resultCode != Activity.RESULT_OK) {
            uploadCallback.sendError("ERROR_USER_CANCELLED");
            return;
        }
        boolean photo = requestCode == REQUEST_TAKE_PHOTO;
        RequestParams params = new RequestParams();
        try {
            if (photo)
                params.put("file", photoFile);
            else
                params.put("file", getActivity().getContentResolver().openInputStream(data.getData()), data.getData().getLastPathSegment());
        } catch (FileNotFoundException e) {
            uploadCallback.sendError("ERROR_USER_CANCELLED");
            return;
        }
        // The target comes from the request uploadCallback last received, so that request must
        // arrive before this result does. Only a photo's path is passed on to the response
        // handler.
        OMSClientApplication.getHttpClient().post(uploadCallback.request.url, params,
                new UploadResponseHandler(this, photo, photo ? photoFile.getAbsolutePath() : null));
    }
}
