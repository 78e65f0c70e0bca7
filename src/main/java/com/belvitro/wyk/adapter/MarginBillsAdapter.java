/*
 * Lists margin bill entries, one per row. Each bind hides the divider under the last row and then
 * picks the direction of the entry. When the user id and the target user id are equal, the row
 * shows a plus sign and the payment-time label. Otherwise it shows a minus sign and the
 * deduction-time label. Amounts are formatted by StringUtils.getMoney and timestamps by
 * DateUtils.getDateYMD.
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.model.MarginBillsInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class MarginBillsAdapter extends BaseRecyclerAdapter<MarginBillsInfo.ListBean, MarginBillsAdapter.ViewHolder> {

    public MarginBillsAdapter(List<MarginBillsInfo.ListBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, MarginBillsInfo.ListBean data, int position) {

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

        public void loadData(MarginBillsInfo.ListBean data, int position) {

            // Example: with 5 entries only position 4 hides its divider. INVISIBLE keeps the
            // divider's space, unlike GONE.
            if (getData().size()-1 == position) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // Concatenating with an empty string turns a null title into the text "null" rather
            // than passing null.
            tvDetailtitle.setText("" + data.getDetailtitle());
            tvFornickname.setText("去向账户:  " + data.getFornickname());
            // Equal ids select "+" and the "缴费时间" label. Any other pair selects "-" and the "扣款时间"
            // label.
            if (data.getUserid() == data.getForuserid()) {
                tvPrice.setText("+" + StringUtils.getMoney(data.getMoney()));
                tvCreatetsshow.setText("缴费时间:  " + DateUtils.getDateYMD(data.getCreatets()));
            } else {
                tvPrice.setText("-" + StringUtils.getMoney(data.getMoney()));
                tvCreatetsshow.setText("扣款时间:  " + DateUtils.getDateYMD(data.getCreatets()));
            }
            tv_reason.setText(data.getReason());


        }
    }
}
