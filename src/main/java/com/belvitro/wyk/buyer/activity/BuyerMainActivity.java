/*
 * Runs the buyer's main screen: a TabLayout of five custom tab views over a FrameLayout, with each
 * tab matched by index to one fragment and to one entry in each title and icon array. Tab taps all
 * go through one shared listener. It sends guests to login, drops taps within 500 ms of the last
 * accepted one, restyles every tab, and then swaps fragments by hiding the current one and showing
 * or adding the chosen one. The message tab at index 3 shows an unread dot, which is set at
 * startup and then kept current by IM events. A user event can close the screen.
 */
package com.belvitro.wyk.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.fragment.BuyerHomeFragment2;
import com.belvitro.wyk.buyer.fragment.BuyerMineFragment;
import com.belvitro.wyk.buyer.fragment.BuyerOrderFragment;
import com.belvitro.wyk.buyer.fragment.ProgrammeFragment;
import com.belvitro.wyk.dialog.PrivateProtocolTipDialog;
import com.belvitro.wyk.event.IMEvent;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.im.fragment.MessageFragment;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.utils.FileUtil;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.update.ApkUpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyerMainActivity extends BaseActivity {

    private FrameLayout mMainFl;
    private TabLayout mMainTab;

    /**
     * Fragments in tab order. Position n here must line up with position n in the three resource
     * arrays, because initTab and the click listener index all of them with the same n.
     */
    private List<BaseFragment> mFragmentList;

    /**
     * Fragment now visible in main_fl. It stays null until the first setTabFragment, and it is
     * compared by identity, so tapping the tab already shown does nothing.
     */
    private BaseFragment mCurrentFragment;

    private final int[] TAB_TITLES = new int[]{
            R.string.home_page,R.string.programme,
            R.string.order2, R.string.message, R.string.me
    };

    /**
     * Unselected and selected icons for each tab. setTabSelected swaps between these two arrays,
     * so both need one entry for each of the five fragments.
     */
    private final int[] IMGS_DEFAULT = new int[]{
            R.mipmap.buyer_tab_home, R.mipmap.buyer_tab_programme,
            R.mipmap.buyer_tab_order,R.mipmap.buyer_tab_message, R.mipmap.buyer_tab_me
    };
    private final int[] SELECT_IMGS = new int[]{
            R.mipmap.buyer_tab_home_s , R.mipmap.buyer_tab_programme_s,
            R.mipmap.buyer_tab_order_s, R.mipmap.buyer_tab_message_s, R.mipmap.buyer_tab_me_s
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_main);

        initView();
        initData();

        FileUtil.initPath();

        // Runs after initView and initTab, because updateUnreadCount returns early unless the tab
        // view at index 3 exists. This sets the dot from the current total before any IMEvent
        // arrives.
        updateUnreadCount(ConversationManagerKit.getInstance().getUnreadTotal());

        ApkUpdateUtils.checkUpdate(this);
    }

    private void initView() {
        mMainFl = findViewById(R.id.main_fl);
        mMainTab = findViewById(R.id.main_tab);
    }

    private void initData() {
        initTab();
    }

    private void initTab() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new BuyerHomeFragment2());
        mFragmentList.add(new ProgrammeFragment());
        mFragmentList.add(new BuyerOrderFragment());
        mFragmentList.add(new MessageFragment());
        mFragmentList.add(new BuyerMineFragment());

        for (int n = 0, length = mFragmentList.size(); n < length; n++) {
            TabLayout.Tab tab = mMainTab.newTab();
            if (tab != null) {
                tab.setCustomView(R.layout.layout_tab_main);

                if (tab.getCustomView() != null) {
                    // The listener and the tab position go on the parent of the custom view, which
                    // is the whole tab cell. Taps anywhere on it reach mTabOnClickListener, which
                    // reads n back from the tag.
                    View parent = (View) tab.getCustomView().getParent();
                    parent.setTag(n);
                    parent.setOnClickListener(mTabOnClickListener);
                }

                ImageView iconIv = tab.getCustomView().findViewById(R.id.tab_iv);
                TextView labelTv = tab.getCustomView().findViewById(R.id.label_tv);

                labelTv.setText(TAB_TITLES[n]);

                if (n == 0 ) {  // first tab is selected by default
                    iconIv.setImageResource(SELECT_IMGS[n]);
                    labelTv.setTextColor(getResources().getColor(R.color.tab_select_color));
                } else {
                    iconIv.setImageResource(IMGS_DEFAULT[n]);
                    labelTv.setTextColor(getResources().getColor(R.color.tab_color));
                }
            }

            mMainTab.addTab(tab, n);
        }

        // Tab 0 was already styled as selected in the loop, so this call repeats that styling.
        // setTabFragment(0) then adds the first fragment and sets mCurrentFragment.
        setTabSelected(mMainTab.getTabAt(0), 0, true);
        setTabFragment(0);
    }

    /**
     * Restyles the icon and label colour of a single tab; a missing tab or custom view is ignored.
     */
    private void setTabSelected(TabLayout.Tab tab, int n, boolean isSelected) {
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView labelTv = view.findViewById(R.id.label_tv);
        ImageView iconIv = view.findViewById(R.id.tab_iv);
        if (isSelected) {
            iconIv.setImageResource(SELECT_IMGS[n]);
            labelTv.setTextColor(getResources().getColor(R.color.tab_select_color));
        } else {
            iconIv.setImageResource(IMGS_DEFAULT[n]);
            labelTv.setTextColor(getResources().getColor(R.color.tab_color));
        }
    }

    /**
     * Time in ms of the last accepted tab tap. It starts at 0, so the first tap always passes the
     * 500 ms check.
     */
    private long lastClickTime = 0;

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guests never switch tabs: every tap opens login and the current tab stays.
            if (!UserManager.getInstance().isLogin()) {
                startActivity(new Intent(mActivity, LoginActivity.class));
                return;
            }
            int n = (int) v.getTag();

            long time = System.currentTimeMillis();
            // Only accepted taps move lastClickTime. Example: taps at 1000, 1300 and 1600 ms. The
            // tap at 1000 is accepted, 1300 is dropped (300 ≤ 500) and 1600 is accepted (600 >
            // 500).
            if (Math.abs(time - lastClickTime) > 500) {
                lastClickTime = time;

                TabLayout.Tab tab = mMainTab.getTabAt(n);
                if (tab != null) {
                    tab.select();
                }
                // Every tab is restyled, so only the tapped one shows the selected icon and
                // colour.
                for (int m = 0, length = mMainTab.getTabCount(); m < length; m++) {
                    TabLayout.Tab tab2 = mMainTab.getTabAt(m);
                    setTabSelected(tab2, m, m == n);
                }
                setTabFragment(n);
            }
        }
    };

    /**
     * Each fragment is added once and afterwards only hidden or shown, so it keeps its state
     * between switches. commitAllowingStateLoss lets the switch commit even after the activity
     * state has been saved.
     */
    public void setTabFragment(int n) {
        BaseFragment fragment = getFragment(n);
        if (fragment != mCurrentFragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            if (mCurrentFragment != null) {
                ft.hide(mCurrentFragment);
            }

            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.main_fl, fragment);
            }
            ft.commitAllowingStateLoss();
            mCurrentFragment = fragment;

            if (getFragment(n) instanceof BuyerMineFragment) {//点击我的时候，获取是否申请加入店铺
                ((BuyerMineFragment) getFragment(n)).getTeamApply();
            }

        }
    }

    /**
     * Position must be 0 to 4; ArrayList.get throws for any other index.
     */
    private BaseFragment getFragment(int position) {
        return mFragmentList.get(position);
    }

    private void updateUnreadCount(int count) {
        if (mMainTab == null) {
            return;
        }

        // Index 3 is the message tab, matching the place of MessageFragment in mFragmentList.
        TabLayout.Tab messageTab = mMainTab.getTabAt(3);
        if (messageTab == null || messageTab.getCustomView() == null) {
            return;
        }
        ImageView imageView = messageTab.getCustomView().findViewById(R.id.unread_msg_iv);

        // A count of zero or less hides the dot.
        imageView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 接收会话改变的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event) {
        // Only action 6 is handled, and its data must unbox to an Integer holding the unread
        // total.
        switch (event.getAction()) {
            case 6:
                updateUnreadCount((int) event.getData());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        switch (event.getAction()) {
            // On user action 2 the main screen closes unless UserManager reports a minidesigner.
            case 2:
                if (!UserManager.getInstance().isMinidesigner()) {
                    finish();
                }
                break;
        }
    }


    /**
     * Shows PrivateProtocolTipDialog only when CacheSPManager reports that it has not been shown
     * before.
     */
    private void showProtocolTip() {
        boolean isShow = CacheSPManager.getInstance().isShowPrivateProtocolBefore();
        if (!isShow) {
            new PrivateProtocolTipDialog(this).show();
        }
    }

}
