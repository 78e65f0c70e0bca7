/*
 * Renders the entries grouped under one material in the outer fabric list. Each row shows a
 * rounded thumbnail, the style and, only when positive, the total consumption per unit. Dividers
 * separate the rows, and the last row hides its divider.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.model.FabircListInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.imageView.RoundedImageView;

import java.util.List;

public class FabircChildAdapter extends BaseRecyclerAdapter<FabircListInfo.CommonBean, FabircChildAdapter.ViewHolder> {

    public FabircChildAdapter(List<FabircListInfo.CommonBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, FabircListInfo.CommonBean child, int position) {
        holder.loadData(child, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_fabir_child));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvStyle;
        private TextView tvTotalconsumption;
        private View lineView;
        private RoundedImageView ivLeft;
        public ViewHolder(View itemView) {
            super(itemView);
            tvStyle = (TextView) itemView.findViewById(R.id.tv_style);
            tvTotalconsumption = (TextView) itemView.findViewById(R.id.tv_totalconsumption);
            lineView = (View) itemView.findViewById(R.id.line_view);
            ivLeft = (RoundedImageView) itemView.findViewById(R.id.iv_left);
        }

        public void loadData(FabircListInfo.CommonBean child, int position) {

            // Only the last position hides the divider: with four entries, only position 3 hides
            // it. Both branches run, so recycled rows are reset.
            if (getItemCount() - 1 == position) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // The image load starts on every bind, so a recycled row gets this entry's picture.
            ImageLoader.loadImage(context,child.getPath(),ivLeft);
            tvStyle.setText(child.getStyle());
            // Zero or negative totals clear the text, so a recycled view does not show the
            // previous item's value.
            if (child.getTotalconsumption() > 0) {
                // For example, a total of 50 with unit m reads "总用量(含耗损):50/m", meaning total
                // usage including wastage.
                tvTotalconsumption.setText("总用量(含耗损):"+child.getTotalconsumption()+"/"+child.getUnit());
            } else {
                tvTotalconsumption.setText("");
            }
        }
    }
}
