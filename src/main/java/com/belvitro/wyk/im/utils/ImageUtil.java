/*
 * Reads image dimensions from a file's header without loading its pixels.
 */
package com.belvitro.wyk.im.utils;

import android.graphics.BitmapFactory;

/**
 * 聊天图片工具
 */
public class ImageUtil {

    /**
     * 读取本地图片的宽高，不解码像素；读不到时为 {0, 0}
     *
     * @return {宽, 高}
     */
    public static int[] getImageSize(String localPath) {
        int[] size = new int[]{0, 0};
        if (localPath == null) {
            return size;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding returns no bitmap and just fills in outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        // A failed decode leaves negative sizes, which are clamped to 0 here.
        size[0] = Math.max(options.outWidth, 0);
        size[1] = Math.max(options.outHeight, 0);
        return size;
    }
}
