/*
 * Hosts a buyer search bar above two tabbed BuyerListFragment pages (index 0 and 1). It keeps the
 * shared filter and list/grid mode here and pushes them into each child page. A search result or
 * the clear button updates the four filter fields and the summary text, and search() then forwards
 * them to each child; the style toggle forwards the view type the same way. Login state decides
 * whether the tab bar is shown, a cached flag decides whether the novice guide banner is shown,
 * and a user event on the main thread can reveal both later.
 */
package com.belvitro.wyk.buyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.IdentityIntroductionActivity;
import com.belvitro.wyk.activity.WebActivity;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.base.BaseTabFragment;
import com.belvitro.wyk.buyer.activity.BuyerSearchActivity;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.dialog.ReminderDialog3;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyerHomeFragment2 extends BaseTabFragment implements View.OnClickListener, MyOnClickListener<MaterialBuyerInfo> {
    private FrameLayout mSearchFl;
    private TextView mSearchTv;
    private ImageView mSearchClearIv;
    private ImageView mListStyleIv;

    /**
     * Tab bar container, hidden at creation when nobody is logged in and revealed by onUserEvent.
     */
    private FrameLayout mTabFl;

    private LinearLayout mBuyerKnowledgeLl;
    /**
     * Novice guide banner whose visibility follows the cached guide flag.
     */
    private FrameLayout mNoviceGuideFl;
    private ImageView mCloseGuideIv;

    private final int REQUEST_CODE_SEARCH = 100;

    private String mMin;
    private String mNickname;
    private long mStartTime;
    private long mEndTime;

    private int mViewType = 1;//1,列表；2,宫格

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.buyer_fragment_home2, null);
        initView(rootView);
        initListener();
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        hideBackView(rootView);
        setTitleTv(rootView, R.string.buyer_find_buyer);

        mSearchFl = (FrameLayout) rootView.findViewById(R.id.search_fl);
        mSearchTv = (TextView) rootView.findViewById(R.id.search_tv);
        mSearchClearIv = (ImageView) rootView.findViewById(R.id.search_clear_iv);
        mListStyleIv = (ImageView) rootView.findViewById(R.id.list_style_iv);

        mTabFl = (FrameLayout) rootView.findViewById(R.id.tab_fl);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        mBuyerKnowledgeLl = (LinearLayout) rootView.findViewById(R.id.buyer_knowledge_ll);
        mNoviceGuideFl = (FrameLayout) rootView.findViewById(R.id.novice_guide_fl);
        mCloseGuideIv = (ImageView) rootView.findViewById(R.id.close_guide_iv);

        // Tabs are shown only for a logged-in user at creation time.
        mTabFl.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // Titles and fragments are built in the same order, so "total" pairs with page 0 and "you
        // and team" with page 1.
        String[] titles = new String[]{getString(R.string.total), getString(R.string.buyer_you_and_team)};
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(BuyerListFragment.newInstance(0));
        fragmentList.add(BuyerListFragment.newInstance(1));
        initData(titles, fragmentList);

        // A user id of 0 hides the guide whatever the cached flag says.
        if (UserManager.getInstance().getUserId() == 0) {
            mNoviceGuideFl.setVisibility(View.GONE);
        } else {
            mNoviceGuideFl.setVisibility(CacheSPManager.getInstance().getBuyerNoviceGuide() ? View.VISIBLE : View.GONE);
        }
    }

    private void initListener() {
        mSearchFl.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mSearchClearIv.setOnClickListener(this);
        mListStyleIv.setOnClickListener(this);
        mBuyerKnowledgeLl.setOnClickListener(this);
        mNoviceGuideFl.setOnClickListener(this);
        mCloseGuideIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_fl || id == R.id.search_tv) {
            BuyerSearchActivity.start(this, mMin, mNickname, mStartTime, mEndTime, REQUEST_CODE_SEARCH);
        } else if (id == R.id.search_clear_iv) {
            mSearchTv.setText("");
            mMin = null;
            mNickname = null;
            mStartTime = 0;
            mEndTime = 0;
            mSearchClearIv.setVisibility(View.GONE);
            // Each child list reloads with the cleared filter.
            search();
        } else if (id == R.id.list_style_iv) {
            changeViewType();
        } else if (id == R.id.buyer_knowledge_ll) {
            // Opens a web page titled with the buyer knowledge string.
            WebActivity.start(getContext(), "https://www.shop-site.example/static/buyerknowledge.html", getString(R.string.buyer_knowledge));
        } else if (id == R.id.novice_guide_fl) {
            // Passes 1 to the identity introduction screen.
            IdentityIntroductionActivity.start(getContext(), 1);
        } else if (id == R.id.close_guide_iv) {
            // The banner is hidden and the flag saved as false only in the dialog's confirm
            // callback, so it stays hidden on later visits.
            new ReminderDialog3(getContext(), getString(R.string.close_novice_guide_after), new MyOnClickListener() {
                @Override
                public void onClick(int position, Object o) {
                    mNoviceGuideFl.setVisibility(View.GONE);
                    CacheSPManager.getInstance().saveBuyerNoviceGuide(false);
                }
            }).showDialog();
        }
    }

    private void changeViewType() {
        if (mViewType == 2) {
            mViewType = 1;
            mListStyleIv.setImageResource(R.mipmap.buyer_list_style_one);
        } else {
            mViewType = 2;
            mListStyleIv.setImageResource(R.mipmap.buyer_list_style_two);
        }
        // mFragmentList comes from the base class; null entries and other fragment types are
        // skipped.
        for (BaseFragment fragment: mFragmentList) {
            if (fragment == null || !(fragment instanceof BuyerListFragment)) {
                continue;
            }

            ((BuyerListFragment)fragment).setViewType(mViewType);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search request updates the filter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH) {
                bindSearch(data);
            }
        }
    }

    private void bindSearch(Intent data) {
        if (data == null) {
            return;
        }
        mMin = data.getStringExtra("min");
        mNickname = data.getStringExtra("nickname");
        mStartTime = data.getLongExtra("startTime", 0);
        mEndTime = data.getLongExtra("endTime", 0);

        StringBuilder sb = new StringBuilder();
        sb = StringUtils.append(sb, mMin, ";");
        sb = StringUtils.append(sb, mNickname, ";");
        // Same date summary as the single-list screen: start-end with a dash when both are set, or
        // only the end date.
        if (mStartTime > 0) {
            sb = StringUtils.append(sb, DateUtils.timeTostring(mStartTime, "yyyy.MM.dd"), ";");
            if (mEndTime > 0) {
                if (sb.length() > 0) {
                    sb.append("-");
                }
                sb.append(DateUtils.timeTostring(mEndTime, "yyyy.MM.dd"));
            }
        } else if (mEndTime > 0) {
            sb = StringUtils.append(sb, DateUtils.timeTostring(mEndTime, "yyyy.MM.dd"), ";");
        }
        mSearchTv.setText(sb.toString());
        if (sb.length() > 0) {
            mSearchClearIv.setVisibility(View.VISIBLE);
        }
        // Reloading is left to the child pages rather than done here.
        search();
    }

    /**
     * Runs on the main thread because it changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Events that arrive after the host starts finishing are ignored.
        if (event == null || isFinishing()) {
            return;
        }
        // Only action 2 is handled; a user who is not a minidesigner leaves the tab bar and guide
        // as they are.
        if (event.getAction() == 2) {
            if (!UserManager.getInstance().isMinidesigner()) {
                return;
            }
            mTabFl.setVisibility(View.VISIBLE);
            //显示新手指引
            mNoviceGuideFl.setVisibility(CacheSPManager.getInstance().getBuyerNoviceGuide() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(int position, MaterialBuyerInfo data) {

    }

    /**
     * Forwards the current filter to each child list page; called after every filter change.
     */
    public void search() {
        for (BaseFragment fragment: mFragmentList) {
            if (fragment == null || !(fragment instanceof BuyerListFragment)) {
                continue;
            }

            ((BuyerListFragment)fragment).search(mMin, mNickname, mStartTime, mEndTime);
        }
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }
}
