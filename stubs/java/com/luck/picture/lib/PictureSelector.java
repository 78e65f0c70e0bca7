package com.luck.picture.lib;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 *
 * Entry point: PictureSelector.create(host).openGallery(kind) gives the model whose setters
 * describe the pick and whose forResult(listener) opens the system's picker (see
 * {@link GalleryPickFragment}).
 */
public final class PictureSelector {

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    private PictureSelector(FragmentActivity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(FragmentActivity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /** kind: {@link com.luck.picture.lib.config.PictureMimeType#ofImage()}. */
    public PictureSelectionModel openGallery(int kind) {
        return new PictureSelectionModel(this, kind);
    }

    /** Where the picking fragment lives: the activity's fragments, or the fragment's children. */
    FragmentManager fragmentManager() {
        return mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
    }
}
