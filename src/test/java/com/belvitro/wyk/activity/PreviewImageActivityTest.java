/*
 * Drives the picture previewer as an activity started for a result. Three pictures open at index 1
 * with delete mode on, the pager moves to the last one, that one is deleted and confirmed, and
 * leaving returns the list that remains. The title reads position/total, so it is checked after
 * each move and after the delete.
 */
package com.belvitro.wyk.activity;

import static com.belvitro.wyk.activity.MoneyJobs.confirm;
import static com.belvitro.wyk.activity.MoneyJobs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: paging through pictures, and deleting one in delete mode. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {

    @Test
    public void pagesWithItsPlaceAndReturnsThePicturesLeftAfterADelete() throws Exception {
        AppHarness.gateway();
        // Pictures given as drawable ids, which the pager shows without loading anything.
        String a = "" + R.mipmap.no_data;
        String b = "" + R.mipmap.buyer_default;
        String c = "" + R.mipmap.app_icon;
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 is zero-based, so the title starts as 2/3. With the true flag the delete control
        // is expected to be visible, and 101 is the request code the result comes back under.
        PreviewImageActivity.startActivityForResult(grid, new ArrayList<>(Arrays.asList(a, b, c)), 1, true, 101);
        PreviewImageActivity preview = MoneyJobs.openNext(grid, PreviewImageActivity.class);
        assertEquals("2/3", text(preview, R.id.titleTv));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.delete_tv).getVisibility());

        ViewPager pager = preview.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(preview, R.id.titleTv));
        // Deleting the last of three leaves two pictures, and the pager shows the new last one, so
        // the title becomes 2/2, not 3/2. The delete takes effect only after confirm() is called.
        preview.onDelete(null);
        confirm();
        assertEquals("2/2", text(preview, R.id.titleTv));
        assertEquals(2, pager.getAdapter().getCount());

        // back ends with RESULT_OK and puts the remaining pictures under the data extra: a and b
        // in their order, with c gone.
        preview.back(null);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        assertEquals(Arrays.asList(a, b), result.getStringArrayListExtra("data"));
    }
}
