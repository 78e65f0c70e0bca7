/*
 * Shows size measurements as rows, using each entry's key as the name and its value as the size.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.KeyValue;

import java.util.List;

public class ProgrammeSampleSizeAdapter extends BaseRecyclerAdapter<KeyValue<String, String>, ProgrammeSampleSizeAdapter.ViewHolder> {

    public ProgrammeSampleSizeAdapter(List<KeyValue<String, String>> list) {
        super(list);
    }
    @Override
    public void onHolder(ProgrammeSampleSizeAdapter.ViewHolder holder,KeyValue<String, String>  data, int pos) {
        holder.loadData(data, pos);
    }

    @Override
    public ProgrammeSampleSizeAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ProgrammeSampleSizeAdapter.ViewHolder(getViewByRes(R.layout.buyer_item_programme_sample_size));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView nameTv; // 名称
        TextView sizeTv; // 尺码大小,cm
        TextView unitTv; // cm

        public ViewHolder(View itemView) {
            super(itemView);

            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            sizeTv = (TextView) itemView.findViewById(R.id.size_tv);
            unitTv = (TextView) itemView.findViewById(R.id.unit_tv);
        }

        public void loadData(KeyValue<String, String> item, int pos) {
            if (item == null) {
                return;
            }

            nameTv.setText(item.key);
            // A null or empty size shows as two dashes, so the size cell is never blank.
            sizeTv.setText(TextUtils.isEmpty(item.value) ? "--" : item.value);
        }
    }
}
