package com.luck.picture.lib.listener;

import java.util.List;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 *
 * Gets the picked files, or onCancel() when nothing was picked.
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
