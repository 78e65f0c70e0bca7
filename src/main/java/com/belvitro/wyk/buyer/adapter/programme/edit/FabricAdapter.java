/*
 * Shows fabric items as selectable cards with an image, title, price, payment count and city, and
 * keeps one selection by item id. A tap stores the card's id, rebinds every row so only the
 * matching card gets the highlighted border, and then passes the item to the optional listener.
 * getSelectId and setSelectId expose that id to the caller.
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
import com.belvitro.wyk.buyer.model.programme.edit.FabricInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class FabricAdapter extends BaseRecyclerAdapter<FabricInfo, FabricAdapter.ViewHolder> {

    private MyOnClickListener<FabricInfo> mListener;
    /**
     * Id of the highlighted card. Its initial value is 0, so an item with id 0 is highlighted
     * before any tap.
     */
    private long mSelectId;

    /**
     * Image corner radius in pixels, derived once from 4 dp in the constructor.
     */
    private int mRadius;

    public FabricAdapter(List<FabricInfo> dataList, MyOnClickListener<FabricInfo> listener) {
        super(dataList);
        mListener = listener;

        mRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 4);
    }

    @Override
    public void onHolder(ViewHolder holder, FabricInfo data, int position) {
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
     * Rows on screen keep their current border until the list is next rebound.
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

        public void loadData(FabricInfo model, int position) {
            if (model == null) {
                return;
            }

            // Both borders are set explicitly, so a recycled view never keeps another item's
            // highlight.
            if (mSelectId == model.getId()) {
                itemView.setBackgroundResource(R.drawable.shape_stroke_c90909_radius_3);
            } else {
                itemView.setBackgroundResource(R.drawable.shape_stroke_cccccc_radius_3);
            }

            // An empty or null path skips loading and shows the default image. Otherwise that
            // image is handed to the loader as its fallback.
            if (TextUtils.isEmpty(model.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadCornerTopImage(context, model.getPath(), iconIv, mRadius, R.mipmap.buyer_default_fabric);
            }
            titleTv.setText(model.getTitle());
            priceTv.setText(BigDecimalUtil.caclPrice(model.getPrice()));
            personPaymentTv.setText(model.getPaycount() + "");
            cityTv.setText(model.getCity());

            // No previous position is stored, so the whole list is redrawn to clear the old
            // highlight. The listener gets the clicked item view's id along with the item.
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
