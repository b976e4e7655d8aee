/*
 * Checks PhotoViewerActivity end to end: it pages through comma-separated "urls" starting at
 * "select_url", shows a "position/count" indicator, keeps its page across recreation, and closes
 * from its back button.
 */
package com.talnodex.omsclient.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.talnodex.omsclient.R;
import com.talnodex.omsclient.ServedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest extends ServedTest {
    private static final String IMAGES = "https://portal.example/img/";

    @Test
    public void pagesFromTheSelectedImageAndKeepsItsPlace() throws Exception {
        for (String name : new String[] {"a.png", "b.png", "c.png"})
            put("img/" + name, png());
        // Selecting b.png, the second of three images, must open at index 1 and show "2/3".
        Intent intent = new Intent().putExtra("urls", IMAGES + "a.png," + IMAGES + "b.png," + IMAGES + "c.png")
                .putExtra("select_url", IMAGES + "b.png");
        ActivityController<PhotoViewerActivity> controller = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup();
        PhotoViewerActivity viewer = controller.get();
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("2/3", viewer.indicatorText.getText().toString());
        viewer.viewPager.setCurrentItem(2);
        assertEquals("3/3", viewer.indicatorText.getText().toString());

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The current page is saved under "state_position" and restored by the recreated activity.
        assertEquals(2, state.getInt("state_position"));
        viewer = controller.recreate().get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // The adapter's item at index 2 is a fragment whose view is the ImageView; its drawable
        // appears once the served c.png has loaded.
        Fragment page = (Fragment) viewer.viewPager.getAdapter().instantiateItem(viewer.viewPager, 2);
        ImageView image = (ImageView) page.getView();
        assertTrue(await(() -> image.getDrawable() != null));
        // The back button must finish the activity.
        viewer.findViewById(R.id.btn_image_detail_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
