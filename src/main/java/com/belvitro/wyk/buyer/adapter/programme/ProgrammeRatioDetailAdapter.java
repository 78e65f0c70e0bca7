/*
 * Read-only list of style-matching entries. Each row shows its 1-based label, an estimated cost,
 * the usage location, and the usage followed by the unit set through setUnit. Both the cost and
 * the usage are formatted through Convert.fen2yuan, and the divider is hidden under the last row.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.utils.Convert;

import java.util.List;

public class ProgrammeRatioDetailAdapter extends BaseRecyclerAdapter<ProgrammeProportionData, ProgrammeRatioDetailAdapter.ViewHolder> {

    /**
     * Unit text appended after the usage; if setUnit is never called, string concatenation prints
     * null in its place.
     */
    private String mUnit;

    public ProgrammeRatioDetailAdapter(List<ProgrammeProportionData> list) {
        super(list);
    }
    @Override
    public void onHolder(ProgrammeRatioDetailAdapter.ViewHolder holder, ProgrammeProportionData data, int pos) {
        holder.loadData(data, pos);
    }

    @Override
    public ProgrammeRatioDetailAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ProgrammeRatioDetailAdapter.ViewHolder(getViewByRes(R.layout.buyer_item_programme_ratio_detail));
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView ratioTv; // 搭配
        TextView approximateCostTv; // 预估成本
        TextView useLocationTv; // 使用部位
        TextView consumptionTv; // 用量
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);

            ratioTv = (TextView) itemView.findViewById(R.id.ratio_tv);
            approximateCostTv = (TextView) itemView.findViewById(R.id.approximate_cost_tv);
            useLocationTv = (TextView) itemView.findViewById(R.id.use_location_tv);
            consumptionTv = (TextView) itemView.findViewById(R.id.consumption_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void loadData(ProgrammeProportionData item, int pos) {
            if (item == null) {
                return;
            }

            ratioTv.setText(context.getString(R.string.buyer_style_matching) + (pos+1) + "：");

            // The evaluation passes through fen2yuan and is framed by the cost prefix and the
            // per-piece suffix resources.
            approximateCostTv.setText(context.getString(R.string.buyer_approximate_cost_colon) + Convert.fen2yuan(item.getEvaluation()) + context.getString(R.string.buyer_money_piece));

            useLocationTv.setText(item.getPosition());

            // 用量
            consumptionTv.setText(Convert.fen2yuan(item.getConsumption()) + mUnit + context.getString(R.string.buyer_unit_piece));

            // INVISIBLE rather than GONE keeps the last row the same height as the others; with 3
            // items, the bind at position 2 hides the divider.
            lineView.setVisibility(pos == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
