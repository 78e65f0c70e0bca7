/*
 * Single-choice list of statuses. Each row shows the entry's text and is marked selected when its
 * integer key equals the adapter's current status. Tapping a row makes its key the current status
 * and redraws every row, which clears the mark on the previous choice. getStatus reads the current
 * choice back.
 */
package com.belvitro.wyk.buyer.adapter.programme;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.model.KeyValue;

import java.util.List;

public class ProgrammeStatusAdapter extends BaseRecyclerAdapter<KeyValue<Integer, String>, ProgrammeStatusAdapter.ViewHolder> {

    /**
     * Current choice; it starts at 0, so an entry keyed 0 shows as selected until setStatus or a
     * tap changes it. setStatus does not redraw, so call it before the list is shown or refresh
     * the list afterwards.
     */
    private int mStatus;

    public ProgrammeStatusAdapter(List<KeyValue<Integer, String>> list) {
        super(list);
    }
    @Override
    public void onHolder(ProgrammeStatusAdapter.ViewHolder holder, KeyValue<Integer, String> data, int pos) {
        holder.loadData(data, pos);
    }

    @Override
    public ProgrammeStatusAdapter.ViewHolder onCreateHolder(int viewType) {
        return new ProgrammeStatusAdapter.ViewHolder(getViewByRes(R.layout.buyer_item_programme_status));
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView nameTv; // 名称

        public ViewHolder(View itemView) {
            super(itemView);

            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public void loadData(KeyValue<Integer, String> item, int pos) {
            if (item == null) {
                return;
            }

            nameTv.setText(item.value);

            if (item.key.intValue() == mStatus) {
                nameTv.setSelected(true);
            } else {
                nameTv.setSelected(false);
            }

            itemView.setOnClickListener(view -> {
                mStatus = item.key;
                // A full redraw is needed because the previously selected row must also lose its
                // mark.
                notifyDataSetChanged();
            });
        }
    }
}
