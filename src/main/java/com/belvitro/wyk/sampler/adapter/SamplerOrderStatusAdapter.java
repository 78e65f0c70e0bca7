/*
 * Binds a list of order status changes to rows, each showing the status label followed by a colon
 * and the time of that change from OrderStatus.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.sampler.model.OrderStatus;

import java.util.List;

public class SamplerOrderStatusAdapter extends BaseRecyclerAdapter<OrderStatus, SamplerOrderStatusAdapter.ViewHolder> {

    public SamplerOrderStatusAdapter(List<OrderStatus> data) {
        super(data);
    }

    @Override
    public void onHolder(ViewHolder holder, OrderStatus status, int position) {
        holder.loadData(status);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_order_status));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView titleTv;
        TextView orderTimeTv;
        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_order_statusTitleTv);
            orderTimeTv = itemView.findViewById(R.id.item_order_statusDescTv);
        }

        public void loadData(OrderStatus orderStatus) {
            // The colon is appended here, so getStatusshow should return the bare label; because
            // of string concatenation, a null label shows as "null:".
            titleTv.setText(orderStatus.getStatusshow() + ":");
            orderTimeTv.setText(orderStatus.getChangedate());
        }
    }
}
