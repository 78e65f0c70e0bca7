/*
 * Shows withdrawal records as rows built from item_margin_bill. Each row gets a fixed
 * bank-card-withdrawal title, the bank name with the card's last four digits, the application and
 * handling times, and the amount. The status label and the price color are chosen from the
 * record's status and transfer fields. The last row's divider is made invisible.
 */
package com.belvitro.wyk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.model.WithdrawalRecordInfo;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class WithdrawalRecordAdapter extends BaseRecyclerAdapter<WithdrawalRecordInfo.ListBean, WithdrawalRecordAdapter.ViewHolder> {

    public WithdrawalRecordAdapter(List<WithdrawalRecordInfo.ListBean> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder h, WithdrawalRecordInfo.ListBean walletInfo, int position) {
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
        private TextView tvFinancehandledate;
        private TextView tv_reason;
        private View line;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDetailtitle = itemView.findViewById(R.id.tv_detailtitle);
            tvFornickname = itemView.findViewById(R.id.tv_fornickname);
            tvCreatetsshow = itemView.findViewById(R.id.tv_createtsshow);
            tvFinancehandledate = itemView.findViewById(R.id.tv_financehandledate);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            line = itemView.findViewById(R.id.line);
        }

        public void loadData(WithdrawalRecordInfo.ListBean walletInfo, int position) {
            // The divider keeps its space on the last row but is not drawn. Every other position
            // sets it back to VISIBLE.
            if (getData().size() - 1 == position){
                line.setVisibility(View.INVISIBLE);
            }else {
                line.setVisibility(View.VISIBLE);
            }

            tvDetailtitle.setText("银行卡提现");
            String banknum = walletInfo.getBanknum();
            // Keeps the last four characters of the card number, for example "12345678" gives
            // "5678". banknum must be non-null and at least 4 characters long, or substring
            // throws.
            String endBankNum = banknum.substring(banknum.length() - 4, banknum.length());

            tvFornickname.setText("提现至" + walletInfo.getBankname() +"("+ endBankNum + ")");
            // Keeps only the first 11 characters of createdate. The string must be at least that
            // long.
            tvCreatetsshow.setText("申请时间: " + walletInfo.getCreatedate().substring(0, 11));
            // An empty or null handling date clears the field, so a recycled row does not show the
            // previous record's time.
            if (TextUtils.isEmpty(walletInfo.getFinancehandledate())){
                tvFinancehandledate.setText("");
            }else {
                tvFinancehandledate.setText("处理时间: " + walletInfo.getFinancehandledate());
            }
            tvPrice.setText("+" + StringUtils.getMoney(walletInfo.getMoney()));

            // A status of 3 is checked first, so a failed withdrawal shows as failed whatever its
            // transfer value is. Otherwise, transfer 2 shows "transferred" with neutral gray
            // colors, and transfer 1 shows "not transferred" in red and orange. For any other
            // combination, this call sets neither the label nor the colors.
            if (walletInfo.getStatus() == 3){
                tv_reason.setText("提现失败");
                tvPrice.setTextColor(context.getResources().getColor(R.color.color_da3c3b));
                tv_reason.setTextColor(context.getResources().getColor(R.color.color_E75E0B));
            }else if (walletInfo.getTransfer() == 2){
                tv_reason.setText("已转账");
                tvPrice.setTextColor(context.getResources().getColor(R.color.color_333333));
                tv_reason.setTextColor(context.getResources().getColor(R.color.color_999999));
            }else if (walletInfo.getTransfer() == 1){
                tv_reason.setText("未转账");
                tvPrice.setTextColor(context.getResources().getColor(R.color.color_da3c3b));
                tv_reason.setTextColor(context.getResources().getColor(R.color.color_E75E0B));
            }
        }
    }
}
