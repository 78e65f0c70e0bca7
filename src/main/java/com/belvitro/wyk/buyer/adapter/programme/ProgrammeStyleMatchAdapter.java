/*
 * Binds a read-only list of proportion items, one row each, with a one-based label, the item's
 * position text, its consumption number and a unit label. The unit is one adapter-wide value set
 * through setUnit; the setter triggers no redraw, so rows already bound keep the unit they were
 * drawn with.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;

import java.util.List;

public class ProgrammeStyleMatchAdapter extends BaseRecyclerAdapter<ProgrammeProportionData, ProgrammeStyleMatchAdapter.ViewHolder> {

    /**
     * Unit put in front of the suffix resource in every row's consumption label; null or empty
     * selects a fixed default resource instead.
     */
    private String mUnit;

    public ProgrammeStyleMatchAdapter(List<ProgrammeProportionData> dataList) {
        super(dataList);
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeProportionData data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_programme_style_match));
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView styleMatchTv;
        TextView styleTv;
        TextView useLocationTv;
        TextView consumptionTv;
        TextView moneyTv;
        TextView consumptionUnitTv;

        public ViewHolder(View itemView) {
            super(itemView);
            styleMatchTv = itemView.findViewById(R.id.style_match_tv);
            styleTv = itemView.findViewById(R.id.style_tv);
            useLocationTv = itemView.findViewById(R.id.use_location_tv);
            consumptionTv = itemView.findViewById(R.id.consumption_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
            consumptionUnitTv = itemView.findViewById(R.id.consumption_unit_tv);
        }

        public void loadData(ProgrammeProportionData data, int position) {
            if (data == null) {
                return;
            }
            // The row number is one-based: position 0 shows the label, two spaces and 1.
            styleMatchTv.setText(context.getString(R.string.buyer_style_matching) + "  " + (position + 1));
            useLocationTv.setText(data.getPosition());
            // Appending an empty string turns the int consumption into text, e.g. 150 becomes
            // "150", with no unit conversion.
            String con = data.getConsumption() + "";
            consumptionTv.setText(con);
            // TextUtils.isEmpty treats both null and "" as missing, so an unset unit shows the
            // default resource rather than the text "null".
            if (TextUtils.isEmpty(mUnit)) {
                consumptionUnitTv.setText(R.string.buyer_metre_piece);
            } else {
                consumptionUnitTv.setText(mUnit + context.getString(R.string.buyer_unit_piece));
            }
        }
    }
}
