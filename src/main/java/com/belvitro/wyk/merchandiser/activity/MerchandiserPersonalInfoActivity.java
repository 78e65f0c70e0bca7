/*
 * Extends the common profile screen with a row of ability tags. onCreate runs the parent's setup,
 * then swaps in its own layout and runs initView and bindData again. During the parent's pass
 * mAbilityTfl is still null, so the tags are skipped. A tap on ability fetches the choice list and
 * opens a dialog seeded with the current comma string. A change is saved through the parent's
 * updateUserInfo.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.mine.PersonalInfoActivity;
import com.belvitro.wyk.dialog.MerchandiserAbilityDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.model.account.UserInfoReq;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 跟单-个人信息: the common profile rows plus the merchandiser's check abilities.
 */
public class MerchandiserPersonalInfoActivity extends PersonalInfoActivity {

    /**
     * Null until this class's initView runs on its own layout.
     */
    private TagFlowLayout mAbilityTfl;
    /**
     * Comma separated, as stored in UserInfo.checkability.
     */
    private String mCheckability;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        // Replaces the layout the parent bound, so every view must be looked up again; this is why
        // initView and bindData are called once more here.
        setContentView(R.layout.activity_merchandiser_personal_info);

        initView();
        bindData();
    }

    @Override
    public void initView() {
        super.initView();
        mAbilityTfl = findViewById(R.id.ability_tfl);
    }

    @Override
    public void bindData() {
        super.bindData();

        // The parent's onCreate binds its own layout first, which has no ability row.
        if (mAbilityTfl == null) {
            return;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Kept in a field so onAbility can seed the dialog with the current selection.
        mCheckability = userInfo.getCheckability();
        bindAbility(mCheckability);
    }

    /**
     * 跟单能力: the choices come from the server each time.
     */
    public void onAbility(View v) {
        showLoading();
        // The list is fetched on every tap; on error no dialog opens.
        HttpHelper.getInstance().getCheckabilityList(new RxSubscriber<List<String>>() {
            @Override
            public void onSucc(List<String> list) {
                dismissLoading();
                MerchandiserAbilityDialog dialog = new MerchandiserAbilityDialog(mActivity, mCheckability, list);
                // The dialog's result string is passed straight to saveAbility without further
                // checks.
                dialog.setOnAbilityChangeListener(ability -> saveAbility(ability));
                dialog.show();
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
            }
        });
    }

    private void saveAbility(String ability) {
        UserInfoReq userInfoReq = UserManager.getInstance().getUserInfoReq();
        // With no cached request object, the change is dropped without a message.
        if (userInfoReq == null) {
            return;
        }
        // The same string goes into the request and, through the callback, into a UserInfo, so a
        // later bindData reads the new value.
        userInfoReq.setCheckability(ability);
        // updateUserInfo posts UserEvent 3 on success, which rebinds this screen.
        updateUserInfo(userInfoReq, userInfo -> userInfo.setCheckability(ability));
    }

    private void bindAbility(String checkability) {
        // A null or empty string gives an empty list, so no tags appear. For example, "A,B" gives
        // two tags, and "A,B," also gives two because split drops trailing empty parts, but ",A"
        // gives an empty tag first.
        List<String> abilityList = new ArrayList<>();
        if (!TextUtils.isEmpty(checkability)) {
            abilityList.addAll(Arrays.asList(checkability.split(",")));
        }
        // A fresh adapter on each bind replaces all earlier tags.
        mAbilityTfl.setAdapter(new TagAdapter<String>(abilityList) {
            @Override
            public View getView(FlowLayout parent, int position, String ability) {
                View item = View.inflate(mActivity, R.layout.buyer_item_sample_technology_tag, null);
                TextView nameTv = item.findViewById(R.id.name_tv);
                nameTv.setText(ability);
                return item;
            }
        });
    }
}
