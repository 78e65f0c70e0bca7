/*
 * Builds the merchandiser home screen: four order-status list pages in a ViewPager with custom
 * tabs, a title that shows whether the user is taking orders, and an optional novice-guide banner.
 * onCreateView calls initView to find views and wire clicks, then initData to build pages and
 * tabs, so initData needs those views. Tab clicks and page swipes both restyle every tab through
 * setTabSelected, which keeps the highlighted tab matched to the current page. The order-taking
 * switch lives in a popup that is built on first use. It calls the server, then updates the cached
 * user info and the title, and on error it sets both to the opposite state.
 */
package com.belvitro.wyk.merchandiser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.IdentityIntroductionActivity;
import com.belvitro.wyk.adapter.BaseFragmentPagerAdapter;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.dialog.ReminderDialog3;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.dialog.GetOrderPopupWindow;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.model.account.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟单-首页
 */
public class MerchandiserHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the tab titles read from merchandiser_order_status. Its length sets how many tabs are
     * created.
     */
    private String[] mTabAry;//Tab栏文字数组
    private List<BaseFragment> mFragmentList;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private TextView titleTv;
    private ImageView iv_top_arrow;
    private LinearLayout ll_top,ll_task;

    private GetOrderPopupWindow orderPopupWindow;

    private FrameLayout mNoviceGuideFl;
    private ImageView mCloseGuideIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_merchandiser_home, null);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        mViewPager = v.findViewById(R.id.view_pager);
        mTabLayout = v.findViewById(R.id.tab_layout);
        titleTv = v.findViewById(R.id.titleTv);
        iv_top_arrow = v.findViewById(R.id.iv_top_arrow);
        ll_top = v.findViewById(R.id.ll_top);
        ll_task = v.findViewById(R.id.ll_task);
        mNoviceGuideFl = v.findViewById(R.id.novice_guide_fl);
        mCloseGuideIv = v.findViewById(R.id.close_guide_iv);
        ll_task.setOnClickListener(this);
        mNoviceGuideFl.setOnClickListener(this);
        mCloseGuideIv.setOnClickListener(this);
    }

    private void initData() {
        // tab栏初始化
        mTabAry = getResources().getStringArray(R.array.merchandiser_order_status);

        mFragmentList = new ArrayList<>();
        // Only indices 0 to 3 create pages, in the order DISPATCHED, DOING, FINISHED, CANCEL. The
        // string array's order must match this for each tab to show its own status.
        for (int i = 0, length = mTabAry.length; i < length; i++) {
            if (i == 0) {//已派单
                mFragmentList.add(MerchandiserHomeListFragment.newInstance(Contant.DISPATCHED));
            } else if (i == 1) {//订单中
                mFragmentList.add(MerchandiserHomeListFragment.newInstance(Contant.DOING));
            } else if (i == 2) {//已完成
                mFragmentList.add(MerchandiserHomeListFragment.newInstance(Contant.FINISHED));
            } else if (i == 3) {//已取消
                mFragmentList.add(MerchandiserHomeListFragment.newInstance(Contant.CANCEL));
            }
        }
        // Pages are managed by the activity's fragment manager, not this fragment's child manager.
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getActivity().getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        TabLayout.Tab tab;
        for (int i = 0, length = mTabAry.length; i < length; i++) {
            tab = mTabLayout.newTab();
            if (tab != null) {
                tab.setCustomView(R.layout.layout_common_tab);
                if (tab.getCustomView() != null) {
                    // The click is caught on the custom view's parent, with the tab index stored
                    // as its tag, so mTabOnClickListener knows which tab was pressed.
                    View tabParent = (View) tab.getCustomView().getParent();
                    // 为tab的customView的父View设置点击事件
                    tabParent.setTag(i);
                    tabParent.setOnClickListener(mTabOnClickListener);
                }
                TextView nameTv = tab.getCustomView().findViewById(R.id.name_tv);
                nameTv.setText(mTabAry[i]);
            }
            mTabLayout.addTab(tab, i);
        }
        // Newly added tabs carry only the default styling. This explicitly marks tab 0 and shows
        // page 0 at start.
        setTabSelected(mTabLayout.getTabAt(0), 0, true);
        mViewPager.setCurrentItem(0);
        // A limit of 4 keeps every one of the four list pages alive once created, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Only an ordertake value of 1 shows the in-order title; every other value shows the
        // resting title.
        if (userInfo.getOrdertake() == 1){
            titleTv.setText(getString(R.string.in_the_order));
        } else {
            titleTv.setText(getString(R.string.in_the_rest));
        }

        // A user id of 0 always hides the guide. Otherwise the cached flag decides, and it stays
        // false once the guide has been closed through the dialog.
        if(userInfo.getUserId() == 0){
            mNoviceGuideFl.setVisibility(View.GONE);
        }else{
            mNoviceGuideFl.setVisibility(CacheSPManager.getInstance().getBuyerNoviceGuide() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies one tab's look. Selected tabs get tab_select_color text and a visible underline;
     * others get tab_color text and an INVISIBLE underline that still takes up its space.
     */
    private void setTabSelected(TabLayout.Tab tab, int position, boolean selected) {
        View view = tab.getCustomView();
        TextView nameTextView = view.findViewById(R.id.name_tv);
        int nameTextColorId;
        if (selected) {
            nameTextColorId = R.color.tab_select_color;
        } else {
            nameTextColorId = R.color.tab_color;
        }
        nameTextView.setTextColor(getResources().getColor(nameTextColorId));
        View lineView = view.findViewById(R.id.line_view);
        // The underline color never changes; only its visibility marks selection.
        lineView.setBackgroundResource(R.color.tab_select_color);
        nameTextView.setSelected(selected);
        if (selected){
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Debounces tab clicks by ignoring any click within 300 ms of the last accepted one. For
     * example, clicks at 1000, 1200 and 1400 ms: 1000 is accepted, 1200 is dropped (delta 200),
     * and 1400 is accepted (delta 400).
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        // Starts at 0, so the first click is accepted because its delta is the whole current time.
        private long mTime = 0;

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            long curTime = System.currentTimeMillis();
            // abs keeps a clock that moved backwards from blocking clicks until it catches up.
            long deltaTime = Math.abs(curTime - mTime);
            if (deltaTime > 300) {
                // Only accepted clicks move the window, so a burst of rapid clicks keeps being
                // dropped against the first one.
                mTime = curTime;

                // 点击Tab
                TabLayout.Tab tab = mTabLayout.getTabAt(index);
                if (tab != null) {
                    tab.select();
                }
                // 切换Selected
                int tabCount = mTabLayout.getTabCount();
                for (int i = 0; i < tabCount; i++) {
                    setTabSelected(mTabLayout.getTabAt(i), i, i == index);
                }
                // Changing the page also fires onPageSelected, which restyles the tabs once more
                // to the same result.
                mViewPager.setCurrentItem(index);
            }
        }
    };

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Handles swipes, which do not pass through mTabOnClickListener, by restyling every tab to
        // match the new page.
        @Override
        public void onPageSelected(int position) {
            // 切换Selected
            int tabCount = mTabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                setTabSelected(mTabLayout.getTabAt(i), i, position == i);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_task:
                showMorePop();
                break;

            case R.id.novice_guide_fl:
                // Opens the introduction screen with role 3.
                startActivity(new Intent(getActivity(), IdentityIntroductionActivity.class).putExtra("role",3));
                break;

            case R.id.close_guide_iv:
                // Only confirming the dialog hides the banner and saves false, so the banner stays
                // hidden on later launches. Leaving the dialog any other way changes nothing.
                ReminderDialog3 dialog3 = new ReminderDialog3(getContext(), getString(R.string.close_novice_guide_after), new MyOnClickListener() {
                    @Override
                    public void onClick(int id, Object data) {
                        mNoviceGuideFl.setVisibility(View.GONE);
                        CacheSPManager.getInstance().saveBuyerNoviceGuide(false);
                    }
                });
                dialog3.showDialog();
                break;
        }
    }

    /**
     * Builds the popup and its switch listener once and reuses them afterwards. Each showing flips
     * the arrow up, and the dismiss listener flips it back down.
     */
    public void showMorePop(){
        if (orderPopupWindow == null){
            orderPopupWindow = new GetOrderPopupWindow(getContext());
            orderPopupWindow.setSwitchClickListener(new GetOrderPopupWindow.OnSwitchClickListener() {
                @Override
                public void onOpenClicked() {
                    ordertakeOpen();
                }

                @Override
                public void onCloseClicked() {
                    ordertakeClose();
                }
            });
        }
        if (orderPopupWindow != null)orderPopupWindow.setFocusable(true);
        iv_top_arrow.setImageResource(R.mipmap.mer_main_arrow_up);
        orderPopupWindow.showAsDropDown(ll_top);
        // The dismiss listener is set again on every call, replacing the previous one with
        // identical behavior.
        orderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_top_arrow.setImageResource(R.mipmap.mer_main_arrow_down);
            }
        });
    }

    //切换接单开关
    private void ordertakeOpen(){
        // userInfo is captured by the callbacks and changed in place, then passed back to
        // UserManager so the cached state follows the server result.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        MerchandiserHttpHelper.getInstance().ordertakeOpen(this, userInfo.getUserId(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                userInfo.setOrdertake(1);
                UserManager.getInstance().updateUserInfo(userInfo);
                titleTv.setText(getString(R.string.in_the_order));
            }

            @Override
            public void onErr(AppException ex) {
                // On failure the state is forced to resting: ordertake 0, switch unchecked and
                // resting title, so the popup, title and cache agree.
                userInfo.setOrdertake(0);
                UserManager.getInstance().updateUserInfo(userInfo);
                orderPopupWindow.setCheck(false);
                titleTv.setText(getString(R.string.in_the_rest));
                toast(ex.getMessage());
            }
        });
    }

    //切换接单开关
    private void ordertakeClose(){
        // The mirror of ordertakeOpen. Success stores 0, and failure restores 1 and re-checks the
        // switch.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        MerchandiserHttpHelper.getInstance().ordertakeClose(this, userInfo.getUserId(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                userInfo.setOrdertake(0);
                UserManager.getInstance().updateUserInfo(userInfo);
                titleTv.setText(getString(R.string.in_the_rest));
            }

            @Override
            public void onErr(AppException ex) {
                userInfo.setOrdertake(1);
                UserManager.getInstance().updateUserInfo(userInfo);
                orderPopupWindow.setCheck(true);
                titleTv.setText(getString(R.string.in_the_order));
                toast(ex.getMessage());
            }
        });
    }

    /**
     * Must run after onCreateView, which builds mFragmentList. Each entry is a
     * MerchandiserHomeListFragment, so the cast holds, and every page reloads from page 0.
     */
    public void refrshData(){
        for (BaseFragment fragment:mFragmentList){
            MerchandiserHomeListFragment homeListFragment = ((MerchandiserHomeListFragment)fragment);
            homeListFragment.refrsh();
        }
    }

}
