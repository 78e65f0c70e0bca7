/*
 * Shows each labelled attachment as an image with its key as the caption. Tapping an image opens a
 * preview of every attachment in the list, starting at the one tapped.
 */
package com.belvitro.wyk.buyer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.PreviewImageActivity;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BuyerSelfPictureAdapter extends BaseRecyclerAdapter<KeyValue<String, AttachmentInfo>, BuyerSelfPictureAdapter.ViewHolder> {

    public BuyerSelfPictureAdapter(List<KeyValue<String, AttachmentInfo>> data) {
        super(data);
    }

    @Override
    public void onHolder(ViewHolder holder, KeyValue<String, AttachmentInfo> data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_self_picture));
    }

    public class ViewHolder extends BaseViewHolder {
        ImageView iconIv;
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
        }

        public void loadData(KeyValue<String, AttachmentInfo> data, int position) {
            if (null == data) {
                return;
            }

            AttachmentInfo info = data.value;
            // The placeholder is set directly when the attachment or its path is missing, so a
            // recycled view does not keep the previous row's image.
            if (info == null || TextUtils.isEmpty(info.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, info.getPath(), iconIv, R.mipmap.buyer_default);
            }

            nameTv.setText(data.key);
            iconIv.setOnClickListener(view -> {
                // The URL list is rebuilt from the adapter's data at click time, one entry per
                // item in order, with null where an item has no attachment. The index of the
                // tapped row, captured at bind time, therefore points at its own image.
                List<KeyValue<String, AttachmentInfo>> list_ = getData();
                if (null == list_ || list_.isEmpty()) {
                    return;
                }
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0, size = list_.size(); i < size; i++) {
                    KeyValue<String, AttachmentInfo> uri = list_.get(i);
                    urls.add(null != uri && null != uri.value ? uri.value.getPath() : null);
                }
                PreviewImageActivity.start(context, urls, position, false);
            });
        }
    }
}
