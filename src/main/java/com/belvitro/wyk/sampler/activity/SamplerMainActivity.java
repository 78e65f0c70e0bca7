package com.belvitro.wyk.sampler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.event.IMEvent;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.im.fragment.MessageFragment;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.utils.FileUtil;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.sampler.fragment.SamplerHomeFragment;
import com.belvitro.wyk.sampler.fragment.SamplerMineFragment;
import com.belvitro.wyk.sampler.fragment.SamplerOfferFragment;
import com.belvitro.wyk.update.ApkUpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 样衣师首页: the four sampler tabs (orders, scheme square, messages, me). Fragments are added once
 * to main_fl and then only hidden or shown, so each keeps its state while another tab is visible.
 */
public class SamplerMainActivity extends BaseActivity {

    private TabLayout mMainTab;

    private List<BaseFragment> mFragmentList;

    /**
     * Null until the first setTabFragment; used to hide the previous tab and to ignore a click on
     * the tab already shown.
     */
    private BaseFragment mCurrentFragment;

    private SamplerHomeFragment mHomeFragment;

    /**
     * TAB_TITLES, IMGS_DEFAULT, SELECT_IMGS and mFragmentList are indexed by the same tab position.
     */
    private final int[] TAB_TITLES = new int[]{
            R.string.sampler_main_order, R.string.sampler_main_square,
            R.string.message, R.string.sampler_main_me
    };

    private final int[] IMGS_DEFAULT = new int[]{
            R.mipmap.sampler_tab_order, R.mipmap.sampler_tab_square,
            R.mipmap.sampler_tab_message, R.mipmap.sampler_tab_me
    };

    private final int[] SELECT_IMGS = new int[]{
            R.mipmap.sampler_tab_order_s, R.mipmap.sampler_tab_square_s,
            R.mipmap.sampler_tab_message_s, R.mipmap.sampler_tab_me_s
    };

    /**
     * Position of MessageFragment in mFragmentList; its tab carries the unread dot.
     */
    private static final int MESSAGE_TAB = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as on the other sampler screens.
        enableFullScreen();
        setContentView(R.layout.sampler_activity_main);

        mMainTab = findViewById(R.id.main_tab);
        // initTab must run before updateUnreadCount below, which reads the message tab.
        initTab();

        FileUtil.initPath();

        // Seeds the unread dot before any IMEvent arrives; the message tab exists after initTab.
        updateUnreadCount(ConversationManagerKit.getInstance().getUnreadTotal());

        ApkUpdateUtils.checkUpdate(this);
    }

    private void initTab() {
        mHomeFragment = new SamplerHomeFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(new SamplerOfferFragment());
        mFragmentList.add(new MessageFragment());
        mFragmentList.add(new SamplerMineFragment());

        // The loop index is both the tab position and the fragment index, so the three resource
        // arrays need at least as many entries as mFragmentList.
        for (int n = 0, length = mFragmentList.size(); n < length; n++) {
            TabLayout.Tab tab = mMainTab.newTab();
            tab.setCustomView(R.layout.sampler_activity_main_tab);
            View customView = tab.getCustomView();
            if (customView != null) {
                // The listener goes on the custom view's parent, whose tag holds the tab index
                // read back in mTabOnClickListener.
                View parent = (View) customView.getParent();
                parent.setTag(n);
                parent.setOnClickListener(mTabOnClickListener);

                TextView labelTv = customView.findViewById(R.id.label_tv);
                labelTv.setText(TAB_TITLES[n]);
            }
            mMainTab.addTab(tab, n);
            // Only tab 0 starts highlighted, matching setTabFragment(0) below.
            setTabSelected(tab, n, n == 0);
        }

        // Only the first fragment is added here; the others are added the first time their tab is
        // picked.
        setTabFragment(0);
    }

    private void setTabSelected(TabLayout.Tab tab, int n, boolean isSelected) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        View view = tab.getCustomView();
        TextView labelTv = view.findViewById(R.id.label_tv);
        ImageView iconIv = view.findViewById(R.id.tab_iv);
        iconIv.setImageResource(isSelected ? SELECT_IMGS[n] : IMGS_DEFAULT[n]);
        labelTv.setTextColor(getResources().getColor(isSelected ? R.color.tab_select_color : R.color.tab_color));
    }

    private long lastClickTime = 0;

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in initTab, unboxed here.
            int n = (int) v.getTag();
            long time = System.currentTimeMillis();
            // Clicks less than 500 ms after the last accepted one are dropped.
            if (Math.abs(time - lastClickTime) > 500) {
                lastClickTime = time;

                TabLayout.Tab tab = mMainTab.getTabAt(n);
                if (tab != null) {
                    tab.select();
                }
                // Every tab is repainted, so exactly one shows the selected icon and colour.
                for (int m = 0, length = mMainTab.getTabCount(); m < length; m++) {
                    setTabSelected(mMainTab.getTabAt(m), m, m == n);
                }
                setTabFragment(n);
            }
        }
    };

    /**
     * A fragment is added to main_fl once and only hidden or shown after that, so it keeps its
     * state across tab switches.
     */
    public void setTabFragment(int n) {
        BaseFragment fragment = mFragmentList.get(n);
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.main_fl, fragment);
        }
        // Commits even after the state is saved, instead of throwing; such a switch is not kept if
        // the activity is recreated.
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;

        // Runs every time the me tab becomes current, but not on a second click on it, since that
        // returns early above.
        if (fragment instanceof SamplerMineFragment) {//点击我的时候，获取是否申请加入团队
            ((SamplerMineFragment) fragment).getTeamApply();
        }
    }

    /**
     * SamplerHomeFragment starts the order search through this activity, so the search result
     * (request 1001) only reaches the fragment through here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is dropped if the home fragment is not attached.
        if (mHomeFragment != null && mHomeFragment.isAdded()) {
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateUnreadCount(int count) {
        // Events can arrive before onCreate has set mMainTab.
        if (mMainTab == null) {
            return;
        }
        TabLayout.Tab messageTab = mMainTab.getTabAt(MESSAGE_TAB);
        if (messageTab == null || messageTab.getCustomView() == null) {
            return;
        }
        ImageView imageView = messageTab.getCustomView().findViewById(R.id.unread_msg_iv);
        // Zero or a negative count hides the dot.
        imageView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 接收会话改变的消息: action 6 carries the unread total as an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event) {
        // Other actions, and action 6 without an Integer payload, are ignored.
        if (event != null && event.getAction() == 6 && event.getData() instanceof Integer) {
            updateUnreadCount((Integer) event.getData());
        }
    }

    /**
     * After a new login (action 2) this screen closes unless the user is still a sampler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // Only a successful login by a user who is not a sampler closes this screen.
        if (event.getAction() == UserEvent.ACTION_LOGIN_SUCC && !UserManager.getInstance().isSampler()) {
            finish();
        }
    }
}
