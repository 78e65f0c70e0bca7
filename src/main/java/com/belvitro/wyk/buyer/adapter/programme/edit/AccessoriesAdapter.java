/*
 * Shows accessory items as selectable cards with an image, title, price, payment count and city,
 * and tracks a single selection by item id. Tapping a card records its id, redraws every row so
 * the old highlight clears and the new one appears, and then hands the item to the optional
 * listener. Callers can read or preset the selection through getSelectId and setSelectId.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.model.programme.edit.AccessoriesInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class AccessoriesAdapter extends BaseRecyclerAdapter<AccessoriesInfo, AccessoriesAdapter.ViewHolder> {

    private MyOnClickListener<AccessoriesInfo> mListener;
    /**
     * Id of the highlighted card. It starts at 0, so an item whose id is 0 is highlighted before
     * any tap.
     */
    private long mSelectId;

    /**
     * Corner radius in pixels for loaded images, computed once from 4 dp in the constructor.
     */
    private int mRadius;

    public AccessoriesAdapter(List<AccessoriesInfo> dataList, MyOnClickListener<AccessoriesInfo> listener) {
        super(dataList);
        mListener = listener;

        mRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 4);
    }

    @Override
    public void onHolder(ViewHolder holder, AccessoriesInfo data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_fabric));
    }

    public long getSelectId() {
        return mSelectId;
    }

    /**
     * Does not redraw. Rows already bound keep their old highlight until the list is next rebound.
     */
    public void setSelectId(long selectId) {
        mSelectId = selectId;
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iconIv;
        TextView titleTv;
        TextView priceTv;
        TextView personPaymentTv;
        TextView cityTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            personPaymentTv = itemView.findViewById(R.id.person_payment_tv);
            cityTv = itemView.findViewById(R.id.city_tv);
        }

        public void loadData(AccessoriesInfo model, int position) {
            if (model == null) {
                return;
            }

            // Both branches set a background, so a recycled view never carries over the highlight
            // of the item it showed before.
            if (mSelectId == model.getId()) {
                itemView.setBackgroundResource(R.drawable.shape_stroke_c90909_radius_3);
            } else {
                itemView.setBackgroundResource(R.drawable.shape_stroke_cccccc_radius_3);
            }

            // With an empty or null path, no load is started and the default image is set
            // directly. Otherwise the same resource is passed to the loader as its fallback.
            if (TextUtils.isEmpty(model.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadCornerTopImage(context, model.getPath(), iconIv, mRadius, R.mipmap.buyer_default_fabric);
            }
            titleTv.setText(model.getTitle());
            priceTv.setText(BigDecimalUtil.caclPrice(model.getPrice()));
            personPaymentTv.setText(model.getPaycount() + "");
            cityTv.setText(model.getCity());

            // The whole list is redrawn because the previously selected row's position is not
            // stored anywhere. The listener receives the id of the clicked item view, not a child
            // view's id.
            itemView.setOnClickListener((view) -> {
                mSelectId = model.getId();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onClick(view.getId(), model);
                }
            });
        }
    }
}
