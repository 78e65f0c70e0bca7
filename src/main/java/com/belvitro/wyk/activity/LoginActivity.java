/*
 * Handles phone-number login with an SMS code. sendCode asks for a code and restarts the resend
 * countdown, and login checks the code and stores the returned token. initUser and initTeamInfo
 * then fetch the profile and the first team, and startMain opens the main screen for the user's
 * role. Each step starts only from the previous step's success callback, so a failure anywhere
 * stops the chain with a toast or a log. downTimer is shared by initData, sendCode and onDestroy.
 */
package com.belvitro.wyk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.huhuim.HuhuimSDK;
import com.belvitro.huhuim.Observer.HttpApiCallback;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.dialog.PrivateProtocolTipDialog;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.HttpUtils;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.manager.HuhuIMMsgObserver;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.CountDownTimerManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.model.TeamListInfo;
import com.belvitro.wyk.model.account.CheckCodeRsp;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.utils.AppManager;
import com.belvitro.wyk.utils.CountDownTimer;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class LoginActivity extends BaseActivity {

    private EditText phoneEt;
    private EditText codeEt;
    private TextView sendCodeTv;
    /**
     * Countdown shown on sendCodeTv. CountDownTimerManager.start takes the old instance and
     * returns the one to keep, so every call reassigns this field, and onDestroy cancels whatever
     * is current.
     */
    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        enableFullScreen();
        initView();
    }

    private void initView() {
        phoneEt = findViewById(R.id.login_phoneEt);
        codeEt = findViewById(R.id.login_codeEt);
        sendCodeTv = findViewById(R.id.login_sendCodeTv);
        initData();
    }

    private void initData() {
        // Called with true on creation, while sendCode passes false after a successful send; what
        // the flag changes lies in CountDownTimerManager.
        downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(downTimer != null) {
            downTimer.cancel();
        }
    }

    public void sendCode(View view){
        String phone = phoneEt.getText().toString();

        if(StringUtils.isEmpty(phone)) {
            toast(R.string.please_input_phone);
            return;
        } else if(phone.length() != 11 || phone.startsWith("0")){
            toast(R.string.please_input_correct_phone);
            return;
        }

        showLoading();
        HttpHelper.getInstance().sendLoginCode(phoneEt.getText().toString(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                // The countdown restarts and the send time is recorded only after the server
                // accepts the request; a failed send just shows the error message.
                downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, false);
                UserManager.getInstance().setLastSendTime(System.currentTimeMillis());
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    public void login(View view){
        String phone = phoneEt.getText().toString();
        if(StringUtils.isEmpty(phone)) {
            toast(R.string.please_input_phone);
            return;
        }else if(!phone.startsWith("1") || phone.length() != 11) {
            toast(R.string.please_input_correct_phone);
            return;
        }
        String code = codeEt.getText().toString();
        if(StringUtils.isEmpty(code)) {
            toast(R.string.please_input_code);
            return;
        }

        showLoading();
        HttpHelper.getInstance().checkLoginCode(phone, code, new RxSubscriber<CheckCodeRsp>() {
            @Override
            public void onSucc(CheckCodeRsp rsp) {
                // The id and token go into UserManager before the profile request is issued.
                // Loading is dismissed as soon as initUser is started, not when it returns.
                UserManager.getInstance().setToken(rsp.getUserid(), rsp.getToken());
                initUser(rsp.getUserid());
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    public void register(View view){
        startActivity(new Intent(this, RegisterRoleActivity.class));
    }

    public void loginByPassword(View view){
        startActivity(new Intent(this, LoginByPasswordActivity.class));

    }

    /**
     * On failure only a toast is shown and the user stays here, with the token from login already
     * saved.
     */
    public void initUser(long userId){
        HttpHelper.getInstance().initUser(userId, new RxSubscriber<UserInfo>() {
            @Override
            public void onSucc(UserInfo data) {
                initTeamInfo(data);
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }
        });
    }

    private void initTeamInfo(UserInfo userInfo) {
        // Only roles 11, 12 and 6 are logged in locally and continue. Any other role gets a
        // not-supported toast with its display name, and no navigation happens.
        if (userInfo.getApplyrole() == 11
                || userInfo.getApplyrole() == 12
                || userInfo.getApplyrole() == 6) {
            UserManager.getInstance().loginSucc(userInfo);
            // Uses the user id that loginSucc has just stored. Only the first team is cached, and
            // an empty list caches nothing.
            HttpHelper.getInstance().getTeamMylist(UserManager.getInstance().getUserId(), new RxSubscriber<List<TeamListInfo>>() {
                @Override
                public void onSucc(List<TeamListInfo> data) {
                    if (data.size() != 0)
                        CacheSPManager.getInstance().saveTeamInfo(data.get(0));

                    //初始化HTTP接口地址
                    //设置IM消息监听
                    HuhuimSDK.me().setMsgObserver(HuhuIMMsgObserver.me());
                    // IM setup starts with the stored id and token, and both callbacks are empty.
                    // startMain therefore runs without waiting for or checking the outcome.
                    HuhuimSDK.me().init(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), HttpUtils.imUrl, new HttpApiCallback<Object>() {
                        @Override
                        public void succ(Object rsp) {
                        }

                        @Override
                        public void error(String errCode, String errMsg) {
                        }
                    });
                    startMain(userInfo);
                }

                @Override
                public void onErr(AppException e) {
                    Logs.e(e);
                    // A team-list failure is only logged and still opens the main screen, but on
                    // this path the IM observer and init are never set up.
                    startMain(userInfo);
                }
            });

        } else {
            toast("暂不支持" + userInfo.getApplyroleshow() + "使用");
        }
    }

    public void onAbout(View v) {
        WebActivity.start(this, "https://www.app.example/static/privacypolicy.html", getString(R.string.about_belvitro));
    }

    private void showProtocolTip(){
        if(!CacheSPManager.getInstance().isShowPrivateProtocolBefore()){
            PrivateProtocolTipDialog dialog = new PrivateProtocolTipDialog(this);
            dialog.show();
        }
    }

    private void startMain(UserInfo userInfo) {
        dismissLoading();
        if (userInfo == null) return;
        new UserEvent(2).post();
        Class<?> clazz;
        if (userInfo.getApplyrole() == 11) {
            clazz = BuyerMainActivity.class;
        } else if (userInfo.getApplyrole() == 12) {
            clazz = SamplerMainActivity.class;
        } else if (userInfo.getApplyrole() == 6) {
            clazz = MerchandiserMainActivity.class;
        } else {
            toast("暂不支持" + userInfo.getApplyroleshow() + "使用");
            return;
        }
        // Role 11 starts the buyer screen only when countActivity is 1, meaning this is the only
        // tracked activity; otherwise this screen just finishes and returns to the one beneath.
        // Roles 12 and 6 always start their screen.
        if (userInfo.getApplyrole() != 11 || AppManager.getInstance().countActivity() == 1) {
            startActivity(new Intent(this, clazz));
        }
        finish();
    }

}
