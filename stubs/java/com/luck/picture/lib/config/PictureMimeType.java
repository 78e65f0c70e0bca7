package com.luck.picture.lib.config;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 */
public final class PictureMimeType {

    private static final int TYPE_IMAGE = 1;

    /** The kind to pass to openGallery for pictures only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    private PictureMimeType() {
    }
}
