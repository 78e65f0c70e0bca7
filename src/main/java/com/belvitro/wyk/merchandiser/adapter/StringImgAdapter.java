/*
 * Shows each string in the list as an image with rounded corners, one RoundedImageView per row.
 * The corner radius is worked out once, as 4dp in pixels, when the adapter is built, and every row
 * then uses it.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.imageView.RoundedImageView;

import java.util.List;

public class StringImgAdapter extends BaseRecyclerAdapter<String, StringImgAdapter.ViewHolder> {

    /**
     * Corner radius in pixels, taken from the application context in the constructor, so every row
     * shares the same value.
     */
    private int mIconRadius;

    public StringImgAdapter(List<String> data) {
        super(data);

        mIconRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 4);
    }

    @Override
    public void onHolder(final ViewHolder holder, String holderData, int position) {
        holder.loadData(holderData, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_img));
    }

    public class ViewHolder extends BaseViewHolder {

        private RoundedImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }

        public void loadData(String holderData, int position) {
            // Each string is passed as the image source, with the shared radius and a
            // placeholder-style drawable resource.
            ImageLoader.loadCornerImage(context, holderData, iv, R.drawable.shape_solid_f2f2f2_r8, mIconRadius);
        }
    }
}
