/*
 * Editable list of style-matching entries in which the user types the usage for each row. Each row
 * shows the stored usage, which is kept in hundredths of a unit. A text watcher writes the typed
 * value back into the same item, recomputes the estimated cost from the style price set through
 * setUnit, and tells an optional listener which item changed. Because rows are recycled, each bind
 * detaches the previous watcher, fills the field, and then attaches a new watcher tied to the
 * current item.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.Convert;
import com.belvitro.wyk.utils.Logs;

import java.util.List;

public class ProgrammeRatioDosageAdapter extends BaseRecyclerAdapter<ProgrammeProportionData, ProgrammeRatioDosageAdapter.ViewHolder> {

    /**
     * The default of 1 is always replaced by the constructor argument.
     */
    private int mCategory = 1;

    /**
     * Style price used for the cost; a value of 0 hides the cost line.
     */
    private long mStylePrice;
    private String mUnit;
    private int mStandConsumption;

    private MyOnClickListener<ProgrammeProportionData> mListener;

    private BaseActivity mBaseActivity;

    public ProgrammeRatioDosageAdapter(BaseActivity mBaseActivity, int mCategory, List<ProgrammeProportionData> list) {
        super(list);
        this.mBaseActivity = mBaseActivity;
        this.mCategory = mCategory;
    }
    @Override
    public void onHolder(ProgrammeRatioDosageAdapter.ViewHolder holder, ProgrammeProportionData data, int pos) {
        holder.loadData(data, pos);
    }

    @Override
    public ProgrammeRatioDosageAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ProgrammeRatioDosageAdapter.ViewHolder(getViewByRes(R.layout.buyer_item_programme_ratio_dosage));
    }

    public void setUnit(long stylePrice, String unit) {
        this.mStylePrice = stylePrice;
        this.mUnit = unit;
    }

    public void setStandConsumption(int mStandConsumption) {
        this.mStandConsumption = mStandConsumption;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView ratioTv; // 搭配
        TextView approximateCostTv; // 预估成本
        TextView useLocationTv; // 使用部位
        EditText consumptionEt; // 用量
        TextView unitTv; // 单位
        View lineView;

        /**
         * Watcher currently attached to consumptionEt, kept so that the next bind can detach it.
         */
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            ratioTv = (TextView) itemView.findViewById(R.id.ratio_tv);
            approximateCostTv = (TextView) itemView.findViewById(R.id.approximate_cost_tv);
            useLocationTv = (TextView) itemView.findViewById(R.id.use_location_tv);
            consumptionEt = (EditText) itemView.findViewById(R.id.consumption_et);
            unitTv = (TextView) itemView.findViewById(R.id.unit_tv);
            lineView = itemView.findViewById(R.id.line_view);
        }

        public void loadData(ProgrammeProportionData item, int pos) {
            if (item == null) {
                return;
            }

            ratioTv.setText(context.getString(R.string.buyer_style_matching) + (pos+1) + "：");
            // The cost is computed from the stored value here, because the setText below runs with
            // no watcher attached and would not recompute it.
            calaApproximateCost(item.getConsumption());

            useLocationTv.setText(item.getPosition());

            // This must come before setText; otherwise filling a recycled row would fire the old
            // watcher and write this row's text into the previously bound item.
            if (textWatcher != null) {
                consumptionEt.removeTextChangedListener(textWatcher);
            }

            // Zero or negative usage leaves the field empty so the hint shows. The stored
            // hundredths are shown in units, as the watcher below reads them: 150 shows "1.5".
            String text = item.getConsumption() <= 0 ? null : Convert.cm2m(item.getConsumption());
            consumptionEt.setText(text);
            unitTv.setText(mUnit);

            if (mStandConsumption <= 0) {
                mStandConsumption = 1;
            }

            // GONE here, so the last row also drops the divider's space.
            lineView.setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String dosage = consumptionEt.getText().toString().trim();
                    int consumptionValue = 0;
                    if (!TextUtils.isEmpty(dosage)) {
                        try {
                            float readDosage = Float.parseFloat(dosage);
                            // Typed units become hundredths: 1.25 gives 125 and 0.004 rounds to 0.
                            // An empty field leaves 0, and text that is not a number is logged and
                            // also leaves 0.
                            consumptionValue = Math.round(readDosage * 100);
                        } catch (Exception e) {
                            Logs.e(e);
                        }
                    }

                    // The item is updated on every keystroke, so the list always holds the latest
                    // typed value.
                    item.setConsumption(consumptionValue);
                    calaApproximateCost(consumptionValue);

                    if (mListener != null) {
                        mListener.onClick(R.id.consumption_et, item);
                    }
                }
            };

            // Attached only after setText, so the bind itself never reports a change to the
            // listener.
            consumptionEt.addTextChangedListener(textWatcher);
        }

        private void calaApproximateCost(int dosageValue) {
            // The cost line is hidden when either factor is zero; for example, 150 hundredths with
            // a non-zero price makes it visible.
            if (mStylePrice == 0 || dosageValue == 0) {
                approximateCostTv.setVisibility(View.INVISIBLE);

            } else {
                approximateCostTv.setVisibility(View.VISIBLE);
                if (mStylePrice > 0) {
                    // The cost is the usage in units (from hundredths) multiplied by the price as
                    // converted by caclPrice.
                    String cost = BigDecimalUtil.mul(Convert.cm2m(dosageValue), BigDecimalUtil.caclPrice(mStylePrice));
                    approximateCostTv.setText(context.getString(R.string.buyer_approximate_cost_colon) + cost + context.getString(R.string.buyer_money_piece));
                }
            }
        }
    }
}
