/*
 * Edits a list of express shipments and reports each change to a ScanListener set by the host.
 * Each row has a tracking number, a company, and scan and delete buttons. Binding detaches the
 * previous watcher, writes the new values, then attaches a fresh watcher only to a focused field;
 * focus listeners move the watcher as focus changes. As a result, the setText calls made during
 * binding fire no change callbacks, and each callback carries the position from its own bind. Each
 * handler calls the listener directly, so setScanListener must be called before the user touches a
 * row.
 */
package com.belvitro.wyk.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;

import java.util.List;

public class ExpressAdapter extends BaseRecyclerAdapter<ImmediateDeliveryActivity.ExpressListInfo, ExpressAdapter.ViewHolder> {

    private ScanListener scanListener;
    /**
     * Callbacks to the host. Scan and text edits report the row position, while delete reports the
     * item itself.
     */
    public interface ScanListener {
        void onScan(int position);

        void onDelete(ImmediateDeliveryActivity.ExpressListInfo data);

        void onNumChange(int position, String info);

        void onCompanyChange(int position, String info);
    }

    public ExpressAdapter(List<ImmediateDeliveryActivity.ExpressListInfo> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, ImmediateDeliveryActivity.ExpressListInfo data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_express));
    }

    public class ViewHolder extends BaseViewHolder {

        private ImageView shipScan;
        private EditText etNum;
        private EditText etConpany;
        private ImageView ivDelete;
        /**
         * The watcher from the last bind. It is kept so the next bind can detach it from both
         * fields before the view is reused.
         */
        private TextWatcher boundWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            shipScan = itemView.findViewById(R.id.ship_scan);
            etNum = itemView.findViewById(R.id.et_num);
            etConpany = itemView.findViewById(R.id.et_conpany);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }

        public void loadData(ImmediateDeliveryActivity.ExpressListInfo data, int position) {


            // The delete button is hidden only for a lone row. Example: with size 1 it is hidden
            // at position 0; with size 2 it shows on both rows.
            if (getData().size() == 1 && position == 0) {
                ivDelete.setVisibility(View.GONE);
            }else {
                ivDelete.setVisibility(View.VISIBLE);

            }
            // Detaching before setText stops the old watcher from reporting the new row's values
            // under the old position.
            if (boundWatcher != null) {
                etNum.removeTextChangedListener(boundWatcher);
                etConpany.removeTextChangedListener(boundWatcher);
            }
            etNum.setText(data.getExpressnum());
            etConpany.setText(data.getExpresscompany());

            // The watcher checks focus, so only the field being typed in reports. The position it
            // sends is the one captured in this bind.
            TextWatcher watcher = new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    if (etNum.hasFocus()){
                        scanListener.onNumChange(position,etNum.getText().toString());
                    }
                    if (etConpany.hasFocus()){
                        scanListener.onCompanyChange(position,etConpany.getText().toString());
                    }
                }
            };
            boundWatcher = watcher;
            // A field that already has focus at bind time gets the watcher now, because no focus
            // change will fire to attach it.
            if (etNum.hasFocus()) {
                etNum.addTextChangedListener(watcher);
            }
            if (etConpany.hasFocus()) {
                etConpany.addTextChangedListener(watcher);
            }


            // The watcher is attached when a field gains focus and removed when it loses focus, so
            // it is active only while the user edits that field.
            etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        etNum.addTextChangedListener(watcher);
                    } else {
                        etNum.removeTextChangedListener(watcher);
                    }
                }
            });

            etConpany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        etConpany.addTextChangedListener(watcher);
                    } else {
                        etConpany.removeTextChangedListener(watcher);
                    }
                }
            });



            shipScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scanListener.onScan(position);
                }
            });
            // Delete passes the data object rather than the position captured at bind time.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scanListener.onDelete(data);
                }
            });

        }
    }

    public void setScanListener(ScanListener scanListener){
        this.scanListener = scanListener;
    }
}
