/*
 * Renders deduction history records as rows, one DeductionInfo per holder. The holder looks up its
 * views once, and loadData fills them according to the record kind. Recharges show the account
 * block and a plain amount. Other records show the reason block and an amount prefixed with a
 * minus sign. The order-number block appears only when a detail id is present.
 */
package com.belvitro.wyk.adapter;

import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.model.account.DeductionInfo;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class DeductionHistoryAdapter extends BaseRecyclerAdapter<DeductionInfo, DeductionHistoryAdapter.ViewHolder> {

    public DeductionHistoryAdapter(List<DeductionInfo> list) {
        super(list);
    }

    @Override
    public void onHolder(ViewHolder holder, DeductionInfo deductionInfo, int position) {
        holder.loadData(deductionInfo);
    }

    @Override
    public ViewHolder onCreateHolder(int viewType) {
        return new ViewHolder(getViewByRes(R.layout.item_deduction_history));
    }

    /**
     * Keeps the row's views, looked up once at creation so that each bind only sets text and
     * visibility.
     */
    public class ViewHolder extends BaseViewHolder {

        TextView traceOrder;
        TextView order;
        TextView settlementAccount;
        TextView money;
        TextView targetAccount;
        TextView settlementTime;
        TextView reason;
        View orderView;
        View reasonView;
        View accountView;

        public ViewHolder(View itemView) {
            super(itemView);

            traceOrder = itemView.findViewById(R.id.item_traceOrder);
            order = itemView.findViewById(R.id.item_order);
            settlementAccount = itemView.findViewById(R.id.item_settlementAccount);
            money = itemView.findViewById(R.id.item_money);
            targetAccount = itemView.findViewById(R.id.item_targetAccount);
            settlementTime = itemView.findViewById(R.id.item_settlementTime);
            orderView = itemView.findViewById(R.id.item_orderView);
            reasonView = itemView.findViewById(R.id.item_reasonView);
            accountView = itemView.findViewById(R.id.item_accountView);
            reason = itemView.findViewById(R.id.item_reason);
        }

        public void loadData(DeductionInfo info) {

            traceOrder.setText(info.getId());
            // Visibility is set in both branches because a recycled row keeps the previous
            // record's state.
            if (StringUtils.isNotEmpty(info.getDetailid())) {
                orderView.setVisibility(View.VISIBLE);
                order.setText(info.getDetailid());
            } else {
                orderView.setVisibility(View.GONE);
            }
            settlementAccount.setText(info.getFornickname());
            // The two branches toggle the reason and account containers in opposite ways, so
            // exactly one of them shows. Example: money "50" shows as "50" for a recharge and as
            // "-50" otherwise.
            if (info.isRecharge()) {
                reasonView.setVisibility(View.GONE);
                accountView.setVisibility(View.VISIBLE);
                money.setText(info.getMoney());
            } else {
                reasonView.setVisibility(View.VISIBLE);
                accountView.setVisibility(View.GONE);
                money.setText("-" + info.getMoney());
                reason.setText(info.getReason());
            }
            // The target account and time are filled for both kinds of record.
            targetAccount.setText(info.getBondname());
            settlementTime.setText(info.getCreatetsshow());
        }
    }
}
