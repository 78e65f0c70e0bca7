/*
 * Renders the detail screen for one sample-making order and turns its actions into click handlers.
 * The order arrives as JSON under the "info" extra, which start writes and initView parses.
 * initSamplerOrderInfo then fills the text views and hides every action menu. It re-enables menus
 * either through the targettype-21 layout or through the general layout, which branches on cancel
 * status, order status, agreestatus and whether the user is a minidesigner. Background requests
 * fill the remaining sections as they return: the status timeline, craft report, plate data and
 * proof-worker address. The shared fields samplerOrderInfo, shipDialog, craftReportInfo and
 * standardSizeInfo are read by handlers and callbacks. A later resume, or a successful non-change
 * shipment, refetches the order by id and reruns initSamplerOrderInfo.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeDetailActivity;
import com.belvitro.wyk.dialog.OrderCancelTipDialog;
import com.belvitro.wyk.dialog.SamplerOrderMoreDialog;
import com.belvitro.wyk.dialog.ShipDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.OutsideHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.merchandiser.activity.FabircListActivity;
import com.belvitro.wyk.model.AdressInfo;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.sampler.adapter.SamplerOrderStatusAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.sampler.model.ExpressComInfo;
import com.belvitro.wyk.sampler.model.LogisticsInfo;
import com.belvitro.wyk.sampler.model.OrderCancelRsp;
import com.belvitro.wyk.sampler.model.OrderStatus;
import com.belvitro.wyk.sampler.model.SamplerChangeInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.Constants;
import com.belvitro.wyk.utils.FileUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.ToastUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class SamplerOrderActivity extends BaseActivity{

    /**
     * The "1" views show the order placer's nickname, account and address from the order itself,
     * while the "2" views are filled later from the proof-worker address request in
     * getLogisticsInfo.
     */
    private TextView statusTv, nameTv1, brandTv, addrTv1, nameTv2, addrTv2, receiverTv, numTv, contactTv;
    private ImageView pathImg, statusImg;
    private TextView titleTv, payTv, totalTv;
    private TextView descTv;
    private View craftReportView;
    /**
     * The order currently rendered; getSamplerOrderDetail replaces it after a refresh. It stays
     * null when the extra is missing or fails to parse, and onResume then skips the refresh.
     */
    private SamplerOrderInfo samplerOrderInfo;
    private LinearLayout orderExpressLl;
    /**
     * Request code that onActivityResult matches to recognise results coming back from the barcode
     * scanner.
     */
    private final int CODE_SCAN = 1111;
    /**
     * Created lazily on first use and then reused, so its listener is attached only once. The scan
     * result, identify and ship callbacks reach it through this field and check it for null first.
     */
    private  ShipDialog shipDialog;
    /**
     * Set by initCraftView when a craft report arrives; checkDesignDetail and downloadPutsizePath
     * do nothing while it is still null.
     */
    private CraftReportInfo craftReportInfo;

    /**
     * Serialises the whole order to JSON under the "info" key; initView reads the same key back,
     * so the two must stay in step.
     */
    public static void start(Context context, SamplerOrderInfo samplerOrderInfo) {
        Intent intent = new Intent(context, SamplerOrderActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(samplerOrderInfo));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sampler_activity_order);
        enableFullScreen();
        initView();
    }

    private void initView(){
        setTitleTv(R.string.sampler_order_detail);
        orderExpressLl = findViewById(R.id.order_expressLl);
        statusTv = findViewById(R.id.order_statusTv);
        statusImg = findViewById(R.id.order_statusImg);
        nameTv1 = findViewById(R.id.order_nameTv1);
        addrTv1 = findViewById(R.id.order_addrTv1);
        nameTv2 = findViewById(R.id.order_nameTv2);
        addrTv2 = findViewById(R.id.order_addrTv2);
        receiverTv = findViewById(R.id.order_receiverTv);
        numTv = findViewById(R.id.order_numTv);
        contactTv = findViewById(R.id.order_contactTv);
        craftReportView = findViewById(R.id.order_craft_report_view);
        descTv = findViewById(R.id.order_descTv);
        pathImg = findViewById(R.id.order_pathImg);
        titleTv = findViewById(R.id.order_titleTv);
        payTv = findViewById(R.id.order_payTv);
        totalTv = findViewById(R.id.order_totalTv);
        brandTv = findViewById(R.id.order_brandNameTv);

        // Extras may be absent, and json2Obj may return null, so the screen is rendered only when
        // both steps yield an order.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            samplerOrderInfo = ObjUtils.json2Obj(bundle.getString("info"), SamplerOrderInfo.class);
            if (samplerOrderInfo != null) {
                initSamplerOrderInfo(samplerOrderInfo);
            }
        }

        // For role id 11 this replaces the contact label and hides the bottom bar. It runs after
        // the first render and is not repeated on refresh, but initSamplerOrderInfo never makes
        // order_bottomView visible again, so the bar stays hidden.
        if (UserManager.getInstance().getRoleId() == 11) {
            contactTv.setText(R.string.buyer_contact_sample_plate_maker);
            findViewById(R.id.order_bottomView).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the first render and again after every refetch, so each view that depends on order
     * state is reset here before the type-specific layout decides what to show.
     */
    private void initSamplerOrderInfo(SamplerOrderInfo samplerOrderInfo) {
        // Shows the express section for any status numerically at or above STATUS_SENT, which
        // relies on the order of the status constants.
        orderExpressLl.setVisibility(samplerOrderInfo.getStatus() >= Constants.STATUS_SENT ? View.VISIBLE : View.GONE);
        nameTv1.setText(samplerOrderInfo.getOrdernickname() + "  " + samplerOrderInfo.getOrderaccount());
        addrTv1.setText(samplerOrderInfo.getAddress());
        receiverTv.setText(samplerOrderInfo.getOrdernickname());
        numTv.setText(samplerOrderInfo.getOrdernum());
        // Cleared on each render because initOrderView sets this text only in the PASS_WITH_POST
        // branch; without the reset, an earlier agree-status message would linger after a refresh.
        descTv.setText(null);
        ImageLoader.loadCornerImage(this, samplerOrderInfo.getPath(), pathImg);
        brandTv.setText(samplerOrderInfo.getOrdernickname());
        titleTv.setText(samplerOrderInfo.getTitle());
        // The pay line gets the yuan sign prefixed inside the formatted string resource, while the
        // total shows the server's display amount unchanged.
        payTv.setText(String.format(getString(R.string.sampler_pay), "¥" + samplerOrderInfo.getDetailamtshow()));
        totalTv.setText(samplerOrderInfo.getDetailamtshow());

        // Hides all eight action menus so that the layout methods below only need to switch on the
        // ones that apply.
        findViewById(R.id.order_bMenu00).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu0).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu1).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu2).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu3).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu4).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu5).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu6).setVisibility(View.GONE);

        //放码文件订单
        if (samplerOrderInfo.getTargettype() == 21) {
            initSizeOrderView();
        } else {
            // General orders additionally load the proof worker's address, which size-file orders
            // skip.
            initOrderView();
            getLogisticsInfo();
        }

        // Runs for both kinds of order: it loads the status timeline and, depending on agreestatus
        // and selfplate, either the craft report or the plate data.
        getData(samplerOrderInfo);
    }

    /**
     * The first resume is skipped because onCreate has just rendered from the intent extra. Later
     * resumes, for example on returning from the ship, cancel or report screens, refetch the order
     * by id to pick up changes made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (samplerOrderInfo != null && !isFirst) {
            getSamplerOrderDetail(samplerOrderInfo.getId());
        }

        if (isFirst) {
            isFirst = false;
        }
    }

    /**
     * Declared after onResume but initialised with the instance, so it is true for the first
     * onResume call.
     */
    private boolean isFirst = true;

    private void initSizeOrderView() {
        findViewById(R.id.order_bMenu00).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu0).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu1).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu2).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu3).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu4).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu5).setVisibility(View.GONE);
        findViewById(R.id.order_bMenu6).setVisibility(View.GONE);

        // The size-file layout always shows the menu area and always hides the bottom bar,
        // whatever the user's role.
        findViewById(R.id.order_menuView).setVisibility(View.VISIBLE);
        findViewById(R.id.order_bottomView).setVisibility(View.GONE);
        setTitleTv("放码订单详情");
        findViewById(R.id.order_sizeView).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.order_sizeTv)).setText(samplerOrderInfo.getSizename());
        statusTv.setText(samplerOrderInfo.getStatusshow());
        contactTv.setVisibility(View.INVISIBLE);

        // Set first as the default; only the non-BACK branch overwrites it, so a STATUS_BACK order
        // keeps this image and gains menu 6.
        statusImg.setImageResource(R.mipmap.sampler_order_status_payed);

        if (samplerOrderInfo.getStatus() == Constants.STATUS_BACK) {
            findViewById(R.id.order_bMenu6).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.order_bMenu6).setVisibility(View.GONE);

            // A sent order shows the finish section with its delivery date; any other status
            // except STATUS_BACK gets the waiting image and no menu.
            if (samplerOrderInfo.getStatus() == Constants.STATUS_SENT) {
                statusImg.setImageResource(R.mipmap.sampler_order_status_done);
                findViewById(R.id.order_finishView).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.order_dateTv)).setText(samplerOrderInfo.getDeliverydate());
            } else {
                statusImg.setImageResource(R.mipmap.sampler_order_status_waiting_pay);
            }
        }

        // The target id is turned into text for the request; the resulting report fills the craft
        // report section through initCraftView.
        getCraftReport(samplerOrderInfo.getTargetid() + "");
    }

    private void initOrderView() {
        TextView tv = findViewById(R.id.sendProof_TV1);
        // The label follows the selfpickup flag, matching shipNow, which skips the ship dialog for
        // self-pickup orders.
        tv.setText(samplerOrderInfo.getSelfpickup() == 1 ? R.string.sampler_notify_selfpickup : R.string.sampler_ship_sampler);

        // These bottom menus are hidden on every general-order render; nothing else in this class
        // shows them again.
        findViewById(R.id.order_bottomMenu2).setVisibility(View.GONE);
        findViewById(R.id.order_bottomMenu3).setVisibility(View.GONE);
        findViewById(R.id.order_bottomMenu4).setVisibility(View.GONE);
        findViewById(R.id.order_bottomMenu5).setVisibility(View.GONE);
        findViewById(R.id.order_bottomMenu7).setVisibility(View.GONE);
        findViewById(R.id.order_bottomMenu8).setVisibility(View.GONE);

        int status = samplerOrderInfo.getStatus();
    	findViewById(R.id.order_menuView).setVisibility(View.VISIBLE);

        statusTv.setText(samplerOrderInfo.getShowText());
        // INVISIBLE rather than GONE, so the contact label keeps its layout space for targettype
        // 24.
        if (samplerOrderInfo.getTargettype() == 24) {
            contactTv.setVisibility(View.INVISIBLE);
        }

        // The proof-cancel state takes precedence over everything below. It shows the agree-status
        // text and one menu, then returns before the status image and the agreestatus switch are
        // applied, so statusImg keeps whatever image it already had.
        if ("PASS_WITH_POST".equals(samplerOrderInfo.getProofcancelstatus())) {
            descTv.setText(samplerOrderInfo.getAgreestatusshow());

            if (UserManager.getInstance().isMinidesigner()) {
                findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.order_bMenu5).setVisibility(View.VISIBLE);
            }

            return;
        } else {
	        // A cancelled order gets the cancelled image and returns before the agreestatus
	        // switch; non-minidesigners see no menu at all.
	        if (status == Constants.STATUS_CANCEL) {
		        statusImg.setImageResource(R.mipmap.sampler_order_status_canceled);

		        if (UserManager.getInstance().isMinidesigner()) {
		            findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                }
		        return;
	        }
        }

        // Each agreestatus code picks a status image and at most one menu set. Minidesigners get
        // menu 00 in every case except 815, where they get menu 0. For other users, 710, 720, 815
        // and 960 show nothing; 817 shows menu 1; 820 and 821 show menu 2 plus its report entry;
        // 824 shows menu 3; 825 shows menu 4. Codes not listed change neither the image nor the
        // menus. For example, 821 for a non-minidesigner gives the waiting image with order_bMenu2
        // and order_bMenu2_report visible.
        switch (samplerOrderInfo.getAgreestatus()) {
            case 710:
            case 720:
                statusImg.setImageResource(R.mipmap.sampler_order_status_canceled);

                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                }
                break;
            case 815:
                statusImg.setImageResource(R.mipmap.sampler_order_status_payed);

                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu0).setVisibility(View.VISIBLE);
                }
                break;
            case 817:
                statusImg.setImageResource(R.mipmap.sampler_order_status_payed);

                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.order_bMenu1).setVisibility(View.VISIBLE);
                }
                break;
            case 820:
                statusImg.setImageResource(R.mipmap.sampler_order_status_waiting_pay);

                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.order_bMenu2).setVisibility(View.VISIBLE);
                    findViewById(R.id.order_bMenu2_report).setVisibility(View.VISIBLE);
                }
                break;
            case 821:
                statusImg.setImageResource(R.mipmap.sampler_order_status_waiting_pay);

                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.order_bMenu2).setVisibility(View.VISIBLE);
                    findViewById(R.id.order_bMenu2_report).setVisibility(View.VISIBLE);
                }
                break;
            case 824:
                statusImg.setImageResource(R.mipmap.sampler_order_status_waiting_pay);

                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.order_bMenu3).setVisibility(View.VISIBLE);
                }
                break;
            case 960:
                statusImg.setImageResource(R.mipmap.sampler_order_status_shiped);

                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                }
                break;
            case 825:
                statusImg.setImageResource(R.mipmap.sampler_order_status_waiting_pay);
                if (UserManager.getInstance().isMinidesigner()) {
                    findViewById(R.id.order_bMenu00).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.order_bMenu4).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Always loads the status timeline. It then loads the craft report when agreestatus is above
     * 820, or otherwise the plate data when selfplate is 2 and agreestatus is above 730. For
     * example, 817 with selfplate 2 loads the plate data, while 821 loads the craft report
     * regardless of selfplate.
     */
    private void getData(SamplerOrderInfo samplerOrderInfo) {
        getOrderStatusList(samplerOrderInfo);

        if (samplerOrderInfo.getAgreestatus() > 820) {
            getCraftReport(samplerOrderInfo.getTargetid() + "");
        } else if (samplerOrderInfo.getSelfplate() == 2 && samplerOrderInfo.getAgreestatus() > 730) {
            getPlateData();
        }
    }

    /**
     * First size entry from getPlateData; downloadStandard does nothing while it is null.
     */
    private SizeInfo standardSizeInfo;

    /**
     * The local file name comes from the size name through getCadFileName, and the success toast
     * reports that name. There is no visible effect when no plate size has loaded yet.
     */
    public void downloadStandard(View view) {
        if (standardSizeInfo != null) {
            showLoading();
            final String fileName = FileUtils.getCadFileName(standardSizeInfo.getSizename());
            OutsideHelper.getInstance().download(fileName, standardSizeInfo.getPutsizepath(), new RxSubscriber<ResponseBody>(){
                @Override
                public void onSucc(ResponseBody responseBody) {
                    toast("下载成功:" + fileName);
                    dismissLoading();
                }

                @Override
                public void onErr(AppException t) {
                    dismissLoading();
                    toast(t.getMessage());
                }
            });
        }
    }

    public void brandMore(View view) {
    }

    public void orderMsgMore(View view) {
    }

    /**
     * Each of these handlers forwards the current order, or its id, to another screen, so they
     * depend on samplerOrderInfo being set.
     */
    public void replenishment(View view){
        ReplenishmentApplyActivity.start(this, samplerOrderInfo);
    }

    public void replenishmentDetail(View view){
        ReplenishmentDetailActivity.start(this, samplerOrderInfo);
    }

    public void uploadSizeFile(View view) {
        SamplerUploadSizeActivity.start(this, samplerOrderInfo.getId());
    }

    public void contactBrand(View view) {
        // Opens a chat with the order's placing user, using account details taken directly from
        // the order.
        ChatActivity.start(this, samplerOrderInfo.getOrderuserid() + "", samplerOrderInfo.getOrderuseraccount(), 3, false);
    }

    /**
     * Role 11 chats with the assigned proof worker and is stopped with a toast when the worker id
     * is zero or negative, which this code treats as unassigned. Every other role chats with the
     * seller.
     */
    public void contactBuyer(View view) {
        if (UserManager.getInstance().getRoleId() == 11) {
            if (samplerOrderInfo.getProofworkerid() <= 0) {
                toast(R.string.unallocated_sampler);
                return;
            }

            ChatActivity.start(this, samplerOrderInfo.getProofworkerid() + "", samplerOrderInfo.getProofworkername() + "", 11, false);
        } else {
            ChatActivity.start(this, samplerOrderInfo.getSelleruserid() + "", samplerOrderInfo.getSellernickname(), 11, false);
        }
    }

    public void copy(View view) {
        // Copies the text shown in numTv, which initSamplerOrderInfo sets to the order number.
        StringUtils.copyText(this, numTv.getText().toString());
    }

    /**
     * Fetches the order's change record first, then opens the ship dialog with it as the second
     * argument. This is the only path that passes a non-null change record to showShipDialog.
     */
    public void shipNewSampler(View view) {
        showLoading();
        SamplerHttpHelper.getInstance().getNewSamplerOrderDetail(samplerOrderInfo.getId(), new RxSubscriber<SamplerChangeInfo>() {
            @Override
            public void onSucc(SamplerChangeInfo samplerChangeInfo) {
                dismissLoading();
                showShipDialog(samplerOrderInfo, samplerChangeInfo);
            }

            @Override
            public void onErr(AppException t) {
                dismissLoading();
                toast(t.getMessage());
            }
        });
    }

    /**
     * Both entry points lead to the same two-stage cancel flow.
     */
    public void cancelOrder(View view) {
        showCancelDialog();
    }

    public void cancelDirectly(View view) {
        showCancelDialog();
    }

    /**
     * Fetches the cancel tip from the server before showing the dialog built from it. Confirm
     * submits a cancel application with the chosen refund flag and leaves the screen open. Direct
     * cancel calls cancelOrder with true and an empty list, then closes the screen on success.
     * Dismissing the dialog does nothing.
     */
    private void showCancelDialog() {
        showLoading();
        SamplerHttpHelper.getInstance().getOrderCancelTip(samplerOrderInfo.getId(), new RxSubscriber<OrderCancelRsp>() {
            @Override
            public void onSucc(OrderCancelRsp orderCancelRsp) {
                dismissLoading();
                OrderCancelTipDialog orderDeleteDialog = new OrderCancelTipDialog(SamplerOrderActivity.this, orderCancelRsp, samplerOrderInfo);
                orderDeleteDialog.setConfirmDialogListener(new OrderCancelTipDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirmClicked(boolean backForRefund) {
                        SamplerOrderActivity.this.showLoading();
                        // Reads the field at click time, so the id used is that of the latest
                        // refreshed order rather than the one captured when the tip was fetched.
                        SamplerHttpHelper.getInstance().cancelOrderApply(SamplerOrderActivity.this.samplerOrderInfo.getId(), backForRefund, new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void aVoid) {
                                dismissLoading();
                                SamplerOrderActivity.this.toast(R.string.submit_succ);
                            }

                            @Override
                            public void onErr(AppException t) {
                                toast(t.getMessage());
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onDirectlyCancelClicked() {
                        SamplerOrderActivity.this.showLoading();
                        SamplerHttpHelper.getInstance().cancelOrder(SamplerOrderActivity.this.samplerOrderInfo.getId(), true, new ArrayList<>(), new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void aVoid) {
                                dismissLoading();
                                SamplerOrderActivity.this.toast(R.string.submit_succ);
                                // The order has been cancelled outright, so the detail screen is
                                // closed instead of refreshed.
                                finish();
                            }

                            @Override
                            public void onErr(AppException t) {
                                toast(t.getMessage());
                                dismissLoading();
                            }
                        });
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                });
                orderDeleteDialog.show();
            }

            @Override
            public void onErr(AppException t) {
                toast(t.getMessage());
                dismissLoading();
            }
        });
    }

    public void shipMaterialBack(View view) {
        ImmediateDeliveryActivity.startForShipBack(this, samplerOrderInfo);
    }

    /**
     * Self-pickup orders skip the dialog and are shipped at once with "selfpickup" as company,
     * number and remark, and isNew false. All other orders open the dialog with no change record.
     */
    public void shipNow(View view) {
        if (samplerOrderInfo.getSelfpickup() == 1) {
            ship(samplerOrderInfo.getId(), "selfpickup", "selfpickup", "selfpickup", false);
        } else {
            showShipDialog(samplerOrderInfo, null);
        }
    }

    /**
     * The second parameter is the change record, which shadows the field of the same name. setData
     * runs on every call, so a reused dialog always shows the order passed in. The listener routes
     * scanning, carrier lookup and submission back to this activity.
     */
    private void showShipDialog(SamplerOrderInfo orderInfo, SamplerChangeInfo samplerOrderInfo) {
        if (shipDialog == null) {
            shipDialog = new ShipDialog(this);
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
                public void onShip(long id, String com, String num, String remark, boolean isNew) {
                    ship(id, com, num, remark, isNew);
                }
            });
        }

        shipDialog.setData(orderInfo, samplerOrderInfo);
        shipDialog.show();
    }

    public void checkDesignDetail(View view) {
        // Needs the craft report loaded by initCraftView; otherwise the click is ignored.
        if (craftReportInfo != null) {
            SamplerDesignDetailActivity.start(this, craftReportInfo, samplerOrderInfo.getDesignid(), samplerOrderInfo.getBuyerstyleid());
        }
    }

    public void craftReport(View view) {
        SamplerDesignActivity.start(this, samplerOrderInfo);
    }

    /**
     * Opens a small menu dialog whose two choices lead to the replenishment order list or to the
     * design detail, through seeMiniDesignDetail with the same view.
     */
    public void checkProgrammeDetail(View view) {
        SamplerOrderMoreDialog orderMoreDialog = new SamplerOrderMoreDialog(this);
        orderMoreDialog.setOnTemplateSelectListener(new SamplerOrderMoreDialog.OnOrderMoreListener() {
            @Override
            public void onOrderListClicked() {
                ReplenishmentOrderListActivity.start(SamplerOrderActivity.this, samplerOrderInfo);
            }

            @Override
            public void onDesignDetailClicked() {
                seeMiniDesignDetail(view);
            }
        });
        orderMoreDialog.show();
    }

    public void checkLogistics(View view) {
        LogisticsActivity.start(this, samplerOrderInfo);
    }

    /**
     * Builds a fresh adapter and layout manager on each successful load. The loading indicator is
     * dismissed in onComplete rather than in onSucc or onErr.
     */
    private void getOrderStatusList(SamplerOrderInfo orderInfo) {
        showLoading();
        SamplerHttpHelper.getInstance().orderStatusList(orderInfo.getId() + "", new RxSubscriber<ArrayList<OrderStatus>>() {
            @Override
            public void onSucc(ArrayList<OrderStatus> orderStatusList) {
                // An empty list leaves the recycler view as it was, including any adapter set by
                // an earlier load.
                if (!orderStatusList.isEmpty()) {
                    SamplerOrderStatusAdapter adapter = new SamplerOrderStatusAdapter(orderStatusList);
                    RecyclerView statusRv = findViewById(R.id.order_statusListView);
                    statusRv.setLayoutManager(new LinearLayoutManager(SamplerOrderActivity.this));
                    statusRv.setAdapter(adapter);
                }
            }

            @Override
            public void onErr(AppException apiException) {
                toast(apiException.getMessage());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    private void getCraftReport(String targetId) {
        // An empty id returns before the loading indicator is shown, so there is nothing to
        // dismiss.
        if (StringUtils.isEmpty(targetId)) {
            return;
        }

        showLoading();
        SamplerHttpHelper.getInstance().getCraftReportByTargetId(this, targetId, new RxSubscriber<CraftReportInfo>(){
            @Override
            public void onSucc(CraftReportInfo craftReportInfo) {
                dismissLoading();
                initCraftView(craftReportInfo);
            }

            // Errors are silent apart from dismissing the loading indicator, so the craft report
            // section simply stays hidden.
            @Override
            public void onErr(AppException apiException) {
                dismissLoading();
            }
        });
    }

    /**
     * Stores the report for later clicks, shows its section, and previews at most two images, all
     * collected from the special techniques first and the common techniques second. For example,
     * one special tech with one image and one common tech with three images puts the special image
     * in img1 and the first common image in img2; the rest are not shown.
     */
    private void initCraftView(CraftReportInfo craftReportInfo) {
        this.craftReportInfo = craftReportInfo;
        craftReportView.setVisibility(View.VISIBLE);
        TextView sendNumTv = findViewById(R.id.order_craft_report_sendNum);
        TextView sendTimeTv = findViewById(R.id.order_craft_report_sendTime);

        ImageView img1 = findViewById(R.id.order_craft_report_img1);
        ImageView img2 = findViewById(R.id.order_craft_report_img2);

        TextView nameTv = findViewById(R.id.order_craft_report_nameTv);
        nameTv.setVisibility(View.GONE);

        TextView remarkTv = findViewById(R.id.order_craft_report_descTv);
        List<AttachmentInfo> attachmentInfoList = new ArrayList<>();
        if (!craftReportInfo.getSpecialtechlist().isEmpty()) {
            for (CraftTech craftTech : craftReportInfo.getSpecialtechlist()) {
                attachmentInfoList.addAll(craftTech.getImgList());
            }
        }

        if (!craftReportInfo.getCommonlytechlist().isEmpty()) {
            for (CraftTech craftTech : craftReportInfo.getCommonlytechlist()) {
                attachmentInfoList.addAll(craftTech.getImgList());
            }
        }

        // Both sections are hidden first so that a refreshed report with no images does not leave
        // them visible; each check below then re-shows them as needed.
        findViewById(R.id.order_imgView).setVisibility(View.GONE);
        findViewById(R.id.order_reportView).setVisibility(View.GONE);
        if (attachmentInfoList.size() >= 1) {
            findViewById(R.id.order_imgView).setVisibility(View.VISIBLE);
            findViewById(R.id.order_reportView).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, attachmentInfoList.get(0).getPath(), img1);
        }

        if (attachmentInfoList.size() >= 2) {
            findViewById(R.id.order_imgView).setVisibility(View.VISIBLE);
            findViewById(R.id.order_reportView).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, attachmentInfoList.get(1).getPath(), img2);
        }

        // The report block is shown even when there are no images. It reads as the Nth sample
        // delivery, followed by the creation date in parentheses and the remark.
        CraftReportInfo.ReportInfo reportInfo = craftReportInfo.getReport();
        if (reportInfo != null) {
            findViewById(R.id.order_reportView).setVisibility(View.VISIBLE);
            sendNumTv.setText("第" + reportInfo.getNumberoftime() + "次送样");
            sendTimeTv.setText("(" + reportInfo.getCreatedate() + ")");
            remarkTv.setText(reportInfo.getRemark());
        }
    }

    /**
     * The scan result comes back under CODE_SCAN to onActivityResult, which puts it in the ship dialog.
     */
    private void scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(true);//全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, CODE_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data updates the ship dialog, and only if it exists. The
        // scanned text is read from the "codedContent" extra and placed in the dialog's number
        // field.
        if (requestCode == CODE_SCAN && resultCode == RESULT_OK && data != null && shipDialog != null) {
            shipDialog.setNumber(data.getStringExtra("codedContent"));
        }
    }

    /**
     * Looks up the express company for the typed or scanned waybill number and passes the result
     * into the open ship dialog.
     */
    private void identify(String waybillNo) {
        showLoading();
        SamplerHttpHelper.getInstance().getExpressComInfo(waybillNo, new RxSubscriber<ExpressComInfo>() {
            @Override
            public void onSucc(ExpressComInfo expressComInfo) {
                if (shipDialog != null) shipDialog.setExpressInfo(expressComInfo);
                dismissLoading();
            }

            @Override
            public void onErr(AppException apiException) {
                toast(apiException.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * One subscriber serves both endpoints. Note that they take the number before the company, the
     * reverse of this method's parameter order. A change of express (isNew) closes the screen on
     * success; a first shipment refetches the order by id, which re-renders the menus for the new
     * state.
     */
    private void ship(final long id, String com, String num, String remark, final boolean isNew) {
        showLoading();
        RxSubscriber<Void> subscriber = new RxSubscriber<Void>() {
	        @Override
	        public void onSucc(Void aVoid) {
                // ToastUtil is used here instead of the activity's toast helper.
                ToastUtil.showToast(R.string.submit_succ);
                dismissLoading();
                if (shipDialog != null) {
                    shipDialog.dismiss();
                }

                if (isNew) {
                    SamplerOrderActivity.this.finish();
                } else {
                    getSamplerOrderDetail(id);
                }
	        }

	        @Override
	        public void onErr(AppException apiException) {
                ToastUtil.showToast(apiException.getMessage());
                dismissLoading();
	        }
        };
        if (isNew) {
            SamplerHttpHelper.getInstance().changeExpress(id, num, com, remark, subscriber);
        } else {
            SamplerHttpHelper.getInstance().ship(id, num, com, remark, subscriber);
        }
    }

    /**
     * Replaces the field before re-rendering, because initSamplerOrderInfo and the handlers read
     * the field. Re-rendering also reissues the timeline and report requests, plus the address
     * requests for non-size orders.
     */
    private void getSamplerOrderDetail(long id) {
        showLoading();
        SamplerHttpHelper.getInstance().samplerOrderInfo(id, new RxSubscriber<SamplerOrderInfo>() {
            @Override
            public void onSucc(SamplerOrderInfo samplerOrderInfo) {
                dismissLoading();
                SamplerOrderActivity.this.samplerOrderInfo = samplerOrderInfo;
                initSamplerOrderInfo(samplerOrderInfo);
            }

            @Override
            public void onErr(AppException apiException) {
                toast(apiException.getMessage());
                dismissLoading();
            }
        });
    }

    public void received(View view) {
        LogisticsConfirmActivity.start(this, samplerOrderInfo);
    }

    /**
     * Starts two independent requests without the loading indicator, and errors from both are
     * silent. Only a non-null proof-worker address changes the screen, filling the second name and
     * address views.
     */
    public void getLogisticsInfo() {
        HttpHelper.getInstance().getProofworkerAddress(samplerOrderInfo.getId(), new RxSubscriber<AdressInfo>() {
            @Override
            public void onSucc(AdressInfo address) {
                if (address != null) {
                    addrTv2.setText(address.getAddress());
                    nameTv2.setText(address.getName() + "  " + address.getPhone());
                }
            }

            @Override
            public void onErr(AppException t) {
            }
        });
        SamplerHttpHelper.getInstance().getLogisticsInfo(samplerOrderInfo.getId(), new RxSubscriber<LogisticsInfo>(){
            @Override
            public void onSucc(LogisticsInfo logisticsInfo) {
            }

            @Override
            public void onErr(AppException t) {
            }
        });
    }

    /**
     * When the plate data has at least one size, the standard size section appears. Its first
     * entry is kept in standardSizeInfo for downloadStandard, and its name is shown only if that
     * entry is non-null.
     */
    private void getPlateData() {
        showLoading();
        SamplerHttpHelper.getInstance().getPlateData(this, samplerOrderInfo.getTargetid(), new RxSubscriber<CraftReportInfo>(){
            @Override
            public void onSucc(CraftReportInfo craftReportInfo) {
                if (!craftReportInfo.getSizes().isEmpty()) {
                    // 打版文件
                    findViewById(R.id.order_standardSizeView).setVisibility(View.VISIBLE);
                    TextView standardTv = findViewById(R.id.order_standardTv);
                    standardSizeInfo = craftReportInfo.getSizes().get(0);
                    if (standardSizeInfo != null) {
                        standardTv.setText(standardSizeInfo.getSizename());
                    }
                }
                dismissLoading();
            }

            @Override
            public void onErr(AppException t) {
                toast(t.getMessage());
                dismissLoading();
            }
        });
    }

    public void seeMaterial(View view) {
        FabircListActivity.start4minidesign(this, samplerOrderInfo.getDesignid());
    }

    public void sendMaterial(View view) {
        // A selfplate value of 1 blocks sending material with a toast asking the user to wait for
        // the self-plate file upload; any other value opens the send-material screen.
        if (samplerOrderInfo.getSelfplate() == 1) {
            toast(R.string.wait_upload_selfplat_file);
            return;
        }

        ImmediateDeliveryActivity.startSendMaterial(this, samplerOrderInfo);
    }

    public void seeMiniDesignDetail(View view) {
        ProgrammeDetailActivity.start(this, samplerOrderInfo.getDesignid(), 0L);
    }

    /**
     * Downloads the first size file listed in the loaded craft report; there is no visible effect
     * when the report is missing or lists no sizes.
     */
    public void downloadPutsizePath(View view) {
        if (craftReportInfo != null) {
            List<SizeInfo> sizeList = craftReportInfo.getSizes();
            if (!sizeList.isEmpty()) {
                SizeInfo sizeInfo = sizeList.get(0);
                download(sizeInfo.getSizename(), sizeInfo.getPutsizepath());
            }
        }
    }

    /**
     * Derives the local file name through getCadFileName, so the success toast shows the name used
     * for the download rather than the raw size name.
     */
    private void download(String fileName, String fileUrl) {
        showLoading();
        final String name = FileUtils.getCadFileName(fileName);
        OutsideHelper.getInstance().download(name, fileUrl, new RxSubscriber<ResponseBody>(){
            @Override
            public void onSucc(ResponseBody responseBody) {
                toast("下载成功:" + name);
                dismissLoading();
            }

            @Override
            public void onErr(AppException t) {
                dismissLoading();
                toast(t.getMessage());
            }
        });
    }
}
