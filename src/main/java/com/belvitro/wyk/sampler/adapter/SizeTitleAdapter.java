/*
 * Shows a column of titles where the first row gets the gray background drawable and every other
 * row the white one.
 */
package com.belvitro.wyk.sampler.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;

import java.util.List;

public class SizeTitleAdapter extends BaseRecyclerAdapter<String, SizeTitleAdapter.ViewHolder> {

    public SizeTitleAdapter(List<String> data) {
        super(data);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.sampler_item_title));
    }

    @Override
    public void onHolder(ViewHolder holder, String data, int position) {
        holder.loadData(data, position);
    }


    public class ViewHolder extends BaseViewHolder {
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.item_valueTv);
        }

        public void loadData(final String title, int position) {
            // Both branches set a background because holders are reused; without the else, a
            // holder first used at position 0 would keep the gray background at a later position.
            if (position == 0) {
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_gray));
            } else {
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_white));
            }
            tv.setText(title);
        }

    }
}
