package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the unserved Banner 1.x library (com.youth.banner): only the members this app
 * calls; written from the app's calls.
 *
 * Page-change effects to hand to Banner.setBannerAnimation.
 */
public class Transformer {

    /** Pages turn about their vertical centre line as they slide, like a tablet tilted away. */
    public static final Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;

    public static class TabletTransformer implements ViewPager.PageTransformer {
        private static final float MAX_ANGLE = 30f;

        @Override
        public void transformPage(View page, float position) {
            // position is 0 for the page in view, -1 / 1 for its left / right neighbour.
            float clamped = Math.max(-1f, Math.min(1f, position));
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            page.setRotationY(-MAX_ANGLE * clamped);
        }
    }
}
