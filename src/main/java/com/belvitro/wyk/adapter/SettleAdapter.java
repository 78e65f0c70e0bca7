/*
 * Shows settlement records as rows built from item_margin_bill. onHolder passes each record to its
 * holder's loadData, which fills in the title, settlement ID, amount and date. The status text is
 * always the same fixed settled label. Each row's divider is hidden when the row is the last item
 * of the adapter's data.
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.model.SettleInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class SettleAdapter extends BaseRecyclerAdapter<SettleInfo.ListBean, SettleAdapter.ViewHolder> {
    public SettleAdapter(List<SettleInfo.ListBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder h, SettleInfo.ListBean walletInfo, int position) {
        h.loadData(walletInfo, position);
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

        public void loadData(SettleInfo.ListBean walletInfo, int position) {
            // The last row keeps the divider's space but hides it. With 5 items, only position 4
            // is hidden. Every other row sets VISIBLE explicitly, so a recycled holder that was
            // once last does not stay hidden.
            if (getData().size() - 1 == position){
                line.setVisibility(View.INVISIBLE);
            }else {
                line.setVisibility(View.VISIBLE);
            }
            // Concatenating with an empty string turns the title into a String before setText.
            tvDetailtitle.setText("" + walletInfo.getOrdertitle());
            tvFornickname.setText("结算ID:  " + walletInfo.getSettleid());
            // A "+" sign is always placed before the amount, because every settlement row shows
            // incoming money. StringUtils.getMoney formats the amount.
            tvPrice.setText("+" + StringUtils.getMoney(walletInfo.getOrderamt()));
            tvCreatetsshow.setText("交易时间:  " + DateUtils.getDateYMD(walletInfo.getCreatets()));
            tv_reason.setText("已结算");
        }
    }
}
