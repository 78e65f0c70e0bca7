/*
 * Backs a RecyclerView with the list the caller passes in, keeping that same list. Subclasses
 * build each row in onCreateHolder and fill it in onHolder. onCreateViewHolder gives each new
 * holder a single click listener, and that listener reports the holder's current adapter position
 * to the registered onItemClickListener. setData and remove change the list in place or swap it
 * for a new one, then call notifyDataSetChanged.
 */
package com.belvitro.wyk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：持有调用方传入的同一个列表，子类只需创建和绑定行
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Taken from the parent in each onCreateViewHolder call, so it stays null until the first row
     * is created; getViewByRes needs it set, so call that only from onCreateHolder.
     */
    protected Context context;
    private List<T> mList;
    private ViewGroup mParent;
    private onItemClickListener mItemClickListener;

    public BaseRecyclerAdapter(List<T> list) {
        this.mList = list;
    }

    public abstract void onHolder(VH holder, T model, int position);

    public abstract VH onCreateHolder(int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        mParent = parent;
        final VH holder = onCreateHolder(viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is created,
                // because holders are reused for other rows; NO_POSITION, for example while a row
                // is being removed, is dropped.
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called with it.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 加载行布局，使用列表作为父布局但不添加进去
     */
    public View getViewByRes(@LayoutRes int res) {
        return LayoutInflater.from(context).inflate(res, mParent, false);
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * isMore 为 true 时追加到当前列表，否则替换
     */
    public void setData(List<T> list, boolean isMore) {
        // Appending adds to the held list itself, which is the caller's list when one was passed
        // in; when mList is null, the call replaces instead. Example: with [a, b], setData([c],
        // true) gives [a, b, c]; setData(null, false) gives a new empty list.
        if (isMore && mList != null) {
            if (list != null) {
                mList.addAll(list);
            }
        } else {
            mList = list == null ? new ArrayList<T>() : list;
        }
        notifyDataSetChanged();
    }

    public void setNewData(List<T> list) {
        setData(list, false);
    }

    public void remove(T item) {
        if (mList != null && mList.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(onItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }
}
