package com.talnodex.omsclient.activity;

import android.support.v4.view.ec;

import com.talnodex.omsclient.R;

class PhotoPageChangeListener implements ec {
    final PhotoViewerActivity activity;

    PhotoPageChangeListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int pos) {
        CharSequence text = activity.getString(R.string.viewpager_indicator, pos + 1, activity.viewPager.getAdapter().getCount());
        activity.indicatorText.setText(text);
    }

    @Override
    public void a(int arg0) {

    }
}
