/*
 * Displays a list of strings as read-only items. The layout it reuses has a delete icon, but that
 * icon is hidden in every row.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;

import java.util.List;

public class SamplerSizeSelectedAdapter extends BaseRecyclerAdapter<String, SamplerSizeSelectedAdapter.ViewHolder> {

    public SamplerSizeSelectedAdapter(List<String> data) {
        super(data);
    }

    @Override
    public SamplerSizeSelectedAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_size));
    }

    @Override
    public void onHolder(SamplerSizeSelectedAdapter.ViewHolder holder, String data, int position) {
        holder.loadData(data, position);
    }


    public class ViewHolder extends BaseViewHolder {
        TextView tv;
        ImageView deleteImg;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_valueTv);
            deleteImg = itemView.findViewById(R.id.item_deleteImg);
            // Done once when the holder is created, so no row ever offers deletion and loadData
            // only has to set text.
            deleteImg.setVisibility(View.GONE);
            // Every row's text view is put in the selected state regardless of its data, unlike
            // the parameter list, where selection follows a tap.
            tv.setSelected(true);
        }

        public void loadData(String title, int position) {
            tv.setText(title);
        }

    }
}
