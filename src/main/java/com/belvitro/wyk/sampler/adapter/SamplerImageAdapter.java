/*
 * Binds a list of AttachmentInfo records to image rows: onCreateHolder inflates sampler_item_img
 * for each holder, and onHolder hands the item to ViewHolder.loadData, which loads the item's path
 * into the row's ImageView.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.List;

public class SamplerImageAdapter extends BaseRecyclerAdapter<AttachmentInfo, SamplerImageAdapter.ViewHolder> {

    public SamplerImageAdapter(List<AttachmentInfo> resList) {
        super(resList);
    }

    @Override
    public void onHolder(ViewHolder viewHolder, AttachmentInfo item, int position) {
        viewHolder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_img));
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView img;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img_imageView);
        }

        /**
         * The position argument is not used; the image comes only from info.getPath(), which is
         * passed to ImageLoader with the holder's context.
         */
        public void loadData(AttachmentInfo info, int pos) {
            ImageLoader.loadImage(context, info.getPath(), img);
        }
    }
}
