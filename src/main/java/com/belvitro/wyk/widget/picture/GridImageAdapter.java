/*
 * The picture grid's callbacks, forwarded from GridImageBaseAdapter to the caller's listeners: a
 * tap on the add cell goes to onAddPicClickListener, and taps on pictures and removals go to
 * OnItemClickListener. Both listeners may be null, and each call is skipped when its listener is
 * missing.
 */
package com.belvitro.wyk.widget.picture;

import android.content.Context;
import android.view.View;

/**
 * PictureSelectorFragment 的图片网格
 */
public class GridImageAdapter extends GridImageBaseAdapter {

    /**
     * Fixed at construction. It may be null and is checked before each use.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        super(context);
        mOnAddPicClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    void onAddClicked() {
        if (mOnAddPicClickListener != null) {
            mOnAddPicClickListener.onAddPicClick();
        }
    }

    @Override
    void onPictureClicked(int position, View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(position, v);
        }
    }

    @Override
    void onPictureRemoved(int position, MediaInfo removed) {
        // Runs after the item has left the list; position is the index it had before removal.
        if (mItemClickListener != null) {
            mItemClickListener.onItemRemoved(position, removed.getUrl());
        }
    }

    /**
     * The lower-case interface name is used as declared by the callers.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        /**
         * 图片已从列表中删除；url 为该图片的服务器地址（未上传的为空）
         */
        void onItemRemoved(int position, String url);

        void onItemClick(int position, View v);
    }
}
