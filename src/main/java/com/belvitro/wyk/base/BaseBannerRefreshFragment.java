/*
 * Adds an image carousel to a refreshable fragment. initBanner finds R.id.banner in the root view
 * and sets up the image loader, animation, autoplay and click handling. It must run before
 * loadWheelData, because loadWheelData's success callback does nothing while mBanner is null.
 * loadWheelData fetches the banners for the current user, then rebuilds the carousel from their
 * image paths or hides it when none come back. It also stores the list that clickBanner uses to
 * open the tapped banner's link in WebActivity.
 */
package com.belvitro.wyk.base;

import android.view.View;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.WebActivity;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.WheelBannerInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.widget.banner.ViewPagerLoad;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BaseBannerRefreshFragment extends BaseRefreshFragment {

    private Banner mBanner;
    private List<WheelBannerInfo> mWheelBannerList;

    public void initBanner(View rootView) {
        mBanner = rootView.findViewById(R.id.banner);
        // Layouts without R.id.banner are allowed. mBanner stays null, and later loads skip all
        // banner work.
        if (mBanner == null) {
            return;
        }

        mBanner.setImageLoader(new ViewPagerLoad());
        mBanner.setBannerAnimation(Transformer.Tablet);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                clickBanner(position);
            }
        });
    }

    public void clickBanner(int position) {
        // Tapping before any data has loaded, or at a position beyond the stored list, does
        // nothing.
        if (mWheelBannerList != null && position < mWheelBannerList.size()) {
            WheelBannerInfo info = mWheelBannerList.get(position);
            WebActivity.start(getContext(), info.getLink(), info.getTitle());
        }
    }

    public void loadWheelData() {
        HttpHelper.getInstance().getWheelList(this, UserManager.getInstance().getUserId(), new RxSubscriber<List<WheelBannerInfo>>() {
            @Override
            public void onSucc(List<WheelBannerInfo> list) {
                if (mBanner == null) {
                    return;
                }

                if (list != null && list.size() > 0) {
                    mBanner.setVisibility(View.VISIBLE);
                    List<String> urlList = new ArrayList<>();
                    WheelBannerInfo bannerInfo;
                    for (int i = 0, size = list.size(); i < size; i++) {
                        bannerInfo = list.get(i);
                        // A null path is replaced with "" rather than skipped. This keeps urlList
                        // the same length as the stored list, so a click position still matches
                        // the right WheelBannerInfo.
                        if (bannerInfo.getPath() == null) {
                            bannerInfo.setPath("");
                        }
                        urlList.add(bannerInfo.getPath());
                    }

                    // Autoplay is stopped and the old banner released before the new images are
                    // set, so a reload replaces the previous carousel.
                    mBanner.stopAutoPlay();
                    mBanner.releaseBanner();

                    mBanner.setImages(urlList);
                    mBanner.start();
                } else {
                    // A null or empty list hides the carousel.
                    mBanner.setVisibility(View.GONE);
                }

                // The list is stored after the carousel is rebuilt, and it is stored even when
                // null or empty. clickBanner's null and size check covers both cases.
                mWheelBannerList = list;
            }

            @Override
            public void onErr(AppException ex) {
                // On failure, the error message is shown as a toast and also logged.
                toast(ex.getMessage());
                Logs.e(ex);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Closes any loading dialog the caller opened before starting this request.
                dismissLoading();
            }
        });
    }
}
