/*
 * Lists penalty records using the margin bill row layout. Each bind hides the divider under the
 * last row. It then fills the title with the reason and also sets the target account nickname, the
 * first eleven characters of the creation date and the fixed status "已扣款".
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.model.PunishInfo;

import java.util.List;

public class PunishAdapter extends BaseRecyclerAdapter<PunishInfo.ListBean, PunishAdapter.ViewHolder> {

    public PunishAdapter(List<PunishInfo.ListBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, PunishInfo.ListBean data, int position) {

        holder.loadData(data, position);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_margin_bill));
    }

    public class ViewHolder extends BaseViewHolder {

        private TextView tvDetailtitle;
        private TextView tvFornickname;
        private TextView tvCreatetsshow;
        private TextView tvPrice;
        private TextView tv_reason;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDetailtitle = itemView.findViewById(R.id.tv_detailtitle);
            tvFornickname = itemView.findViewById(R.id.tv_fornickname);
            tvCreatetsshow = itemView.findViewById(R.id.tv_createtsshow);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            line = itemView.findViewById(R.id.line);
        }

        public void loadData(PunishInfo.ListBean data, int position) {

            // Example: with 3 records only position 2 hides its divider. INVISIBLE keeps the row
            // height, unlike GONE.
            if (getData().size()-1 == position) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            tvDetailtitle.setText("" + data.getReason());
            tvFornickname.setText("去向账户:  " + data.getForusernickname());
            // substring(0,11) keeps indices 0 to 10. A date string shorter than 11 characters
            // makes it throw StringIndexOutOfBoundsException.
            tvCreatetsshow.setText("扣款时间:  " + data.getCreatedate().substring(0,11));
            tv_reason.setText("已扣款");


        }
    }
}
