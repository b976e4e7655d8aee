/*
 * Keeps PhotoViewerActivity's page counter in step with the pager. When a page is selected, it
 * formats the indicator string and writes it into the activity's package-private indicatorText
 * field.
 */
package com.talnodex.omsclient.activity;

import android.support.v4.view.ViewPager;

import com.talnodex.omsclient.R;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoViewerActivity activity;

    PhotoPageChangeListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // pos is zero-based, so selecting the third page (pos 2) of 5 formats the string with 3
        // and 5.
        CharSequence text = activity.getString(R.string.viewpager_indicator, pos + 1, activity.viewPager.getAdapter().getCount());
        activity.indicatorText.setText(text);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
