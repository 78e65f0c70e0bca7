/*
 * Shows the sample orders for a programme. Each row carries the order number, a coloured status,
 * an optional change notice, a thumbnail, the title, a special-craft badge, the target price text,
 * the creation date and the ordering party's nickname. Tapping a row opens SamplerOrderActivity
 * for that order. All data is read from SamplerOrderInfo getters at bind time, and every
 * visibility toggle sets both branches so that recycled rows carry nothing over.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.Constants;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;

public class ProgrammeSampleOrderAdapter extends BaseRecyclerAdapter<SamplerOrderInfo, ProgrammeSampleOrderAdapter.ViewHolder> {

    private MyOnClickListener<SamplerOrderInfo> mListener;

    public ProgrammeSampleOrderAdapter(List<SamplerOrderInfo> list, MyOnClickListener<SamplerOrderInfo> listener) {
        super(list);
        this.mListener = listener;
    }
    @Override
    public void onHolder(ProgrammeSampleOrderAdapter.ViewHolder holder, SamplerOrderInfo data, int pos) {
        holder.loadData(data, pos);
    }

    @Override
    public ProgrammeSampleOrderAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ProgrammeSampleOrderAdapter.ViewHolder(getViewByRes(R.layout.buyer_item_programme_sample_order));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView orderNumberTv; // 采样单号
        TextView statusTv; // 状态
        ImageView moreIv; // 更多
        RoundImageView iconIv;
        TextView titleTv;
        ImageView specialTechIv; // 特殊工艺
        TextView priceTv; // 预估单价
        TextView creatTimeTv; // 创建时间
        TextView brandBusinessTv; // 品牌商
        TextView changeTip;

        public ViewHolder(View itemView) {
            super(itemView);

            orderNumberTv = (TextView) itemView.findViewById(R.id.order_number_tv);
            statusTv = (TextView) itemView.findViewById(R.id.status_tv);
            moreIv = (ImageView) itemView.findViewById(R.id.more_iv);
            iconIv = (RoundImageView) itemView.findViewById(R.id.icon_iv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            specialTechIv = (ImageView) itemView.findViewById(R.id.special_tech_iv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            creatTimeTv = (TextView) itemView.findViewById(R.id.creat_time_tv);
            brandBusinessTv = (TextView) itemView.findViewById(R.id.brand_business_tv);
            changeTip = (TextView) itemView.findViewById(R.id.item_order_changeTipTv);

        }

        public void loadData(SamplerOrderInfo item, int pos) {
            if (item == null) {
                return;
            }

            orderNumberTv.setText(context.getString(R.string.buyer_order_number_colon) + item.getOrdernum());

            // Status text is blue by default and turns red when the order is cancelled or its
            // agreestatus is 720 or 710.
            if (item.getStatus() != Constants.STATUS_CANCEL && item.getAgreestatus() != 720 && item.getAgreestatus() != 710) {
                statusTv.setTextColor(context.getResources().getColor(R.color.color_248ef8));

            } else {
                statusTv.setTextColor(context.getResources().getColor(R.color.color_f30202));
            }

            statusTv.setText(item.getShowText());

            // The change notice is built by formatting the sampler_change_tip resource with the
            // order's change-status text.
            if (item.isChanged()) {
                changeTip.setVisibility(View.VISIBLE);
                changeTip.setText(String.format(context.getString(R.string.sampler_change_tip), item.getProofchangestatusshow()));
            } else {
                changeTip.setVisibility(View.GONE);
            }

            // A null or empty path shows the default picture directly; otherwise the loader gets
            // that same picture as its placeholder.
            if (TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default);
            } else {
                ImageLoader.loadImage(context, item.getPath(), iconIv, R.mipmap.buyer_default);
            }

            titleTv.setText(item.getTitle());

            // 是否是特殊工艺
            if (item.getSpecialtech() == 1) {
                // Only the value 1 shows the badge; any other value hides it.
                specialTechIv.setVisibility(View.VISIBLE);
            } else {
                specialTechIv.setVisibility(View.GONE);
            }

            priceTv.setText(item.getTargetpriceshow());

            // Keeps only the text before the first space, so a date-and-time string shows as its
            // date part; a value with no space is shown whole.
            String orderTime =  item.getOrderdate();

            if (!TextUtils.isEmpty(orderTime)) {
                int strspace = orderTime.indexOf(" ");
                if (strspace >= 0) {
                    orderTime = orderTime.substring(0, strspace);
                }
            }

            creatTimeTv.setText(context.getString(R.string.buyer_creat_time) + orderTime);
            brandBusinessTv.setText(context.getString(R.string.buyer_brand_business_colon) + item.getOrdernickname());

            // Opens the detail screen with the bound order object.
            itemView.setOnClickListener(view -> {
                SamplerOrderActivity.start(context, item);
            });
        }
    }
}
