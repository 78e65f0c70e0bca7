/*
 * A RecyclerView adapter for a grid of MediaInfo thumbnails with an optional add cell at the end,
 * whose subclasses decide what happens on an add tap, a picture tap and a removal. Positions 0 to
 * size - 1 are pictures, and position size is the add cell, which exists only while the list holds
 * fewer than selectMax items. A delete removes the item from the list held by reference, refreshes
 * the whole adapter and only then calls onPictureRemoved, so the caller's list is already changed
 * when the callback runs.
 */
package com.belvitro.wyk.widget.picture;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格的公共部分：显示调用方的同一个列表，数量未满 selectMax 时末尾多一个“+”格；
 * 删除直接从该列表移除。本地图片（androidQToPath、path）优先显示，否则显示 url。
 */
abstract class GridImageBaseAdapter extends RecyclerView.Adapter<GridImageBaseAdapter.ViewHolder> {

    /**
     * View type of the trailing add cell. Every other position is TYPE_PICTURE.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    protected final Context mContext;
    private final LayoutInflater mInflater;
    protected List<MediaInfo> list = new ArrayList<>();
    /**
     * Defaults to 9. Neither this setter nor setList calls notify, so the caller refreshes the
     * adapter after changing them.
     */
    private int selectMax = 9;

    GridImageBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 点击“+”格
     */
    abstract void onAddClicked();

    abstract void onPictureClicked(int position, View v);

    /**
     * 已从列表移除之后调用
     */
    abstract void onPictureRemoved(int position, MediaInfo removed);

    public void setList(List<MediaInfo> list) {
        // The given list itself is stored, so deletions made here also show up in the caller's
        // list.
        this.list = list == null ? new ArrayList<MediaInfo>() : list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With a maximum of 9, three images give four cells and nine images give nine cells with
        // no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Once the list is full the count equals the list size, so position size is never bound
        // and no add cell appears.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use one layout; binding switches the picture, delete and add parts on or
        // off.
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Every visibility is set on each bind because a recycled holder may last have shown
            // the other type.
            holder.imageIv.setVisibility(View.GONE);
            holder.deleteIv.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> onAddClicked());
            return;
        }
        holder.addView.setVisibility(View.GONE);
        holder.imageIv.setVisibility(View.VISIBLE);
        holder.deleteIv.setVisibility(View.VISIBLE);

        MediaInfo media = list.get(position);
        // The Android Q path comes first, then path; url is used only when both are empty.
        String localPath = media.getAndroidQToPath();
        if (TextUtils.isEmpty(localPath)) {
            localPath = media.getPath();
        }
        if (!TextUtils.isEmpty(localPath)) {
            ImageLoader.loadLocalImage(mContext, localPath, holder.imageIv);
        } else {
            ImageLoader.loadImage(mContext, media.getUrl(), holder.imageIv);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, because the bound position may be stale
            // after earlier removals.
            int index = holder.getAdapterPosition();
            // Ignores holders that are no longer in the adapter, and positions beyond the list,
            // such as the add cell.
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                onPictureClicked(index, v);
            }
        });
        holder.deleteIv.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= list.size()) {
                return;
            }
            // The item is removed before the refresh and the callback, so both see the shortened
            // list.
            MediaInfo removed = list.remove(index);
            // 删除后“+”格可能重新出现，整体刷新
            notifyDataSetChanged();
            // index is where the item was before removal.
            onPictureRemoved(index, removed);
        });
    }

    /**
     * Holds the picture, delete and add views looked up from item_grid_image by their IDs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIv;
        ImageView deleteIv;
        View addView;

        ViewHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.item_grid_image_iv);
            deleteIv = itemView.findViewById(R.id.item_grid_image_delete_iv);
            addView = itemView.findViewById(R.id.item_grid_image_add_tv);
        }
    }
}
