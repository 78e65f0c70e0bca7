/*
 * Shows replenishment orders as read-only rows: labelled order number, reason and request time,
 * plus a status text colored by status code. The raw status code picks the color, while the
 * display text comes from a separate field. The rows have no click handling.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.ReplenishmentOrderInfo;

import java.util.List;

public class ReplenishmentOrderAdapter extends BaseRecyclerAdapter<ReplenishmentOrderInfo, ReplenishmentOrderAdapter.ViewHolder> {

    public ReplenishmentOrderAdapter(List<ReplenishmentOrderInfo> datas) {
        super(datas);
    }

    @Override
    public void onHolder(ViewHolder holder, ReplenishmentOrderInfo data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_repleshment_order));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView orderTv;
        TextView statusTv;
        TextView reasonTv;
        TextView timeTv;

        public ViewHolder(View view) {
            super(view);
            orderTv = view.findViewById(R.id.item_replenishment_order);
            statusTv = view.findViewById(R.id.item_replenishment_status);
            reasonTv = view.findViewById(R.id.item_replenishment_reason);
            timeTv = view.findViewById(R.id.item_replenishment_time);

        }

        public void loadData(ReplenishmentOrderInfo info, int position) {

            // The display text comes from getStatus_show, but the color is chosen from the raw
            // code. Only an exact "REJECT" is grey; any other value, null included, gets the
            // E75E0B color.
            String status = info.getStatus();
            statusTv.setText(info.getStatus_show());
            if ("REJECT".equals(status)) {
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            } else {
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_E75E0B));
            }

            // Each value is joined to a fixed label by string concatenation, so a null field
            // appears as the text "null".
            orderTv.setText("工单号：" + info.getOrdernum());
            reasonTv.setText("补货原因：" + info.getReason());
            timeTv.setText("申请时间：" + info.getOrdertime());
        }
    }
}
