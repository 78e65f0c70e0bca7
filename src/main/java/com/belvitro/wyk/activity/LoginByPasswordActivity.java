/*
 * Logs in with phone and password. login sends both to checkPassword and stores the returned
 * token, then initUser loads the profile and opens the main screen that matches the role. Unlike
 * LoginActivity, it fetches no team list, sets up no IM, and does not finish itself after
 * navigating.
 */
package com.belvitro.wyk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerMainActivity;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.activity.MerchandiserMainActivity;
import com.belvitro.wyk.model.account.CheckCodeRsp;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.sampler.activity.SamplerMainActivity;
import com.belvitro.wyk.utils.StringUtils;

public class LoginByPasswordActivity extends BaseActivity {

    private EditText phoneEt;
    /**
     * Holds the password; login reads it as code and sends it as the second argument to
     * checkPassword.
     */
    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_password);
        enableFullScreen();
        initView();
    }

    private void initView() {
        phoneEt = findViewById(R.id.login_phoneEt);
        codeEt = findViewById(R.id.login_codeEt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only an empty password is rejected here; the phone and password are checked by the server.
     */
    public void login(View view){
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        if(StringUtils.isEmpty(code)) {
            toast(R.string.please_input_pwd);
            return;
        }
        showLoading();
        HttpHelper.getInstance().checkPassword(phone, code, new RxSubscriber<CheckCodeRsp>() {
            @Override
            public void onSucc(CheckCodeRsp rsp) {
                // As in LoginActivity: the token is stored before initUser.
                UserManager.getInstance().setToken(rsp.getUserid(), rsp.getToken());
                initUser(rsp.getUserid());
                // Loading is dismissed as soon as initUser is started, so the profile request runs
                // with no loading dialog.
                dismissLoading();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    public void forgetPwd(View view){
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    public void initUser(long userId){
        HttpHelper.getInstance().initUser(userId, new RxSubscriber<UserInfo>() {
            @Override
            public void onSucc(UserInfo data) {
                // The same roles and screens as LoginActivity.startMain.
                if(data.getApplyrole() == 11 || data.getApplyrole() == 12 || data.getApplyrole() == 6){
                    UserManager.getInstance().loginSucc(data);
                }
                // Navigation uses its own role chain, separate from the loginSucc check. An
                // unsupported role gets only the toast and stays on this screen.
                if(data.getApplyrole() == 11){
                    startActivity(new Intent(LoginByPasswordActivity.this, BuyerMainActivity.class));
                }else if(data.getApplyrole() == 12){
                    startActivity(new Intent(LoginByPasswordActivity.this, SamplerMainActivity.class));
                }else if(data.getApplyrole() == 6){
                    startActivity(new Intent(LoginByPasswordActivity.this, MerchandiserMainActivity.class));
                }else {
                    toast("暂不支持" + data.getApplyroleshow() + "使用");
                }
            }

            @Override
            public void onErr(AppException e) {
                // A profile failure only shows the message, and the token stored in login stays in
                // UserManager.
                toast(e.getMessage());
            }
        });
    }

}
