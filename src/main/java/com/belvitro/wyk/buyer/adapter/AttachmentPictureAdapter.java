/*
 * Shows each attachment as a thumbnail with rounded corners in a recycler list and opens a preview
 * of every attachment when one is tapped. onCreateHolder inflates the row layout, onHolder passes
 * each item and its position to the holder, and the holder loads the image with the shared corner
 * radius and sets the tap handler. The tap handler rebuilds the path list from the adapter's
 * current data each time, so it reflects later edits to that list.
 */
package com.belvitro.wyk.buyer.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.PreviewImageActivity;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachmentPictureAdapter extends BaseRecyclerAdapter<AttachmentInfo, AttachmentPictureAdapter.ViewHolder> {

    /**
     * Corner radius in pixels, computed once in the constructor from 8 dp and reused by every row.
     */
    private int mIconRadius;

    public AttachmentPictureAdapter(List<AttachmentInfo> data){
        super(data);
        // Uses the application instance rather than a view context, since no view exists yet when
        // the adapter is built.
        mIconRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 8);
    }


    @Override
    public void onHolder(ViewHolder holder, AttachmentInfo item, final int position) {
        holder.loadData(item,position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_attachment_picture));
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iconIv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);

        }

        /**
         * A null item returns before loading or setting a listener, leaving the view's previous
         * image and handler in place.
         */
        public void loadData(AttachmentInfo attachmentInfo,final int position) {
            if (attachmentInfo == null) {
                return;
            }
            ImageLoader.loadCornerImage(context, attachmentInfo.getPath(), iconIv, R.drawable.shape_solid_f2f2f2_r8, mIconRadius);
            iconIv.setOnClickListener(v -> {

                List<AttachmentInfo> infoList = getData();
                if(infoList == null || infoList.isEmpty()) {
                    return;
                }
                // Null entries keep a null slot so each index matches its adapter position; e.g.
                // [a, null, c] tapped at position 2 yields [pathA, null, pathC] with index 2,
                // still c.
                ArrayList<String> urlList = new ArrayList<>();
                int count = infoList.size();
                for(int i = 0; i < count; i++) {
                    AttachmentInfo info = infoList.get(i);
                    urlList.add(info == null ? null : info.getPath());
                }

                PreviewImageActivity.start(context, urlList, position,false);
            });
        }
    }
}
