/*
 * Lists quote lines, each as a technique title and a formatted money value. The isMy flag, fixed
 * at construction, decides which price each row shows and whether holders get the alternate text
 * colours.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.OfferItem;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

/**
 * 报价单列表 adapter
 */
public class SamplerOfferPriceAdapter extends BaseRecyclerAdapter<OfferItem, SamplerOfferPriceAdapter.ViewHolder> {

    /**
     * true shows each item's own price; false shows its average price with the gray and orange
     * colours.
     */
    private boolean isMy;

    public SamplerOfferPriceAdapter(List<OfferItem> resList, boolean isMy) {
        super(resList);
        this.isMy = isMy;
    }

    @Override
    public void onHolder(ViewHolder viewHolder, OfferItem item, int position) {
        viewHolder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_offer_price));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView titleTv, valueTv, yuanTv;

        public ViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.item_titleTv);
            valueTv = view.findViewById(R.id.item_valueTv);
            yuanTv = view.findViewById(R.id.item_yuanTv);
            // Colours are applied once, when the holder is created, because isMy cannot change for
            // this adapter; when it is true the layout's own colours stay.
            if (!isMy) {
                titleTv.setTextColor(view.getResources().getColor(R.color.color333));
                valueTv.setTextColor(view.getResources().getColor(R.color.colorOrange));
                yuanTv.setTextColor(view.getResources().getColor(R.color.color333));
            }
        }

        public void loadData(OfferItem info, int pos) {
            titleTv.setText(info.getTech());
            // Both prices go through StringUtils.getMoney, so this choice only changes which field
            // of OfferItem is read.
            if (isMy) {
                valueTv.setText(StringUtils.getMoney(info.getPrice()));
            } else {
                valueTv.setText(StringUtils.getMoney(info.getAvgprice()));
            }
        }
    }
}
