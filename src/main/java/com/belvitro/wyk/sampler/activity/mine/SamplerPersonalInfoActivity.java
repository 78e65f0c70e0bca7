/*
 * Adds sampler-only settings to the shared personal-info screen: a service-hour choice of 72 or 96
 * and a tag list of check abilities. onCreate sets the layout, then initView looks up the extra
 * views, then bindData fills them from the UserInfo cached in UserManager. Each click handler
 * writes the new value into UserManager's UserInfoReq. It then passes that request to
 * updateUserInfo along with a lambda that sets the same value on the UserInfo it is given.
 * mCheckability keeps the comma-separated string read in bindData and seeds the selection dialog.
 */
package com.belvitro.wyk.sampler.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.mine.PersonalInfoActivity;
import com.belvitro.wyk.dialog.SamplerAbilityDialog;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class SamplerPersonalInfoActivity extends PersonalInfoActivity {

    private RadioButton mService72Rb;
    private RadioButton mService96Rb;
    private TagFlowLayout mSampleTypeTfl;
    /**
     * Comma-separated ability string from the last bindData; it is assigned only there and is the
     * dialog's starting selection.
     */
    private String mCheckability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        // The layout must be in place before initView, because findViewById searches the content
        // view.
        setContentView(R.layout.sampler_activity_personal_info);

        // initView must run before bindData, since bindData reads the view fields it sets.
        initView();
        bindData();
    }

    @Override
    public void initView() {
        super.initView();

        this.mService72Rb = this.findViewById(R.id.service_72rb);
        this.mService96Rb = this.findViewById(R.id.service_96rb);
        this.mSampleTypeTfl = this.findViewById(R.id.sample_type_tfl);
    }

    @Override
    public void bindData() {
        super.bindData();

        // Returns before touching user data when the radio views were not found, so a call that
        // comes before initView does nothing.
        if (mService72Rb == null) {
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        // A stored value other than 72 or 96, for example 0, leaves both buttons unchecked.
        mService72Rb.setChecked(userInfo.getServicehour() == 72);
        mService96Rb.setChecked(userInfo.getServicehour() == 96);

        mCheckability = userInfo.getCheckability();
        bindSampleType(mCheckability);
    }

    public void onServiceHour(View v) {
        // Reads the radio state after the click: 72 checked gives 72, else 96 checked gives 96,
        // and neither checked sends 0.
        int serviceHour = 0;
        if (mService72Rb.isChecked()) {
            serviceHour = 72;
        } else if (mService96Rb.isChecked()) {
            serviceHour = 96;
        }
        UserInfoReq userInfoReq = UserManager.getInstance().getUserInfoReq();
        if (userInfoReq == null) {
            return;
        }
        userInfoReq.setServicehour(serviceHour);
        // The lambda can only capture an effectively final local, so the reassigned serviceHour is
        // copied here.
        int finalServiceHour = serviceHour;
        updateUserInfo(userInfoReq, userInfo -> userInfo.setServicehour(finalServiceHour));
    }

    public void onSampleType(View v) {
        SamplerAbilityDialog dialog = new SamplerAbilityDialog(this, getString(R.string.confirm2), mCheckability);
        dialog.setOnAbilityChangeListener(checkability -> {

            // A null result is turned into an empty string, so the request and UserInfo receive ""
            // and never null.
            if (checkability == null) {
                checkability = "";
            }

            UserInfoReq userInfoReq = UserManager.getInstance().getUserInfoReq();
            if (userInfoReq == null) {
                return;
            }

            userInfoReq.setCheckability(checkability);
            String finalCheckability = checkability;
            updateUserInfo(userInfoReq, userInfo -> {
                if (userInfo != null) {
                    userInfo.setCheckability(finalCheckability);
                }
            });
        });

        dialog.show();
    }

    /**
     * Splits the string on commas, so "a,b" gives tags a and b, and "a,b," also gives two because
     * split drops trailing empty pieces. A null or empty string hands the adapter a null list.
     */
    private void bindSampleType(String checkability) {
        List<String> sampleTypeList = null;
        if (!TextUtils.isEmpty(checkability)) {
            sampleTypeList = new ArrayList();
            String[] tmp = checkability.split(",");
            for (String item : tmp) {
                sampleTypeList.add(item);
            }
        }
        TagAdapter technologyAdapter = new TagAdapter<String>(sampleTypeList) {
            @Override
            public View getView(FlowLayout parent, int position, String sampleType) {
                View item = View.inflate(mActivity, R.layout.buyer_item_sample_technology_tag, null);
                TextView technologyTv = item.findViewById(R.id.name_tv);
                technologyTv.setText(sampleType);
                return item;
            }
        };
        mSampleTypeTfl.setAdapter(technologyAdapter);
    }
}
