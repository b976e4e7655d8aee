/*
 * One page of the photo viewer: newInstance stores the image URL and a flag in the fragment's
 * arguments, and onCreateView loads that URL into the layout's ImageView through the application's
 * shared ImageLoader.
 */
package com.talnodex.omsclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.application.OMSClientApplication;

public class PhotoViewerDetailFragment extends Fragment {
    public static PhotoViewerDetailFragment newInstance(String url, boolean flag) {
        PhotoViewerDetailFragment fragment = new PhotoViewerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("flag", flag);
        // The framework keeps the arguments and hands them back after recreation, so the URL
        // survives a restart of the fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the ImageView itself, because the inflated view is cast and
        // returned directly.
        ImageView image = (ImageView) inflater.inflate(R.layout.fragment_photo_viewer_detail, container, false);
        OMSClientApplication.getInstance().getImageLoader().displayImage(getArguments().getString("url"), image);
        return image;
    }
}
