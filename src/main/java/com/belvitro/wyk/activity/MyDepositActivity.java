/*
 * Shows the deposit balance and runs its top-up payment. onResume reloads the deposit info, and
 * that info sets the tip text and the recharge button from the status and team membership.
 * recharge opens a pay-type dialog, then createOrder, createPay and startPay run in order. The
 * Alipay PayTask runs on a worker thread and posts its result to mHandler. After the SDK reports
 * success, countDownTimer polls checkPayResult once a second for up to ten seconds until the
 * server confirms, and then the info is reloaded. depositInfo and payCode carry state between
 * these steps.
 */
package com.belvitro.wyk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.PayTypeDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.DepositInfo;
import com.belvitro.wyk.model.pay.OrderCreateReq;
import com.belvitro.wyk.model.pay.PayCreateReq;
import com.belvitro.wyk.model.pay.PayCreateRsp;
import com.belvitro.wyk.model.pay.PayResult;
import com.belvitro.wyk.utils.CountDownTimer;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class MyDepositActivity extends BaseActivity {
    private TextView remainingTv;
    private TextView tipTv;
    private TextView tv_rechare;
    /**
     * The last deposit info loaded. recharge does nothing while this is null, and createOrder
     * reads its id and amounts.
     */
    private DepositInfo depositInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_my_deposit);
        initView();
    }

    public void initView(){
        setTitleTv(R.string.deposit);
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(getString(R.string.margin_bills));
        rightTv.setTextColor(getResources().getColor(R.color.color_666666));
        rightTv.setBackgroundColor(getResources().getColor(R.color.white));
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this::rightTv);
        tv_rechare = findViewById(R.id.tv_rechare);
        remainingTv = findViewById(R.id.deposit_remainingTv);
        tipTv = findViewById(R.id.deposit_tipTv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so coming back from the bills screen or the payment UI shows
        // fresh values.
        getDepositInfo();
    }

    private void getDepositInfo() {
        showLoading();
        HttpHelper.getInstance().getDepositInfo("" + UserManager.getInstance().getUserId(), UserManager.getInstance().getDepositBondType(), new RxSubscriber<DepositInfo>() {
            @Override
            public void onSucc(DepositInfo data) {
                dismissLoading();
                depositInfo = data;
                remainingTv.setText(StringUtils.getMoney(data.getRemainmoney()));
                // Only status 1 with a team id of 0 enables the recharge button. Status 1 with a
                // team keeps it disabled, and any other status hides the tip and disables it.
                if(data.getStatus() == 1){
                    if (UserManager.getInstance().getTeamId() == 0) {   // 未加入品牌
                        tv_rechare.setText(getString(R.string.recharge_now));
                        tv_rechare.setBackgroundResource(R.drawable.bg_blue_6dp);
                        tv_rechare.setEnabled(true);
                        // A payexpts of 0 skips the dated text and shows deposit_tip1 instead.
                        if(data.getPayexpts() == 0) {
                            tipTv.setText(getString(R.string.deposit_tip1));
                        }else {
                            // The tip shows the shortfall, money minus remainmoney, and the date
                            // from payexpts. For example, money 500 and remainmoney 200 show 300.
                            tipTv.setText(String.format(getString(R.string.deposit_tip), StringUtils.getMoney(data.getMoney() - data.getRemainmoney()), DateUtils.getDateYMD(data.getPayexpts())));
                        }
                    } else {  // 已加入品牌
                        tv_rechare.setText(getString(R.string.you_have_binding_brand_please_contact_brand_contribution));
                        tv_rechare.setBackgroundResource(R.drawable.bg_gray_6dp);
                        tv_rechare.setEnabled(false);
                        if(data.getPayexpts() == 0) {
                            tipTv.setText(getString(R.string.deposit_tip1));
                        }else {
                            tipTv.setText(String.format(getString(R.string.you_have_yuan_depositr), StringUtils.getMoney(data.getMoney() - data.getRemainmoney()), DateUtils.getDateYMD(data.getPayexpts())));
                        }
                    }
                    tipTv.setVisibility(View.VISIBLE);
                }else {
                    tipTv.setVisibility(View.GONE);
                    tv_rechare.setText(getString(R.string.sufficient_margin_without_pay));
                    tv_rechare.setBackgroundResource(R.drawable.bg_gray_6dp);
                    tv_rechare.setEnabled(false);
                }
            }

            @Override
            public void onErr(AppException e) {
                // On error the button is disabled with a no-deposit-needed message, and
                // depositInfo keeps its previous value.
                tv_rechare.setText(getString(R.string.not_turn_on_outside_do_not_need_to_pay_the_deposit));
                tv_rechare.setBackgroundResource(R.drawable.bg_gray_6dp);
                tv_rechare.setEnabled(false);
                dismissLoading();
            }
        });
    }

    public void rightTv(View view){
        startActivity(new Intent(this, MarginBillsActivity.class));
    }

    public void bill(View view) {
    }

    /**
     * 充值
     */
    public void recharge(View view){
        if(depositInfo != null) {
            PayTypeDialog dialog = new PayTypeDialog(this);
            // The amount offered is the same shortfall that createOrder sends as detailamt.
            dialog.setMoneyValue(depositInfo.getMoney() - depositInfo.getRemainmoney());
            dialog.setOnTypeConfirmListener(new PayTypeDialog.OnTypeConfirmListener() {
                @Override
                public void onTypeConfirm(String type) {
                    createOrder(type);
                }

            });
            dialog.show();
        }
    }

    public void createOrder(String type){
        showLoading();
        OrderCreateReq order = new OrderCreateReq();
        // The order has teamid 0, targettype 8, and one target id, which is the deposit record's
        // id.
        order.setTeamid(0);
        order.setUserid(UserManager.getInstance().getUserId());
        order.setTargettype(8);
        order.getTargetids().add(depositInfo.getId());
        order.setDetailamt(depositInfo.getMoney() - depositInfo.getRemainmoney());
        HttpHelper.getInstance().createOrder(this, order, new RxSubscriber<List<Long>>() {
            @Override
            public void onSucc(List<Long> data) {
                dismissLoading();
                // The returned order detail ids go to createPay along with the pay type chosen in
                // the dialog.
                createPay(data, type);
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });

    }

    public void createPay(List<Long> data, String type){
        showLoading();
        PayCreateReq req = new PayCreateReq();
        req.setOrderdetailids(data);
        req.setUserid(UserManager.getInstance().getUserId());
        req.setPayType(type);
        HttpHelper.getInstance().createPay(this, req, new RxSubscriber<PayCreateRsp>() {
            @Override
            public void onSucc(PayCreateRsp data) {
                // Kept so checkPayResult can query the server with it after the SDK reports back.
                payCode = data.getPaycode();
                startPay(data);
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    String payCode;
    final int SDK_PAY_FLAG = 120;
    private void startPay(PayCreateRsp data) {
        String orderInfo = data.getBody();
        // payV2 blocks until the payment UI returns, so it runs on a new thread. Its result map
        // goes back through mHandler tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyDepositActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is built, so handleMessage runs on the main thread, where toast
     * and the timer are used.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("result succ");
                        // Starts polling the server through checkPayResult rather than relying on
                        // the client-side status alone.
                        countDownTimer.start();
                    } else {
                        toast("result fail:" + payResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * A total of 10000 ms with ticks of 1000 ms gives about ten checks. onFinish shows a timeout
     * toast.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 10, 1000){
        @Override
        public void onTick(long millisUntilFinished) {
            checkPayResult();
        }

        @Override
        public void onFinish() {
            toast("查询支付结果超时");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further polling once the activity is destroyed.
        countDownTimer.cancel();
    }

    private void checkPayResult() {
        showLoading();
        HttpHelper.getInstance().checkPay(this, payCode, new RxSubscriber<List<Long>>() {
            @Override
            public void onSucc(List<Long> data) {
                // The first successful check stops the timer and reloads the balance.
                toast("支付成功");
                countDownTimer.cancel();
                getDepositInfo();
            }

            // Errors are dropped so the next tick simply tries again; the loading dialog is
            // dismissed until that tick shows it again.
            @Override
            public void onErr(AppException e) {
                dismissLoading();
            }
        });
    }
}
