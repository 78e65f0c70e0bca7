/*
 * Shows a paged list of buyers, either all of them (type 0) or the team's (any other type), as a
 * one-column list or a two-column grid, and lets a host run filtered searches over it. Every load
 * goes through loadData: for type 1 it first checks that a team is bound, then it calls
 * buyerSearch with the current criteria, and buyerSearch hands each page to the adapter. The first
 * page of an unfiltered load is kept, so a filtered search that finds nothing can show that list
 * again together with a notice. Each result also passes through loadUserAvatar, which fills
 * avatars from a user cache and fetches the missing ones. A user event with action 2 reloads from
 * page 0.
 */
package com.belvitro.wyk.buyer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.adapter.MaterialBuyerAdapter2;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.http.IMHttpHelper;
import com.belvitro.wyk.im.model.UserSimpleInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户管理
 */
public class BuyerListFragment extends BaseRefreshFragment implements MyOnClickListener<MaterialBuyerInfo> {

    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mSearchResultsEmptyTv;
    private RecyclerView mRecyclerView;
    private LinearLayout mNoBindLl;

    private MaterialBuyerAdapter2 mAdapter;

    /**
     * Value 2 gives the grid layout and any other value the list; setViewType also stores it in
     * the arguments under viewType.
     */
    private int mViewType = 1;
    /**
     * 0 searches ALL buyers and any other value searches TEAM; 1 also needs a bound team before
     * anything is requested.
     */
    private int mType;

    /**
     * Passed to the search as the mobile criterion; together with mNickname, mStartTime and
     * mEndTime it forms the filter set by search, where empty strings and zero times mean no
     * filter.
     */
    private String mMin;
    private String mNickname;
    private long mStartTime;
    private long mEndTime;

    private boolean mIsSearchResultEmpty;
    /**
     * First-page result of the latest unfiltered search, shown again when a filtered first page
     * comes back empty.
     */
    private List<MaterialBuyerInfo> mBeforeList;
    /**
     * User info keyed by user id, created on the first avatar reply and kept across loads so that
     * known users are not requested again.
     */
    private Map<Long, UserSimpleInfo> mUserMap;

    public static BuyerListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BuyerListFragment fragment = new BuyerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.buyer_fragment_buyer_list, null);

        initView(v);
        // Only the all-buyers type shows the loading indicator on first creation, but the load
        // itself runs for every type.
        if (mType == 0) {
            showLoading();
        }
        loadData(false);

        return v;
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            mViewType = bundle.getInt("viewType", 1);
        }

        mSmartRefreshLayout = v.findViewById(R.id.refresh_layout);
        mSearchResultsEmptyTv = v.findViewById(R.id.search_results_empty_tv);
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mNoBindLl = v.findViewById(R.id.no_bind_ll);

        initRefreshLayout(v, true, true);

        // The same 4dp is used for the side and bottom padding and for the spacing between items.
        int leftRightPadding = ScreenUtils.dp2px(getContext(), 4);
        int topBottomPadding = leftRightPadding;  // 用户登录时, 不需要上边距
        if (UserManager.getInstance().isLogin())
            topBottomPadding = 0;
        mRecyclerView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, leftRightPadding);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(leftRightPadding));

        mAdapter = new MaterialBuyerAdapter2(this, null, this);
        setListStyle(mViewType);
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.buyer_no_buyer_style, true);
    }

    private void setListStyle(int viewType) {
        // Example: viewType 2 gives a GridLayoutManager with two spans, while 1 or any other value
        // gives a vertical LinearLayoutManager.
        if (viewType == 2)
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        else
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setViewType(mViewType);
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
        // The view type is written back into the arguments so that a view created or recreated
        // later comes up in the same layout.
        Bundle bundle = getArguments();
        if (bundle != null)
            bundle.putInt("viewType", mViewType);
        // 需要先检查控件是否被初始化
        if (mRecyclerView == null)
            return;

        setListStyle(mViewType);
    }

    @Override
    public void onClick(int position, MaterialBuyerInfo info) {
    }

    /**
     * Must run after onCreateView, since it touches mSearchResultsEmptyTv without a null check;
     * restarting at page 0 lets the page-0 branch of the response decide again whether the
     * empty-result notice shows.
     */
    public void search(String min, String nickname, long startTime, long endTime) {
        mMin = min;
        mNickname = nickname;
        mStartTime = startTime;
        mEndTime = endTime;

        mPage = 0;
        mSearchResultsEmptyTv.setVisibility(View.GONE);

        loadData(false);
    }

    @Override
    public void loadData(boolean showLoading) {
        super.loadData(showLoading);

        // For team buyers with team id 0 no request is sent: the not-bound layout shows, and
        // loadComplete and judgeWhetherShowList end the refresh.
        if (mType == 1) {  // 团队的客户情况下
            if (UserManager.getInstance().getTeamId() == 0L) {  // 当未绑定团队情况下
                mNoBindLl.setVisibility(View.VISIBLE);
                loadComplete();
                judgeWhetherShowList();
                return;
            } else
                mNoBindLl.setVisibility(View.GONE);
        }

        // 搜索失败的时候, 显示之前的列表
        if (mSearchResultsEmptyTv.getVisibility() == View.VISIBLE && showLoading) {
            // With the empty-result notice up and a load that asked to show loading, the filter is
            // dropped and the unfiltered list is fetched, whose page-0 result then refreshes
            // mBeforeList.
            buyerSearch(null, null, 0, 0, mPage, 20);
        } else {
            // Otherwise the stored criteria are used; every request asks for pages of 20 rows.
            buyerSearch(mMin, mNickname, mStartTime, mEndTime, mPage, 20);
        }
    }

    /**
     * 加载发布人的头像
     */
    private void loadUserAvatar(List<MaterialBuyerInfo> publishList) {
        if (publishList == null || publishList.isEmpty())
            return;

        List<String> accounts = new ArrayList<>();
        // Buyers whose user id is already cached get their avatar path at once, and the rest are
        // gathered as string ids for one request. Example: three buyers with two cached ids send a
        // request for a single account.
        for (MaterialBuyerInfo info : publishList) {
            UserSimpleInfo userInfo = null;
            if (mUserMap != null)
                userInfo = mUserMap.get(info.getUserid());
            if (userInfo == null) {
                accounts.add(info.getUserid() + "");
            } else {
                info.setPublishAvatar(userInfo.getPath());
            }
        }
        // When every id was cached, no request is made.
        if (accounts.isEmpty())
            return;

        IMHttpHelper.getInstance().getUserSimpleList(accounts, new RxSubscriber<List<UserSimpleInfo>>() {
            @Override
            public void onSucc(List<UserSimpleInfo> userInfoList) {
                // The map is created before the empty check, so the cache exists after the first
                // reply even when that reply holds no users.
                if (mUserMap == null)
                    mUserMap = new HashMap<>();
                if (userInfoList == null || userInfoList.isEmpty() || isFinishing())
                    return;
                for (UserSimpleInfo userInfo : userInfoList) {
                    if (userInfo != null) {
                        mUserMap.put(userInfo.getUserid(), userInfo);
                    }
                }
                // The cache is handed to the adapter after the reply because these rows were
                // already passed to setData before it arrived.
                mAdapter.updateUserAvatar(mUserMap);
            }

            @Override
            public void onErr(AppException e) {
                // A failed lookup is only logged, and the list stays as loaded.
                Logs.e(e);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        if (event == null || isFinishing())
            return;

        switch (event.getAction()) {
            // Only action 2 is handled, and only when isMinidesigner is true; it sets the list
            // view's top to 0 and reloads page 0 with the current criteria.
            case 2:
                if (!UserManager.getInstance().isMinidesigner())
                    return;

                if (mRecyclerView != null)
                    mRecyclerView.setTop(0);
                mPage = 0;
                loadData(false);
                break;
        }
    }

    /**
     * 搜索客户
     */
    private void buyerSearch(String mobile, String nickname, long startTime, long endTime, final int page, int pageSize) {
        // Type 0 queries ALL buyers; type 1 and any other value query TEAM.
        String buyerType = mType == 0 ? "ALL" : "TEAM";

        BuyerHttpHelper.getInstance().buyerSearch(this, mobile, nickname, startTime, endTime, buyerType, page, pageSize, new RxSubscriber<CommonListInfo<MaterialBuyerInfo>>() {
            @Override
            public void onSucc(CommonListInfo<MaterialBuyerInfo> info) {
                List<MaterialBuyerInfo> list = null;
                if (info != null) {
                    list = info.getList();
                    // Avatars are resolved before setData, so cached paths are already on the
                    // items the adapter receives.
                    loadUserAvatar(list);
                }

                // Only the first page updates mBeforeList or the empty-result notice; later pages
                // go to the adapter unchanged.
                if (page == 0) {
                    // No mobile, no nickname and both times zero mark an unfiltered search, and
                    // its result becomes the fallback list.
                    if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(nickname) && startTime == 0 && endTime == 0) {
                        mBeforeList = list;
                    } else {
                        // Example: an unfiltered load returned 20 buyers, then a nickname search
                        // returns none, so those 20 stay on screen and the notice is shown.
                        if (list == null || list.size() == 0) {
                            list = mBeforeList;
                            mSearchResultsEmptyTv.setVisibility(View.VISIBLE);
                        } else {
                            mSearchResultsEmptyTv.setVisibility(View.GONE);
                        }
                    }
                }
                mAdapter.setData(list, isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException e) {
                // Errors go to the base class's onLoadError; the empty-result notice and
                // mBeforeList stay as they were.
                onLoadError(e);
            }
        });
    }
}
