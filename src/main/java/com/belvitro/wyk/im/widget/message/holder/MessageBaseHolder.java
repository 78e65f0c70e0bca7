/*
 * Chooses, inflates and binds the row views of the chat message list. The adapter calls
 * Factory.getInstance with the item view type: type -99 gets a header row, and every other type
 * gets the shared message content layout with a holder picked by the type number. Any type the
 * switch does not list falls back to a text holder. Factory then gives the holder the adapter and
 * the parent's Context. After that, layoutViews(msg, position) is called for each bind, and each
 * subclass fills its own views.
 */
package com.belvitro.wyk.im.widget.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.im.adapter.MessageListAdapter;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.widget.message.MessageLayout;
import com.belvitro.wyk.im.widget.message.MessageLayoutUI;

/**
 * Base of all message row holders; subclasses read rootView, mAdapter, mContext and
 * onItemClickListener while binding.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    public View rootView;
    /**
     * Set by Factory, so it is null for any holder built some other way; image clicks read the
     * message list from it.
     */
    public MessageListAdapter mAdapter;
    /**
     * Set by Factory from the RecyclerView parent's context, not the application context used for
     * inflating, so it can be used to start activities.
     */
    public Context mContext;
    protected MessageLayout.OnItemClickListener onItemClickListener;

    /**
     * Every holder reads the same Properties object returned by getInstance.
     */
    public MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();

    public MessageBaseHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The cast means Factory only works with a MessageListAdapter; any other adapter throws
        // ClassCastException here.
        mAdapter = (MessageListAdapter) adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Private, but the nested Factory class can still call it because nested classes share private
     * access.
     */
    private void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Called on each bind, so implementations must reset every view they change, because the
     * holder may be reused for another message.
     */
    public abstract void layoutViews(MessageInfo msg, int position);

    public static class Factory {
        /**
         * Inflates with the application context and the parent group, with attachToRoot false,
         * because RecyclerView attaches the view itself.
         */
        public static RecyclerView.ViewHolder getInstance(ViewGroup viewGroup, RecyclerView.Adapter adapter, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(BaseApp.getInstance());
            View view;
            RecyclerView.ViewHolder holder = null;
            // The header row has its own layout and returns early, so the adapter and context are
            // never set on it.
            if(viewType == -99) {
                view = inflater.inflate(R.layout.im_message_adapter_content_header, viewGroup, false);
                return new MessageHeaderHolder(view);
            }else {
                if (viewType >= 256) {
                    view = inflater.inflate(R.layout.im_message_adapter_item_empty, viewGroup, false);
                    holder = new MessageTipsHolder(view);
                }
                view = inflater.inflate(R.layout.im_message_adapter_item_content, viewGroup, false);
                // Types 32, 64 and 112 all share MessageImageHolder, which then branches on the
                // message's own type; 129, 130, 132 and 133 each map to one custom card holder.
                switch (viewType) {
                    case 0:
                        holder = new MessageTextHolder(view);
                        break;
                    case 32:
                    case 64:
                    case 112:
                        holder = new MessageImageHolder(view);
                        break;
                    case 129:
                        holder = new MessageCustomOrderHolder(view);
                        break;
                    case 130:
                        holder = new MessageCustomInquiryHolder(view);
                        break;
                    case 132:
                        holder = new MessageCustomProgrammeHolder(view);
                        break;
                    case 133:
                        holder = new MessageCustomBuyerHolder(view);
                        break;
                }

                // Any other type number, for example 1, is shown as text rather than leaving the
                // holder null.
                if (holder == null) {
                    holder =  new MessageTextHolder(view);
                }
            }
            if (holder != null) {
                ((MessageBaseHolder) holder).setAdapter(adapter);
                ((MessageBaseHolder) holder).setContext(viewGroup.getContext());
            }
            return holder;

        }
    }
}
