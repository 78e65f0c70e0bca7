/*
 * The same grid behaviour as GridImageAdapter, forwarding add taps, picture taps and removals to
 * the caller's listeners. The difference is that a removal reports only the position and not the
 * removed item. Each call is skipped when its listener is null.
 */
package com.belvitro.wyk.widget.picture;

import android.content.Context;
import android.view.View;

/**
 * GridImageTwoFragment 的图片网格
 */
public class GridImageTwoAdapter extends GridImageBaseAdapter {

    /**
     * Fixed at construction. It may be null and is checked before each use.
     */
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public GridImageTwoAdapter(Context context, onAddPicClickListener listener) {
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
        if (mItemClickListener != null) {
            // Only the index the item had before removal is passed on; the removed MediaInfo is
            // dropped.
            mItemClickListener.onItemDelete(position);
        }
    }

    /**
     * The lower-case interface name is used as declared by the callers.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /**
         * 图片已从列表中删除
         */
        void onItemDelete(int position);
    }
}
