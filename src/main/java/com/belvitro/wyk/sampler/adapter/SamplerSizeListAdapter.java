/*
 * Shows each size entry as a single line with its name, with no click handling and no state of its
 * own.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.SizeInfo;

import java.util.List;

public class SamplerSizeListAdapter extends BaseRecyclerAdapter<SizeInfo, SamplerSizeListAdapter.ViewHolder> {

    public SamplerSizeListAdapter(List<SizeInfo> data) {
        super(data);
    }

    @Override
    public SamplerSizeListAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_size_));
    }

    @Override
    public void onHolder(SamplerSizeListAdapter.ViewHolder holder, SizeInfo data, int position) {
        holder.loadData(data, position);
    }


    public class ViewHolder extends BaseViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_tv);
        }

        /**
         * Only the name is bound, so no other field of the entry changes how the row looks.
         */
        public void loadData(SizeInfo size, int position) {
            tv.setText(size.getSizename());
        }

    }
}
