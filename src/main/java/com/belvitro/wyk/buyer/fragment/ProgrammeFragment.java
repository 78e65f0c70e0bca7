/*
 * Lists the current user's programmes page by page, with a search summary bar, a clear button and
 * a button that opens the create screen. Search criteria come back from ProgrammeSearchActivity
 * through onActivityResult. They are stored in five fields, summarised into the search bar, and
 * trigger a reload from page 0. When a filtered first page comes back empty, the list is requested
 * again without filters and mIsSearchEmpty is set, so the adapter can show a search-empty header
 * and later pages stay unfiltered. Each first-page load also asks whether a sampler is bound, to
 * set a tip flag on the adapter. EventBus programme events reload the list, delete a row or update
 * a row in place.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshFragment;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeSearchActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.buyer.adapter.MaterialProgrammeAdapter;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.BindExistInfo;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 方案(微设计)列表: 当前用户自己的方案, 可搜索, 可创建微设计方案
 */
public class ProgrammeFragment extends BaseRefreshFragment implements View.OnClickListener {

    /**
     * Only results carrying this code are read as search criteria in onActivityResult.
     */
    private final int REQUEST_CODE_SEARCH = 100;

    private FrameLayout mSearchFl;
    private TextView mSearchTv;
    private ImageView mSearchClearIv;
    private TextView mCreateMicroDesignTv;
    private RecyclerView mRecyclerView;

    private MaterialProgrammeAdapter mAdapter;

    /**
     * The five filter fields use null or 0 to mean "no filter", the same values the clear button
     * and missing result extras give.
     */
    private String mKey;
    private String mNickname;
    private int mStatus;
    private long mStartTime;
    private long mEndTime;

    /**
     * 搜索无结果, 此时显示的是无筛选的列表
     */
    private boolean mIsSearchEmpty;
    /**
     * 未绑定样衣师时在列表顶部提示
     */
    private boolean mIsShowTip;

    @Override
    protected boolean isOnEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.buyer_fragment_programme, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load at view creation uses the current criteria, which are all empty at this
        // point.
        showLoading();
        loadData(false);
    }

    private void initView(View rootView) {
        hideBackView(rootView);
        setTitleTv(rootView, R.string.programme);

        mSearchFl = rootView.findViewById(R.id.search_fl);
        mSearchTv = rootView.findViewById(R.id.search_tv);
        mSearchClearIv = rootView.findViewById(R.id.search_clear_iv);
        mCreateMicroDesignTv = rootView.findViewById(R.id.create_micro_design_tv);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);

        mSearchFl.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mSearchClearIv.setOnClickListener(this);
        mCreateMicroDesignTv.setOnClickListener(this);

        initRefreshLayout(rootView, true, true);

        // The same 4dp is used for the list padding and the item spacing.
        int padding = ScreenUtils.dp2px(getContext(), 4);
        mRecyclerView.setPadding(padding, padding, padding, padding);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(padding));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MaterialProgrammeAdapter(this, null, null);
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.buyer_no_minidesign_programme, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_fl || id == R.id.search_tv) {
            // The current criteria are passed so the search screen opens pre-filled, and its
            // result comes back to onActivityResult.
            ProgrammeSearchActivity.start(this, mKey, mNickname, mStatus, mStartTime, mEndTime, REQUEST_CODE_SEARCH);
        } else if (id == R.id.search_clear_iv) {
            // Resets every criterion to its no-filter value, hides the clear button and reloads
            // from page 0 through search().
            mSearchTv.setText("");
            mKey = null;
            mNickname = null;
            mStatus = 0;
            mStartTime = 0;
            mEndTime = 0;
            mSearchClearIv.setVisibility(View.GONE);
            search();
        } else if (id == R.id.create_micro_design_tv) {
            // 不带参数打开, 即创建微设计方案
            startActivity(new Intent(getContext(), ProgrammeUploadActivity2.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the criteria and the list as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            bindSearch(data);
        }
    }

    /**
     * Missing extras fall back to null or 0, so an empty result behaves like clearing the search.
     */
    private void bindSearch(Intent data) {
        if (data == null) {
            return;
        }
        mKey = data.getStringExtra("key");
        mNickname = data.getStringExtra("nickname");
        mStatus = data.getIntExtra("status", 0);
        mStartTime = data.getLongExtra("startTime", 0);
        mEndTime = data.getLongExtra("endTime", 0);

        // 搜索栏摘要: 关键词;采购商;状态;yyyy.MM.dd-yyyy.MM.dd
        StringBuilder sb = new StringBuilder();
        sb = StringUtils.append(sb, mKey, ";");
        sb = StringUtils.append(sb, mNickname, ";");
        // Status 0 means no status filter. An index past the end of the string array is left out
        // of the summary but is still sent with the request.
        if (mStatus > 0) {
            String[] statusArray = getResources().getStringArray(R.array.buyer_programme_search_status);
            if (mStatus < statusArray.length) {
                sb = StringUtils.append(sb, statusArray[mStatus], ";");
            }
        }
        // With both dates set, the end date is joined to the start with "-" rather than ";", for
        // example "2023.01.05-2023.02.01". An end date alone becomes its own ";"-separated part.
        if (mStartTime > 0) {
            sb = StringUtils.append(sb, DateUtils.timeTostring(mStartTime, "yyyy.MM.dd"), ";");
            if (mEndTime > 0) {
                sb.append("-");
                sb.append(DateUtils.timeTostring(mEndTime, "yyyy.MM.dd"));
            }
        } else if (mEndTime > 0) {
            sb = StringUtils.append(sb, DateUtils.timeTostring(mEndTime, "yyyy.MM.dd"), ";");
        }
        mSearchTv.setText(sb.toString());
        // The clear button appears only when the summary text is non-empty.
        mSearchClearIv.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
        search();
    }

    private void search() {
        // Paging restarts at 0 so the new criteria replace the list rather than append to it.
        mPage = 0;
        showLoading();
        loadData(false);
    }

    /**
     * Reads the stored criteria. requestFiltered in programmerList instead reads one request's
     * arguments, and the two differ only for the unfiltered fallback request.
     */
    private boolean isFiltered() {
        return !StringUtils.isEmpty(mKey) || !StringUtils.isEmpty(mNickname) || mStatus != 0 || mStartTime > 0 || mEndTime > 0;
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        // The sampler check runs only for the first page and in parallel with the list request, so
        // its reply may arrive before or after the list.
        if (mPage == 0) {
            checkBindSampler();
        }
        // 搜索无结果时显示的是无筛选列表, 加载更多也继续加载无筛选列表
        if (mIsSearchEmpty && isLoadMore) {
            programmerList(null, null, 0, 0, 0, mPage);
        } else {
            programmerList(mKey, mNickname, mStatus, mStartTime, mEndTime, mPage);
        }
    }

    private void programmerList(String key, String nickname, int status, long startTime, long endTime, final int page) {
        // Captured by the callback, so each reply is judged by the filters it was actually
        // requested with.
        final boolean requestFiltered = !StringUtils.isEmpty(key) || !StringUtils.isEmpty(nickname) || status != 0 || startTime > 0 || endTime > 0;
        UserManager userManager = UserManager.getInstance();
        BuyerHttpHelper.getInstance().programmerList(this, 0, key, nickname, status, startTime, endTime,
                userManager.getTeamId(), userManager.getUserId(), page, mPageSize,
                new RxSubscriber<CommonListInfo<MaterialProgrammeInfo>>() {
                    @Override
                    public void onSucc(CommonListInfo<MaterialProgrammeInfo> info) {
                        List<MaterialProgrammeInfo> list = null;
                        if (info != null) {
                            list = info.getList();
                        }
                        if (page == 0) {
                            // 搜索无结果: 提示并改为加载无筛选的列表
                            if (requestFiltered && (list == null || list.isEmpty())) {
                                mIsSearchEmpty = true;
                                programmerList(null, null, 0, 0, 0, 0);
                                return;
                            }
                            // Traced cases: a filtered request with results gives false; the
                            // fallback's reply gives true (stored filters are still set); a plain
                            // unfiltered load gives false.
                            mIsSearchEmpty = !requestFiltered && isFiltered();
                            mAdapter.setShowSearchOrTip(mIsSearchEmpty, mIsShowTip);
                        }
                        // Later pages skip the header logic above and only add rows.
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
     * 是否已绑定样衣师, 未绑定时列表顶部显示提示
     */
    private void checkBindSampler() {
        HttpHelper.getInstance().getBindExist(this, UserManager.getInstance().getUserId(), new RxSubscriber<BindExistInfo>() {
            @Override
            public void onSucc(BindExistInfo info) {
                // The tip shows only when the reply's bindexist is 0, and a null reply hides it.
                // On error the previous flag stays.
                mIsShowTip = info != null && info.getBindexist() == 0;
                // Re-sends both header flags with the current mIsSearchEmpty, so whichever of this
                // reply and the list reply comes last leaves the adapter consistent.
                mAdapter.setShowSearchOrTip(mIsSearchEmpty, mIsShowTip);
                mAdapter.notifyDataSetChanged();
                judgeWhetherShowList();
            }

            @Override
            public void onErr(AppException e) {
                Logs.e(e);
            }
        });
    }

    /**
     * Delivered on the main thread, and ignored once the fragment is finishing or before initView
     * has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgrammeEvent(ProgrammeEvent event) {
        if (event == null || isFinishing() || mAdapter == null) {
            return;
        }
        switch (event.getAction()) {
            // Reloads page 0 with the current criteria, without the loading indicator that
            // search() shows.
            case ProgrammeEvent.ADD:
                mPage = 0;
                loadData(false);
                break;
            case ProgrammeEvent.DELETE:
                // The event data must be a Long id; any other type is ignored.
                if (event.getData() instanceof Long) {
                    mAdapter.delete((Long) event.getData());
                    judgeWhetherShowList();
                }
                break;
            case ProgrammeEvent.STATUS_CHANGE:
                // Only MaterialProgrammeInfo data is applied; any other type is ignored.
                if (event.getData() instanceof MaterialProgrammeInfo) {
                    mAdapter.change((MaterialProgrammeInfo) event.getData());
                }
                break;
        }
    }
}
