/*
 * Finds where the app keeps files and turns a Uri into something the app can open. getBasePath
 * picks the app's storage folder, and getCadFileName builds a relative name that starts with a
 * separator, to be appended to that folder. getFilePathByUri works out a real path from a Uri: it
 * branches on the scheme and, for document uris, on the provider's authority, then reads the media
 * DATA column through getDataColumn. uri2File does not look for a path at all; it copies the
 * content into the cache folder, named by getDisplayName. Failures come back as "", false or null,
 * and every cursor and stream opened here is closed in a finally block.
 */
package com.belvitro.wyk.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.belvitro.wyk.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: 文件工具
 */
public class FileUtils {

    /**
     * The app's own storage folder, without a trailing separator: the external files dir, or the
     * internal files dir when there is no external storage; "" before the app is created.
     */
    public static String getBasePath() {
        Context context = BaseApp.getAppContext();
        if (context == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The path is absolute, so a name from getCadFileName can be appended directly, e.g. base
        // + "/cad/M码".
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * Where a downloaded CAD (size pattern) file goes, relative to getBasePath() and starting with
     * a separator: "M码" gives "/cad/M码".
     */
    public static String getCadFileName(String name) {
        // String.valueOf turns a null name into "null" instead of failing. Replacing '/' keeps a
        // name from making a subfolder: "S/M" gives "/cad/S_M".
        return File.separator + "cad" + File.separator + String.valueOf(name).replace('/', '_');
    }

    /**
     * Creates the folder when missing; true when it exists afterwards.
     */
    public static boolean isExistFolder(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File folder = new File(path);
        if (folder.exists()) {
            // An existing plain file at this path gives false, and nothing is created over it.
            return folder.isDirectory();
        }
        // mkdirs also creates missing parent folders. It returns false when creation fails,
        // including when the folder appeared in the meantime.
        return folder.mkdirs();
    }

    /**
     * The file system path behind a file, content or document uri (before Android Q, where the
     * media columns still carry it); "" when it cannot be found.
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // A uri with no scheme is treated as a bare path, so "/sdcard/a.jpg" gives itself.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return emptyIfNull(uri.getPath());
        }
        // Any other scheme, such as http, has no local path.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return "";
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids here look like "primary:DCIM/a.jpg", which gives the external storage root +
                // "/DCIM/a.jpg". Ids for any other volume fall through to "".
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + File.separator + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Some download ids carry the path itself after "raw:". Otherwise the id must be a
                // number, which is looked up in the public downloads table.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return emptyIfNull(getDataColumn(context, contentUri, null, null));
                } catch (NumberFormatException e) {
                    Logs.e(e);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:42". The prefix picks the MediaStore table, and the
                // number is matched against _ID as a bound argument.
                String[] split = docId.split(":");
                if (split.length > 1) {
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    return emptyIfNull(getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]}));
                }
            }
            return "";
        }
        // A content uri that is not a document is queried directly for its DATA column.
        return emptyIfNull(getDataColumn(context, uri, null, null));
    }

    /**
     * A File for the uri: a file uri gives its own file; a content uri is copied, under its display
     * name, into the app's cache folder (Android Q and later hide the real path). Null when the
     * content cannot be read.
     */
    public static File uri2File(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            // A file uri is not copied: the returned File is the original file itself.
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String name = getDisplayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            // Without a display name, the copy is named by the current time in milliseconds.
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // A file of the same name already in the cache is overwritten by the copy.
        File file = new File(dir, name.replace('/', '_'));
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            // Some providers give no stream. Returning here happens before FileOutputStream runs,
            // so no empty file is left behind.
            if (is == null) {
                return null;
            }
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return file;
        } catch (IOException e) {
            Logs.e(e);
            return null;
        } finally {
            // Both streams are closed whether the copy succeeded, failed or returned early; close
            // skips nulls.
            close(is);
            close(os);
        }
    }

    /**
     * Asks the provider for OpenableColumns.DISPLAY_NAME. When the query fails or finds no row,
     * the uri's last path segment is used instead, and that may be null.
     */
    private static String getDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logs.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Returns the DATA column of the first row matching the optional selection. It gives null when
     * the query throws, finds no row or lacks the column, and exceptions are logged rather than
     * passed on.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logs.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Swallows IOException from close, so cleanup in a finally block cannot replace the caller's
     * return value with an exception.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
