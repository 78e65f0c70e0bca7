/*
 * Shows filter options as plain strings and highlights the one equal to the value set through
 * setSelect. A tap highlights the tapped row at once, requests a full rebind and reports the
 * string to the listener. The tap does not change mSelect, so the highlight survives the following
 * rebind only if the listener calls setSelect with that value.
 */
package com.belvitro.wyk.buyer.adapter.programme.edit;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.listener.MyOnClickListener;

import java.util.List;

/**
 * 面料筛选项
 */
public class MaterialScreeningAdapter extends BaseRecyclerAdapter<String, MaterialScreeningAdapter.ViewHolder> {

    /**
     * When null, no option is highlighted, because item.equals(null) is false for every option.
     */
    private String mSelect;

    private MyOnClickListener<String> mListener;

    public MaterialScreeningAdapter(List<String> list, MyOnClickListener<String> listener) {
        super(list);
        mListener = listener;
    }

    @Override
    public void onHolder(ViewHolder holder, String  item, int position) {
        holder.loadData(item, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.buyer_item_material_screening));
    }

    public void setSelect(String select) {
        mSelect = select;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
        }

        public void loadData(String item, int position) {
            if (item == null) {
                return;
            }
            nameTv.setText(item);
            // The style is applied on every bind, so a recycled view drops or gains the highlight
            // according to the current item.
            setText(nameTv, item.equals(mSelect));

            itemView.setOnClickListener(v -> {
                setText(nameTv, true);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onClick(R.id.name_tv, item);
                }
            });

        }

        /**
         * Both branches set the text colour and the background together. The selected and
         * unselected looks therefore fully replace each other.
         */
        private void setText(TextView tv, boolean isSelected) {
            if (isSelected) {
                tv.setTextColor(context.getResources().getColor(R.color.color_248ef8));
                tv.setBackgroundResource(R.drawable.shape_stroke_248ef8_r4);
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.color_111111));
                tv.setBackgroundResource(R.drawable.shape_solid_f5f5f5_r4);
            }
        }
    }
}
