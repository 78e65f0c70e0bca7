/*
 * Defines the order status codes used by the buyer's order screens and handles the cancel-review
 * action. getProgrammeStatusList fixes the order of the codes. Both the search filter list and
 * getProgrammeStatusName look up strings by position in that order, so each string array must
 * follow the same order. cancelOrderProofReview shows an agree/disagree prompt, sends the matching
 * reject or pass request, and reports success back through the caller's listener.
 */
package com.belvitro.wyk.buyer.manager;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.dialog.PromptDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.BaseActivityUtils;
import com.belvitro.wyk.utils.Constants;
import com.belvitro.wyk.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术图订单操作
 */
public class ProgrammeOrderStatusManager {

    /**
     * Position matters here: index i pairs with index i of R.array.buyer_order_status_search and
     * R.array.buyer_order_status. Adding, removing or reordering a code needs the same change in
     * both arrays.
     */
    public static List<Integer> getProgrammeStatusList() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(Constants.STATUS_PAYING);
        list.add(Constants.STATUS_BACK);
        //已发货
        list.add(Constants.STATUS_SENT);
        list.add(3040);
        //订单取消
        list.add(Constants.STATUS_CANCEL);

        return list;
    }

    /**
     * 搜索框订单状态
     *
     * @param context
     * @return
     */
    public static List<KeyValue<Integer, String>> getProgrammeStatusList(Context context) {
        // A null context gives null rather than an empty list.
        if (context == null)
            return null;
        List<KeyValue<Integer, String>> list = new ArrayList<>();
        String[] strList = context.getResources().getStringArray(R.array.buyer_order_status_search);
        List<Integer> integerList = getProgrammeStatusList();
        int size = integerList.size();
        // Loops over the six codes and indexes the string array by the same position, so that
        // array needs at least six entries.
        for (int i = 0; i < size; i++) {
            list.add(new KeyValue<>(integerList.get(i), strList[i]));
        }
        return list;
    }

    /**
     * 订单状态名
     *
     * @param context
     * @param orderStatus
     * @return
     */
    public static String getProgrammeStatusName(Context context, int orderStatus) {
        if (context == null)
            return null;
        List<Integer> list = getProgrammeStatusList();
        // A status that is not among the six codes gives -1 here and therefore null.
        int index = list.indexOf(orderStatus);
        if (index >= 0) {
            String[] strArr = context.getResources().getStringArray(R.array.buyer_order_status);
            return strArr[index];
        }
        return null;
    }

    /**
     * 取消订单审核
     *
     * @param context
     * @param fragment
     * @param info
     * @param clickListener
     */
    public static void cancelOrderProofReview(BaseActivity context, BaseFragment fragment, SamplerOrderInfo info, MyOnClickListener clickListener) {
        if (info == null)
            return;
        Context ctx = BaseActivityUtils.getContext(context, fragment);
        // The prompt's left button is disagree and its right button is agree. The handler treats
        // R.id.left_tv as reject and any other id as pass.
        PromptDialog dialog = new PromptDialog(ctx, R.string.buyer_cancel_order_review, R.string.buyer_order_cancel_after_close_directly, R.string.disagree, R.string.agree, (id, data) -> {
            // One subscriber serves both requests and picks its success toast from the same
            // clicked id.
            RxSubscriber<Void> subscriber = new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void data) {
                    BaseActivityUtils.dismissLoading(context, fragment);
                    int resId;
                    if (id == R.id.left_tv) {
                        resId = R.string.buyer_cancel_order_review_disagree_success;
                    } else {
                        resId = R.string.buyer_cancel_order_review_agree_success;
                    }
                    BaseActivityUtils.toast(context, fragment, resId);
                    // The caller gets R.id.confirm_tv with the order info only after a successful
                    // request.
                    if (clickListener != null)
                        clickListener.onClick(R.id.confirm_tv, info);
                }

                @Override
                public void onErr(AppException e) {
                    BaseActivityUtils.dismissLoading(context, fragment);
                    Logs.e(e);
                    BaseActivityUtils.toast(context, fragment, e.getMessage());
                }
            };
            // The provider is looked up when a button is clicked; without one, nothing is sent and
            // no loading appears.
            LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(context, fragment);
            if (lifecycleProvider == null)
                return;
            BaseActivityUtils.showLoading(context, fragment);
            // Both requests carry the team id, the user id and the order id.
            long userId = UserManager.getInstance().getUserId();
            long teamId = UserManager.getInstance().getTeamId();
            if (id == R.id.left_tv) {
                //拒绝
                BuyerHttpHelper.getInstance().orderProofCancelReject(lifecycleProvider, teamId, userId, info.getId(), subscriber);
            } else {
                BuyerHttpHelper.getInstance().orderProofCancelPass(lifecycleProvider, teamId, userId, info.getId(), subscriber);
            }

        });
        dialog.showDialog();
    }
}
