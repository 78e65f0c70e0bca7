/*
 * Taps each know-more link on RegisterRoleActivity and checks that the
 * IdentityIntroductionActivity it opens has the matching title and shows only that role's section.
 */
package com.belvitro.wyk.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Know more" on the role picker explains that one role. */
@RunWith(RobolectricTestRunner.class)
public class IdentityIntroductionActivityTest {

    @Test
    public void eachRoleShowsItsOwnSection() throws Exception {
        AppHarness.gateway();
        RegisterRoleActivity picker = Robolectric.buildActivity(RegisterRoleActivity.class).setup().get();
        // taps, titles and sections are parallel arrays: index i of each belongs to the same role.
        Runnable[] taps = {() -> picker.knowMoreDesigner(null), () -> picker.knowMoreSampler(null), () -> picker.knowMoreMerchandiser(null)};
        String[] titles = {"我是设计师", "我是制版样衣师", "我是跟单员"};
        // The designer tap is expected to show the ll_buyer section.
        int[] sections = {R.id.ll_buyer, R.id.ll_sampler, R.id.ll_merchandiser};
        for (int i = 0; i < taps.length; i++) {
            taps[i].run();
            IdentityIntroductionActivity intro = AccountScreens.next(picker, IdentityIntroductionActivity.class);
            assertEquals(titles[i], ((TextView) intro.findViewById(R.id.titleTv)).getText().toString());
            for (int j = 0; j < sections.length; j++) {
                // Only section i is visible; the other two must be GONE.
                assertEquals(i == j ? View.VISIBLE : View.GONE, intro.findViewById(sections[j]).getVisibility());
            }
        }
    }
}
