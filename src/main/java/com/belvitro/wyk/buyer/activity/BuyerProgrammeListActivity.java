/*
 * Lists the programmes for one buyer detail received as JSON, paging through two server lists in
 * turn, twenty items per request: first the user's own programmes, then the other programmes.
 * getSelfList records the own total in mSelfCount. When the own list ends inside the current page,
 * it fetches other page 0 at once. Later pages address the other list as mPage minus the number of
 * own pages. ProgrammeEvents either adjust the title count and reload from page 0, or patch a
 * single item. UserEvents rebind the contact and upload buttons to the login state.
 */
package com.belvitro.wyk.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.base.BaseRefreshActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.buyer.adapter.BuyerProgrammeAdapter;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialBuyerDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 档期单
 */
public class BuyerProgrammeListActivity extends BaseRefreshActivity {



    private TextView mContactBuyersTv;
    private TextView mUploadProgrammeTv;
    private RecyclerView mRecyclerView;
    private BuyerProgrammeAdapter mAdapter;

    /**
     * Buyer detail decoded from the intent. initData closes the screen when it is missing, and the
     * upload and contact actions pass this same object on.
     */
    private MaterialBuyerDetail mMaterialBuyerDetail;
    /**
     * Programme count shown in the title. It starts from the designcount of the detail and moves
     * by one on each add or delete event.
     */
    private int mTotalCount;
    /**
     * Buyer detail id sent with both list requests.
     */
    private long mId;
    // total of own programmes; -1 until the first own page is loaded
    private int mSelfCount = -1;

    /**
     * The detail travels as JSON under the key that initData reads back. A null context or detail
     * starts nothing.
     */
    public static void start(Context context, MaterialBuyerDetail materialBuyerDetail) {
        if (context == null || materialBuyerDetail == null) {
            return;
        }
        Intent intent = new Intent(context, BuyerProgrammeListActivity.class);
        intent.putExtra("materialBuyerDetail", ObjUtils.obj2Json(materialBuyerDetail));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_programme_list);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.right_iv).setVisibility(View.GONE);
        findViewById(R.id.right_tv).setVisibility(View.GONE);

        initRefreshLayout(true, true);
        mRecyclerView = findViewById(R.id.recycler_view);
        mContactBuyersTv = findViewById(R.id.contact_buyers_tv);
        mUploadProgrammeTv = findViewById(R.id.upload_programme_tv);

        int padding4 = ScreenUtils.dp2px(this, 4);
        mRecyclerView.setPadding(padding4, padding4, padding4, padding4);
        SpaceItemDecoration decoration = new SpaceItemDecoration(padding4);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BuyerProgrammeAdapter(this, null, null);
        mRecyclerView.setAdapter(mAdapter);

        bindNoDataView(mRecyclerView, R.mipmap.no_data, R.string.buyer_no_minidesign_programme, true);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String materialBuyerDetailStr = intent.getStringExtra("materialBuyerDetail");
            if (!TextUtils.isEmpty(materialBuyerDetailStr)) {
                mMaterialBuyerDetail = ObjUtils.json2Obj(materialBuyerDetailStr, MaterialBuyerDetail.class);
            }
            // If the extra is missing or decodes to null, the screen closes before any request is
            // made.
            if (mMaterialBuyerDetail == null) {
                finish();
                return;
            }
            mId = mMaterialBuyerDetail.getId();
            mTotalCount = mMaterialBuyerDetail.getDesigncount();
            setTitleTv(String.format(getString(R.string.buyer_programme_count), mTotalCount));

            // The first load runs with mSelfCount still at -1. In the non-init branch of loadData,
            // a logged-in user therefore starts on the own list and a guest on the other list.
            showLoading();
            loadData(false);
        }

        bindTouristView();
    }


    @Override
    public void loadData(boolean init) {
        super.loadData(init);

        if (init) {
            // Own pages are asked while own items remain. A short last own page also took other
            // page 0, so the other list's pages count on from where the own ones end. Example: 45
            // own items: pages 0-2 are own, and mPage 3 asks other page 3-45/20=1. With no own
            // items (count 0, or -1 before the first answer) that is other page mPage.
            if (mPage * 20 < mSelfCount) {//还有自己的档期单
                getSelfList();
            } else {//自己的档期单取完
                getOtherList(mPage - mSelfCount / 20);
            }
        } else {
            // mSelfCount 0 means the own list came back empty, so requests go straight to the
            // other list at mPage. With -1, a logged-in user still tries the own list first.
            if (mSelfCount == 0 || !UserManager.getInstance().isLogin()) {
                getOtherList(mPage);
            } else {
                getSelfList();
            }
        }

    }

    private void getSelfList() {
        BuyerHttpHelper.getInstance()
                .selfBuyerProgrammerList(this, mId, mPage, 20,
                        new RxSubscriber<CommonListInfo<MaterialProgrammeInfo>>() {
                            @Override
                            public void onSucc(CommonListInfo<MaterialProgrammeInfo> t) {
                                List<MaterialProgrammeInfo> list = null;
                                // Reset to 0 so that a null answer counts as no own items, and the
                                // next page then goes to the other list.
                                mSelfCount = 0;
                                if (t != null) {
                                    mSelfCount = t.getTotalcount();
                                    list = t.getList();
                                }
                                mAdapter.setData(list, isMore());
                                // diff > 0 means the own list ends inside this page. Example:
                                // mPage 2 with 45 own items gives 60-45=15, so other page 0 is
                                // fetched to fill the page. mPage 1 with 40 own items gives 0, so
                                // loading stops here, and the next page asks loadData for other
                                // page 2-40/20=0.
                                int diff = (mPage + 1) * 20 - mSelfCount;
                                if (diff > 0) {//自己的档期单取到分界点
                                    getOtherList(0);
                                } else {//刚好到达分界点
                                    loadComplete();
                                }
                            }

                            @Override
                            public void onErr(AppException e) {
                                onLoadError(e);
                            }
                        });
    }

    private void getOtherList(int newPage) {
        BuyerHttpHelper.getInstance()
                .otherBuyerProgrammerList(this, mId, newPage, 20,
                        new RxSubscriber<CommonListInfo<MaterialProgrammeInfo>>() {
                            @Override
                            public void onSucc(CommonListInfo<MaterialProgrammeInfo> t) {
                                List<MaterialProgrammeInfo> list = null;
                                if (t != null) {
                                    list = t.getList();
                                }
                                boolean isMore = isMore();
                                if (!isMore && mSelfCount > 0) {//如果有自己的档期单，则允许再加载一次
                                    isMore = true;
                                }
                                mAdapter.setData(list, isMore);
                                loadComplete();
                            }

                            @Override
                            public void onErr(AppException e) {
                                onLoadError(e);
                            }
                        });
    }

    public void onTitleRight(View view) {
        finish();
    }

    /**
     * Guests reach this through the upload button that bindTouristView shows them, and they are
     * sent to login instead.
     */
    public void onUploadProgramme(View view) {
        if (mMaterialBuyerDetail == null) {
            return;
        }

        if (!UserManager.getInstance().isLogin()) {// 没有登录，跳转至登录页
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        ProgrammeUploadActivity2.start(this, mMaterialBuyerDetail);
    }


    /**
     * 更新档期单列表(档期 加入，删除，修改)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgrammeEvent(ProgrammeEvent event) {
        if (event == null || isFinishing()) {
            return;
        }

        switch (event.getAction()) {
            case 1://添加
                // Refresh the count and reload from page 0. Add reloads at once; delete reloads
                // after removing the item locally.
                mTotalCount += 1;
                refresh();
                break;
            case 2://删除
                mTotalCount -= 1;
                // Delete data must be the programme id as a Long. Any other data skips the local
                // removal, but the reload still runs.
                if (event.getData() != null && event.getData() instanceof Long) {
                    mAdapter.delete((Long) event.getData());
                }
                refresh();
                break;
            case 3://更新
                // An update edits one item in place, with no reload and no change to the count.
                if (event.getData() != null && event.getData() instanceof MaterialProgrammeInfo) {
                    mAdapter.change((MaterialProgrammeInfo) event.getData());
                }
                break;
        }
    }

    /**
     * Writes the count back into the shared detail object, so later upload or contact calls carry
     * it. It then restarts paging: mPage 0 and mSelfCount -1 make loadData(false) start again from
     * the own list for a logged-in user.
     */
    private void refresh() {
        if (mMaterialBuyerDetail != null) {
            mMaterialBuyerDetail.setDesigncount(mTotalCount);
        }
        setTitleTv(String.format(getString(R.string.buyer_programme_count), mTotalCount));
        mPage = 0;
        mSelfCount = -1;
        loadData(false);
    }


    /**
     * Logged-in minidesigners see both buttons, with the upload label. Other logged-in users see
     * neither. Guests see only the upload button, with the buyer_i_want_to label.
     */
    private void bindTouristView() {
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().isMinidesigner()) {
                mContactBuyersTv.setVisibility(View.VISIBLE);

                mUploadProgrammeTv.setVisibility(View.VISIBLE);
                mUploadProgrammeTv.setText(R.string.buyer_upload_minidesign_programme);
            } else {
                mContactBuyersTv.setVisibility(View.GONE);

                mUploadProgrammeTv.setVisibility(View.GONE);
            }
        } else {
            mContactBuyersTv.setVisibility(View.GONE);

            mUploadProgrammeTv.setVisibility(View.VISIBLE);
            mUploadProgrammeTv.setText(R.string.buyer_i_want_to);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        switch (event.getAction()) {
            // On user action 2 the buttons are chosen again for the current login state.
            case 2:
                bindTouristView();
                break;
        }
    }

    public void onContact(View view) {
        if (mMaterialBuyerDetail == null) {
            return;
        }

        // The user id is sent as a string, and the detail itself is passed along with the fixed
        // values false and 133.
        ChatActivity.start(this, mMaterialBuyerDetail.getUserid() + "", mMaterialBuyerDetail.getNickname(),
                mMaterialBuyerDetail.getApplyrole(), false, 133, mMaterialBuyerDetail);
    }
}
