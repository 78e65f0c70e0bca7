/*
 * Binds read-only fabric rows for a programme. Each row shows a rounded thumbnail, a main or
 * auxiliary badge, labelled text fields and a nested list of ratio details. The adapter builds
 * each ViewHolder from buyer_item_programme_fabric. onHolder then hands the item and its position
 * to ViewHolder.loadData, which refills every view on each bind because holders are recycled. The
 * optional listener given to the constructor decides what a tap on the fabric-detail text does: if
 * it is set, the item is forwarded to it; if not, MaterialDetailActivity opens.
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
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ScreenUtils;

import java.util.List;

public class ProgrammeFabricAdapter extends BaseRecyclerAdapter<ProgrammeFabricInfo, ProgrammeFabricAdapter.ViewHolder> {

    /**
     * Thumbnail corner radius in pixels, converted once from 8dp at construction using the
     * application instance, so every bind reuses the same value.
     */
    private int mIconRadius;
    /**
     * May be null; the click handler in loadData checks it each time it fires.
     */
    private MyOnClickListener<ProgrammeFabricInfo> mListener;
    public ProgrammeFabricAdapter(List<ProgrammeFabricInfo> data, MyOnClickListener<ProgrammeFabricInfo> listener) {
        super(data);
        this.mListener = listener;
        mIconRadius = ScreenUtils.dp2px(BaseApp.getInstance(), 8);
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeFabricInfo programmeFabricInfo, int position) {
        holder.loadData(programmeFabricInfo, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_programme_fabric));
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iconIv;
        ImageView fabricTypeIv;//1主面料 2辅料
        TextView nameTv;
        TextView fabricDetailTv;//面料详情
        TextView styleTv;
        TextView perMetreMoneyTv;
        TextView doorWidthTv;// 门幅
        TextView componentTv;// 成分
        TextView supplierTv;// 供应商
        RecyclerView ratioRv;// 比例
        /**
         * Each holder owns one nested adapter, created empty in the constructor and given new data
         * on every bind rather than being recreated.
         */
        ProgrammeRatioDetailAdapter ratioDetailAdapter;
        View blankView;

        public ViewHolder(View view) {
            super(view);
            iconIv = view.findViewById(R.id.icon_iv);
            fabricTypeIv = view.findViewById(R.id.fabric_type_iv);
            nameTv = view.findViewById(R.id.name_tv);
            fabricDetailTv = view.findViewById(R.id.fabric_detail_tv);
            styleTv = view.findViewById(R.id.style_tv);
            perMetreMoneyTv = view.findViewById(R.id.per_metre_money_tv);
            doorWidthTv = view.findViewById(R.id.door_width_tv);
            componentTv = view.findViewById(R.id.component_tv);
            supplierTv = view.findViewById(R.id.supplier_tv);
            ratioRv = view.findViewById(R.id.ratio_rv);
            blankView = view.findViewById(R.id.blank_view);

            // The nested list gets its layout manager and adapter only once, here. loadData only
            // swaps the data, so rebinding does not allocate new ones.
            ratioRv.setLayoutManager(new LinearLayoutManager(context));
            ratioDetailAdapter = new ProgrammeRatioDetailAdapter(null);
            ratioRv.setAdapter(ratioDetailAdapter);
        }

        public void loadData(ProgrammeFabricInfo info, int position) {
            if(info == null) {
                return;
            }
            // A value of 1 shows the main-fabric badge and 2 the auxiliary one. Any other value
            // clears the drawable, so a recycled holder never keeps a badge from a previous row.
            int mainOrSupplement = info.getMainorsupplement();
            switch (mainOrSupplement) {
                case 1:
                    fabricTypeIv.setImageResource(R.mipmap.buyer_main_fabric);
                    break;
                case 2:
                    fabricTypeIv.setImageResource(R.mipmap.buyer_auxiliary_fabric);
                    break;
                default:
                    fabricTypeIv.setImageDrawable(null);
                    break;
            }
            // The corner radius computed in the constructor is applied here, with the default
            // fabric image as the placeholder.
            ImageLoader.loadCornerImage(context, info.getPath(), iconIv, R.mipmap.buyer_default_fabric, mIconRadius);
            nameTv.setText(context.getString(R.string.buyer_name_colon) + info.getTitle());
            styleTv.setText(info.getStyle());
            perMetreMoneyTv.setText(context.getString(R.string.coin) + BigDecimalUtil.caclPrice(info.getPrice()) + "/" + info.getUnit());
            doorWidthTv.setText(context.getString(R.string.buyer_article_number_colon) + info.getItemnum());
            componentTv.setText(context.getString(R.string.buyer_texture_of_material) + info.getComponent());
            supplierTv.setText(info.getSupplier());
            // The nested ratio list receives this fabric's unit and proportions on every bind, so
            // it never shows the ratios of a row the holder displayed before.
            ratioDetailAdapter.setUnit(info.getUnit());
            ratioDetailAdapter.setNewData(info.getProportions());
            // The spacer under a row is hidden only at the last position. For example, with 3
            // items, position 2 hides it while positions 0 and 1 show it. The count is read from
            // the outer adapter at bind time.
            blankView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            // The listener is set on every bind so the click always opens the fabric this row
            // currently shows, not one from before recycling. A listener (the edit card) opens the
            // row's ratios; otherwise the material detail opens.
            fabricDetailTv.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onClick(R.id.fabric_detail_tv, info);
                } else {
                    MaterialDetailActivity.start(context, info);
                }
            });
        }
    }
}
