/*
 * Full-screen gallery that pages through a comma-separated list of image URLs from the intent,
 * starting at the selected one. The URLs go to a PhotoPagerAdapter inside a HackyViewPager.
 * PhotoPageChangeListener rewrites the indicator on each page change, and PhotoViewerCloseListener
 * finishes the activity from the back button. The current page is saved in onSaveInstanceState and
 * restored before the first setCurrentItem.
 */
package com.talnodex.omsclient.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.adapter.PhotoPagerAdapter;
import com.talnodex.omsclient.widget.HackyViewPager;

import java.util.Arrays;
import java.util.List;

public class PhotoViewerActivity extends FragmentActivity {
    private static final String TAG = PhotoViewerActivity.class.getCanonicalName();
    HackyViewPager viewPager;
    TextView indicatorText;
    private int currentPosition;

    private PhotoPagerAdapter adapter;
    /**
     * Passed to the adapter as its showIndicator flag; nothing here changes it, so it is always
     * false.
     */
    private boolean loadOriginal = false;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        String strUrls = getIntent().getStringExtra("urls");
        String url = getIntent().getStringExtra("select_url");
        // For example, "a,b,c" with select_url "b" gives three pages and currentPosition 1.
        List<String> urls = Arrays.asList(strUrls.split(","));
        currentPosition = urls.indexOf(url);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager(),urls,loadOriginal);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        indicatorText = (TextView) findViewById(R.id.indicator);

        // The indicator starts at 1. Because the listener is added before setCurrentItem, a jump
        // to a later page fires onPageSelected and replaces this text.
        CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorText.setText(text);
        backButton = (ImageView)findViewById(R.id.btn_image_detail_back);
        backButton.setOnClickListener(new PhotoViewerCloseListener(this));
        // 更新下标
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        // A saved position overrides the one derived from select_url, so after recreation the user
        // stays on the page they had scrolled to.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("state_position");
        }
        viewPager.setCurrentItem(currentPosition);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_position", viewPager.getCurrentItem());
    }

}
