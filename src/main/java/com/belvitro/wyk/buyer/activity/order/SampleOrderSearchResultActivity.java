/*
 * Lists sample orders that match search criteria, in pages of 20 with pull to refresh and load
 * more from the base refresh activity. bindSearch reads the criteria from an intent, writes a
 * short summary into the search bar and loads page 0. It runs once for the launching intent and
 * again whenever the search screen returns RESULT_OK. Tapping the bar reopens the search form with
 * the current criteria; the clear icon drops every criterion and reloads the whole list.
 */
package com.belvitro.wyk.buyer.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseRefreshActivity;
import com.belvitro.wyk.buyer.adapter.BuyerSampleOrderAdapter;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.manager.ProgrammeOrderStatusManager;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

public class SampleOrderSearchResultActivity extends BaseRefreshActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private BuyerSampleOrderAdapter mAdapter;
    private ImageView mListStyleIv;

    private FrameLayout mSearchFl;
    private TextView mSearchTv;
    private ImageView mSearchClearIv;

    private String mOrderNum;
    private String mProgramme;
    private String mBrand;
    /**
     * -1 means no status filter; it is also the default when the extra is missing.
     */
    private int mStatus = -1;
    /**
     * Times of 0 mean no bound and are left out of both the request and the summary.
     */
    private long mStartTime;
    private long mEndTime;
    private boolean mIsYouAndTeam;

    /**
     * Matches the request code given to SampleOrderSearchActivity.start and checked in
     * onActivityResult.
     */
    private final int REQUEST_CODE_SEARCH = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_sample_order_search_result);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        setTitleTv(R.string.buyer_sample_clothes_order);

        initRefreshLayout(true, true);

        mSearchFl = findViewById(R.id.search_fl);
        mSearchTv = findViewById(R.id.search_tv);
        mSearchClearIv = findViewById(R.id.search_clear_iv);
        mListStyleIv = findViewById(R.id.list_style_iv);
        mRecyclerView = findViewById(R.id.recycler_view);
        int space = ScreenUtils.dp2px(this, 5);
        mRecyclerView.setPadding(0, 0, 0, space);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(space*2, space, space*2, space);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Whenever the adapter reports a change to an order, the list reloads from page 0 with the
        // same criteria.
        mAdapter = new BuyerSampleOrderAdapter(this, null, null, (int position, SamplerOrderInfo orderInfo) -> {
            mPage = 0;
            loadData(false);
        });
        mRecyclerView.setAdapter(mAdapter);
        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.no_data, true);
    }

    private void initListener(){
        mSearchFl.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mSearchClearIv.setOnClickListener(this);
        mListStyleIv.setOnClickListener(this);
    }

    private void initData(){
        bindSearch(getIntent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_fl:
            case R.id.search_tv:
                // Passes isFromResult = true so the search form returns its criteria here instead
                // of opening another result screen.
                SampleOrderSearchActivity.start(this, mOrderNum, mProgramme, mBrand, mStatus, mStartTime, mEndTime, true, mIsYouAndTeam, REQUEST_CODE_SEARCH);
                break;
            // Resets every criterion to its no-filter value, hides the clear icon and reloads from
            // page 0.
            case R.id.search_clear_iv:
                mSearchTv.setText("");
                mOrderNum = null;
                mProgramme = null;
                mBrand = null;
                mStatus = -1;
                mStartTime = 0;
                mEndTime = 0;
                mSearchClearIv.setVisibility(View.GONE);
                mPage = 0;
                loadData(false);
                break;
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        super.loadData(isRefresh);

        // The request never gets a negative status; no filter (-1) is sent as 0.
        final int status = mStatus < 0 ? 0 : mStatus;
        final String programme = mProgramme;
        // Non-zero times are sent as full date-time strings, while a time of 0 is sent as null.
        String startTimeStr = mStartTime > 0 ? DateUtils.timeTostring(mStartTime, "yyyy-MM-dd HH:mm:ss"):null;
        String endTimeStr = mEndTime > 0 ? DateUtils.timeTostring(mEndTime, "yyyy-MM-dd HH:mm:ss"):null;
        // Sends mPage with a page size of 20 to the order list request.
        BuyerHttpHelper.getInstance().sellerOrderList(this, programme, startTimeStr, endTimeStr, status, mOrderNum, mBrand, mIsYouAndTeam, mPage, 20, new RxSubscriber<CommonListInfo<SamplerOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerOrderInfo> infoList) {
                List<SamplerOrderInfo> list = infoList != null ? infoList.getList() : null;
                // isMore() from the base tells the adapter whether this page adds to the list or
                // replaces it.
                mAdapter.setData(list, isMore());
                loadComplete();
            }

            @Override
            public void onErr(AppException e) {
                // Failures go to the base class's shared error handling.
                onLoadError(e);
            }
        });
    }

    /**
     * A null intent, such as a cancelled search with no data, leaves the current criteria and list
     * as they are.
     */
    private void bindSearch(Intent intent){
        if(intent == null){
            return;
        }
        mOrderNum = intent.getStringExtra("orderNum");
        mProgramme = intent.getStringExtra("programme");
        mBrand = intent.getStringExtra("brand");
        mStatus = intent.getIntExtra("status", -1);
        mStartTime = intent.getLongExtra("startTime", 0);
        mEndTime = intent.getLongExtra("endTime", 0);
        mIsYouAndTeam = intent.getBooleanExtra("isYouAndTeam", false);
        StringBuilder builder = new StringBuilder();
        builder = StringUtils.append(builder, mOrderNum, ";");
        builder = StringUtils.append(builder, mProgramme, ";");
        builder = StringUtils.append(builder, mBrand, ";");
        // The status name is added only for a real status, so the no-filter -1 adds nothing.
        if(mStatus >= 0){
            builder = StringUtils.append(builder, ProgrammeOrderStatusManager.getProgrammeStatusName(this, mStatus), ";");
        }
        // With both dates set, the end date follows the start date after a hyphen; with only an
        // end date it is added on its own, like the other criteria.
        if(mStartTime > 0){
            builder = StringUtils.append(builder, DateUtils.timeTostring(mStartTime, "yyyy.MM.dd"), ";");
            if(mEndTime > 0){
                if(builder.length() > 0){
                    builder.append("-");
                }
                builder.append(DateUtils.timeTostring(mEndTime, "yyyy.MM.dd"));
            }
        }else if(mEndTime > 0){
            builder = StringUtils.append(builder, DateUtils.timeTostring(mEndTime, "yyyy.MM.dd"), ";");
        }
        mSearchTv.setText(builder.toString());
        // The clear icon is shown only when at least one criterion made it into the summary.
        if(builder.length() > 0){
            mSearchClearIv.setVisibility(View.VISIBLE);
        }
        // New criteria always start from the first page.
        mPage = 0;
        loadData(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_SEARCH:
                // Only RESULT_OK carries new criteria, so backing out of the search form keeps the
                // current ones.
                if(resultCode == RESULT_OK){
                    bindSearch(data);
                }
                break;
        }
    }
}
