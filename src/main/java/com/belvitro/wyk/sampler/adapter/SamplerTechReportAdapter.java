/*
 * Shows craft techniques in report form: title, explanation and their images. A single image is
 * shown in one view. Any other count, including zero, goes to a nested two-column grid backed by a
 * new SamplerImageAdapter on each bind.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.utils.ImageLoader;

import java.util.List;

public class SamplerTechReportAdapter extends BaseRecyclerAdapter<CraftTech, SamplerTechReportAdapter.ViewHolder> {

    public SamplerTechReportAdapter(List<CraftTech> data) {
        super(data);
    }

    @Override
    public SamplerTechReportAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_tech_report));
    }

    @Override
    public void onHolder(SamplerTechReportAdapter.ViewHolder holder, CraftTech data, int position) {
        holder.loadData(data, position);
    }


    public class ViewHolder extends BaseViewHolder {
        TextView nameTv;
        TextView descTv;
        ImageView img;
        RecyclerView listView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_tech_nameTv);
            descTv = itemView.findViewById(R.id.item_tech_descTv);
            img = itemView.findViewById(R.id.item_tech_img);
            listView = itemView.findViewById(R.id.item_tech_imgListView);
            // The grid layout manager is set once per holder; only the grid's adapter changes on
            // each bind.
            listView.setLayoutManager(new GridLayoutManager(context, 2));
        }

        public void loadData(CraftTech tech, int position) {
            nameTv.setText(tech.getTitle());
            descTv.setText(tech.getExplain());
            // Exactly one image uses the single view. With two or more images, or an empty list,
            // the single view is hidden and the grid shows the whole list.
            if (tech.getImgList().size() == 1) {
                img.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                AttachmentInfo info = tech.getImgList().get(0);
                ImageLoader.loadCornerImage(context, info.getPath(), img);
            } else {
                img.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A new adapter is made on each bind, so a recycled holder never keeps the
                // previous row's images.
                listView.setAdapter(new SamplerImageAdapter(tech.getImgList()));
            }
        }

    }
}
