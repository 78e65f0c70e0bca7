package com.luck.picture.lib;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the unserved PictureSelector 2.x library (com.luck.picture.lib, about 2.6): only
 * the members this app calls; written from the app's calls.
 *
 * The settings of one pick. Picking is done by the system's picker, so the settings that shape the
 * library's own gallery screen (camera tile, engine, span count, preview) are accepted and have
 * no effect; the others decide how many files may come back and which copies are made of them.
 */
public class PictureSelectionModel {

    private final PictureSelector mSelector;
    final int kind;
    boolean enableCrop;
    int aspectX;
    int aspectY;
    boolean compress;
    int compressQuality = 80;
    final List<LocalMedia> selectionData = new ArrayList<>();
    int maxSelectNum = 9;
    int minSelectNum;
    int selectionMode = PictureConfig.MULTIPLE;
    float maxFileSizeKb;

    PictureSelectionModel(PictureSelector selector, int kind) {
        mSelector = selector;
        this.kind = kind;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    /** Crop each picked image to the centre part of the withAspectRatio shape (cutPath). */
    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    /** Make a re-encoded JPEG copy of each picked image (compressPath). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** JPEG quality (0-100) of the compressed copy; 80 when not set. */
    public PictureSelectionModel compressQuality(int quality) {
        compressQuality = quality;
        return this;
    }

    /**
     * Files already chosen in an earlier pick. They come back first in the result, as if kept
     * selected, and count towards maxSelectNum.
     */
    public PictureSelectionModel selectionData(List<LocalMedia> selected) {
        selectionData.clear();
        if (selected != null) selectionData.addAll(selected);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        minSelectNum = min;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int spanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        return this;
    }

    /** {@link PictureConfig#MULTIPLE} for several files, anything else for one. */
    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** Picked files larger than this many kilobytes are left out of the result. */
    public PictureSelectionModel queryMaxFileSize(float kb) {
        maxFileSizeKb = kb;
        return this;
    }

    /**
     * Opens the system's picker. The listener gets the result (or onCancel()) when the picker
     * returns; see {@link GalleryPickFragment#deliverResult}.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        FragmentManager fm = mSelector.fragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        Fragment previous = fm.findFragmentByTag(GalleryPickFragment.TAG);
        if (previous != null) tx.remove(previous);
        GalleryPickFragment picker = new GalleryPickFragment();
        picker.setRequest(this, listener);
        tx.add(picker, GalleryPickFragment.TAG).commitNowAllowingStateLoss();
        picker.openPicker();
    }

    String mimeFilter() {
        return kind == PictureMimeType.ofImage() ? "image/*" : "*/*";
    }

    /** How many new files the user may still pick on top of selectionData. */
    int newPicksAllowed() {
        int free = maxSelectNum - selectionData.size();
        return selectionMode == PictureConfig.MULTIPLE ? free : Math.min(free, 1);
    }
}
