package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the unserved Banner 1.x library (com.youth.banner): only the members this app
 * calls; written from the app's calls.
 *
 * How a Banner turns one entry of its image list into a picture: it asks for an ImageView for
 * each page and then has the loader fill it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
