/*
 * Hosts three SamplerBindListFragment pages, indices 0, 1 and 2, under the titles total, same team
 * and other, with swiping turned off when the pager is a NoScrollViewPager. onBind sends the
 * search field's text to proofworkerSearch, and a found user opens SamplerBindActivity. A
 * SamplerBindEvent with action 4 and an Integer count shows or hides the tabs, and the title's
 * right icon opens a reminder dialog.
 */
package com.belvitro.wyk.buyer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.base.BaseTabActivity;
import com.belvitro.wyk.buyer.event.SamplerBindEvent;
import com.belvitro.wyk.buyer.fragment.SamplerBindListFragment;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.dialog.ReminderDialog3;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SamplerBindListActivity extends BaseTabActivity {
    private ImageView mRightIv;
    private EditText mSearchEt;
    private ImageView mSearchClearIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_sampler_bind_list);
        initView();
        initData();
        initListener();
    }

    /**
     * The text button on the title bar is hidden, and the image button is shown with the doubt
     * icon in its place.
     */
    private void initView() {
        findViewById(R.id.right_tv).setVisibility(View.GONE);
        mRightIv = (ImageView) findViewById(R.id.right_iv);
        mRightIv.setImageResource(R.mipmap.icon_doubt);
        mRightIv.setVisibility(View.VISIBLE);

        mSearchEt = (EditText) findViewById(R.id.search_et);
        mSearchClearIv = (ImageView) findViewById(R.id.search_clear_iv);
        // mTabLayout and mViewPager are fields of BaseTabActivity; they are assigned here because
        // initData runs afterwards and hands the titles and fragments to the base class.
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initData() {
        setTitleTv(R.string.buyer_sampler_bind);
        if (mViewPager instanceof NoScrollViewPager) {
            ((NoScrollViewPager) mViewPager).setNoScroll(true);
        }
        // Titles and fragments are kept in the same order, three of each.
        String[] titles = new String[]{getString(R.string.total), getString(R.string.buyer_same_team),
                getString(R.string.buyer_other)};
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(SamplerBindListFragment.newInstance(0));
        fragments.add(SamplerBindListFragment.newInstance(1));
        fragments.add(SamplerBindListFragment.newInstance(2));
        initData(titles, fragments, 0, 0, true);
    }

    private void initListener() {
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon follows the text length, so clearing the text through onClear
                // also hides it via this watcher.
                mSearchClearIv.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }


    public void onClear(View view) {
        mSearchEt.setText("");
    }

    public void onBind(View view) {
        // Input is trimmed, so blank or whitespace-only input shows the prompt toast and sends no
        // request.
        String str = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            toast(R.string.buyer_enter_mobile_userid);
            return;
        }
        showLoading();
        BuyerHttpHelper.getInstance().proofworkerSearch(this, str, new RxSubscriber<UserInfo>() {
            @Override
            public void onSucc(UserInfo userInfo) {
                dismissLoading();
                // A null result just ends the loading dialog with no message.
                if (userInfo == null) {
                    return;
                }
                SamplerBindActivity.start(mActivity, userInfo);
            }

            @Override
            public void onErr(AppException appException) {
                dismissLoading();
                toast(appException.getMessage());
                Logs.e(appException);
            }
        });
    }

    // Tabs are hidden and the first page shown when the reported count is zero
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSamplerBindEvent(SamplerBindEvent event) {
        // The event is ignored unless it has action 4, carries an Integer, and the activity is not
        // finishing.
        if (event == null || isFinishing() || event.getAction() != 4 ||
                event.getData() == null || !(event.getData() instanceof Integer)) {
            return;
        }
        int total = (Integer) event.getData();
        // For example, a total of 5 keeps the tabs visible, while 0 hides them.
        mTabLayout.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
        // The page is changed only when it is not already the first.
        if (total == 0 && mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        }
    }


    public void onTitleRight(View view) {
        ReminderDialog3 dialog = new ReminderDialog3(this, R.string.buyer_you_upload_programme_sampler_review_on_shelf,
                R.string.confirm, null);
        dialog.showDialog();
    }
}
