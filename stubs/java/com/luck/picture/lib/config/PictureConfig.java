package com.luck.picture.lib.config;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 */
public final class PictureConfig {

    /** selectionMode for picking several files; any other value (the app also passes 1) means one. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
