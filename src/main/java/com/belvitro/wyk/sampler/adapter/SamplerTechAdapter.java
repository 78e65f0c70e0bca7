/*
 * Shows craft techniques as a title, an optional explanation and up to three image thumbnails
 * loaded through ImageLoader into fixed slots. Each row has a delete icon that removes the entry
 * from the list returned by getData and redraws the whole list. Images beyond the third are not
 * shown.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class SamplerTechAdapter extends BaseRecyclerAdapter<CraftTech, SamplerTechAdapter.ViewHolder> {

    public SamplerTechAdapter(List<CraftTech> data) {
        super(data);
    }

    @Override
    public SamplerTechAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_tech));
    }

    @Override
    public void onHolder(SamplerTechAdapter.ViewHolder holder, CraftTech data, int position) {
        holder.loadData(data, position);
    }

    /**
     * pos must be a valid index or List.remove throws IndexOutOfBoundsException; the full redraw
     * renumbers the remaining rows.
     */
    public void removeItem(int pos) {
        getData().remove(pos);
        notifyDataSetChanged();
    }


    public class ViewHolder extends BaseViewHolder {
        TextView nameTv;
        TextView descTv;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView deleteImg;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_tech_nameTv);
            descTv = itemView.findViewById(R.id.item_tech_descTv);
            img1 = itemView.findViewById(R.id.item_tech_img1);
            img2 = itemView.findViewById(R.id.item_tech_img2);
            img3 = itemView.findViewById(R.id.item_tech_img3);
            deleteImg = itemView.findViewById(R.id.item_tech_deleteImg);
        }

        public void loadData(CraftTech tech, int position) {
            nameTv.setText(tech.getTitle());
            // When StringUtils reports the explanation as not empty, the row shows it; otherwise
            // the view is hidden rather than left as a blank line.
            if (StringUtils.isNotEmpty(tech.getExplain())) {
                descTv.setVisibility(View.VISIBLE);
                descTv.setText(tech.getExplain());
            } else {
                descTv.setVisibility(View.GONE);
            }
            // Slots are cleared first because holders are reused; without this, a row with one
            // image would keep the second and third thumbnails of an earlier row.
            img1.setImageDrawable(null);
            img2.setImageDrawable(null);
            img3.setImageDrawable(null);
            // Indexes 0, 1 and 2 map to img1, img2 and img3, and the break after the third ends
            // the loop, so a list of five images fills just three slots.
            for (int i = 0; i < tech.getImgList().size(); i++) {
                AttachmentInfo info = tech.getImgList().get(i);
                if (i == 0) {
                    ImageLoader.loadCornerImage(context, info.getPath(), img1);
                } else if (i == 1) {
                    ImageLoader.loadCornerImage(context, info.getPath(), img2);
                } else if (i == 2) {
                    ImageLoader.loadCornerImage(context, info.getPath(), img3);
                    break;
                }
            }

            // The click removes the entry at the position this row was bound with.
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeItem(position);
                }
            });
        }

    }
}
