package com.youth.banner.listener;

/**
 * Stand-in for the unserved Banner 1.x library (com.youth.banner): only the members this app
 * calls; written from the app's calls.
 *
 * Told which image (index into the list given to setImages) the user tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
