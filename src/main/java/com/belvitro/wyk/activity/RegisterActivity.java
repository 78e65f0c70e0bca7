/*
 * Runs a two-stage sign-up screen for the role code passed in through start. Stage one checks the
 * terms box, code, name and phone, then verifies the code with the server and stores the returned
 * user id and token in UserManager. It then asks the server whether the user may still apply for a
 * role, and only then does initDetailView swap in the detail form for that role. Stage two,
 * confirm, sends the region picked in AddrDialog, the detail address, any ability text and the
 * role code through updateUser. The roleCode field and the three AreaInfo fields carry state
 * between these steps.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.AddrDialog;
import com.belvitro.wyk.dialog.MerchandiserAbilityDialog;
import com.belvitro.wyk.dialog.SamplerAbilityDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.AddrManager;
import com.belvitro.wyk.manager.CountDownTimerManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.CheckCodeRsp;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;
import com.belvitro.wyk.model.sys.AreaInfo;
import com.belvitro.wyk.utils.CountDownTimer;
import com.belvitro.wyk.utils.StringUtils;

import java.util.List;

public class RegisterActivity extends BaseActivity {

    /**
     * Stays 11 when the launching intent has no extras or no "role" key. Codes other than 12, 6
     * and 11 leave the role label and button text as laid out and send no ability.
     */
    private int roleCode = 11;

    private TextView sendCodeTv;
    private TextView abilityTv;
    private TextView abilityTv2;
    private Button btn;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText codeEt;
    private EditText addrEt;
    private TextView roleTv;
    private CheckBox cb;

    private TextView addrTipTv;
    private TextView selectAddrTv;
    /**
     * Set together by the AddrDialog callback, and only when all three are non-null, so a non-null
     * mProvince in confirm also means city and area are set.
     */
    private AreaInfo mProvince, mCity, mArea;

    /**
     * Replaced by the return value of each CountDownTimerManager.start call, and cancelled in
     * onDestroy.
     */
    private CountDownTimer downTimer;

    private SamplerAbilityDialog samplerAbilityDialog;
    /**
     * Built on the first successful ability fetch and reused on later taps.
     */
    private MerchandiserAbilityDialog merchandiserAbilityDialog;

    /**
     * The role code rides in the "role" extra, which initData reads back.
     */
    public static void start(Context context, int roleCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("role", roleCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        enableFullScreen();

        initView();
    }

    private void initView(){
        nameEt = findViewById(R.id.register_nameEt);
        phoneEt = findViewById(R.id.register_phoneTv);
        codeEt = findViewById(R.id.register_codeEt);
        sendCodeTv = findViewById(R.id.register_sendCodeTv);
        addrTipTv = findViewById(R.id.register_addressTipTv);
        abilityTv2 = findViewById(R.id.register_abilityTv2);
        abilityTv = findViewById(R.id.register_abilityTv);
        btn = findViewById(R.id.register_btn);
        addrEt = findViewById(R.id.register_addrDetailTv);
        selectAddrTv = findViewById(R.id.select_addrTv);
        roleTv = findViewById(R.id.register_roleTv);
        cb = findViewById(R.id.register_cb);

        initData();
    }

    private void initData(){
        // Passes true here, while a successful send passes false; the returned timer replaces the
        // field each time.
        downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, true);//初始化倒计时器
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            roleCode = bundle.getInt("role", 11);
        }
        // Picks the role label: 12 gives the sampler text, 6 the merchandiser text and 11 the
        // designer text.
        switch (roleCode){
            case 12: {
                roleTv.setText(R.string.register_role_sampler);
            }break;
            case 6: {
                roleTv.setText(R.string.register_role_merchandiser);
            }break;
            case 11: {
                roleTv.setText(R.string.register_role_designer);
            }break;
        }
    }

    /**
     * Finishing here means backing out of the role picker does not return to this screen with the
     * old role.
     */
    public void switchRole(View view){
        startActivity(new Intent(this, RegisterRoleActivity.class));
        finish();
    }

    /**
     * Cancels the timer so it stops driving sendCodeTv once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != downTimer){
            downTimer.cancel();
        }
    }

    /**
     * Maps role codes to introduction pages: 12 to 2, 6 to 3 and 11 to 1; any other code opens
     * nothing.
     */
    public void roleIntroduce(View view){
        switch (roleCode){
            case 12: {
                IdentityIntroductionActivity.start(this, 2);
            }break;
            case 6: {
                IdentityIntroductionActivity.start(this, 3);
            }break;
            case 11: {
                IdentityIntroductionActivity.start(this, 1);
            }break;
        }
    }

    /**
     * Builds a fresh dialog on every tap, seeded with the text currently shown, and writes the
     * chosen ability into abilityTv, which confirm reads for role 12.
     */
    public void showSamplerAbilityDialog(View view){
        samplerAbilityDialog = new SamplerAbilityDialog(this, abilityTv.getText().toString());
        samplerAbilityDialog.setOnAbilityChangeListener(new SamplerAbilityDialog.OnAbilityChangeListener() {
            @Override
            public void onAbilitySelected(String selectedAbility) {
                abilityTv.setText(selectedAbility);
            }
        });
        samplerAbilityDialog.show();
    }

    /**
     * Fetches the ability list from the server on every tap, but the dialog is built from the list
     * and abilityTv2 text of the first successful fetch, and later taps reuse it.
     */
    public void showMerchandiserAbilityDialog(View view){
        showLoading();
        HttpHelper.getInstance().getCheckabilityList(new RxSubscriber<List<String>>() {
            @Override
            public void onSucc(List<String> list) {
                dismissLoading();
                if(null == merchandiserAbilityDialog){
                    merchandiserAbilityDialog = new MerchandiserAbilityDialog(RegisterActivity.this, abilityTv2.getText().toString(), list);
                    merchandiserAbilityDialog.setOnAbilityChangeListener(new MerchandiserAbilityDialog.OnAbilityChangeListener() {
                        @Override
                        public void onAbilitySelected(String selectedAbility) {
                            abilityTv2.setText(selectedAbility);
                        }
                    });
                }
                merchandiserAbilityDialog.show();
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                // When the fetch fails, no dialog appears and the error message is shown instead.
                toast(ex.getMessage());
            }
        });
    }

    /**
     * The phone check looks only at length and the first character. For example, "13800000000"
     * passes, "0380000000" fails because it has 10 characters, and "01380000000" fails because it
     * starts with 0.
     */
    public void sendCode(View view){
        String phone = phoneEt.getText().toString();
        if(StringUtils.isEmpty(phone)){
            toast(R.string.please_input_phone);
            return;
        }
        if(phone.length() != 11 || phone.startsWith("0")){
            toast(R.string.please_input_correct_phone);
        }else{
            showLoading();
            HttpHelper.getInstance().sendLoginCode(phone, new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void aVoid) {
                    // The timer restarts only after the server accepts the send, and the send time
                    // is recorded in UserManager at the same point.
                    downTimer = CountDownTimerManager.start(downTimer, sendCodeTv, false);
                    UserManager.getInstance().setLastSendTime(System.currentTimeMillis());
                    dismissLoading();
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Stage one runs its checks in order: terms box, then code, name and phone, and it reports
     * only the first one that fails.
     */
    public void register(View view){
        if(!cb.isChecked()){
            toast("请阅读并同意服务条款及隐私权政策");
            return;
        }
        String code = codeEt.getText().toString();
        String name = nameEt.getText().toString();
        if(StringUtils.isEmpty(code)){
            toast(R.string.please_input_code);
            return;
        }
        if(StringUtils.isEmpty(name)){
            toast(R.string.please_input_name);
            return;
        }
        //校验手机号码
        String phone = phoneEt.getText().toString();
        if(StringUtils.isEmpty(phone)){
            toast(R.string.please_input_phone);
            return;
        }
        if(phone.length() != 11 || phone.startsWith("0")){
            toast(R.string.please_input_correct_phone);
        } else {
            showLoading();
            HttpHelper.getInstance().checkLoginCode(phone, code, new RxSubscriber<CheckCodeRsp>() {
                @Override
                public void onSucc(CheckCodeRsp checkCodeRsp) {
                    dismissLoading();
                    // Stored before initUser runs; confirm later reads this user id back from
                    // UserManager for its request.
                    UserManager.getInstance().setToken(checkCodeRsp.getUserid(), checkCodeRsp.getToken());
                    initUser(checkCodeRsp.getUserid());
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 初始化用户，尚未注册角色时进入资料填写
     */
    private void initUser(long userId){
        showLoading();
        HttpHelper.getInstance().initUser(userId, new RxSubscriber<UserInfo>() {
            @Override
            public void onSucc(UserInfo userInfo) {
                dismissLoading();
               // An applyrole of 1 opens the detail form. Any other value keeps the code form and
               // reports the user's existing role, so that user cannot register again here.
               if(userInfo.getApplyrole() == 1){
                   initDetailView();
               } else {
                   toast("该用户已经是"+userInfo.getApplyroleshow()+",不可重复注册");
               }
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Hides the code form, shows the detail form and sets the button to the role's text. Role 12
     * also reveals the sampler section with its hours choice and ability picker, and role 6
     * reveals the merchandiser section and swaps the address hint.
     */
    private void initDetailView(){
        findViewById(R.id.register_codeView).setVisibility(View.GONE);
        findViewById(R.id.register_detailView).setVisibility(View.VISIBLE);
        switch (roleCode){
            case 11: {
                btn.setText(R.string.register_role_designer);
            }break;
            case 12: {
                btn.setText(R.string.register_role_sampler);
                findViewById(R.id.register_samplerView).setVisibility(View.VISIBLE);
            }break;
            case 6: {
                btn.setText(R.string.register_role_merchandiser);
                findViewById(R.id.register_merchandiserView).setVisibility(View.VISIBLE);
                addrTipTv.setText(R.string.register_address_merchandiser_tip);
            }break;
        }
    }

    /**
     * Stage two needs the terms box, a chosen region and a non-blank detail address before it
     * builds the request.
     */
    public void confirm(View view) {
        if(!cb.isChecked()){
            toast("请阅读并同意服务条款及隐私权政策");
            return;
        }else if(mProvince == null){
            toast(R.string.please_input_addr);
            return;
        }
        String addrDetail = addrEt.getText().toString().trim();
        if(TextUtils.isEmpty(addrDetail)){
            toast(R.string.please_input_addr_detail);
            return;
        }
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setRegapplyrole(roleCode);
        // Stays null for role 11 and for any code other than 12 or 6.
        String abilityStr = null;//默认为空，设计师不用传
        switch (roleCode){
            case 12: {
                abilityStr = abilityTv.getText().toString();;
                // The service hours are 72 when the 72 radio button is checked and 96 otherwise.
                // They are set before the ability check, which can still abort the request.
                boolean is72 = ((RadioButton)findViewById(R.id.register_72rb)).isChecked();
                if(is72){
                    userInfoReq.setServicehour(72);
                } else {
                    userInfoReq.setServicehour(96);
                }
                if(TextUtils.isEmpty(abilityStr)){
                    toast(R.string.please_ability_tip);
                    return;
                }
            }break;
            case 6: {
                abilityStr = abilityTv2.getText().toString();
                if(TextUtils.isEmpty(abilityStr)){
                    toast(R.string.please_ability_tip);
                    return;
                }
            }break;
            default:break;
        }

        // The detail address is sent trimmed, while the nickname is sent exactly as typed.
        userInfoReq.setAddress(addrDetail);
        // Uses the id stored in UserManager when register's code check succeeded.
        userInfoReq.setUserid(UserManager.getInstance().getUserId());
        userInfoReq.setCheckability(abilityStr);
        userInfoReq.setNickname(nameEt.getText().toString());
        // Province, city and area are each copied over as both an id and a name.
        if(null != mProvince){
            userInfoReq.setProvinceid(mProvince.getId());
            userInfoReq.setProvince(mProvince.getName());
        }
        if(null != mCity){
            userInfoReq.setCity(mCity.getName());
            userInfoReq.setCityid(mCity.getId());
        }
        if(null != mArea){
            userInfoReq.setAreaid(mArea.getId());
            userInfoReq.setArea(mArea.getName());
        }

        showLoading();
        HttpHelper.getInstance().updateUser(userInfoReq, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                toast("注册成功");
                // The screen closes on success. Loading is not dismissed here, and closing the
                // activity ends it.
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                // On failure the screen stays open with its fields filled, so submitting again
                // resends them.
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Loads address data through AddrManager, then opens the dialog preset with the current names,
     * passing null for any part not yet chosen.
     */
    public void onSelectAddr(View view){
        AddrManager.getInstance().init();
        String provinceName = null, cityName = null, areaName = null;
        if(null != mProvince){
            provinceName = mProvince.getName();
        }
        if(null != mCity){
            cityName = mCity.getName();
        }
        if(null != mArea){
            areaName = mArea.getName();
        }
        AddrDialog addrDialog = new AddrDialog(this, provinceName, cityName, areaName);
        addrDialog.setOnAddrSelectListener((province, city, area) -> {
            // A selection with any part missing is ignored and the previous region stays.
            // Otherwise the label shows the non-empty province, city and area names joined with no
            // separator.
            if(null != province && null != city && null != area){
                mProvince = province;
                mCity = city;
                mArea = area;
                StringBuilder addr = new StringBuilder();
                if(!TextUtils.isEmpty(province.getName())){
                    addr.append(province.getName());
                }
                if(null != city && !TextUtils.isEmpty(city.getName())){
                    addr.append(city.getName());
                }
                if(null != area && !TextUtils.isEmpty(area.getName())){
                    addr.append(area.getName());
                }
                selectAddrTv.setText(addr.toString());
            }
        });
        addrDialog.show();
    }

    public void onTermsService(View view){
        WebActivity.start(this, "https://www.appvendor.example/static/serviceprotocol.html", getString(R.string.user_service_agreement));
    }

    public void onPrivateProtocol(View view){
        WebActivity.start(this, "https://www.appvendor.example/static/privacypolicy.html", getString(R.string.private_protocal));
    }

    /**
     * Flips the checkbox state on each call.
     */
    public void agree(View view){
        if(cb.isChecked()){
            cb.setChecked(false);
        }else {
            cb.setChecked(true);
        }
    }
}
