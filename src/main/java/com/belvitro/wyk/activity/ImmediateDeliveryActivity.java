/*
 * Lets the user ship an order's fabric and accessory materials: either by entering or scanning
 * courier tracking rows, or, for team users, by handing the order to a chosen inventory manager or
 * purchaser. The launch helpers put the order and a mode string in the intent, and onCreate reads
 * them back. initView builds the UI from that mode and then calls getData, which loads the
 * recipient address and the team role lists. The shared list of tracking rows is edited by the
 * adapter callbacks and the scan result. sendGoods, sendSecond and sendThree submit that state,
 * and a successful submit ends in sendSucceed.
 */
package com.belvitro.wyk.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.ExpressAdapter;
import com.belvitro.wyk.dialog.NewConfirmDialog;
import com.belvitro.wyk.dialog.SelectRoleDialog;
import com.belvitro.wyk.event.OrderEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.CacheSPManager;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.AdressInfo;
import com.belvitro.wyk.model.RoleUserListInfo;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.ExpressComInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.StringUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 面辅料立即发货详情
 */
public class ImmediateDeliveryActivity extends BaseActivity {
    /**
     * Request code passed to the scanner activity and matched again in onActivityResult to tell a
     * scan result apart from other results.
     */
    private final int CODE_SCAN = 1111;
    private TextView addressTitleTv;
    private TextView tvLink;
    private TextView tvSend;
    private TextView tvSend2;
    private TextView tvSend3;
    private RecyclerView rlv;
    private SamplerOrderInfo orderInfo;
    /**
     * Mode string from the intent: "sendMaterial", "sendMaterialBack" or "Replenish". It picks the
     * title, which views are shown, which address is loaded and which request each submit makes.
     */
    private String type;
    /**
     * Formatted recipient line built in getData. It stays null until the address request succeeds,
     * and CopyToClipboard does nothing while it is empty.
     */
    private String link;
    private ExpressAdapter expressAdapter;
    /**
     * Index of the tracking row whose scan button was pressed. onScan sets it before the scanner
     * opens, and onActivityResult and identify later write the scan result into the row at this
     * index.
     */
    private int selectPos;
    /**
     * Tracking rows shared by reference with the adapter, sendGoods and the ExpressInfo payload.
     * Every edit made through the adapter callbacks lands in this same list.
     */
    private List<ExpressListInfo> list = new ArrayList<>();
    private LinearLayout llTab;
    private LinearLayout llTab1;
    private LinearLayout llTab2;
    private LinearLayout llTab3;
    private NestedScrollView srl1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private TextView tvChglyName;
    private TextView tvMflmsName;
    private TextView tvImmediateDelivery;
    private View line1;
    private TextView tvWarehouse;
    private View line2;
    private TextView tvFabircShopping;
    private View line3;
    /**
     * Inventory manager picked in the warehouse tab. sendSecond refuses to submit while it is
     * null.
     */
    private RoleUserListInfo secondPeopleInfo;
    /**
     * Candidates for the inventory manager picker, filled by the role list request in getData. An
     * empty list makes showChglyDialog return without opening the picker.
     */
    private List<RoleUserListInfo> userInfoSecond = new ArrayList<>();
    private SelectRoleDialog chglyDialog;
    /**
     * Purchaser picked in the third tab. sendThree refuses to submit while it is null.
     */
    private RoleUserListInfo threePeopleInfo;
    private List<RoleUserListInfo> userInfoThree = new ArrayList<>();
    private SelectRoleDialog mflmsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_child);
        enableFullScreen();
        // The launch helpers always put the order under "detail" and the mode under "type". If the
        // order is missing, getData returns early.
        orderInfo = (SamplerOrderInfo) getIntent().getSerializableExtra("detail");
        type = getIntent().getExtras().getString("type");
        initView();
    }

    private void initView() {
        int titleId;
        // An unknown or missing mode falls back to the same title as "sendMaterial".
        if ("sendMaterial".equals(type)) {//立即发货
            titleId = R.string.fabirc_delivery;
        } else if ("sendMaterialBack".equals(type)) {// 发给微设计师
            titleId = R.string.material_send_back;
        } else if ("Replenish".equals(type)) {//面辅料补货
            titleId = R.string.material_replenish;
        } else {
            titleId = R.string.fabirc_delivery;
        }

        setTitleTv(titleId);

        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(getString(R.string.don_need_to_send_a));
        rightTv.setTextColor(getResources().getColor(R.color.color_666666));
        rightTv.setBackgroundColor(getResources().getColor(R.color.white));
        // The "no need to send" action is offered only in the "sendMaterial" mode.
        rightTv.setVisibility("sendMaterial".equals(type) ? View.VISIBLE : View.GONE);
        rightTv.setOnClickListener(this::rightTv);
        // The three tab views exist only for users with a non-zero team id outside the
        // "sendMaterialBack" mode. In other cases these fields stay null, so the tab handlers rely
        // on this same condition holding.
        if (UserManager.getInstance().getTeamId() != 0 && !"sendMaterialBack".equals(type)) {
            llTab = findViewById(R.id.ll_tab);
            llTab1 = findViewById(R.id.ll_tab1);
            llTab2 = findViewById(R.id.ll_tab2);
            llTab3 = findViewById(R.id.ll_tab3);
            tvImmediateDelivery = findViewById(R.id.tv_immediate_delivery);
            line1 = findViewById(R.id.line1);
            tvWarehouse = findViewById(R.id.tv_warehouse);
            line2 = findViewById(R.id.line2);
            tvFabircShopping = findViewById(R.id.tv_fabirc_shopping);
            line3 = findViewById(R.id.line3);
            llTab.setVisibility(View.VISIBLE);
            llTab1.setOnClickListener(this::tab1Click);
            llTab2.setOnClickListener(this::tab2Click);
            llTab3.setOnClickListener(this::tab3Click);
            srl1 = findViewById(R.id.srl1);
            ll2 = findViewById(R.id.ll_2);
            ll3 = findViewById(R.id.ll_3);
        }

        addressTitleTv = findViewById(R.id.address_title_tv);
        tvLink = findViewById(R.id.tv_link);
        tvSend = findViewById(R.id.tv_send);
        tvSend2 = findViewById(R.id.tv_send2);
        tvSend3 = findViewById(R.id.tv_send3);
        tvChglyName = findViewById(R.id.tv_chgly_name);
        tvMflmsName = findViewById(R.id.tv_mflms_name);
        View ivCopy = findViewById(R.id.iv_copy);
        ivCopy.setOnClickListener(this::CopyToClipboard);
        rlv = findViewById(R.id.rlv);
        // Seeds one empty row so the form opens with a single tracking entry ready to fill.
        ExpressListInfo expressListInfo = new ExpressListInfo();
        list.add(expressListInfo);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setHasFixedSize(true);
        expressAdapter = new ExpressAdapter(list);
        expressAdapter.setScanListener(new ExpressAdapter.ScanListener() {
            @Override
            public void onScan(int pos) {
                // Stores the row index first, because the scan result arrives later in
                // onActivityResult with no row information of its own.
                selectPos = pos;
                scan();
            }

            @Override
            public void onDelete(ExpressListInfo expressListInfo) {
                NewConfirmDialog confirmDialog = new NewConfirmDialog(ImmediateDeliveryActivity.this);
                confirmDialog.setMessage("确认删除本条物流信息吗？");
                confirmDialog.setDialogListener(new NewConfirmDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClicked() {
                        // Removes the row through the adapter, which was built on the same list
                        // object that sendGoods later reads.
                        expressAdapter.remove(expressListInfo);
                    }

                    @Override
                    public void onCancelClicked() {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void onNumChange(int position, String expresscom) {
                // Writes typed text straight into the shared row object, so sendGoods sees it
                // without any extra sync step.
                list.get(position).setExpressnum(expresscom);
            }

            @Override
            public void onCompanyChange(int position, String expresscompany) {
                list.get(position).setExpresscompany(expresscompany);
            }
        });
        rlv.setAdapter(expressAdapter);

        getData();
    }

    /**
     * Asks for confirmation, then reports through noSend, keyed by the order's target id, that no
     * courier shipment is needed. The success handler continues only when the callback value is
     * non-null, and then toasts and calls sendSucceed.
     */
    public void rightTv(View view) {
        NewConfirmDialog confirmDialog = new NewConfirmDialog(ImmediateDeliveryActivity.this);
        confirmDialog.setTitleTv(getString(R.string.don_need_to_send_a));
        confirmDialog.setMessage("如果该面辅料已在制版样衣师工作地点则可以选择“无需寄件”，确定后请通知" +
                "制版样衣师确认收货");
        confirmDialog.setDialogListener(new NewConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                HttpHelper.getInstance().noSend(orderInfo.getTargetid(), new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void aLong) {
                        if (aLong != null) {
                            toast("提交成功");
                            sendSucceed();
                        }
                    }

                    @Override
                    public void onErr(AppException ex) {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onCancelClicked() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Switches to the courier tab. The three tab handlers each highlight one label, show one
     * underline and one content area, and show the matching submit button out of tvSend, tvSend2
     * and tvSend3. All other tab views are hidden.
     */
    public void tab1Click(View view) {
        tvImmediateDelivery.setTextColor(getResources().getColor(R.color.color_248ef8));
        tvWarehouse.setTextColor(getResources().getColor(R.color.color_333333));
        tvFabircShopping.setTextColor(getResources().getColor(R.color.color_333333));
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
        srl1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        tvSend.setVisibility(View.VISIBLE);
        tvSend2.setVisibility(View.GONE);
        tvSend3.setVisibility(View.GONE);
    }

    public void tab2Click(View view) {
        tvImmediateDelivery.setTextColor(getResources().getColor(R.color.color_333333));
        tvWarehouse.setTextColor(getResources().getColor(R.color.color_248ef8));
        tvFabircShopping.setTextColor(getResources().getColor(R.color.color_333333));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);
        line3.setVisibility(View.INVISIBLE);
        // GONE collapses the unused content areas, while the inactive underlines use INVISIBLE so
        // the tab bar keeps its layout.
        srl1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
        ll3.setVisibility(View.GONE);
        tvSend.setVisibility(View.GONE);
        tvSend2.setVisibility(View.VISIBLE);
        tvSend3.setVisibility(View.GONE);
    }

    public void tab3Click(View view) {
        tvImmediateDelivery.setTextColor(getResources().getColor(R.color.color_333333));
        tvWarehouse.setTextColor(getResources().getColor(R.color.color_333333));
        tvFabircShopping.setTextColor(getResources().getColor(R.color.color_248ef8));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.VISIBLE);
        srl1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        tvSend2.setVisibility(View.GONE);
        tvSend3.setVisibility(View.VISIBLE);
    }

    /**
     * Submits the courier rows. It copies each row into the sampler ExpressInfo model with an
     * empty middle argument, checks every entry, and then sends a different request chain for each
     * mode.
     */
    public void sendGoods(View view) {


        List<com.belvitro.wyk.sampler.model.ExpressInfo> expressList = new ArrayList<>();

        for (ExpressListInfo expressListInfo : list) {
            expressList.add(new com.belvitro.wyk.sampler.model.ExpressInfo(expressListInfo.getExpresscompany(), "", expressListInfo.getExpressnum()));
        }

        // The list can become empty after the user deletes every row, even though initView seeds
        // one.
        if (expressList.size() == 0) {
            toast("请至少输入一条物流信息");
            return;
        }

        // Stops at the first incomplete row. For example, with two rows where row 0 is complete
        // and row 1 has a company but no number, the loop passes row 0 and toasts the missing
        // tracking number message for row 1.
        for (int i = 0; i < expressList.size(); i++) {
            if (StringUtils.isEmpty(expressList.get(i).getExpresscom())) {
                toast("请输入物流公司");
                return;
            }
            if (StringUtils.isEmpty(expressList.get(i).getExpressnum())) {
                toast("请输入物流单号");
                return;
            }
        }

        // Return-to-designer mode: a single cancelOrder call keyed by the order id, with the
        // converted entries and false as the second argument. Success closes the page directly
        // without posting an order event.
        if ("sendMaterialBack".equals(type)) {
            showLoading();
            SamplerHttpHelper.getInstance().cancelOrder(orderInfo.getId(), false, expressList, new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void aLong) {
                    toast(R.string.submit_succ);
                    dismissLoading();
                    finish();
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        } else if ("Replenish".equals(type)) {
            // The payload is filled here but sent only after replenishMaterial succeeds. It
            // carries the target id and the activity's own row list, not the converted copy.
            ExpressInfo expressInfo = new ExpressInfo();
            long id = orderInfo.getTargetid();
            long teamId = UserManager.getInstance().getTeamId();
            expressInfo.setAgreeid(id);
            expressInfo.setExpressList(list);
            // Replenishment in "NOW" mode names the current user as the handler. Only its success
            // starts finishsend, so the two requests always run in this order.
            HttpHelper.getInstance().replenishMaterial(orderInfo.getMaterialreplenishid(), UserManager.getInstance().getUserId(), UserManager.getInstance().getNickname() , "NOW", teamId, new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void aLong) {
                    HttpHelper.getInstance().finishsend(expressInfo, new RxSubscriber<Void>() {
                        @Override
                        public void onSucc(Void aLong) {
                            toast("发货成功");
                            sendSucceed();
                        }

                        @Override
                        public void onErr(AppException ex) {
                            dismissLoading();
                        }
                    });
                }

                @Override
                public void onErr(AppException ex) {
                    dismissLoading();
                }
            });
        } else {
            // Default mode runs the same two-step chain as replenishment: sendMaterial with the
            // target id first, then finishsend with the payload built here.
            ExpressInfo expressInfo = new ExpressInfo();
            long id = orderInfo.getTargetid();
            long teamId = UserManager.getInstance().getTeamId();
            expressInfo.setAgreeid(id);
            expressInfo.setExpressList(list);
            HttpHelper.getInstance().sendMaterial(id, UserManager.getInstance().getUserId(), UserManager.getInstance().getNickname() , "NOW", teamId, new RxSubscriber<Long>() {
                @Override
                public void onSucc(Long aLong) {
                    // finishsend is started only when sendMaterial returns a non-null result.
                    if (aLong != null) {
                        HttpHelper.getInstance().finishsend(expressInfo, new RxSubscriber<Void>() {
                            @Override
                            public void onSucc(Void aLong) {
                                if (aLong != null) {
                                    toast("发货成功");
                                    sendSucceed();
                                }
                            }

                            @Override
                            public void onErr(AppException ex) {
                                dismissLoading();
                            }
                        });
                    }
                }

                @Override
                public void onErr(AppException ex) {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Adds another blank tracking row. notifyDataSetChanged redraws the whole list because the
     * adapter shares this list object.
     */
    public void addAdress(View view) {
        ExpressListInfo expressListInfo = new ExpressListInfo();
        list.add(expressListInfo);
        expressAdapter.notifyDataSetChanged();
    }

    public void CopyToClipboard(View view) {
        // Nothing is copied before the address request has filled link.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ClipboardManager clipboard;  //获取系统剪贴板
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(link);
        toast(getString(R.string.copy_success));
    }

    /**
     * Loads the recipient address for the mode, then, for team users only, loads the candidates
     * for the two hand-off roles.
     */
    public void getData() {
        if (orderInfo == null) {
            return;
        }
        // Return mode loads the designer's address by order id and changes the submit label. Every
        // other mode loads the pattern maker's address instead.
        if ("sendMaterialBack".equals(type)) {
            addressTitleTv.setText("微设计师地址");
            HttpHelper.getInstance().getMinidesignerAddress(orderInfo.getId(), new RxSubscriber<AdressInfo>() {
                @Override
                public void onSucc(AdressInfo adressInfo) {
                    // Joins the fields with two spaces each. A name "A", phone "1" and address "B"
                    // give "A  1  B", which is both shown and kept for copying.
                    link = adressInfo.getName() + "  " + adressInfo.getPhone() + "  " + adressInfo.getAddress();
                    tvLink.setText(link);
                }

                @Override
                public void onErr(AppException ex) {

                }
            });
            tvSend.setText("确定提交");
        } else {
            addressTitleTv.setText("制版样衣师地址");
            HttpHelper.getInstance().getProofworkerAddress(orderInfo.getId(), new RxSubscriber<AdressInfo>() {
                @Override
                public void onSucc(AdressInfo adressInfo) {
                    if (adressInfo != null) {
                        link = adressInfo.getName() + "  " + adressInfo.getPhone() + "  " + adressInfo.getAddress();
                        tvLink.setText(link);
                    }
                }

                @Override
                public void onErr(AppException ex) {
                    dismissLoading();
                }
            });
        }

        // Users without a team have no hand-off tabs, so the role lists are not requested.
        if (UserManager.getInstance().getTeamId() == 0) {
            return;
        }

        String chgly = "";
        // Maps the cached team role to a role code: 2, 3, 4 and 5 give the BID, BIB, BIF and BIM
        // inventory manager codes. Any other role leaves the code empty. For example, role 3
        // requests "BIB_CHGLY".
        if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 2) {
            chgly = "BID_CHGLY";
        } else if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 3) {
            chgly = "BIB_CHGLY";
        } else if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 4) {
            chgly = "BIF_CHGLY";
        } else if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 5) {
            chgly = "BIM_CHGLY";
        }
        HttpHelper.getInstance().roleList(UserManager.getInstance().getTeamId(), chgly, new RxSubscriber<List<RoleUserListInfo>>() {
            @Override
            public void onSucc(List<RoleUserListInfo> roleUserListInfos) {

                // An empty result or a failed request both leave the candidate list empty and show
                // the warning text in place of a name. That empty list later stops showChglyDialog
                // from opening.
                if (roleUserListInfos.size() != 0) {
                    // Appends rather than replaces, so each completed request adds its candidates
                    // to whatever the list already holds.
                    userInfoSecond.addAll(roleUserListInfos);
                } else {
                    tvChglyName.setText(R.string.the_order_of_the_inventory_manager);
                    tvChglyName.setTextColor(getResources().getColor(R.color.color_E75E0B));
                }
            }

            @Override
            public void onErr(AppException ex) {
                tvChglyName.setText(R.string.the_order_of_the_inventory_manager);
                tvChglyName.setTextColor(getResources().getColor(R.color.color_E75E0B));
            }
        });

        String mfls = "";
        // Same role-to-prefix mapping as above, but for the purchaser role. Role 3 gives
        // "BIB_MFLMS".
        if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 2) {
            mfls = "BID_MFLMS";
        } else if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 3) {
            mfls = "BIB_MFLMS";
        } else if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 4) {
            mfls = "BIF_MFLMS";
        } else if (CacheSPManager.getInstance().getTeamInfo().getTeamrole() == 5) {
            mfls = "BIM_MFLMS";
        }
        HttpHelper.getInstance().roleList(UserManager.getInstance().getTeamId(), mfls, new RxSubscriber<List<RoleUserListInfo>>() {
            @Override
            public void onSucc(List<RoleUserListInfo> roleUserListInfos) {

                if (roleUserListInfos.size() != 0) {
                    userInfoThree.addAll(roleUserListInfos);
                } else {
                    tvMflmsName.setText(R.string.you_have_not_set_any);
                    tvMflmsName.setTextColor(getResources().getColor(R.color.color_E75E0B));
                }
            }

            @Override
            public void onErr(AppException ex) {
                tvMflmsName.setText(R.string.you_have_not_set_any);
                tvMflmsName.setTextColor(getResources().getColor(R.color.color_E75E0B));
            }
        });
    }

    /**
     * Opens the barcode scanner full screen with request code CODE_SCAN, so the result comes back
     * to onActivityResult.
     */
    private void scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, CODE_SCAN);
    }

    /**
     * Looks up the courier company for a scanned tracking number and writes its name into the row
     * at selectPos, then redraws the list. On failure, the number stays in the row and the company
     * stays as it was.
     */
    private void identify(String code) {
        showLoading();
        SamplerHttpHelper.getInstance().getExpressComInfo(code, new RxSubscriber<ExpressComInfo>() {
            @Override
            public void onSucc(ExpressComInfo expressComInfo) {
                dismissLoading();
                list.get(selectPos).setExpresscompany(expressComInfo.getName());
                expressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErr(AppException ex) {
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_SCAN) {
                // Only a successful scan that carries extras is used. The scanned text is stored
                // as the tracking number first, and then identify tries to fill in the company
                // from it.
                if (data != null && data.getExtras() != null) {
                    String content = data.getExtras().getString("codedContent");
                    list.get(selectPos).setExpressnum(content);
                    identify(content);
                }
            }
        }
    }

    public interface OnSendSucceedListener {
        void onSucceed();
    }

    /**
     * Hands the order to the picked inventory manager in "WAREHOUSE" mode instead of shipping by
     * courier. Replenish mode uses the replenishment id, and the other modes use the order's
     * target id.
     */
    public void sendSecond(View view) {
        long id = orderInfo.getTargetid();
        if (secondPeopleInfo == null) {
            toast("请选择存货管理员");
            return;
        }
        if ("Replenish".equals(type)) {
            HttpHelper.getInstance().replenishMaterial(orderInfo.getMaterialreplenishid(), secondPeopleInfo.getUserid(), secondPeopleInfo.getUsername(), "WAREHOUSE", UserManager.getInstance().getTeamId(), new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void aLong) {
                    toast("发货成功");
                    sendSucceed();
                }

                @Override
                public void onErr(AppException ex) {
                    dismissLoading();
                }
            });
        } else {
            HttpHelper.getInstance().sendMaterial(id, secondPeopleInfo.getUserid(), secondPeopleInfo.getUsername(), "WAREHOUSE", UserManager.getInstance().getTeamId(), new RxSubscriber<Long>() {
                @Override
                public void onSucc(Long aLong) {
                    if (aLong != null) {
                        toast("发货成功");
                        sendSucceed();
                    }
                }

                @Override
                public void onErr(AppException ex) {
                    dismissLoading();
                }
            });
        }
    }

    public void showChglyDialog(View view) {
        if (userInfoSecond.size() == 0) {
            return;
        }
        // The picker is built and given its data only once. Later calls reuse it and only show it
        // again.
        if (chglyDialog == null) {
            chglyDialog = new SelectRoleDialog(this, new SelectRoleDialog.SelectRoleListener() {
                @Override
                public void select(int position) {
                    // The position indexes the same list that was passed to initData, so the
                    // chosen entry matches the row that was tapped.
                    secondPeopleInfo = userInfoSecond.get(position);
                    tvChglyName.setText(secondPeopleInfo.getUsername());
                }
            });
            chglyDialog.initData(userInfoSecond);
        }
        chglyDialog.show();
    }

    /**
     * Works the same way as sendSecond, but sends to the picked purchaser in "PURCHASE" mode and
     * needs threePeopleInfo to be set.
     */
    public void sendThree(View view) {
        long id = orderInfo.getTargetid();
        if (threePeopleInfo == null) {
            toast("请选择面辅料采买手");
            return;
        }
        if ("Replenish".equals(type)) {
            HttpHelper.getInstance().replenishMaterial(orderInfo.getMaterialreplenishid(), threePeopleInfo.getUserid(), threePeopleInfo.getUsername(), "PURCHASE", UserManager.getInstance().getTeamId(), new RxSubscriber<Void>() {
                @Override
                public void onSucc(Void aLong) {
                    toast("发货成功");
                    sendSucceed();
                }

                @Override
                public void onErr(AppException ex) {
                    dismissLoading();
                }
            });
        } else {
            HttpHelper.getInstance().sendMaterial(id, threePeopleInfo.getUserid(), threePeopleInfo.getUsername(), "PURCHASE", UserManager.getInstance().getTeamId(), new RxSubscriber<Long>() {
                @Override
                public void onSucc(Long aLong) {
                    if (aLong != null) {
                        toast("发货成功");
                        sendSucceed();
                    }
                }

                @Override
                public void onErr(AppException ex) {
                    dismissLoading();
                }
            });
        }
    }

    public void showMflmsDialog(View view) {
        if (userInfoThree.size() == 0) {
            return;
        }
        // The picker is built on first use with userInfoThree, and later calls only show it again.
        if (mflmsDialog == null) {
            mflmsDialog = new SelectRoleDialog(this, new SelectRoleDialog.SelectRoleListener() {
                @Override
                public void select(int position) {
                    threePeopleInfo = userInfoThree.get(position);
                    tvMflmsName.setText(threePeopleInfo.getUsername());
                }
            });
            mflmsDialog.initData(userInfoThree);
        }
        mflmsDialog.show();
    }

    /**
     * One editable courier row. Both fields stay null until the user types a value or a scan fills
     * them, which is why sendGoods checks both for empty.
     */
    public class ExpressListInfo {

        private String expresscompany;
        private String expressnum;

        public String getExpresscompany() {
            return expresscompany;
        }

        public void setExpresscompany(String expresscompany) {
            this.expresscompany = expresscompany;
        }

        public String getExpressnum() {
            return expressnum;
        }

        public void setExpressnum(String expressnum) {
            this.expressnum = expressnum;
        }
    }

    /**
     * Payload for finishsend. Only agreeid and expressList are filled in this activity. Because it
     * is an inner class, each instance also holds a reference to the activity.
     */
    public class ExpressInfo {

        private List<ExpressListInfo> expressList;
        private List<Object> detailList;
        private long agreeid;

        public List<ExpressListInfo> getExpressList() {
            return expressList;
        }

        public void setExpressList(List<ExpressListInfo> expressList) {
            this.expressList = expressList;
        }

        public List<Object> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<Object> detailList) {
            this.detailList = detailList;
        }

        public long getAgreeid() {
            return agreeid;
        }

        public void setAgreeid(long agreeid) {
            this.agreeid = agreeid;
        }
    }


    /**
     * Posts an order event with code 1 before closing the page, so other screens listening for the
     * event can react once the page is gone.
     */
    public void sendSucceed() {
        new OrderEvent(1).post();
        finish();
    }

    /**
     * Opens the page in courier shipping mode. The order is passed as a Serializable extra, and
     * onCreate reads it back under the same key.
     */
    public static void startSendMaterial(Context context, SamplerOrderInfo orderInfo) {
        Intent intent = new Intent(context, ImmediateDeliveryActivity.class);
        intent.putExtra("detail", orderInfo);
        intent.putExtra("type", "sendMaterial");//立即发货
        context.startActivity(intent);
    }

    /**
     * Opens the page in return-to-designer mode. In this mode the team tabs and the "no need to
     * send" action stay hidden.
     */
    public static void startForShipBack(Context context, SamplerOrderInfo orderInfo) {
        Intent intent = new Intent(context, ImmediateDeliveryActivity.class);
        intent.putExtra("detail", orderInfo);
        intent.putExtra("type", "sendMaterialBack");//发给微设计师
        context.startActivity(intent);
    }


    /**
     * Opens the page in replenishment mode. In this mode every submit path calls replenishMaterial
     * with the order's replenishment id.
     */
    public static void startForReplenish(Context context, SamplerOrderInfo orderInfo) {
        Intent intent = new Intent(context, ImmediateDeliveryActivity.class);
        intent.putExtra("detail", orderInfo);
        intent.putExtra("type", "Replenish");//面辅料补货
        context.startActivity(intent);
    }

}
