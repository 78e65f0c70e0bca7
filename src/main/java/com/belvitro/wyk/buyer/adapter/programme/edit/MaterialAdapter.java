/*
 * Binds fabric search results (MaterialInfo) into rows showing an image, title, cumulative sales,
 * a star rating derived from the praise rate, price and supplier. Tapping a row opens a
 * MaterialChooseStyleDialog for that fabric. The dialog receives the fragment, category and
 * listener given at construction, plus the proportion list last passed to setExistProportionData.
 * If the host has not called setExistProportionData before a tap, the dialog receives null.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.dialog.MaterialChooseStyleDialog;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.widget.RatingBar;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.List;

/**
 * 面料搜索
 */
public class MaterialAdapter extends BaseRecyclerAdapter<MaterialInfo, MaterialAdapter.ViewHolder> {

    /**
     * The fragment, category and listener are only stored here and are passed unchanged to each
     * style dialog opened from a row.
     */
    private BaseFragment mBaseFragment;
    private int mCategory;
    /**
     * Stays null until setExistProportionData is called. The click handler reads it when the row
     * is tapped, not when the row is bound, so a later call still reaches rows already on screen.
     */
    private List<ProgrammeProportionData> mProportionDataList;
    private MyOnClickListener mListener;


    public MaterialAdapter(BaseFragment fragment, int category, List<MaterialInfo> list, MyOnClickListener listener) {
        super(list);
        mBaseFragment = fragment;
        mCategory = category;
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, MaterialInfo item, int position) {
        holder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_material));
    }

    public void setExistProportionData(List<ProgrammeProportionData> proportionDataList) {
        mProportionDataList = proportionDataList;
    }

    public class ViewHolder extends BaseViewHolder {

        RoundImageView iconIv;
        TextView titleTv;
        TextView salesTv;
        RatingBar scoreRb;
        TextView priceTv;
        TextView commissionLabelTv;
        TextView commissionTv;
        TextView supplierNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            salesTv = itemView.findViewById(R.id.sales_tv);
            scoreRb = itemView.findViewById(R.id.score_rb);
            priceTv = itemView.findViewById(R.id.price_tv);
            commissionLabelTv = itemView.findViewById(R.id.commission_label_tv);
            commissionTv = itemView.findViewById(R.id.commission_tv);
            supplierNameTv = itemView.findViewById(R.id.supplier_name_tv);

            scoreRb.setIsClick(false);
        }

        public void loadData(MaterialInfo item, int position) {
            if (item == null) {
                return;
            }
            // A null or empty path sets the default fabric image directly. Otherwise the loader
            // gets the same image as its placeholder.
            if (TextUtils.isEmpty(item.getPath())) {
                iconIv.setImageResource(R.mipmap.buyer_default_fabric);
            } else {
                ImageLoader.loadImage(context, item.getPath(), iconIv, R.mipmap.buyer_default_fabric);
            }
            titleTv.setText(item.getTitle());
            salesTv.setText(context.getString(R.string.buyer_cumulative_sales) + item.getTotalsalecount());
            try {
                // The star value is the string returned by BigDecimalUtil.divide(praiserate, 20),
                // parsed as a float. If dividing or parsing throws, the error is only logged and
                // setSelectedNumber is skipped, so the bar keeps the value it already had.
                scoreRb.setSelectedNumber(Float.parseFloat(BigDecimalUtil.divide(item.getPraiserate(), 20)));
            } catch (Exception e) {
                Logs.e(e);
            }
            priceTv.setText(BigDecimalUtil.caclPrice(item.getPrice()));
            // Both commission views are hidden for every row. The commission text is still built
            // from a zero amount followed by a slash and the item's unit.
            commissionLabelTv.setVisibility(View.GONE);
            commissionTv.setVisibility(View.GONE);
            commissionTv.setText(context.getString(R.string.coin) + BigDecimalUtil.caclPrice(0) + "/" + item.getUnit());
            supplierNameTv.setText(item.getSupplier());
            // The handler is set again on each bind, so the lambda captures this row's item. The
            // dialog is given the current proportion list before showDialog is called.
            itemView.setOnClickListener(v -> {
                MaterialChooseStyleDialog dialog = new MaterialChooseStyleDialog(null, mBaseFragment, mCategory, item, 0, null, mListener);
                dialog.setExistProportionData(mProportionDataList);
                dialog.showDialog();
            });
        }
    }
}
