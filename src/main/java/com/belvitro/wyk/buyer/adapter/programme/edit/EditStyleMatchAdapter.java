/*
 * Binds proportion items for editing. Each row shows a one-based label, the position text, the
 * chosen style's title, an editable consumption and a unit label. Typing parses the field into an
 * int, stores it on the item and reports the item to the optional listener under the field's id.
 * Tapping the style opens ChooseStyleDialog; its result is kept on the item as its temporary
 * style, and then all rows redraw. Category, material id, unit and standard consumption are
 * adapter-wide values read by the labels and the dialog, so they must be set before the rows bind
 * or the dialog opens.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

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
import com.belvitro.wyk.buyer.dialog.ChooseStyleDialog;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.Logs;

import java.util.List;

public class EditStyleMatchAdapter extends BaseRecyclerAdapter<ProgrammeProportionData, EditStyleMatchAdapter.ViewHolder> {

    /**
     * The constructor always overwrites this default. The value is passed to ChooseStyleDialog
     * together with mMaterialid.
     */
    private int mCategory = 1;
    private long mMaterialid;
    private String mUnit;
    /**
     * Any value of zero or below is replaced with 1 the first time a row binds.
     */
    private int mStandConsumption;
    /**
     * Activity the style dialog is built on, separate from the holder's context.
     */
    private BaseActivity mBaseActivity;
    private MyOnClickListener<ProgrammeProportionData> mListener;

    public EditStyleMatchAdapter(BaseActivity activity, int category, List<ProgrammeProportionData> dataList) {
        super(dataList);
        mBaseActivity = activity;
        mCategory = category;
    }

    @Override
    public void onHolder(ViewHolder holder, ProgrammeProportionData data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_edit_style_match));
    }

    public void setListener(MyOnClickListener<ProgrammeProportionData> listener) {
        mListener = listener;
    }

    public void setMaterialid(long materialid) {
        mMaterialid = materialid;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setStandConsumption(int standConsumption) {
        mStandConsumption = standConsumption;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView styleMatchTv;
        TextView styleTv;
        TextView useLocationTv;
        EditText consumptionEt;
        TextView consumptionUnitTv;
        TextView moneyTv;
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            styleMatchTv = itemView.findViewById(R.id.style_match_tv);
            styleTv = itemView.findViewById(R.id.style_tv);
            useLocationTv = itemView.findViewById(R.id.use_location_tv);
            consumptionEt = itemView.findViewById(R.id.consumption_et);
            consumptionUnitTv = itemView.findViewById(R.id.consumption_unit_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
        }

        public void loadData(ProgrammeProportionData data, int position) {
            if (data == null) {
                return;
            }
            styleMatchTv.setText(context.getString(R.string.buyer_style_matching) + "  " + (position + 1));
            useLocationTv.setText(data.getPosition());
            // A missing temporary style clears the text, so a recycled row never shows the
            // previous item's title.
            styleTv.setText(data.getTempStyleInfo() == null ? null : data.getTempStyleInfo().getTitle());
            // Detached before setText so the old watcher, still tied to the previous item, neither
            // writes this row's consumption into that item nor reports it to the listener.
            if (textWatcher != null) {
                consumptionEt.removeTextChangedListener(textWatcher);
            }
            String con = data.getConsumption() + "";
            consumptionEt.setText(con);
            if (TextUtils.isEmpty(mUnit)) {
                consumptionUnitTv.setText(R.string.buyer_metre_piece);
            } else {
                consumptionUnitTv.setText(mUnit + context.getString(R.string.buyer_unit_piece));
            }
            if (mStandConsumption <= 0) {
                mStandConsumption = 1;
            }

            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty input stores 0. A leading zero on multi-character text is stripped;
                    // setText re-enters this method, which parses and stores the stripped value,
                    // so "05" becomes "5" and 5 is saved. When the cursor was at the end, the
                    // outer call returns after that. Otherwise it goes on with the string read
                    // before stripping, which parses to the same number.
                    String consumptionStr = consumptionEt.getText().toString().trim();
                    int consumption = 0;
                    if (!TextUtils.isEmpty(consumptionStr)) {
                        if (s.length() > 1 && consumptionStr.startsWith("0")) {
                            boolean checkEnd = consumptionEt.getSelectionEnd() == s.length();
                            consumptionEt.setText(s.subSequence(1, s.length()));
                            if (checkEnd) {
                                consumptionEt.setSelection(consumptionEt.getText().length());
                                return;
                            }
                        }
                        // Text that is not a valid int, for example one beyond int range such as
                        // "99999999999", is logged and leaves consumption at 0.
                        try {
                            consumption = Integer.parseInt(consumptionStr);
                        } catch (Exception e) {
                            Logs.e(e);
                        }
                    }
                    // The item is updated and reported on every text change, even when the parsed
                    // number stays the same.
                    data.setConsumption(consumption);
                    if (mListener != null) {
                        mListener.onClick(R.id.consumption_et, data);
                    }
                }
            };
            consumptionEt.addTextChangedListener(textWatcher);

            // A choice made in the dialog is kept on this row's item, then all rows are rebound.
            styleTv.setOnClickListener((v -> {
                // Category and material id are read when the tap happens, so setters called after
                // binding still reach the dialog.
                new ChooseStyleDialog(mBaseActivity, mCategory, mMaterialid, (id, info) -> {
                    data.setTempStyleInfo(info);
                    // Rebinding every row also detaches and reattaches each row's consumption
                    // watcher.
                    notifyDataSetChanged();
                }).showDialog();
            }));
        }
    }
}
