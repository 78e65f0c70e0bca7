package com.belvitro.wyk.merchandiser.activity;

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
import com.belvitro.wyk.im.fragment.MessageFragment;
import com.belvitro.wyk.im.manager.ConversationManagerKit;
import com.belvitro.wyk.im.utils.FileUtil;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.fragment.MerchandiserHomeFragment;
import com.belvitro.wyk.merchandiser.fragment.MerchandiserMineFragment;
import com.belvitro.wyk.update.ApkUpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跟单-主页: home, message and mine tabs. Fragments are added once to main_fl and then hidden or
 * shown, so each keeps its state.
 */
public class MerchandiserMainActivity extends BaseActivity {

    /**
     * Position of MessageFragment in mFragmentList; the unread dot is drawn on this tab.
     */
    private static final int MESSAGE_TAB = 1;

    private final int[] TAB_TITLES = new int[]{
            R.string.home_page, R.string.message, R.string.activity_merchandiser_main_mine
    };
    private final int[] IMGS_DEFAULT = new int[]{
            R.mipmap.merchandiser_tab_home, R.mipmap.merchandiser_tab_message, R.mipmap.merchandiser_tab_mine
    };
    private final int[] SELECT_IMGS = new int[]{
            R.mipmap.merchandiser_tab_home_s, R.mipmap.merchandiser_tab_message_s, R.mipmap.merchandiser_tab_mine_s
    };

    private TabLayout mMainTab;
    private List<BaseFragment> mFragmentList;
    private BaseFragment mCurrentFragment;
    private MerchandiserHomeFragment mHomeFragment;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_merchandiser_main);

        mMainTab = findViewById(R.id.main_tab);
        initTab();

        // 聊天文件目录
        FileUtil.initPath();
        updateUnreadCount(ConversationManagerKit.getInstance().getUnreadTotal());

        ApkUpdateUtils.checkUpdate(this);
    }

    private void initTab() {
        mHomeFragment = new MerchandiserHomeFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mHomeFragment);
        mFragmentList.add(new MessageFragment());
        mFragmentList.add(new MerchandiserMineFragment());

        for (int n = 0, length = mFragmentList.size(); n < length; n++) {
            TabLayout.Tab tab = mMainTab.newTab();
            tab.setCustomView(R.layout.activity_merchandiser_main_tab);
            View customView = tab.getCustomView();
            if (customView != null) {
                // The tab's parent view takes the click, with the tab index as its tag.
                View parent = (View) customView.getParent();
                parent.setTag(n);
                parent.setOnClickListener(mTabOnClickListener);
                TextView labelTv = customView.findViewById(R.id.label_tv);
                labelTv.setText(TAB_TITLES[n]);
            }
            mMainTab.addTab(tab, n);
            setTabSelected(tab, n, n == 0);
        }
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

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int n = (int) v.getTag();
            long time = System.currentTimeMillis();
            // 防止快速连点
            if (Math.abs(time - lastClickTime) > 500) {
                lastClickTime = time;
                TabLayout.Tab tab = mMainTab.getTabAt(n);
                if (tab != null) {
                    tab.select();
                }
                for (int m = 0, length = mMainTab.getTabCount(); m < length; m++) {
                    setTabSelected(mMainTab.getTabAt(m), m, m == n);
                }
                setTabFragment(n);
            }
        }
    };

    private void setTabFragment(int n) {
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
        ft.commitAllowingStateLoss();
        mCurrentFragment = fragment;

        if (fragment instanceof MerchandiserMineFragment) {//点击我的时候，获取是否申请加入团队
            ((MerchandiserMineFragment) fragment).getTeamApply();
        }
    }

    private void updateUnreadCount(int count) {
        TabLayout.Tab messageTab = mMainTab.getTabAt(MESSAGE_TAB);
        if (messageTab == null || messageTab.getCustomView() == null) {
            return;
        }
        ImageView unreadIv = messageTab.getCustomView().findViewById(R.id.unread_msg_iv);
        unreadIv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 未读消息数变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event) {
        if (event.getAction() == IMEvent.MESSAGE_UPDATE_UNREAD_COUNT) {
            updateUnreadCount((int) event.getData());
        }
    }

    /**
     * A task was cancelled, verified, deleted or its report sent: reload every list of the home
     * tab. The list pages do not listen for this themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        if (event == null || event.getAction() != ReportEvent.ACTION_DETAIL_REFRSH) {
            return;
        }
        // refrshData needs the home view (and its pages) to exist.
        if (mHomeFragment != null && mHomeFragment.getView() != null) {
            mHomeFragment.refrshData();
        }
    }
}
