/*
 * Loads images into ImageView instances through Glide from strings, files, URIs and drawable
 * resources, optionally center-cropped and then rounded, circled or blurred, and also clears and
 * measures Glide's disk cache. Most string loaders first pass the value through getUrl, which
 * keeps full URLs and local paths and prefixes any other value with a fixed remote base. The
 * decorated loaders build one RequestOptions and reuse it for a thumbnail request and an error
 * request of a fallback drawable, so the placeholder, the failure image and the final image share
 * one shape. getCacheSize walks the cache folder with getFolderSize and formats the byte total
 * with getFormatSize.
 */
package com.belvitro.wyk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvitro.wyk.im.utils.TUIKitConstants;

import java.io.File;
import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * Resolves a stored image reference. Null, blank or literal "null" becomes "". Values starting
     * with "http" (which also covers "https"), the base storage path or the app directory constant
     * pass unchanged. Anything else is treated as a relative key and appended to a fixed remote
     * base, so "avatar/1.jpg" becomes that base followed by "avatar/1.jpg".
     */
    private static String getUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        String path = FileUtils.getBasePath();
        // Without this fallback an empty path would be tested with startsWith(""), which is true
        // for every string, so no key would ever get the remote base.
        if (TextUtils.isEmpty(path)){
            path = "/storage";
        }
        if (url.startsWith("http") || url.startsWith(path) || url.startsWith(TUIKitConstants.APP_DIR)) {
            return url;
        }
        return "https://media.example/" + url;
    }

    public static void loadImage(Context context, File file, ImageView imageView){
        Glide.with(context)
                .load(file)
                .into(imageView);
    }

    public static void loadImage(Context context, int drawableResId, ImageView imageView) {
        Glide.with(context).load(drawableResId)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(getUrl(url)).apply(new RequestOptions())
                .into(imageView);
    }

    public static void loadGif(Context context, int url, ImageView imageView) {
        Glide.with(context).load(url)
                .into(imageView);
    }

    /**
     * Unlike loadImage, the path goes to Glide as given, so relative keys are not expanded to the
     * remote base.
     */
    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).apply(new RequestOptions())
                .into(imageView);
    }

    public static void loadLocalImage(Context context, @DrawableRes int drawableResId, ImageView imageView) {
        Glide.with(context).load(drawableResId).apply(new RequestOptions())
                .into(imageView);
    }

    /**
     * CenterCrop runs before the rounding inside MultiTransformation, so the corners (radius 12,
     * margin 0) are cut from the bitmap already fitted to the view rather than from the source
     * image.
     */
    public static void loadLocalCornerImage(Context context, @DrawableRes int drawableResId, ImageView imageView) {
        //将原图给缩放剪切了
        //CenterCrop()：缩放，超出部分自动裁切，缩放规则：按照View的大小等比例缩放图片，保证宽或者高与View边界相等，图片宽度or高度＞View后居中裁切
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(12,0)));
        Glide.with(context).load(drawableResId).apply(requestOptions)
                .into(imageView);
    }

    /**
     * Same crop-then-round chain as the resource overload; the path is loaded without getUrl.
     */
    public static void loadLocalCornerImage(Context context, String path, ImageView imageView) {
        //将原图给缩放剪切了
        //CenterCrop()：缩放，超出部分自动裁切，缩放规则：按照View的大小等比例缩放图片，保证宽或者高与View边界相等，图片宽度or高度＞View后居中裁切
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(12,0)));
        Glide.with(context).load(path).apply(requestOptions)
                .into(imageView);
    }

    /**
     * centerCropTransform followed by circleCrop fills the view and then cuts a centered circle;
     * the path is not resolved through getUrl.
     */
    public static void loadLocalCircleImage(Context context, String path, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.centerCropTransform().circleCrop();
        Glide.with(context).load(path)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * error(defRes) shows the resource only when the load fails; no placeholder is set.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defRes) {
        Glide.with(context).load(getUrl(url)).apply(new RequestOptions().error(defRes))
                .into(imageView);
    }

    /**
     * Same request as loadImage with a String url.
     */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(getUrl(url))
                .apply(new RequestOptions())
                .into(imageView);
    }

    /**
     * In both branches the runnable is posted to the activity's UI thread only after
     * clearDiskCache returns, so it can refresh views such as a shown cache size. A caller already
     * off the main thread clears synchronously on its own thread.
     */
    public static void clearCache(final Activity activity, final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) { //磁盘缓存需在子线程清理
            new Thread() {
                @Override
                public void run() {
                    Glide.get(activity).clearDiskCache();
                    activity.runOnUiThread(runnable);
                }
            }.start();
        } else {
            Glide.get(activity).clearDiskCache();
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        try {
            // Measures Glide's default internal disk cache folder under the app cache directory;
            // any exception yields an empty string instead of a size.
            File file = new File(context.getCacheDir() + "/image_manager_disk_cache");
            return getFormatSize(getFolderSize(file));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Divides by 1024 step by step and reports in the first unit whose next step would be below 1,
     * rounded half up to two decimals. For example, 500 gives "500.0 Byte" (the raw double), 1536
     * gives "1.50 KB" and 3145728 gives "3.00 MB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + " Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal start from the short decimal form,
            // for example 1.5, rather than the double's full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";
    }


    /**
     * Sums file lengths, recursing into subfolders. If listFiles returns null, as it does for a
     * missing folder, the loop's exception is caught and the size gathered so far is returned, so
     * a missing cache gives 0.
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Uses one resource as both the placeholder and the error image.
     */
    public static void loadCropImage(Context context, String url, ImageView avatar, int displayId) {
        loadCropImage(context, url, avatar, displayId, displayId);
    }


    /**
     * 裁剪图片  等比 从中间
     *
     * @param context
     * @param url
     * @param imageView
     * @param defaultId
     */
    public static void loadCropImage(Context context, String url, ImageView imageView, int defaultId, int errorId) {
        // One center-crop option set is shared by the thumbnail, error and main requests, so all
        // three fill the view the same way.
        RequestOptions options = RequestOptions.centerCropTransform();
        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(defaultId)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(errorId)
                .apply(options);

        // The thumbnail request loads the default resource alongside the main one and is shown
        // until the main image arrives; errorBuilder replaces it if the main load fails.
        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(imageView);
    }

    /**
     * Uses one resource as both the placeholder and the error image.
     */
    public static void loadCircleImage(Context context, String url, ImageView avatar, int displayId) {
        loadCircleImage(context, url, avatar, displayId, displayId);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int defaultId, int errorId) {
        // circleCrop after centerCrop is applied to all three requests, so the default, error and
        // final images all appear as circles.
        RequestOptions options = RequestOptions.centerCropTransform().circleCrop();
        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(defaultId)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(errorId)
                .apply(options);

        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(imageView);
    }

    public static void downloadBitmap(Context context, String url) {
        CustomTarget target = new CustomTarget() {

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                if (resource instanceof Bitmap) {

                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
        // The url goes to Glide as given, not through getUrl, and is decoded as a Bitmap into the
        // anonymous target instead of a view.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * 这个请求是可以把错误和提示图片全都全都可以设置成和原图是一样的
     * 如果有提示图的话 先找图片再找提示图 当找到了图片就把提示图给替换掉
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCornerTopImage(Context context, String url, ImageView imageView, int defRes) {
        // RequestOptions are changed in place in Glide 4, so optionalCenterCrop is applied first
        // and the transform set after it replaces it; the options used are only the CenterCrop
        // plus top-corner rounding.
        RequestOptions options = new RequestOptions().optionalCenterCrop().transform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(12,0, RoundedCornersTransformation.CornerType.TOP)));

        // Both fallback requests load defRes with the same top-rounded options, so the placeholder
        // and the failure image already have the final image's shape.
        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(imageView);
    }

    //加载顶部圆角图
    public static void loadCornerTopImage(Context context, String url, ImageView imageView) {
        // bitmapTransform makes the crop-then-round chain the only transformation; radius 12 with
        // CornerType.TOP rounds just the two top corners.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(12,0, RoundedCornersTransformation.CornerType.TOP)));

        Glide.with(context).load(getUrl(url))
                .apply(options)
                .into(imageView);
    }

    /**
     * 顶部圆角
     *
     * @param context
     * @param url
     * @param imageView
     * @param defRes
     */
    public static void loadCornerTopImage(Context context, String url, ImageView imageView, int roundSize, int defRes) {
        // roundSize replaces the fixed radius 12 of the three-argument overload and is passed
        // straight to the corner transformation.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(roundSize,0, RoundedCornersTransformation.CornerType.TOP)));

        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(imageView);
    }

    /**
     * 四个圆角
     *
     * @param context
     * @param url
     * @param imageView
     * @param defRes
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView, int defRes) {
        // Same pattern as the top-corner loader with defRes, but all four corners are rounded with
        // radius 12.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(12,0)));

        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(imageView);
    }

    /**
     * 四个圆角
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView) {
        // No fallback drawable is set, so a failed load shows no error image.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(12,0)));

        Glide.with(context).load(getUrl(url))
                .apply(options)
                .into(imageView);
    }


    /**
     * 高斯模糊
     *
     * @param context
     * @param url
     * @param userHead
     * @param mipmap
     */
    public static void loadBlurImage(Context context, String url, ImageView userHead, int mipmap) {
        // Blur radius 30 is applied to the fallback mipmap too, so the placeholder and the error
        // image look as blurred as the final picture.
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(30));

        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(mipmap)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(mipmap)
                .apply(options);

        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(userHead);
    }

    /**
     * The Uri is loaded directly, without getUrl or any transformation.
     */
    public static void loadImageView(Context context, Uri uri, ImageView attachment) {
        Glide.with(context).load(uri).into(attachment);
    }

    /**
     * roundSize sets the radius of all four corners for the placeholder, error and final images
     * alike.
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView, int defRes,int roundSize) {
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(roundSize,0)));

        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(imageView);
    }

    /**
     * 上下左右圆角的设置
     */
    public static void loadCornerImage(Context context, String url, ImageView imageView, int defRes,int roundSize , RoundedCornersTransformation.CornerType cornerType) {
        // cornerType chooses which corners are rounded, for example CornerType.TOP for the top
        // two, with roundSize as the radius; all three requests share it.
        RequestOptions options = RequestOptions.bitmapTransform(
                new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(roundSize, 0, cornerType)));

        RequestBuilder<Drawable> thumbnailBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        RequestBuilder<Drawable> errorBuilder = Glide.with(context)
                .load(defRes)
                .apply(options);

        Glide.with(context).load(getUrl(url))
                .apply(options)
                //设置占位符
                .thumbnail(thumbnailBuilder)
                //当出现图片错误的时候显示失败的图片
                .error(errorBuilder)
                .into(imageView);
    }
}
