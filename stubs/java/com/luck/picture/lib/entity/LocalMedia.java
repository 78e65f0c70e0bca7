package com.luck.picture.lib.entity;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 *
 * One picked file, as a plain Gson-friendly object (the app copies it field by field into its
 * MediaInfo subclass through JSON). path is what the picker returned (a content uri or a file
 * path), realPath and androidQToPath a readable file in the app's cache, cutPath the cropped copy,
 * compressPath the compressed copy; a copy that was not made stays null.
 */
public class LocalMedia {
    private long id;
    private String path;
    private String realPath;
    private String androidQToPath;
    private String cutPath;
    private String compressPath;
    private String mimeType;
    private long size;

    public LocalMedia() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
