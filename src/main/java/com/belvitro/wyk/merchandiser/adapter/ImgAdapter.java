/*
 * Shows the detail images of a process entry, one rounded image per item, loaded from the bean's
 * path. Each holder looks up its image view once and starts a new load on every bind, so a
 * recycled cell shows the picture of its current item.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.model.ProcessChild;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.imageView.RoundedImageView;

import java.util.List;

public class ImgAdapter extends BaseRecyclerAdapter<ProcessChild.DetailimgBean, ImgAdapter.ViewHolder> {

    public ImgAdapter(List<ProcessChild.DetailimgBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, ProcessChild.DetailimgBean info, int position) {
        holder.loadData(info, position);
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

        /**
         * The path goes to ImageLoader as it is, with no default drawable, unlike the report list.
         */
        public void loadData(ProcessChild.DetailimgBean info, int position) {
            ImageLoader.loadImage(context,info.getPath(),iv);
        }
    }
}
