/*
 * Shows the sampler's order list as pages of 20, and handles order actions and the order-taking
 * status label. One shared SearchInfo holds the query, and getData fills in the page and user
 * fields before each request. Tab switches, status chips, the search-screen result, the clear
 * button and successful actions each reset mPage to 0 and call loadData(false). That call reaches
 * getData, which picks one of two list endpoints by currTab, fills the adapter and records total
 * for load-more checks. Row actions either open other activities or send shipping and cancel
 * requests. One reused ShipDialog gets results from the scanner and from the express-company
 * lookup.
 */
package com.belvitro.wyk.sampler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.IdentityIntroductionActivity;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.base.BaseBannerRefreshFragment;
import com.belvitro.wyk.dialog.OrderCancelTipDialog;
import com.belvitro.wyk.dialog.ReminderDialog3;
import com.belvitro.wyk.dialog.ShipDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.sampler.activity.LogisticsActivity;
import com.belvitro.wyk.sampler.activity.LogisticsConfirmActivity;
import com.belvitro.wyk.sampler.activity.ReplenishmentDetailActivity;
import com.belvitro.wyk.sampler.activity.SamplerDesignActivity;
import com.belvitro.wyk.sampler.activity.SamplerOrderActivity;
import com.belvitro.wyk.sampler.activity.SamplerOrderSearchActivity;
import com.belvitro.wyk.sampler.activity.SamplerOrderUpdateProofFileActivity;
import com.belvitro.wyk.sampler.activity.SamplerUploadSizeActivity;
import com.belvitro.wyk.sampler.adapter.SamplerOrderAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.ExpressComInfo;
import com.belvitro.wyk.sampler.model.OrderCancelRsp;
import com.belvitro.wyk.sampler.model.SamplerChangeInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.sampler.model.SearchInfo;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.ToastUtil;
import com.belvitro.wyk.widget.MorePopupWindow;
import com.belvitro.wyk.widget.SamplerStatusPopupWindow;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;

/**
 * Implementing View.OnClickListener lets the single onClick below handle every view that initView
 * registers with this.
 */
public class SamplerHomeFragment extends BaseBannerRefreshFragment implements View.OnClickListener {
    private FrameLayout mNoviceGuideFl;
    private ImageView mCloseGuideIv;
    private RecyclerView listView;
    private SamplerOrderAdapter adapter;
    private ShipDialog shipDialog;
    private MorePopupWindow morePopupWindow;
    private SamplerStatusPopupWindow samplerStatusPopupWindow;
    private TextView statusTv;
    /**
     * Total count from the most recent successful list response; loadData(true) compares it with
     * mPage * 20 to decide whether another page exists.
     */
    private int total;
    private TextView tabTv1, tabTv2;
    private TextView orderStatusTv1, orderStatusTv2;
    private View tabFlag1, tabFlag2;
    /**
     * Request code for the barcode scanner; its result is routed back to shipDialog in
     * onActivityResult.
     */
    private final int CODE_SCAN = 1111;
    /**
     * Shared query object. Tab switches, clear and search results replace it with a new instance,
     * so any field set on the old one is dropped, while getData rewrites the paging and user
     * fields on every call.
     */
    private SearchInfo searchInfo = new SearchInfo();
    private final int CODE_SEARCH = 1001;
    /**
     * Either "ALL" or "ING". Only "ING" alters the query, because getData then sets status 10; the
     * value survives searchInfo being replaced, so the filter is reapplied after a tab switch or
     * clear.
     */
    private String status = "ALL";

    /**
     * 0 or 1. getData uses it to choose between samplerOrderList and samplerSizeOrderList, it sets
     * targettype 0 or 21 on clear, and it is handed to the search screen as the type.
     */
    private int currTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sampler_fragment_home, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initRefreshLayout(view, true, true);
        view.findViewById(R.id.sampler_home_tab1).setOnClickListener(this);
        view.findViewById(R.id.sampler_home_tab2).setOnClickListener(this);
        statusTv = view.findViewById(R.id.home_statusTv);
        statusTv.setOnClickListener(this);
        tabTv1 = view.findViewById(R.id.sampler_home_tabTv1);
        tabFlag1 = view.findViewById(R.id.sampler_home_tabFlag1);
        tabTv2 = view.findViewById(R.id.sampler_home_tabTv2);
        tabFlag2 = view.findViewById(R.id.sampler_home_tabFlag2);
        orderStatusTv1 = view.findViewById(R.id.home_orderStatusTv1);
        orderStatusTv2 = view.findViewById(R.id.home_orderStatusTv2);
        orderStatusTv1.setOnClickListener(this);
        orderStatusTv2.setOnClickListener(this);

        mNoviceGuideFl = view.findViewById(R.id.novice_guide_fl);
        mCloseGuideIv = view.findViewById(R.id.close_guide_iv);
        mNoviceGuideFl.setOnClickListener(this);
        mCloseGuideIv.setOnClickListener(this);
        view.findViewById(R.id.search_fl).setOnClickListener(this);
        view.findViewById(R.id.search_clear_iv).setOnClickListener(this);

        listView = view.findViewById(R.id.recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        bindNoDataView(listView, R.mipmap.no_data, R.string.no_data, true);

        // Must come after listView is assigned, since initListView ends by attaching the adapter
        // to it.
        initListView();

        // The request's callback writes statusTv through initStatusTv, so statusTv has to be
        // looked up before this call.
        initUser();

        // The cached flag becomes false once the guide is closed through the dialog, so the banner
        // stays hidden on later visits.
        mNoviceGuideFl.setVisibility(CacheSPManager.getInstance().getSamplerNoviceGuide() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        //返回刷新状态，需要在 onResume 中刷新
        initStatusTv();

        // The first list load happens here, not in onCreateView, and each return to the screen
        // reloads from page 0 so changes made in the launched activities show up.
        mPage = 0;
        loadData(false);
    }

    private void initListView() {
        // Starts empty; rows arrive through setData in getData's success callback.
        adapter = new SamplerOrderAdapter(new ArrayList<>());
        adapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                SamplerOrderActivity.start(getContext(), (SamplerOrderInfo) adapter.getData().get(position));
            }
        });

        adapter.setOnOrderMenuClickListener(new SamplerOrderAdapter.OnOrderMenuClickListener() {
            @Override
            public void onCraftReportClicked(SamplerOrderInfo item) {
                SamplerDesignActivity.start(getContext(), item);
            }

            @Override
            public void onUpdateProofFileClicked(SamplerOrderInfo item) {
                SamplerOrderUpdateProofFileActivity.start(getContext(), item);
            }

            @Override
            public void onShipClicked(SamplerOrderInfo item) {
                // Self-pickup orders skip the dialog: "selfpickup" is passed as code, name and
                // phone with isChange false, so the plain ship endpoint is used right away.
                if (item.getSelfpickup() == 1)
                    ship(item.getId(), "selfpickup", "selfpickup", "selfpickup", false);
                else
                    showShipDialog(item, null);
            }

            @Override
            public void onShipToNewSampler(SamplerOrderInfo item) {
                ImmediateDeliveryActivity.startForShipBack(getContext(), item);
            }

            @Override
            public void onContactBuyer(SamplerOrderInfo item) {
                // The buyer chat opens with the order's selleruserid and 11 as the fourth
                // argument, whereas the brand chat below uses orderuserid and 3, and the more-menu
                // buyer chat uses minuserid.
                ChatActivity.start(getContext(), item.getSelleruserid() + "", "", 11, false);
            }

            @Override
            public void onContactBrand(SamplerOrderInfo item) {
                ChatActivity.start(getContext(), item.getOrderuserid() + "", "", 3, false);
            }

            @Override
            public void onLogisticsClicked(SamplerOrderInfo item) {
                LogisticsActivity.start(getContext(), item);
            }

            @Override
            public void onCancelClicked(SamplerOrderInfo item) {
                cancelOrder(item);
            }

            @Override
            public void onUploadClickecd(SamplerOrderInfo item) {
                uploadSizeFile(item);
            }

            @Override
            public void onMoreClicked(SamplerOrderInfo item, View view) {
                showMorePop(item, view);
            }

            @Override
            public void onReceivedClicked(SamplerOrderInfo item) {
                confirmMaReceived(item);
            }

            @Override
            public void onReplenishmentClicked(SamplerOrderInfo item) {
                ReplenishmentDetailActivity.start(getContext(), item);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_guide_iv:
                // The listener ignores its result argument, so whenever the dialog calls it, the
                // guide is hidden and the false flag is stored.
                ReminderDialog3 dialog = new ReminderDialog3(getContext(), getString(R.string.close_novice_guide_after), new MyOnClickListener() {
                    @Override
                    public void onClick(int result, Object data) {
                        mNoviceGuideFl.setVisibility(View.GONE);
                        CacheSPManager.getInstance().saveSamplerNoviceGuide(false);
                    }
                });
                dialog.showDialog();
                break;

            case R.id.novice_guide_fl:
                IdentityIntroductionActivity.start(getContext(), 2);
                break;

            case R.id.sampler_home_tab1:
                resetTabView(0);
                break;

            case R.id.sampler_home_tab2:
                resetTabView(1);
                break;

            case R.id.home_statusTv:
                showStatusSettingPop(v);
                break;

            case R.id.search_fl:
                // The current tab goes to the search screen as its type; the edited query comes
                // back as JSON under CODE_SEARCH.
                searchInfo.setType(currTab);
                SamplerOrderSearchActivity.start(getActivity(), searchInfo, CODE_SEARCH);
                break;

            case R.id.search_clear_iv:
                // A fresh SearchInfo drops every search filter but keeps the tab: targettype 0 for
                // tab 0, 21 for tab 1.
                searchInfo = new SearchInfo();
                searchInfo.setTargettype(currTab == 0 ? 0 : 21);
                mPage = 0;
                loadData(false);
                break;

            case R.id.home_orderStatusTv1:
                resetStatusTabView(0);
                break;

            case R.id.home_orderStatusTv2:
                resetStatusTabView(1);
                break;
        }
    }

    /**
     * 全部 drops the status filter; 进行中 is sent by getData. Either way the list reloads from page 0.
     */
    private void resetStatusTabView(int tab) {
        switch (tab) {
            case 0:
                setTabText(orderStatusTv1, true);
                setTabText(orderStatusTv2, false);
                status = "ALL";
                // getData only ever sets status 10 and never clears it, so without this reset the
                // ongoing filter would stay on the same searchInfo after switching back.
                searchInfo.setStatus(0);
                break;

            case 1:
                setTabText(orderStatusTv1, false);
                setTabText(orderStatusTv2, true);
                // searchInfo is not touched here; the status value is written in getData just
                // before the request.
                status = "ING";
                break;
        }
        mPage = 0;
        loadData(false);
    }

    /**
     * The selected chip is drawn in 333333 bold and the other in 666666 normal weight.
     */
    private void setTabText(TextView tv, boolean isSelect) {
        if (isSelect) {
            tv.setTextColor(getResources().getColor(R.color.color_333333));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_666666));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void resetTabView(int tab) {
        // currTab is set first because getData reads it to pick the endpoint; tapping the tab that
        // is already selected still resets filters and reloads.
        currTab = tab;
        // The new SearchInfo throws away search filters from the previous tab, leaving only
        // targettype (0 or 21) and, through the status field, the ongoing filter.
        searchInfo = new SearchInfo();
        switch (tab) {
            case 0:
                mPage = 0;
                searchInfo.setTargettype(0);
                loadData(false);
                tabTv1.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                tabFlag1.setVisibility(View.VISIBLE);
                tabTv2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                tabFlag2.setVisibility(View.INVISIBLE);
                break;

            case 1:
                mPage = 0;
                searchInfo.setTargettype(21);
                loadData(false);
                tabTv2.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select_color));
                tabFlag2.setVisibility(View.VISIBLE);
                tabTv1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                tabFlag1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled search or scan screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_SEARCH) {
                if (data != null && data.getExtras() != null) {
                    String json = data.getExtras().getString("info");
                    // The returned JSON replaces the whole query, including the targettype and
                    // type chosen on the search screen.
                    searchInfo = ObjUtils.json2Obj(json, SearchInfo.class);
                    mPage = 0;
                    loadData(false);
                }
            }
            if (requestCode == CODE_SCAN) {
                if (data != null && data.getExtras() != null) {
                    String str = data.getExtras().getString("codedContent");
                    if (shipDialog != null) {
                        // The scanned text is put into the number field only if the ship dialog
                        // has been created.
                        shipDialog.setNumber(str);
                    }
                }
            }
        }
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);
        if (isLoadMore) {
            // Pages hold 20 rows. With total 45 and mPage 2, 40 < 45, so getData runs; at mPage 3,
            // 60 >= 45, so loadComplete ends load-more with no request. A refresh always fetches.
            if (mPage * 20 >= total) {
                loadComplete();
            } else {
                getData();
            }
        } else {
            getData();
        }
    }

    private void getData() {
        showLoading();
        // The page size of 20 must match the 20 used in loadData's end-of-list check.
        searchInfo.setPagesize(20);
        searchInfo.setPageindex(mPage);
        RxSubscriber<CommonListInfo<SamplerOrderInfo>> subscriber = new RxSubscriber<CommonListInfo<SamplerOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerOrderInfo> commonListInfo) {
                if (adapter != null) {
                    adapter.setData(commonListInfo.getList(), isMore());
                }
                // total is refreshed from every successful page, so the load-more check always
                // uses the latest count.
                total = commonListInfo.getTotalcount();
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh or load-more indicator once the request stream completes.
                loadComplete();
            }
        };
        // User and team ids are read from UserManager on every request rather than stored in
        // searchInfo once.
        searchInfo.setUserid(UserManager.getInstance().getUserId());
        searchInfo.setTeamid(UserManager.getInstance().getTeamId());
        // 进行中 is the ongoing status 10 (the code of the search screen's ongoing chips).
        if ("ING".equals(status)) {
            searchInfo.setStatus(10);
        }
        // Both endpoints take the same query object and subscriber; only currTab decides which
        // list is fetched.
        if (currTab == 0) {
            SamplerHttpHelper.getInstance().samplerOrderList(searchInfo, subscriber);
        } else {
            SamplerHttpHelper.getInstance().samplerSizeOrderList(searchInfo, subscriber);
        }
    }

    /**
     * Fetches the SamplerChangeInfo for the order and then opens the ship dialog with it. On
     * failure it only shows a toast and no dialog appears.
     */
    public void shipToNewSampler(SamplerOrderInfo info) {
        showLoading();
        SamplerHttpHelper.getInstance().getNewSamplerOrderDetail(info.getId(), new RxSubscriber<SamplerChangeInfo>() {
            @Override
            public void onSucc(SamplerChangeInfo samplerChangeInfo) {
                dismissLoading();
                showShipDialog(info, samplerChangeInfo);
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

    public void showMorePop(SamplerOrderInfo info, View view) {
        // The popup and its listener are created once; setData(info) on each call makes the menu
        // act on the row that was just tapped.
        if (morePopupWindow == null) {
            morePopupWindow = new MorePopupWindow(getContext());
            morePopupWindow.setOnMoreClickListener(new MorePopupWindow.OnMoreClickListener() {
                @Override
                public void onContactBuyerClicked(SamplerOrderInfo item) {
                    ChatActivity.start(getContext(), item.getMinuserid() + "", "", 11, false);
                }

                @Override
                public void onCancelClicked(SamplerOrderInfo item) {
                    cancelOrder(item);
                }
            });
        }
        morePopupWindow.setData(info);
        morePopupWindow.showAsDropDown(view);
    }

    public void showShipDialog(SamplerOrderInfo info, SamplerChangeInfo changeInfo) {
        // Created once and kept in a field so scan results and express lookups can reach the same
        // dialog; changeInfo is null for an ordinary shipment.
        if (shipDialog == null) {
            shipDialog = new ShipDialog(getActivity());
            shipDialog.setShipListener(new ShipDialog.ShipListener() {
                @Override
                public void onScan() {
                    scan();
                }

                @Override
                public void onIndentiyNum(String num) {
                    identify(num);
                }

                @Override
                public void onShip(long orderId, String com, String no, String contactName, boolean isChangeLogic) {
                    // isChangeLogic makes ship call changeExpress instead of ship.
                    ship(orderId, com, no, contactName, isChangeLogic);
                }
            });
        }
        shipDialog.setData(info, changeInfo);
        shipDialog.show();
    }

    private void scan() {
        // Opens the zxing capture screen with full-screen scanning; the text comes back under
        // CODE_SCAN in the "codedContent" extra.
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(true);//是否全屏锁定扫描的区域
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, CODE_SCAN);
    }

    /**
     * Looks up the express company for a tracking number and passes the result to the dialog if it
     * still exists.
     */
    private void identify(String code) {
        showLoading();
        SamplerHttpHelper.getInstance().getExpressComInfo(code, new RxSubscriber<ExpressComInfo>() {
            @Override
            public void onSucc(ExpressComInfo expressComInfo) {
                if (shipDialog != null) {
                    shipDialog.setExpressInfo(expressComInfo);
                }
                dismissLoading();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * The dialog's com, no and contactName arrive here as code, name and phone, and are passed to
     * the helper in the order name, code, phone, that is (no, com, contactName).
     */
    private void ship(long orderId, String code, String name, String phone, boolean isChange) {
        showLoading();
        RxSubscriber<Void> subscriber = new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                if (shipDialog != null) {
                    shipDialog.dismiss();
                }
                ToastUtil.showToast(R.string.submit_succ);
                dismissLoading();
                // After a successful shipment the list is reloaded from page 0 so the order shows
                // its new state.
                mPage = 0;
                loadData(false);
            }

            @Override
            public void onErr(AppException ex) {
                ToastUtil.showToast(ex.getMessage());
                dismissLoading();
            }
        };
        if (isChange) {
            SamplerHttpHelper.getInstance().changeExpress(orderId, name, code, phone, subscriber);
        } else {
            SamplerHttpHelper.getInstance().ship(orderId, name, code, phone, subscriber);
        }
    }

    private void cancelOrder(SamplerOrderInfo info) {
        showLoading();
        // Cancelling happens in two steps: the tip is fetched first, and the dialog built from it
        // decides which cancel request is sent.
        SamplerHttpHelper.getInstance().getOrderCancelTip(info.getId(), new RxSubscriber<OrderCancelRsp>() {
            @Override
            public void onSucc(OrderCancelRsp orderCancelRsp) {
                dismissLoading();
                OrderCancelTipDialog dialog = new OrderCancelTipDialog(getContext(), orderCancelRsp, info);
                dialog.setConfirmDialogListener(new OrderCancelTipDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirmClicked(boolean needRefundIntegralOrCoin) {
                        showLoading();
                        // The refund choice from the dialog goes with the cancel application, and
                        // success reloads page 0.
                        SamplerHttpHelper.getInstance().cancelOrderApply(info.getId(), needRefundIntegralOrCoin, new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void aVoid) {
                                dismissLoading();
                                toast(R.string.submit_succ);
                                mPage = 0;
                                loadData(false);
                            }

                            @Override
                            public void onErr(AppException ex) {
                                toast(ex.getMessage());
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onCancelClicked() {

                    }

                    @Override
                    public void onDirectlyCancelClicked() {
                        showLoading();
                        // Direct cancel sends true and an empty list; on success this branch only
                        // shows the toast and does not reload the list.
                        SamplerHttpHelper.getInstance().cancelOrder(info.getId(), true, new ArrayList<>(), new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void aVoid) {
                                dismissLoading();
                                toast(R.string.submit_succ);
                            }

                            @Override
                            public void onErr(AppException ex) {
                                toast(ex.getMessage());
                                dismissLoading();
                            }
                        });
                    }
                });
                dialog.show();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    private void uploadSizeFile(SamplerOrderInfo info) {
        SamplerUploadSizeActivity.start(getContext(), info.getId());
    }

    private void confirmMaReceived(SamplerOrderInfo item) {
        LogisticsConfirmActivity.start(getContext(), item);
    }

    private void showStatusSettingPop(View view) {
        // Returns early if the popup is already open, so a second tap does not show it again; the
        // popup is built once and reused.
        if (samplerStatusPopupWindow != null && samplerStatusPopupWindow.isShowing()) {
            return;
        }
        if (samplerStatusPopupWindow == null) {
            samplerStatusPopupWindow = new SamplerStatusPopupWindow(getContext());
            samplerStatusPopupWindow.setOnStatusChangeListener(new SamplerStatusPopupWindow.OnStatusChangeListener() {
                @Override
                public void onStatusChanged(boolean isStart, int currTaskNum) {
                    updateStatus(isStart, currTaskNum);
                }
            });
        }
        samplerStatusPopupWindow.show(view);
    }

    /**
     * Sends startOrders with the chosen task count, or stopOrders. The label and UserManager state
     * change only on success, so a failed request leaves the previous status in place.
     */
    public void updateStatus(boolean isStart, int currTaskNum) {
        showLoading();
        if (isStart) {
            SamplerHttpHelper.getInstance().startOrders(currTaskNum, new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void unused) {
                    statusTv.setText("接单中");
                    UserManager.getInstance().startOrderTake(currTaskNum);
                    dismissLoading();
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        } else {
            SamplerHttpHelper.getInstance().stopOrders(new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void unused) {
                    statusTv.setText("休息中");
                    UserManager.getInstance().stopOrderTake();
                    dismissLoading();
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        }
    }

    private void initUser() {
        // Refreshes the stored user info and then the status label; errors are ignored, so the
        // label keeps whatever initStatusTv set in onResume.
        HttpHelper.getInstance().initUser(UserManager.getInstance().getUserId(), new RxSubscriber<UserInfo>() {
            @Override
            public void onSucc(UserInfo userInfo) {
                UserManager.getInstance().updateUserInfo(userInfo);
                initStatusTv();
            }

            @Override
            public void onErr(AppException ex) {
            }
        });
    }

    private void initStatusTv() {
        // The label follows UserManager's stored task state and uses the same two texts that
        // updateStatus writes.
        if (UserManager.getInstance().isTaskOpen()) {
            statusTv.setText("接单中");
        } else {
            statusTv.setText("休息中");
        }
    }
}
