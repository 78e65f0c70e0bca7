/*
 * Shows each attachment as a full-width image in a recycler list and opens a preview of every
 * attachment when one is tapped. onCreateHolder inflates the row layout, onHolder passes each item
 * and its position to the holder, and the holder loads the image and sets the tap handler. The
 * handler reads the adapter's data at tap time rather than at bind time, so the preview reflects
 * any later changes to that list.
 */
package com.belvitro.wyk.buyer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.PreviewImageActivity;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AttachmentFullWidthPictureAdapter extends BaseRecyclerAdapter<AttachmentInfo, AttachmentFullWidthPictureAdapter.ViewHolder> {

    public AttachmentFullWidthPictureAdapter(List<AttachmentInfo> data) {
        super(data);
    }


    @Override
    public void onHolder(ViewHolder holder, AttachmentInfo item, int position) {
        holder.loadData(item,position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_attachment_full_width_picture));
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iconIv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
        }

        /**
         * A null item returns before loading or setting a listener, so the view keeps whatever
         * image and click handler it already had.
         */
        public void loadData(AttachmentInfo attachmentInfo,final int position) {
            if (attachmentInfo == null) {
                return;
            }
            ImageLoader.loadImage(context, attachmentInfo.getPath(), iconIv, R.drawable.shape_solid_f2f2f2_r8);
            iconIv.setOnClickListener(v -> {

                List<AttachmentInfo> infoList = getData();
                if(infoList == null || infoList.isEmpty()) {
                    return;
                }
                // Null entries still add a null slot so indexes stay aligned with adapter
                // positions; e.g. data [a, null, c] tapped at position 2 gives [pathA, null,
                // pathC] and index 2, which still points at c.
                ArrayList<String> urlList = new ArrayList<>();
                int count = infoList.size();
                for(int i = 0; i < count; i++) {
                    AttachmentInfo info = infoList.get(i);
                    urlList.add(info == null ? null : info.getPath());
                }

                // position is the value captured when this row was bound.
                PreviewImageActivity.start(context, urlList, position,false);
            });
        }
    }
}
