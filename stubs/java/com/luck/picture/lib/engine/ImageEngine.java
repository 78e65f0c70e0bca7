package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 *
 * How the picker would draw a picture (the app's GlideEngine implements it). The stand-in hands
 * picking to the system's own picker, which draws its own thumbnails, so nothing here calls it.
 */
public interface ImageEngine {

    /** Shows the picture at url (a content uri, file path or web address) in imageView. */
    void loadImage(Context context, String url, ImageView imageView);
}
