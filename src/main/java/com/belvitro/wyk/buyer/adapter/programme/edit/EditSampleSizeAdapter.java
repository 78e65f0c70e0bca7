/*
 * Lists key/value pairs as a label plus an editable field and writes every edit straight back into
 * the pair's value, so the caller reads the inputs from the same list it passed in. Each bind
 * detaches the previous text watcher before filling the field, then attaches a new watcher bound
 * to the current pair.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.KeyValue;

import java.util.List;

public class EditSampleSizeAdapter extends BaseRecyclerAdapter<KeyValue<String, String>, EditSampleSizeAdapter.ViewHolder> {

    public EditSampleSizeAdapter(List<KeyValue<String, String>> dataList) {
        super(dataList);
    }

    @Override
    public void onHolder(ViewHolder holder, KeyValue<String, String> data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_edit_sample_size));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView nameTv;
        EditText sizeEt;
        TextView unitTv;
        /**
         * Watcher currently attached to sizeEt, kept so the next bind can detach it.
         */
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            sizeEt = itemView.findViewById(R.id.size_et);
            unitTv = itemView.findViewById(R.id.unit_tv);
        }

        public void loadData(KeyValue<String, String> data, int position) {
            if (data == null) {
                return;
            }
            nameTv.setText(data.key);
            // Without this step, setting the text below would fire the old watcher, which still
            // refers to the pair this recycled holder showed before, and would overwrite that
            // pair's value with the new row's text.
            if (textWatcher != null) {
                sizeEt.removeTextChangedListener(textWatcher);
            }
            sizeEt.setText(data.value);

            // Created anew on each bind so that it captures this row's pair.
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    // The watcher stays attached while stripping, so setText re-enters this method
                    // and the nested call either strips the next zero or saves the value. For
                    // example, "007" becomes "07", then "7", and "7" is stored. A lone "0" is kept
                    // because the length must be greater than one.
                    if (s.length() > 1 && content.startsWith("0")) {
                        //去掉开头的0，光标原在末尾时保持在末尾
                        boolean checkEnd = sizeEt.getSelectionEnd() == s.length();
                        sizeEt.setText(s.subSequence(1, s.length()));
                        if (checkEnd) {
                            sizeEt.setSelection(sizeEt.getText().length());
                        }
                    } else {
                        //保存输入
                        data.value = sizeEt.getText().toString().trim();
                    }
                }
            };
            sizeEt.addTextChangedListener(textWatcher);
        }
    }
}
