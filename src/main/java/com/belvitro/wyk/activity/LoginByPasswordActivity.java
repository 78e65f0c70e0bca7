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
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.StringUtils;

public class LoginByPasswordActivity extends BaseActivity {

    private EditText phoneEt;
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
     * Only an empty password is rejected; a non-empty entry returns without sending any request,
     * and the phone value is read but never used.
     */
    public void login(View view){
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        if(StringUtils.isEmpty(code)) {
            toast(R.string.please_input_pwd);
            return;
        }
    }

    public void forgetPwd(View view){
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    public void initUser(long userId){
        HttpHelper.getInstance().initUser(userId, new RxSubscriber<UserInfo>() {
            @Override
            public void onSucc(UserInfo data) {
                // Roles 11 and 12 both open BuyerMainActivity here, while LoginActivity sends 12
                // to SamplerMainActivity and also accepts 6.
                if(data.getApplyrole() == 11){
                    startActivity(new Intent(LoginByPasswordActivity.this, BuyerMainActivity.class));
                }else if(data.getApplyrole() == 12){
                    startActivity(new Intent(LoginByPasswordActivity.this, BuyerMainActivity.class));
                }else {
                    toast("暂不支持" + data.getApplyroleshow() + "使用");
                }
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
            }
        });
    }

}
