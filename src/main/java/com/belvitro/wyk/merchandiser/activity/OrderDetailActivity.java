/*
 * Shows the detail of one merchandiser task and offers the actions that fit its current status.
 * onCreate reads the task and target ids from the intent, binds the views, then takeDetail fetches
 * the task. A successful fetch stores the result in detailInfo and hands it to initUi. initUi
 * fills the texts, derives reportFlag and whereFlag from the agreement type and category, and
 * wires the buttons. Arrival verification, cancelling and deleting post a ReportEvent with action
 * 12. Verification and cancelling then re-fetch, and onReportEvent re-fetches on that same action,
 * so the screen is rebuilt from the server each time.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.dialog.ArriveCheckDialog;
import com.belvitro.wyk.merchandiser.dialog.CancelOrderDialog;
import com.belvitro.wyk.merchandiser.dialog.NavigationDialog;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.MerOrderDetailInfo;
import com.belvitro.wyk.sampler.activity.SamplerDesignDetailActivity;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跟单详情
 */
public class OrderDetailActivity extends BaseActivity {

    private TextView tvStatusShow;
    private TextView tvAgreetype;
    private TextView tvFactoryname;
    private TextView tvLink;
    private TextView tvFactoryAddress;
    private TextView tvId;
    private TextView tvCreatedate;
    private TextView tvDistributiondate;
    private TextView tvCancelTime;
    private TextView tvArriveontimets;
    private TextView tvFinishedts;
    private TextView tvFinishedts2;
    /**
     * Picks which report screen the status buttons open (QJG, BGBL or CHZJ). It is set only in
     * initUi. When no branch there matches, it keeps its earlier value, 0 at first, and the report
     * buttons do nothing.
     */
    private int whereFlag = 0;
    /**
     * Set to 1 for purchase or process agreements, so goProcess opens the process list. Set to 2
     * for bulk production in either bulk category, so goProcess opens the design detail with the
     * craft report. Any other value makes goProcess do nothing.
     */
    private int reportFlag = 0;

    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private TextView tvStatuTip;
    private LinearLayout llTopBg;
    private TextView tvCopy;
    private TextView tvCellPhone;
    /**
     * Read from the intent, defaulting to 0 if absent, and sent with every task request this
     * screen makes.
     */
    private long taskid;
    /**
     * Used only as the lookup key for the craft report in getCraftReport.
     */
    private long targetId;
    /**
     * Null until the first fetch that returns a task; local and contactBrand return early while it
     * is null.
     */
    private MerOrderDetailInfo detailInfo;
    /**
     * Built once, on the first tap, from the address known at that moment; later refreshes do not
     * rebuild it.
     */
    private NavigationDialog navigationDialog;
    ConfirmDialog confirmDialog;
    /**
     * Stays null until getCraftReport succeeds, and goProcess passes it on as it is.
     */
    private CraftReportInfo craftReportInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_order_detail);
        // Both ids default to 0 when the extra is missing.
        taskid = getIntent().getLongExtra(Contant.INTENT_TASKID, 0);
        targetId = getIntent().getLongExtra(Contant.INTENT_TARGET, 0);
        initView();
        // initView must run first, because initUi writes into the views it binds.
        takeDetail();
    }

    private void initView() {
        setTitleTv(R.string.task_detail);
        tvStatusShow = (TextView) findViewById(R.id.tv_status_show);
        tvAgreetype = (TextView) findViewById(R.id.tv_agreetype);
        tvFactoryname = (TextView) findViewById(R.id.tv_factoryname);
        tvLink = (TextView) findViewById(R.id.tv_link);
        tvFactoryAddress = (TextView) findViewById(R.id.tv_factory_address);
        tvId = (TextView) findViewById(R.id.tv_id);
        tvCreatedate = (TextView) findViewById(R.id.tv_createdate);
        tvDistributiondate = (TextView) findViewById(R.id.tv_distributiondate);
        tvCancelTime = (TextView) findViewById(R.id.tv_cancel_time);
        tvArriveontimets = (TextView) findViewById(R.id.tv_arriveontimets);
        tvFinishedts = (TextView) findViewById(R.id.tv_finishedts);
        tvFinishedts2 = (TextView) findViewById(R.id.tv_finishedts2);

        tvLeftBtn = (TextView) findViewById(R.id.tv_left_btn);
        tvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
        tvStatuTip = (TextView) findViewById(R.id.tv_statu_tip);
        llTopBg = (LinearLayout) findViewById(R.id.ll_top_bg);

        tvCopy = (TextView) findViewById(R.id.tv_copy);
        tvCellPhone = (TextView) findViewById(R.id.tv_cell_phone);
    }

    private void initUi(MerOrderDetailInfo info) {
        MerOrderDetailInfo.TaskBean data = info.getTask();

        // agreetype, bulkcategory and category must be non-null, since equals is called on them
        // directly.
        if (data.getAgreetype().equals(Contant.AGREE_TYPE_PURCHASE)) {
            reportFlag = 1;
        } else if (data.getAgreetype().equals(Contant.AGREE_TYPE_PROCESS)) {
            reportFlag = 1;
        } else if (data.getAgreetype().equals(Contant.AGREE_TYPE_BULK_PRODUCTION)) {
            // Because initUi runs on every refresh, the craft report is fetched again each time
            // for these two bulk categories.
            if (data.getBulkcategory().equals(Contant.BULK_CATEGORY_CONTRACT_FOR_LAM)) {
                reportFlag = 2;
                getCraftReport();
            } else if (data.getBulkcategory().equals(Contant.BULK_CATEGORY_PROCESS)) {
                reportFlag = 2;
                getCraftReport();
            }
        }

        // Mapping: for the start category, purchase gives QJG and process gives BGBL. Bulk
        // contract gives BGBL and bulk process gives QJG. The shipment category gives CHZJ
        // whatever the agreement type.
        if (data.getCategory().equals(Contant.CATEGORY_START)) {
            if (data.getAgreetype().equals(Contant.AGREE_TYPE_PURCHASE)) {
                whereFlag = Contant.QJG;
            } else if (data.getAgreetype().equals(Contant.AGREE_TYPE_PROCESS)) {
                whereFlag = Contant.BGBL;
            } else if (data.getAgreetype().equals(Contant.AGREE_TYPE_BULK_PRODUCTION)) {
                if (data.getBulkcategory().equals(Contant.BULK_CATEGORY_CONTRACT_FOR_LAM)) {
                    whereFlag = Contant.BGBL;
                } else if (data.getBulkcategory().equals(Contant.BULK_CATEGORY_PROCESS)) {
                    whereFlag = Contant.QJG;
                }
            }
        } else if (data.getCategory().equals(Contant.CATEGORY_SHIPMENT)) {
            whereFlag = Contant.CHZJ;
        }

        tvStatusShow.setText(info.getStatus_show());//状态显示文字
        tvAgreetype.setText(data.getAgreetype());
        // This call replaces the text set on the line above, so the label ends up showing
        // category_show.
        tvAgreetype.setText(data.getCategory_show());
        tvFactoryname.setText("工厂名称:" + data.getFactoryname());
        tvLink.setText("呼叫人:" + data.getFactorycontacts() + "  " + data.getFactorycontactsphone());
        // The address parts are joined with no separator, e.g. province "A", city "B", area "C",
        // address "D" shows "ABCD".
        tvFactoryAddress.setText("工厂地址:" + data.getProvince() + data.getCity() + data.getArea() + data.getFactoryaddress());
        tvId.setText("任务单号:" + data.getId());
        // An empty string hides the row; the text is only written when it is shown.
        if (data.getCreatedate().isEmpty()) {
            tvCreatedate.setVisibility(View.GONE);
        } else {
            tvCreatedate.setVisibility(View.VISIBLE);
            tvCreatedate.setText("呼叫时间:" + data.getCreatedate());
        }
        if (info.getDistribution_time().isEmpty()) {
            tvDistributiondate.setVisibility(View.GONE);
        } else {
            tvDistributiondate.setVisibility(View.VISIBLE);
            tvDistributiondate.setText("派单时间:" + info.getDistribution_time());
        }
        // A task with no arrival time has 0 here.
        if (info.getArriveontimets() == 0) {
            tvArriveontimets.setVisibility(View.GONE);
        } else {
            tvArriveontimets.setVisibility(View.VISIBLE);
            // The stored number is formatted with the pattern yyyy-MM-dd HH:mm:ss.
            tvArriveontimets.setText("到场时间:" + DateUtils.timeTostring(info.getArriveontimets(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (info.getCancel_time().isEmpty()) {
            tvCancelTime.setVisibility(View.GONE);
        } else {
            tvCancelTime.setVisibility(View.VISIBLE);
            tvCancelTime.setText("取消时间:" + info.getCancel_time());
        }
        // Both finish rows are shown or hidden together, and both take the same finished_time
        // value.
        if (info.getFinished_time().isEmpty()) {
            tvFinishedts.setVisibility(View.GONE);
            tvFinishedts2.setVisibility(View.GONE);
        } else {
            tvFinishedts.setVisibility(View.VISIBLE);
            tvFinishedts.setText("完成时间:" + info.getFinished_time());
            tvFinishedts2.setVisibility(View.VISIBLE);
            tvFinishedts2.setText("发送报告时间:" + info.getFinished_time());
        }

        // Each of the four status branches sets the visibility of both buttons, so a refresh into
        // a new status cannot leave a button from the old one showing. Any other status leaves the
        // buttons as they were.
        if (info.getStatus().equals(Contant.DISPATCHED)) {//任务刚派过来
            llTopBg.setBackgroundColor(getResources().getColor(R.color.color_248ef8));
            tvStatusShow.setTextColor(getResources().getColor(R.color.white));
            tvStatuTip.setTextColor(getResources().getColor(R.color.white));

            tvLeftBtn.setVisibility(View.VISIBLE);
            tvRightBtn.setVisibility(View.VISIBLE);

            tvStatuTip.setText(R.string.system_judged_to_be_late);
            tvLeftBtn.setText(R.string.cancel_the_order);
            tvRightBtn.setText(R.string.to_verify);

            tvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the task id; only its confirm callback triggers the
                    // cancel request.
                    new CancelOrderDialog(OrderDetailActivity.this, taskid, new CancelOrderDialog.CancelOrderDialogListener() {
                        @Override
                        public void onConfirmClicked() {
                            cancelOrder();
                        }
                    }).show();
                }
            });
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text entered in the dialog is handed to vCodeAuth as the verification
                    // code.
                    ArriveCheckDialog dialog = new ArriveCheckDialog(OrderDetailActivity.this);
                    dialog.setDialogListener(new ArriveCheckDialog.ArriveCheckDialogListener() {
                        @Override
                        public void onConfirmClicked(String text) {
                            vCodeAuth(text);
                        }
                    });
                    dialog.show();
                }
            });
        } else if (info.getStatus().equals(Contant.DOING)) {//跟单中状态
            llTopBg.setBackgroundColor(getResources().getColor(R.color.color_248ef8));
            tvStatusShow.setTextColor(getResources().getColor(R.color.white));
            tvStatuTip.setTextColor(getResources().getColor(R.color.white));
            tvStatuTip.setText(R.string.quality_inspection_report);
            tvLeftBtn.setVisibility(View.GONE);
            tvRightBtn.setVisibility(View.VISIBLE);
            tvRightBtn.setText(R.string.edit_the_report);
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit screen that matches whereFlag, passing only the task id.
                    if (whereFlag == Contant.QJG) {
                        startActivity(new Intent().setClass(OrderDetailActivity.this, FabircReportActivity.class)
                                .putExtra(Contant.INTENT_TASKID, taskid));
                    } else if (whereFlag == Contant.BGBL) {
                        startActivity(new Intent().setClass(OrderDetailActivity.this, FabircCheckReportMainActivity.class)
                                .putExtra(Contant.INTENT_TASKID, taskid));
                    } else if (whereFlag == Contant.CHZJ) {
                        startActivity(new Intent().setClass(OrderDetailActivity.this, ShipmentReportActivity.class)
                                .putExtra(Contant.INTENT_TASKID, taskid));
                    }
                }
            });

        } else if (info.getStatus().equals(Contant.CANCEL)) {//取消状态
            llTopBg.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            tvStatusShow.setTextColor(getResources().getColor(R.color.color_333333));
            tvStatuTip.setTextColor(getResources().getColor(R.color.color_333333));

            // With no fine, the tip text is left as it was before this call.
            if (info.getCancelfine() != null) {
                String moeny = StringUtils.getMoney(info.getCancelfine());
                tvStatuTip.setText(String.format(getString(R.string.deducted_by_single_response), moeny));
            }

            tvLeftBtn.setText(R.string.delete);
            tvRightBtn.setText(R.string.edit_the_report);

            tvLeftBtn.setVisibility(View.VISIBLE);
            tvRightBtn.setVisibility(View.GONE);

            // The method reference fits because taskDelete takes the clicked View.
            tvLeftBtn.setOnClickListener(this::taskDelete);
            // The right button is hidden in this state and its listener does nothing.
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (info.getStatus().equals(Contant.FINISHED)) {//完成
            llTopBg.setBackgroundColor(getResources().getColor(R.color.color_248ef8));
            tvStatusShow.setTextColor(getResources().getColor(R.color.white));
            tvStatuTip.setTextColor(getResources().getColor(R.color.white));
            tvStatuTip.setText(R.string.complete_the_documentary_task);
            tvLeftBtn.setText(R.string.check_the_report);
            tvLeftBtn.setVisibility(View.VISIBLE);
            tvRightBtn.setVisibility(View.GONE);
            tvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same targets as the in-progress branch, each also given
                    // INTENT_REPORT_IS_SHOW set to true.
                    if (whereFlag == Contant.QJG) {
                        startActivity(new Intent().setClass(OrderDetailActivity.this, FabircReportActivity.class)
                                .putExtra(Contant.INTENT_TASKID, taskid)
                                .putExtra(Contant.INTENT_REPORT_IS_SHOW, true));
                    } else if (whereFlag == Contant.BGBL) {
                        startActivity(new Intent().setClass(OrderDetailActivity.this, FabircCheckReportMainActivity.class)
                                .putExtra(Contant.INTENT_TASKID, taskid)
                                .putExtra(Contant.INTENT_REPORT_IS_SHOW, true));
                    } else if (whereFlag == Contant.CHZJ) {
                        startActivity(new Intent().setClass(OrderDetailActivity.this, ShipmentReportActivity.class)
                                .putExtra(Contant.INTENT_TASKID, taskid)
                                .putExtra(Contant.INTENT_REPORT_IS_SHOW, true));
                    }
                }
            });

        }
        //复制id
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the task captured when this initUi call ran; the id is turned into text by
                // appending it to an empty string.
                CopyToClipboard(data.getId() + "");
            }
        });
        //呼叫电话
        tvCellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is passed as received; an empty value opens the dialer with just
                // "tel:".
                callPhone(data.getFactorycontactsphone());
            }
        });
    }

    /**
     * Takes a View so it can serve directly as a click handler; it opens the fabric list for this
     * task.
     */
    public void goFabirc(View view) {
        FabircListActivity.start4task(this, taskid);
    }

    public void goProcess(View view) {
        // When reportFlag is still 0, the tap is ignored.
        if (reportFlag == 1) {
            startActivity(new Intent().setClass(OrderDetailActivity.this, ProcessListActivity.class).putExtra(Contant.INTENT_TASKID, taskid));
        } else if (reportFlag == 2) {
            // If the craft report request has not finished or has failed, craftReportInfo is
            // passed as null.
            SamplerDesignDetailActivity.start(this, craftReportInfo, detailInfo.getTask().getMinidesignid(), detailInfo.getTask().getBuyerstyleid());
        }
    }

    /**
     * Builds the full address the same way initUi displays it: province, city, area and factory
     * address joined with no separator.
     */
    public void local(View view) {
        if (detailInfo == null) {
            return;
        }
        if (navigationDialog == null) {
            navigationDialog = new NavigationDialog(this, detailInfo.getTask().getProvince() + detailInfo.getTask().getCity()
                    + detailInfo.getTask().getArea() + detailInfo.getTask().getFactoryaddress());
        }
        navigationDialog.show();
    }

    /**
     * The dialog is created once and reused. On confirm it sends the delete request and dismisses
     * at once, without waiting for the reply.
     */
    public void taskDelete(View view) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, new ConfirmDialog.CustomDialogListener() {
                @Override
                public void onConfirmClicked() {
                    //需要调接口删除
                    MerchandiserHttpHelper.getInstance().taskDelete(taskid, new RxSubscriber<Void>() {
                        @Override
                        public void onSucc(Void data) {
                            // On success it notifies action-12 subscribers, then closes this
                            // screen; on failure it only shows the error message.
                            new ReportEvent(12).post();
                            finish();
                        }

                        @Override
                        public void onErr(AppException e) {
                            ToastUtil.showToast(e.getMessage());
                        }
                    });
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancelClicked() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setMessage(getResources().getString(R.string.confirm_delete));
        }
        confirmDialog.show();
    }

    //联系品牌方
    public void contactBrand(View view) {
        if (detailInfo == null) {
            return;
        }
        // The applicant id is sent as a string; the factory name is passed as the chat title.
        ChatActivity.start(this, detailInfo.getTask().getApplicantid() + "", detailInfo.getTask().getFactoryname(), 4, false);
    }

    private void takeDetail() {
        // The task id is sent as a string here, but as a long in the other task requests.
        MerchandiserHttpHelper.getInstance().takeDetail(this, taskid + "", new RxSubscriber<MerOrderDetailInfo>() {
            @Override
            public void onSucc(MerOrderDetailInfo data) {
                // A reply without a task is ignored, so detailInfo and the screen keep their
                // previous state.
                if (data.getTask() != null) {
                    detailInfo = data;
                    initUi(data);
                }
            }

            @Override
            public void onErr(AppException e) {

            }
        });
    }

    private void vCodeAuth(String code) {
        // The code must parse as an int: "1234" becomes 1234. Non-numeric text throws
        // NumberFormatException before any request is sent.
        Integer coedIn = Integer.valueOf(code);
        MerchandiserHttpHelper.getInstance().vCodeAuth(this, taskid, coedIn, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                // If this activity is registered with the event bus, onReportEvent also receives
                // this event and fetches a second time.
                new ReportEvent(12).post();
                takeDetail();
            }

            @Override
            public void onErr(AppException e) {

            }
        });
    }

    private void cancelOrder() {
        MerchandiserHttpHelper.getInstance().cancelOrder(this, taskid, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void data) {
                // Posting the refresh event and then re-fetching lets other screens and this one
                // show the cancelled state.
                new ReportEvent(12).post();
                takeDetail();
            }

            @Override
            public void onErr(AppException e) {

            }
        });
    }

    public void CopyToClipboard(String copyStr) {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard, replacing what was there, then confirms with a
        // toast.
        manager.setText(copyStr);
        toast(getString(R.string.copy_success));
    }

    public void callPhone(String cellPhone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + cellPhone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so it is safe for it to trigger takeDetail, which ends in view
     * updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent reportEvent) {
        // Only action 12 reloads the detail; any other action is ignored.
        if (reportEvent.getAction() == 12) {
            takeDetail();
        }
    }

    private void getCraftReport() {
        showLoading();
        // Loading is shown before the request and dismissed on both success and error, so the
        // indicator cannot stay up. The request passes type 1 and the target id as a string.
        SamplerHttpHelper.getInstance().getCraftReportByTargetId(this, 1, targetId + "", new RxSubscriber<CraftReportInfo>() {
            @Override
            public void onSucc(CraftReportInfo data) {
                dismissLoading();
                craftReportInfo = data;
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
            }
        });
    }
}
