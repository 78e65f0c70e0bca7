package com.belvitro.wyk.im.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.im.widget.message.MessageLayout;
import com.belvitro.wyk.im.widget.message.holder.MessageBaseHolder;
import com.belvitro.wyk.im.widget.message.holder.MessageHeaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：位置 0 是加载更早消息时显示的头部，之后按时间顺序是消息（getData() 的第 i 条在位置 i + 1）
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE = -99;

    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageLayout.OnItemClickListener mOnItemClickListener;
    private boolean mLoading;

    public List<MessageInfo> getData() {
        return mDataSource;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_TYPE;
        }
        return mDataSource.get(position - 1).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageBaseHolder.Factory.getInstance(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageInfo msg = position == 0 ? null : mDataSource.get(position - 1);
        if (holder instanceof MessageHeaderHolder) {
            ((MessageHeaderHolder) holder).setLoadingStatus(mLoading);
        }
        MessageBaseHolder baseHolder = (MessageBaseHolder) holder;
        baseHolder.setOnItemClickListener(mOnItemClickListener);
        baseHolder.layoutViews(msg, position);
    }

    /**
     * 头部显示"加载中"
     */
    public void showLoading(boolean loading) {
        mLoading = loading;
        notifyItemChanged(0);
    }

    /**
     * 在末尾添加一条新消息
     */
    public void addMessage(MessageInfo msg) {
        mDataSource.add(msg);
        notifyItemInserted(mDataSource.size());
    }

    /**
     * 在开头加入更早的消息（按时间顺序）
     */
    public void addHistory(List<MessageInfo> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        mDataSource.addAll(0, messages);
        notifyItemRangeInserted(1, messages.size());
        // 原来的第一条消息是否显示时间取决于它前面的消息
        notifyItemChanged(messages.size() + 1);
    }

    public void updateMessage(MessageInfo msg) {
        int index = mDataSource.indexOf(msg);
        if (index >= 0) {
            notifyItemChanged(index + 1);
        }
    }

    public void removeMessage(MessageInfo msg) {
        int index = mDataSource.indexOf(msg);
        if (index >= 0) {
            mDataSource.remove(index);
            notifyItemRemoved(index + 1);
        }
    }
}
