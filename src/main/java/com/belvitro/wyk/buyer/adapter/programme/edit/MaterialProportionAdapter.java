/*
 * Lists the fabric styles already allotted to a programme (ProgrammeProportionData). Each row
 * combines the entry's temporary material info and style info with its use location and a unit
 * price. Rows can be appended in bulk through addData, or removed one at a time through the delete
 * button after a confirmation dialog. On deletion the row is dropped from the adapter's own list
 * first. The listener is told afterwards, with the removed item, so the host can mirror the change
 * in its own state.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 面料扣算
 */
public class MaterialProportionAdapter extends BaseRecyclerAdapter<ProgrammeProportionData, MaterialProportionAdapter.ViewHolder> {

    /**
     * Receives delete events under R.id.material_proportion_delete_tv. When it is null, deletions
     * only change the adapter's list.
     */
    MyOnClickListener mListener;

    public MaterialProportionAdapter(List<ProgrammeProportionData> list, MyOnClickListener listener) {
        super(list);
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeProportionData item, int position) {
        holder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_material_proportion));
    }

    /**
     * A null or empty list is ignored. Otherwise the items are appended after the current ones, or
     * put into a fresh list when the adapter holds none. Order is kept, duplicates are not
     * filtered, and the whole list is redrawn.
     */
    public void addData(List<ProgrammeProportionData> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<ProgrammeProportionData> data = getData();
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(list);
        setNewData(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {

        RoundImageView iconIv;
        TextView titleTv;
        TextView styleTv;
        TextView locationTv;
        TextView priceTv;
        TextView deleteTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            styleTv = itemView.findViewById(R.id.style_tv);
            locationTv = itemView.findViewById(R.id.location_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            deleteTv = itemView.findViewById(R.id.material_proportion_delete_tv);
        }

        public void loadData(ProgrammeProportionData data, int position) {
            if (data == null) {
                return;
            }
            // The unit comes from the material info first. The style's unit is used only when that
            // one is null or empty. If neither supplies a unit, the string concatenation below
            // writes the text null after the slash.
            String unit = null;
            MaterialInfo materialInfo = data.getTempMaterialInfo();
            if (materialInfo != null) {
                titleTv.setText(materialInfo.getTitle());
                unit = materialInfo.getUnit();
            }
            // The price stays 0 when there is no style info, so the row then shows zero formatted
            // by caclPrice.
            int price = 0;
            MaterialStyleInfo styleInfo = data.getTempStyleInfo();
            if (styleInfo != null) {
                styleTv.setText(context.getString(R.string.buyer_style_colon) + styleInfo.getTitle());
                price = styleInfo.getPrice();
                if (TextUtils.isEmpty(unit)) {
                    unit = styleInfo.getUnit();
                }
                // The row image comes from the style, not from the material. Without a style path,
                // the default fabric image is shown.
                if (TextUtils.isEmpty(styleInfo.getPath())) {
                    iconIv.setImageResource(R.mipmap.buyer_default_fabric);
                } else {
                    ImageLoader.loadImage(context, styleInfo.getPath(), iconIv, R.mipmap.buyer_default_fabric);
                }
            }
            locationTv.setText(context.getString(R.string.buyer_use_location_colon) + data.getPosition());
            String ss = context.getString(R.string.coin);
            String value = context.getString(R.string.buyer_unit_price) + ss + BigDecimalUtil.caclPrice(price) + "/" + unit;
            priceTv.setText(value);

            // The item is removed only when the user presses confirm; the cancel callback does
            // nothing.
            deleteTv.setOnClickListener(v -> {
                ConfirmDialog dialog = new ConfirmDialog(context);
                String message = context.getString(R.string.buyer_is_delete_style);
                String confirm = context.getString(R.string.confirm);
                String cancel = context.getString(R.string.cancel);
                dialog.setMessage(message)
                        .hideTitle()
                        .setConfirm(confirm)
                        .setCancel(cancel)
                        .setDialogListener(new ConfirmDialog.CustomDialogListener() {
                            @Override
                            public void onConfirmClicked() {
                                List<ProgrammeProportionData> proportionDataList = getData();
                                // Returns early if the item is already gone, for example after a
                                // second confirmation on the same row, so it is neither removed
                                // nor reported again.
                                if (proportionDataList == null || !proportionDataList.contains(data)) {
                                    return;
                                }
                                // remove(Object) drops the first element equal to data. The full
                                // refresh then rebinds every row, because positions after it have
                                // shifted.
                                proportionDataList.remove(data);
                                notifyDataSetChanged();
                                if (mListener != null) {
                                    mListener.onClick(R.id.material_proportion_delete_tv, data);
                                }
                            }

                            @Override
                            public void onCancelClicked() {

                            }
                        });
                dialog.show();
            });
        }
    }
}
