/*
 * Shows the usage lines of one material. Each proportion becomes a row with its usage position and
 * its consumption per unit, with dividers between rows. The last row hides its divider, and
 * loadData refreshes the whole row on every bind.
 */
package com.belvitro.wyk.merchandiser.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.adapter.BaseViewHolder;
import com.belvitro.wyk.merchandiser.model.ProcessChild;

import java.util.List;

public class FabircBigChildAdapter extends BaseRecyclerAdapter<ProcessChild.CommonBean.ProportionsBean, FabircBigChildAdapter.ViewHolder> {

    public FabircBigChildAdapter(List<ProcessChild.CommonBean.ProportionsBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, ProcessChild.CommonBean.ProportionsBean child, int position) {
        holder.loadData(child, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.mer_item_fabir_big_child));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvOne;
        private TextView tvTwo;
        private TextView tvThree;
        private TextView tvFour;
        private View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            tvOne = (TextView) itemView.findViewById(R.id.tv_one);
            tvTwo = (TextView) itemView.findViewById(R.id.tv_two);
            tvThree = (TextView) itemView.findViewById(R.id.tv_three);
            tvFour = (TextView) itemView.findViewById(R.id.tv_four);
            lineView = (View) itemView.findViewById(R.id.line_view);
        }

        public void loadData(ProcessChild.CommonBean.ProportionsBean child, int position) {

            // Only the last row has position equal to the count minus one. With three proportions,
            // position 2 hides the line while 0 and 1 show it. Both branches set the visibility,
            // so a recycled view is reset.
            if (getItemCount() - 1 == position) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            tvThree.setText("使用位置："+child.getPosition());
            // Formats as consumption/unit, so 1.2 and m give "用量(含耗损)：1.2/m". The label means
            // usage including wastage.
            tvFour.setText("用量(含耗损)："+child.getConsumption()+"/"+child.getUnit());
        }
    }
}
