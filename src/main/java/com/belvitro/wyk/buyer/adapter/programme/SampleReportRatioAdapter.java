/*
 * Binds an editable list of proportion items for a sample report. Each row shows a one-based
 * label, the position text, the consumption passed through Convert.cm2m with the shared unit, and
 * an estimated cost. Edit opens RatioDosageEditDialog on the row's own item, and its callback
 * redraws that row's consumption and cost from the item. Delete asks through PromptDialog before
 * removing the item. Price, unit and standard consumption are adapter-wide fields whose setters
 * trigger no redraw, so rows bound before those calls keep the earlier values.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.dialog.RatioDosageEditDialog;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.dialog.PromptDialog;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.Convert;

import java.util.List;

public class SampleReportRatioAdapter extends BaseRecyclerAdapter<ProgrammeProportionData, SampleReportRatioAdapter.ViewHolder> {

    private int mCategory;
    private String mUnit;
    /**
     * Handed unchanged to RatioDosageEditDialog each time a row's edit button is tapped.
     */
    private int mStandConsumption;
    /**
     * Price passed to BigDecimalUtil.caclPrice for the cost estimate; 0 hides the cost on every
     * row.
     */
    private long mStylePrice;

    public SampleReportRatioAdapter(int category, List<ProgrammeProportionData> dataList) {
        super(dataList);
        mCategory = category;
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeProportionData data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_sample_report_ratio));
    }

    /**
     * Price and unit are stored in one call, and the cost and consumption text of a row read them
     * at bind time and again after an edit.
     */
    public void setUnit(long price, String unit) {
        mStylePrice = price;
        mUnit = unit;
    }

    public void setStandConsumption(int standConsumption) {
        mStandConsumption = standConsumption;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView ratioTv;
        TextView editTv;
        TextView deleteTv;
        TextView useLocationTv;
        TextView consumptionTv;
        TextView approximateCostTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ratioTv = itemView.findViewById(R.id.ratio_tv);
            editTv = itemView.findViewById(R.id.edit_ratio_tv);
            deleteTv = itemView.findViewById(R.id.delete_ratio_tv);
            useLocationTv = itemView.findViewById(R.id.use_location_tv);
            consumptionTv = itemView.findViewById(R.id.consumption_tv);
            approximateCostTv = itemView.findViewById(R.id.approximate_cost_tv);
        }

        public void loadData(ProgrammeProportionData data, int position) {
            if (data == null) {
                return;
            }
            ratioTv.setText(context.getString(R.string.buyer_style_matching) + (position + 1) + "：");
            useLocationTv.setText(data.getPosition());
            // The same text is rebuilt in the edit callback below, so a change to this format has
            // to be made in both places to keep the row consistent after an edit.
            consumptionTv.setText(Convert.cm2m(data.getConsumption()) + mUnit + context.getString(R.string.buyer_unit_piece));
            calaApproximateCost(data.getConsumption());

            // Listeners are replaced on every bind, so a recycled holder acts on the item it
            // currently shows. The dialog receives the item itself, and the callback reads
            // consumption back from that same item, so only a value stored into that item shows
            // up.
            editTv.setOnClickListener(v -> {
                new RatioDosageEditDialog(context, data, mStandConsumption, mUnit, (id, object) -> {
                    consumptionTv.setText(Convert.cm2m(data.getConsumption()) + mUnit + context.getString(R.string.buyer_unit_piece));
                    calaApproximateCost(data.getConsumption());
                }).showDialog();
            });
            deleteTv.setOnClickListener(v -> {
                confirmDelete(data);
            });
        }

        /**
         * 计算大致成本， 每米的成本乘以用量，所以无报价就是无成本，计算直接显示成本
         */
        private void calaApproximateCost(int consumption) {
            // Zero price or zero consumption gives no cost to show; INVISIBLE keeps the view's
            // space in the layout so the row does not change height.
            if (mStylePrice == 0 || consumption == 0) {
                approximateCostTv.setVisibility(View.INVISIBLE);
                return;
            }
            approximateCostTv.setVisibility(View.VISIBLE);
            if (mStylePrice > 0) {
                // Integer.valueOf only boxes the int for Convert.cm2m. Both operands of
                // BigDecimalUtil.mul are strings, and its string result is shown with the money
                // suffix.
                String consumptionMS = Convert.cm2m(Integer.valueOf(consumption));
                String cost = BigDecimalUtil.mul(consumptionMS, BigDecimalUtil.caclPrice(mStylePrice));
                approximateCostTv.setText(cost + context.getString(R.string.buyer_money_piece));
            }
        }

        /**
         * Removal runs only when the dialog reports the right-hand button, which carries the
         * delete label; any other id leaves the list unchanged. The base adapter's remove is given
         * the item, not a position.
         */
        private void confirmDelete(ProgrammeProportionData model) {
            PromptDialog dialog = new PromptDialog(context,
                    R.string.please_confirm, R.string.buyer_you_deleting_style_matching, R.string.cancel, R.string.delete, (id, object) -> {
                if (id == R.id.right_tv) {
                    remove(model);
                }
            });
            dialog.showDialog();
        }
    }
}
