package com.belvitro.wyk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: 图片工具
 */
public class ImageUtils {

    /**
     * Re-encodes the image as a JPEG of the given quality (0-100) in a new file under
     * getBasePath()/compress and returns that file's path. The original is left alone, and its
     * path is returned when it cannot be decoded or the new file cannot be written.
     */
    public static String compressImage(String path, int quality) {
        Bitmap bitmap;
        try {
            // decodeFile loads the full-size bitmap, so a large photo can run out of memory. That
            // case falls back to the original path.
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            Logs.e(e);
            return path;
        }
        if (bitmap == null) {
            return path;
        }
        File dir = new File(FileUtils.getBasePath() + File.separator + "compress");
        // Without the compress folder there is nowhere to write. The bitmap is freed before giving
        // up.
        if (!FileUtils.isExistFolder(dir.getAbsolutePath())) {
            bitmap.recycle();
            return path;
        }
        // Named by millisecond timestamp, so two calls in the same millisecond write the same
        // file.
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return path;
            }
            fos.flush();
            return target.getAbsolutePath();
        } catch (IOException e) {
            Logs.e(e);
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            // Runs on every exit after decoding, including a failed compress, so the pixels are
            // always released.
            bitmap.recycle();
        }
    }
}
