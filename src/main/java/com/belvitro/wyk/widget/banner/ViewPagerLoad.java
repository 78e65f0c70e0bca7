/*
 * Bridges the banner library's image loader to the app's ImageLoader. Each page's ImageView is set
 * to center-crop and given the path as a string, with a null path passed on as null.
 */
package com.belvitro.wyk.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.belvitro.wyk.utils.ImageLoader;

/**
 * 轮播图的图片加载器：每一页的图片地址交给 ImageLoader（相对地址会补全为图片服务器地址）
 */
public class ViewPagerLoad extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(context, path == null ? null : String.valueOf(path), imageView);
    }
}
