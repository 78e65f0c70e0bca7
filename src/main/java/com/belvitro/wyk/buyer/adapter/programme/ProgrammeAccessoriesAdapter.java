/*
 * Binds a read-only list of accessory materials for a programme. Each row shows a rounded image,
 * name, style, unit price, item number, texture and supplier, plus a nested list of style ratios
 * that is refilled from the row's proportions on every bind. The corner radius is worked out once
 * in the constructor and shared by all rows. Tapping the detail text either reports the row to the
 * optional listener or opens the material detail screen.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseApp;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.activity.MaterialDetailActivity;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class ProgrammeAccessoriesAdapter extends BaseRecyclerAdapter<ProgrammeAccessoriesInfo, ProgrammeAccessoriesAdapter.ViewHolder> {

    /**
     * Corner radius in pixels for the row images: 8dp converted once with the application
     * instance, so every holder uses the same value.
     */
    private int mIconRadius;
    /**
     * May be null; the detail click then falls back to opening MaterialDetailActivity.
     */
    private MyOnClickListener<ProgrammeAccessoriesInfo> mListener;

    public ProgrammeAccessoriesAdapter(List<ProgrammeAccessoriesInfo> data, MyOnClickListener<ProgrammeAccessoriesInfo> listener){
        super(data);
        mListener = listener;
        mIconRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 8);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        // Every row inflates the same layout, and the holder constructor looks up its view ids
        // there.
        return new ViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric));
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeAccessoriesInfo item, int position) {
        holder.loadData(item, position);
    }

    public class ViewHolder extends BaseViewHolder{
        /**
         * 面辅料图片
         */
        ImageView iconIv;
        /**
         * 面辅料类型
         */
        ImageView fabricTypeIv;
        /**
         * 面辅料名称
         */
        TextView nameTv;
        /**
         * 面辅料详情
         */
        TextView fabricDetailTv;
        /**
         * 款式名称
         */
        TextView styleTv;
        /**
         * 单款价格
         */
        TextView perMetreMoneyTv;
        /**
         * 物料编号
         */
        TextView doorWidthTv;
        /**
         * 原料质地
         */
        TextView componentTv;
        /**
         * 供应商
         */
        TextView supplierTv;
        /**
         * 款式配比
         */
        RecyclerView ratioRv;
        /**
         * 款式配比
         */
        ProgrammeRatioDetailAdapter ratioDetailAdapter;
        /**
         * 占位view
         */
        View blankView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
            fabricTypeIv = (ImageView) itemView.findViewById(R.id.fabric_type_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            fabricDetailTv = (TextView) itemView.findViewById(R.id.fabric_detail_tv);
            styleTv = (TextView) itemView.findViewById(R.id.style_tv);
            perMetreMoneyTv = (TextView) itemView.findViewById(R.id.per_metre_money_tv);
            doorWidthTv = (TextView) itemView.findViewById(R.id.door_width_tv);
            componentTv = (TextView) itemView.findViewById(R.id.component_tv);
            supplierTv = (TextView) itemView.findViewById(R.id.supplier_tv);
            ratioRv = (RecyclerView) itemView.findViewById(R.id.ratio_rv);
            blankView = itemView.findViewById(R.id.blank_view);

            // Each row owns one nested ratio list, built once per holder and reused when the row
            // is recycled; only its data changes on bind.
            ratioRv.setLayoutManager(new LinearLayoutManager(context));
            // Starts with no data; loadData supplies the unit and proportions for the row
            // currently shown.
            ratioDetailAdapter = new ProgrammeRatioDetailAdapter(null);
            ratioRv.setAdapter(ratioDetailAdapter);
            // Hidden once at creation; loadData never shows it again, so no row in this adapter
            // displays the type icon.
            fabricTypeIv.setVisibility(View.GONE);
        }

        public void loadData(ProgrammeAccessoriesInfo data, int position) {
            // A null item leaves the recycled views showing whatever the previous binding put
            // there.
            if(data == null){
                return;
            }
            ImageLoader.loadCornerImage(context, data.getPath(), iconIv, R.mipmap.buyer_default_fabric, mIconRadius);
            nameTv.setText(context.getString(R.string.buyer_name_colon) + data.getTitle());
            styleTv.setText(data.getStyle());
            // Built from the currency string, the price as formatted by caclPrice, a slash and the
            // row's unit.
            perMetreMoneyTv.setText(context.getString(R.string.coin) + BigDecimalUtil.caclPrice(data.getPrice()) + "/" + data.getUnit());
            doorWidthTv.setText(context.getString(R.string.buyer_article_number_colon) + data.getItemnum());
            componentTv.setText(context.getString(R.string.buyer_texture_of_material) + data.getTexture());
            supplierTv.setText(data.getSupplier());
            // The unit is set before the proportions so it is already in place when the nested
            // ratio rows bind.
            ratioDetailAdapter.setUnit(data.getUnit());
            ratioDetailAdapter.setNewData(data.getProportions());
            // The spacer separates rows, so only the last row hides it; with three items,
            // positions 0 and 1 show it and position 2 hides it.
            blankView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            // The listener is replaced on each bind so a recycled row opens the item it currently
            // shows. A listener (the edit card) opens the row's ratios; otherwise the material
            // detail opens.
            fabricDetailTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(R.id.fabric_detail_tv, data);
                } else {
                    MaterialDetailActivity.start(context, data);
                }
            });
        }
    }

}
