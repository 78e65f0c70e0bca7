/*
 * Shows a user passed in the intent as JSON, with avatar, nickname, city and the account run
 * through StringUtils.replaceStar, and lets the current user send a bind request for that user.
 * When the logged-in user's city differs from the shown user's, a not-bind panel appears and the
 * apply button is greyed out and disabled. A successful request posts a SamplerBindEvent with
 * action 1 and closes the screen.
 */
package com.belvitro.wyk.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.event.SamplerBindEvent;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;

public class SamplerBindActivity extends BaseActivity {
    private ImageView mIconIv;
    private TextView mNameTv;
    private TextView mMobileTv;
    private TextView mCityTv;
    private LinearLayout mNotBindLl;
    private TextView mApplyTv;

    private UserInfo mUserInfo;


    /**
     * The user is serialized to JSON with ObjUtils so that initData can rebuild it with json2Obj;
     * a null context or user starts nothing.
     */
    public static void start(Context context, UserInfo userInfo) {
        if (context == null || userInfo == null) {
            return;
        }
        Intent intent = new Intent(context, SamplerBindActivity.class);
        intent.putExtra("userInfo", ObjUtils.obj2Json(userInfo));
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_sampler_bind);
        initView();
        initData();
    }

    private void initView() {
        mIconIv = (ImageView) findViewById(R.id.icon_iv);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mMobileTv = (TextView) findViewById(R.id.mobile_tv);
        mCityTv = (TextView) findViewById(R.id.city_tv);
        mNotBindLl = (LinearLayout) findViewById(R.id.not_bind_ll);
        mApplyTv = (TextView) findViewById(R.id.apply_tv);
    }

    private void initData() {
        setTitleTv(R.string.buyer_sampler_bind);
        Intent intent = getIntent();
        if (intent != null) {
            mUserInfo = ObjUtils.json2Obj(intent.getStringExtra("userInfo"), UserInfo.class);
        }
        // Without a decoded user the views stay empty, and onApply sends nothing because
        // applyBindProofworker rejects null.
        if (mUserInfo == null) {
            return;
        }
        ImageLoader.loadCornerImage(this, mUserInfo.getPath(), mIconIv, R.mipmap.default_avatar);
        mNameTv.setText(mUserInfo.getNickname());
        mMobileTv.setText(StringUtils.replaceStar(mUserInfo.getAccount(), 3, 7));
        mCityTv.setText(mUserInfo.getCity());

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // No logged-in user, or matching cities (TextUtils.equals also counts two nulls as equal),
        // hides the panel and leaves the button usable.
        if (userInfo == null || TextUtils.equals(userInfo.getCity(), mUserInfo.getCity())) {
            mNotBindLl.setVisibility(View.GONE);
        } else {
            mNotBindLl.setVisibility(View.VISIBLE);
            mApplyTv.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
            mApplyTv.setEnabled(false);
        }
    }

    /**
     * Public with a single View argument, which is the form a layout's android:onClick calls.
     */
    public void onApply(View view) {
        applyBindProofworker(mUserInfo);
    }

    private void applyBindProofworker(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        showLoading();
        // The request pairs the current user's id with the shown user's id; the loading dialog is
        // dismissed in both callbacks.
        BuyerHttpHelper.getInstance().applyBindProofworker(this, UserManager.getInstance().getUserId(),
                userInfo.getId(), "", new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                dismissLoading();
                toast(R.string.buyer_bind_success);
                // Action 1 fails the action-4 check in SamplerBindListActivity's handler, so that
                // handler ignores this event.
                new SamplerBindEvent(1).post();
                finish();
            }

            @Override
            public void onErr(AppException appException) {
                dismissLoading();
                toast(appException.getMessage());
                Logs.e(appException);
            }
        });
    }

}
