/*
 * Supplies a ViewPager with one PhotoViewerDetailFragment per image URL, handing each its URL and
 * the showIndicator flag. A null list yields zero pages.
 */
package com.talnodex.omsclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talnodex.omsclient.fragment.PhotoViewerDetailFragment;

import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> urls;
    private boolean showIndicator;

    /**
     * The list is stored by reference. getItem calls urls.get(position), so positions must stay
     * below getCount.
     */
    public PhotoPagerAdapter(FragmentManager fm , List<String> urls,boolean showIndicator) {
        super(fm);
        this.urls = urls;
        this.showIndicator = showIndicator;
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoViewerDetailFragment.newInstance(urls.get(position),showIndicator);
    }
    @Override
    public int getCount() {
        return urls != null?urls.size():0;
    }
    // 数据变化时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
