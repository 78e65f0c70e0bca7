/*
 * Shows or hides the list's header row according to a loading flag. setLoadingStatus must be
 * called before layoutViews, which reads the flag and resizes the row.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.im.model.message.MessageInfo;

public class MessageHeaderHolder extends MessageBaseHolder {

    /**
     * Starts false, so until setLoadingStatus(true) is called, binding collapses the header.
     */
    private boolean mLoading;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }


    public void setLoadingStatus(boolean isLoading) {
        mLoading = isLoading;
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // While loading, the row wraps its content at full width; otherwise it gets a zero size
        // and GONE, so it takes no space in the list.
        if (mLoading) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            lp.height = 0;
            lp.width = 0;
            rootView.setVisibility(View.GONE);
        }
        // The changed params are set back so the RecyclerView lays the row out again.
        rootView.setLayoutParams(lp);
    }
}
