/*
 * Lists the entries of the conversation long-press menu, each showing a key-value pair's text. A
 * tap hands the entry's bound position and pair to whichever listener setListener installed last.
 * Callers tell the actions apart by the pair's key.
 */
package com.belvitro.wyk.im.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.model.KeyValue;

import java.util.List;

public class ConversationPopMenueAdapter extends BaseRecyclerAdapter<KeyValue<Integer, String>, ConversationPopMenueAdapter.ViewHolder> {

    private MyOnClickListener<KeyValue<Integer, String>> mListener;

    public ConversationPopMenueAdapter(List<KeyValue<Integer, String>> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, KeyValue<Integer, String> data, int position) {
        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.im_item_conversation_pop_menue));
    }

    /**
     * Replaces any earlier listener, and taps with no listener set are ignored.
     * ConversationAdapter calls this on every long press so that taps act on the current row.
     */
    public void setListener(MyOnClickListener<KeyValue<Integer, String>> listener) {
        mListener = listener;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView nameTv;

        public ViewHolder(View convertView) {
            super(convertView);

            nameTv = convertView.findViewById(R.id.name_tv);
        }

        public void loadData(final KeyValue<Integer, String> keyValue, final int position) {

            if (keyValue == null) {
                return;
            }

            nameTv.setText(keyValue.value);

            // position is captured when the row is bound, so the listener receives the index at
            // that time. It does not re-read the adapter's current position.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(position, keyValue);
                }
            });
        }
    }
}
