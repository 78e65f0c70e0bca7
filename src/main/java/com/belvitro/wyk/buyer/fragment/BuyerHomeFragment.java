/*
 * Shows a paged buyer list with a search filter and a toggle between a one-column list and a
 * two-column grid. onCreateView builds the views, wires the clicks and starts the first load. A
 * filter returned from BuyerSearchActivity is stored in the four filter fields, summarized in the
 * search bar, and reloads the list from page zero. Each load goes through BuyerHttpHelper and
 * hands the list to MaterialBuyerAdapter. In grid mode it also resolves publisher avatars through
 * IMHttpHelper, caching them by user id in mUserMap so later loads and toggles request only
 * unknown ids.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseBannerRefreshFragment;
import com.belvitro.wyk.buyer.activity.BuyerSearchActivity;
import com.belvitro.wyk.buyer.adapter.MaterialBuyerAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.http.IMHttpHelper;
import com.belvitro.wyk.im.model.UserSimpleInfo;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerHomeFragment extends BaseBannerRefreshFragment implements View.OnClickListener, MyOnClickListener<MaterialBuyerInfo> {
    private FrameLayout mSearchFl;
    private TextView mSearchTv;
    private ImageView mSearchClearIv;
    private ImageView mListStyleIv;
    private RecyclerView mRecyclerView;
    private MaterialBuyerAdapter mAdapter;

    /**
     * Tags the search screen launch so onActivityResult can tell its result apart from other
     * results.
     */
    private final int REQUEST_CODE_SEARCH = 100;

    /**
     * Avatar cache keyed by user id, created on the first successful avatar response and kept
     * across reloads and filter changes, so it is null until then.
     */
    private Map<Long, UserSimpleInfo> mUserMap;

    /**
     * Filter sent with every load; the clear button resets the strings to null and the times to 0,
     * and times of 0 are left out of the summary text.
     */
    private String mMin;
    private String mNickname;
    private long mStartTime;
    private long mEndTime;

    private int mViewType = 1;//1,列表；2,宫格


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.buyer_fragment_home, null);
        initView(rootView);
        initListener();
        // The first page is requested as soon as the view exists, with the loading state already
        // shown.
        showLoading();
        loadData(false);
        return rootView;
    }

    private void initView(View rootView) {
        setTitleTv(rootView, R.string.home_page);
        hideBackView(rootView);
        initRefreshLayout(rootView, true, true);
        mSearchFl = (FrameLayout) rootView.findViewById(R.id.search_fl);
        mSearchTv = (TextView) rootView.findViewById(R.id.search_tv);
        mSearchClearIv = (ImageView) rootView.findViewById(R.id.search_clear_iv);
        mListStyleIv = (ImageView) rootView.findViewById(R.id.list_style_iv);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // The same 5dp value is used as list padding and as spacing on every side of each item.
        int paddingSize = ScreenUtils.dp2px(getContext(), 5);
        mRecyclerView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(paddingSize, paddingSize, paddingSize, paddingSize);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Any value other than 2 selects the linear layout, so 0 gives the initial single-column
        // list that matches mViewType 1.
        setListStyle(0);

        // Starts with no data; loadData fills it once the first response arrives.
        mAdapter = new MaterialBuyerAdapter(this, null, this);
        mRecyclerView.setAdapter(mAdapter);

        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.buyer_no_yet_please_wait, true);
    }


    private void initListener() {
        mSearchFl.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mSearchClearIv.setOnClickListener(this);
        mListStyleIv.setOnClickListener(this);
    }

    /**
     * Only 2 selects a two-column grid, and a new layout manager is created on each call.
     */
    private void setListStyle(int viewType) {
        if (viewType == 2) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_fl || id == R.id.search_tv) {
            // The current filter is passed in so the search screen can prefill it; its result
            // comes back through onActivityResult.
            BuyerSearchActivity.start(this, mMin, mNickname, mStartTime, mEndTime, REQUEST_CODE_SEARCH);
        } else if (id == R.id.search_clear_iv) {
            mSearchTv.setText("");
            mMin = null;
            mNickname = null;
            mStartTime = 0;
            mEndTime = 0;
            mSearchClearIv.setVisibility(View.GONE);
            // The page is reset before reloading so the cleared filter starts from the first page,
            // not from wherever paging had reached.
            mPage = 0;
            loadData(false);
        } else if (id == R.id.list_style_iv) {
            changeViewType();
        }
    }

    private void changeViewType() {
        if (mViewType == 2) {
            mViewType = 1;
            mListStyleIv.setImageResource(R.mipmap.buyer_list_style_one);
        } else {
            mViewType = 2;
            mListStyleIv.setImageResource(R.mipmap.buyer_list_style_two);
            // Avatars are fetched only when entering grid mode, for the items already shown, so
            // list mode issues no avatar requests.
            loadUserAvatar(mAdapter.getData());
        }
        // Layout manager and adapter view type are switched together so the row layout matches the
        // column count.
        setListStyle(mViewType);
        mAdapter.setViewType(mViewType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search leaves the current filter and list unchanged.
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
        // Missing time extras default to 0, which the summary and the request treat as unset.
        mStartTime = data.getLongExtra("startTime", 0);
        mEndTime = data.getLongExtra("endTime", 0);

        StringBuilder sb = new StringBuilder();
        sb = StringUtils.append(sb, mMin, ";");
        sb = StringUtils.append(sb, mNickname, ";");
        // With both dates set, the end date follows the start date after a dash, giving a range
        // such as start-end; with only the end date, it is appended alone.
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
        // The clear icon is shown only when at least one criterion produced summary text.
        if (sb.length() > 0) {
            mSearchClearIv.setVisibility(View.VISIBLE);
        }
        mPage = 0;
        loadData(false);
    }

    @Override
    public void loadData(boolean showLoading) {
        super.loadData(showLoading);
        // Requests the "ALL" scope, 20 items per page, at the page the base class tracks in mPage.
        BuyerHttpHelper.getInstance().buyerSearch(this, mMin, mNickname, mStartTime, mEndTime, "ALL", mPage, 20, new RxSubscriber<CommonListInfo<MaterialBuyerInfo>>() {
            @Override
            public void onSucc(CommonListInfo<MaterialBuyerInfo> data) {
                List<MaterialBuyerInfo> list = null;
                if (data != null) {
                    list = data.getList();
                    if (mViewType == 2) {
                        // Cached avatars are written onto these same item objects before setData,
                        // so they show on first bind; unknown ids are fetched afterwards.
                        loadUserAvatar(list);
                    }
                }
                // A null list is passed on when the response is empty, and isMore() from the base
                // class decides whether paging continues.
                mAdapter.setData(list, isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException e) {
                onLoadError(e);
            }
        });
    }

    /**
     * Example: with 3 items where 2 publishers are already cached, those 2 items get their avatar
     * path at once and only the third id is requested.
     */
    private void loadUserAvatar(List<MaterialBuyerInfo> list) {
        if (list != null && !list.isEmpty()) {
            List<String> userList = new ArrayList<>();
            UserSimpleInfo userInfo;
            for (MaterialBuyerInfo info : list) {
                userInfo = null;
                if (mUserMap != null) {
                    userInfo = mUserMap.get(info.getUserid());
                }
                if (userInfo == null) {
                    // Ids are sent as decimal strings, while the cache is keyed by the long id.
                    userList.add("" + info.getUserid());
                } else {
                    info.setPublishAvatar(userInfo.getPath());
                }
            }

            // If every publisher is already cached, no request is made.
            if (userList.isEmpty()) {
                return;
            }

            IMHttpHelper.getInstance().getUserSimpleList(userList, new RxSubscriber<List<UserSimpleInfo>>() {
                @Override
                public void onSucc(List<UserSimpleInfo> infos) {
                    if (mUserMap == null) {
                        mUserMap = new HashMap<>();
                    }
                    // Stops if the response is empty or the host is finishing, so no adapter
                    // update happens after leaving the screen.
                    if (infos == null || infos.isEmpty() || isFinishing()) {
                        return;
                    }
                    for (UserSimpleInfo info : infos) {
                        if (info != null) {
                            mUserMap.put(info.getUserid(), info);
                        }
                    }
                    // The user may have switched back to list mode while the request was pending,
                    // so the adapter is updated only in grid mode; the cache is filled either way.
                    if (mViewType == 2) {
                        mAdapter.updateUserAvatar(mUserMap);
                    }
                }

                @Override
                public void onErr(AppException e) {
                    // Avatar failures are only logged; the list stays visible without the missing
                    // avatars.
                    Logs.e(e);
                }
            });
        }
    }

    @Override
    public void onClick(int position, MaterialBuyerInfo data) {

    }
}
