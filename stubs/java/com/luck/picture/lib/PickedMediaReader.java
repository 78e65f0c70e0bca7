package com.luck.picture.lib;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 *
 * Turns one uri from the system's picker into a LocalMedia. A content uri is copied into
 * cache/picked/ so the app has a file to upload (realPath and androidQToPath); a file uri is used
 * as it is. Cropping and compressing write JPEG copies next to it.
 */
final class PickedMediaReader {

    private static final String DEFAULT_MIME = "image/jpeg";
    private static final int MAX_SIDE_PX = 1920;
    private static final int CROP_QUALITY = 90;

    /** Returns null when the file is larger than the request allows. */
    static LocalMedia read(Context context, Uri uri, PictureSelectionModel request) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);

        LocalMedia media = new LocalMedia();
        long id = idOf(uri);
        media.setId(id);
        String mimeType = mimeTypeOf(resolver, uri);
        media.setMimeType(mimeType);

        File file;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            file = new File(uri.getPath());
            if (!file.isFile()) throw new FileNotFoundException(file.getPath());
            media.setPath(file.getPath());
        } else {
            file = new File(dir, id + extensionOf(mimeType));
            copy(resolver, uri, file);
            media.setPath(uri.toString());
            media.setAndroidQToPath(file.getPath());
        }
        media.setRealPath(file.getPath());
        media.setSize(file.length());
        if (request.maxFileSizeKb > 0 && file.length() > request.maxFileSizeKb * 1024) return null;

        // GIFs and other kinds are handed back untouched: re-encoding would lose what they are.
        boolean stillImage = mimeType.startsWith("image/") && !mimeType.equals("image/gif");
        String current = file.getPath();
        if (request.enableCrop) {
            // A picture that cannot be cropped comes back whole as its own cut.
            if (stillImage) current = crop(current, request.aspectX, request.aspectY, new File(dir, id + "_cut.jpg"));
            media.setCutPath(current);
        }
        if (request.compress && stillImage) {
            media.setCompressPath(reencode(current, request.compressQuality, new File(dir, id + "_compress.jpg")));
        }
        // The copies that the app uploads first are JPEG, whatever the original was.
        if (media.getCompressPath() != null || !current.equals(file.getPath())) {
            media.setMimeType(DEFAULT_MIME);
        }
        return media;
    }

    /**
     * A stable id per picked item: the number a MediaStore or documents uri ends with ("…/123",
     * "…/image%3A123"), otherwise a hash of the uri; never 0, which the app reads as "not picked".
     */
    private static long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last != null) {
            String tail = last.substring(last.lastIndexOf(':') + 1);
            if (tail.matches("\\d{1,18}") && Long.parseLong(tail) != 0) return Long.parseLong(tail);
        }
        long hash = uri.toString().hashCode() & 0x7fffffffL;
        return hash == 0 ? 1 : hash;
    }

    private static String mimeTypeOf(ContentResolver resolver, Uri uri) {
        String type = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? resolver.getType(uri) : null;
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (ext != null && !ext.isEmpty()) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        return type == null ? DEFAULT_MIME : type;
    }

    private static String extensionOf(String mimeType) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return ext == null ? "" : "." + ext;
    }

    private static void copy(ContentResolver resolver, Uri uri, File to) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) throw new FileNotFoundException(uri.toString());
        try (InputStream src = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = src.read(buf)) != -1) out.write(buf, 0, n);
        }
    }

    /**
     * Writes the centre part of the picture with the aspect x:y to out and returns its path. With
     * no aspect, or a picture that cannot be decoded, the picture is kept whole (its own path).
     */
    private static String crop(String path, int x, int y, File out) throws IOException {
        if (x <= 0 || y <= 0) return path;
        Bitmap bitmap = decode(path);
        if (bitmap == null) return path;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;
        if ((long) w * y > (long) h * x) {
            cw = Math.max(1, (int) ((long) h * x / y));
        } else {
            ch = Math.max(1, (int) ((long) w * y / x));
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        writeJpeg(cut, CROP_QUALITY, out);
        return out.getPath();
    }

    /** Writes the picture as a JPEG of the given quality to out; null if it cannot be decoded. */
    private static String reencode(String path, int quality, File out) throws IOException {
        Bitmap bitmap = decode(path);
        if (bitmap == null) return null;
        writeJpeg(bitmap, Math.max(0, Math.min(100, quality)), out);
        return out.getPath();
    }

    /** Decodes the file, halved as often as needed for its longer side to fit MAX_SIDE_PX. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > MAX_SIDE_PX) options.inSampleSize *= 2;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void writeJpeg(Bitmap bitmap, int quality, File out) throws IOException {
        try (OutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("cannot write " + out);
            }
        }
    }

    private PickedMediaReader() {
    }
}
