/*
 * Renders sampler orders as chat pick-list rows, with order number, status text, image, title,
 * price and order date. The adapter forwards each order and its position to the nested holder. The
 * holder fills the views and reports the order to the listener given at construction when send is
 * tapped. Tapping the row itself opens the order screen with the whole order object.
 */
package com.belvitro.wyk.im.adapter.external;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;

public class ChatOrderAdapter extends BaseRecyclerAdapter<SamplerOrderInfo, ChatOrderAdapter.ViewHolder> {

    /**
     * Receives (R.id.send_tv, order) from a send tap; when null, send taps are ignored.
     */
    private MyOnClickListener<SamplerOrderInfo> mListener;

    public ChatOrderAdapter(List<SamplerOrderInfo> datas, MyOnClickListener<SamplerOrderInfo> listener) {
        super(datas);
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, SamplerOrderInfo entity, int position) {
        holder.loadData(entity, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // viewType is not consulted, so all rows share one layout.
        return new ViewHolder(getViewByRes(R.layout.im_item_chat_order));
    }

    public class ViewHolder extends BaseViewHolder {
        TextView numberTv, statusTv;
        RoundImageView iconIv;
        TextView titleTv, priceTv;
        TextView createTimeTv;
        TextView sendTv;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            numberTv = itemView.findViewById(R.id.number_tv);
            statusTv = itemView.findViewById(R.id.status_tv);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            createTimeTv = itemView.findViewById(R.id.create_time_tv);
            sendTv = itemView.findViewById(R.id.send_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void loadData(final SamplerOrderInfo item, int position) {
            // A null order leaves the row showing whatever it was last bound to.
            if(item == null) {
                return;
            }
            numberTv.setText(context.getString(R.string.buyer_order_number_colon) + item.getId());
            statusTv.setText(item.getShowText());
            // An empty path shows the default image directly; a non-empty one is loaded with that
            // image as fallback.
            if(TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, item.getPath(), iconIv, R.mipmap.buyer_default);
            }

            titleTv.setText(item.getTitle());
            // The price is the order's already formatted amount string after a fixed currency
            // sign; no rounding or formatting happens here.
            priceTv.setText("\uffe5" + item.getDetailamtshow());

            createTimeTv.setText(context.getString(R.string.buyer_creat_time) + DateUtils.getOnlyDate(item.getOrderdate()));
            // Only the last row hides its divider: with 2 orders, position 1 gives 1 + 1 == 2, so
            // GONE.
            lineView.setVisibility(position + 1 == getItemCount() ? View.GONE : View.VISIBLE);
            // Set on each bind so a recycled holder's send button reports the order it now
            // displays.
            sendTv.setOnClickListener(v -> {
                if(mListener != null) {
                    mListener.onClick(R.id.send_tv, item);
                }
            });

            // Unlike the id-keyed detail screens in the sibling adapters, this hands the whole
            // order object to the order screen.
            itemView.setOnClickListener(v -> SamplerOrderActivity.start(context, item));
        }
    }
}
