/*
 * Shows the progress of one material-resend application for a sampler order and offers the action
 * that fits the user's role and the order's replenishment status. initView fills the order header
 * from the JSON extra and shows at most one action view, chosen from the status on that order. It
 * then loads the application detail by the order's replenishment id. initReplenishmentView fills
 * the status text, timeline and remark images from the detail and keeps it for copy and
 * selectReplenishmentMa. The deal, confirmReceive and ship actions all use the order passed in,
 * and a successful deal or receive closes the screen.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.ImmediateDeliveryActivity;
import com.belvitro.wyk.buyer.adapter.AttachmentPictureAdapter;
import com.belvitro.wyk.dialog.ReplenishmentDealDialog;
import com.belvitro.wyk.event.OrderEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.ReplenishmentDetailInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.Constants;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;
import com.belvitro.wyk.widget.picture.FullyGridLayoutManager;

public class ReplenishmentDetailActivity extends BaseActivity{

    private TextView valueTv;
    private TextView reasonTv;
    /**
     * Shows the application status (replenishment_statusTv); initView declares a local with the
     * same name for the order header, which hides this field inside that block.
     */
    private TextView statusTv;
    private TextView statusDescTv;
    private TextView remarkTv;
    private TextView numTv;
    private TextView createTv;
    private TextView dealTv;
    private TextView shipTv;
    private TextView receiveTv;
    private RecyclerView remarkImgsRv;
    private AttachmentPictureAdapter mAttachmentPictureAdapter;
    private SamplerOrderInfo samplerOrderInfo;
    /**
     * Null until getData succeeds; copy and selectReplenishmentMa do nothing while it is null.
     */
    private ReplenishmentDetailInfo replenishmentDetailInfo;

    public static void start(Context context, SamplerOrderInfo info){
        Intent starter = new Intent(context, ReplenishmentDetailActivity.class);
        starter.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_replenishment_detail);
        initView();
    }

    private void initView(){
        setTitleTv("面辅料补发申请进度");
        remarkTv = findViewById(R.id.replenishment_remark);
        valueTv = findViewById(R.id.replenishment_value);
        reasonTv = findViewById(R.id.replenishment_reason);
        statusTv = findViewById(R.id.replenishment_statusTv);
        statusDescTv = findViewById(R.id.replenishment_statusDescTv);
        numTv = findViewById(R.id.replenishment_num);
        createTv = findViewById(R.id.replenishment_create);
        dealTv = findViewById(R.id.replenishment_deal);
        shipTv = findViewById(R.id.replenishment_ship);
        receiveTv = findViewById(R.id.replenishment_receive);


        remarkImgsRv = findViewById(R.id.replenishment_imgs);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            samplerOrderInfo = ObjUtils.json2Obj(extras.getString("info"), SamplerOrderInfo.class);

            TextView orderNumTv = findViewById(R.id.replenishment_orderNum);
            // This local hides the statusTv field, so the order status goes to
            // replenishment_status and the field is left for initReplenishmentView.
            TextView statusTv = findViewById(R.id.replenishment_status);
            TextView amountTv = findViewById(R.id.replenishment_amount);
            TextView remainingTv = findViewById(R.id.replenishment_remaining);
            ImageView coverIv = findViewById(R.id.replenishment_cover);
            TextView timeTv = findViewById(R.id.replenishment_time);

            if(samplerOrderInfo != null){
                orderNumTv.setText(samplerOrderInfo.getOrdernum());
                statusTv.setText(samplerOrderInfo.getStatusshow());
                amountTv.setText("¥" + samplerOrderInfo.getDetailamtshow());
                ImageLoader.loadCornerImage(this, samplerOrderInfo.getPath(), coverIv);
                timeTv.setText(samplerOrderInfo.getPaydate());

                if(samplerOrderInfo.getStatus() <= Constants.STATUS_BACK.intValue() && samplerOrderInfo.getTargettype() != 24 && StringUtils.isNotEmpty(samplerOrderInfo.getDeliverydate())) {
                    String remainTime = DateUtils.getRemainTime(this, samplerOrderInfo.getProofservicehour(), samplerOrderInfo.getDeliverydate());
                    if(StringUtils.isNotEmpty(remainTime)){
                        remainingTv.setVisibility(View.VISIBLE);
                        remainingTv.setText(remainTime);
                    }
                }

                // The action comes from the status on the order passed in, not from the loaded
                // detail. For example, a mini designer with PENDING_DEAL sees the deal view, while
                // other users see the receive view only for AGREE_P_RECEIVE. Any other status
                // shows no action.
                String status = samplerOrderInfo.getMaterialreplenishstatus();
                if(UserManager.getInstance().isMinidesigner()){
                    if("PENDING_DEAL".equals(status)){
                        findViewById(R.id.replenishment_dealView).setVisibility(View.VISIBLE);
                    }else if("AGREE_P_DELIVERY".equals(status)){
                        findViewById(R.id.replenishment_shipTv).setVisibility(View.VISIBLE);
                    }
                }else{
                    if("AGREE_P_RECEIVE".equals(status)){
                        findViewById(R.id.replenishment_receiveView).setVisibility(View.VISIBLE);
                    }else if("AGREE_FINISH".equals(status)){
                        findViewById(R.id.replenishment_apply).setVisibility(View.VISIBLE);
                    }
                }


                // The request starts before the picture list is set up. initReplenishmentView
                // calls setNewData on the adapter, so it relies on initSamplerPictureRv having run
                // by the time the result arrives.
                getData(samplerOrderInfo.getMaterialreplenishid());
            }
        }

        // Runs whether or not the extras or the order are present.
        initSamplerPictureRv();
    }

    private void initSamplerPictureRv(){
        // Lays the remark images out in three vertical columns with 4dp gaps.
        remarkImgsRv.setLayoutManager(new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        int spacingInPixels = ScreenUtils.dp2px(this, 4);
        remarkImgsRv.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Starts empty and is filled only when the detail has at least one remark image.
        mAttachmentPictureAdapter = new AttachmentPictureAdapter(null);
        remarkImgsRv.setAdapter(mAttachmentPictureAdapter);
    }

    public void selectReplenishmentMa(View view) {
        if(replenishmentDetailInfo != null){
            // Opens the fabric and accessory lists of the loaded application; nothing happens
            // before the detail has loaded.
            ReplenishmentListActivity.start(this, replenishmentDetailInfo.getFabricList(), replenishmentDetailInfo.getAccessoryList());
        }
    }

    public void getData(long materialReplenishId){
        showLoading();
        SamplerHttpHelper.getInstance().getReplenishmentDetail(materialReplenishId, new RxSubscriber<ReplenishmentDetailInfo>() {
            @Override
            public void onSucc(ReplenishmentDetailInfo replenishmentDetailInfo) {
                dismissLoading();
                initReplenishmentView(replenishmentDetailInfo);
            }

            @Override
            public void onErr(AppException e) {
                // On failure the screen closes, since it has nothing to show without the detail.
                dismissLoading();
                toast(e.getMessage());
                finish();
            }
        });
    }

    private void initReplenishmentView(ReplenishmentDetailInfo data) {
        replenishmentDetailInfo = data;
        // Each known status sets fixed description text, REJECT shows the server's reject reason,
        // and any other status leaves the description unchanged.
        ReplenishmentDetailInfo.Apply apply = replenishmentDetailInfo.getApply();
        reasonTv.setText(apply.getReason_show());
        statusTv.setText(apply.getStatus_show());
        if("PENDING_DEAL".equals(apply.getStatus())){
            statusDescTv.setText("等待微设计师处理");
        }else if("AGREE_P_DELIVERY".equals(apply.getStatus())){
            statusDescTv.setText("为避免影响样衣交付时间，请尽快补发面辅料");
        }else if("AGREE_P_RECEIVE".equals(apply.getStatus())){
            statusDescTv.setText("已发货，等待样衣师收货");
        }else if("AGREE_FINISH".equals(apply.getStatus())){
            statusDescTv.setText("补发的面辅料已签收");
        }else if("REJECT".equals(apply.getStatus())){
            statusDescTv.setText(apply.getRejectreason());
        }
        remarkTv.setText(apply.getRemark());
        createTv.setText(String.format(getString(R.string.sampler_work_order_create), apply.getCreate_time()));
        numTv.setText(String.format(getString(R.string.sampler_work_order_num), apply.getOrdernum()));
        // Each later timeline step is revealed only when its time is non-empty, so an application
        // with only a create time shows just the number and creation lines.
        if(StringUtils.isNotEmpty(apply.getDeal_time())){
            dealTv.setVisibility(View.VISIBLE);
            dealTv.setText(String.format(getString(R.string.sampler_work_order_deal), apply.getDeal_time()));
        }
        if(StringUtils.isNotEmpty(apply.getDelivery_time())){
            // The whole ship row is made visible, and shipTv inside it gets the text.
            findViewById(R.id.replenishment_shipView).setVisibility(View.VISIBLE);
            shipTv.setText(String.format(getString(R.string.sampler_work_order_ship), apply.getDelivery_time()));
        }
        if(StringUtils.isNotEmpty(apply.getReceivets_time())){
            receiveTv.setVisibility(View.VISIBLE);
            receiveTv.setText(String.format(getString(R.string.sampler_work_order_receive), apply.getReceivets_time()));
        }

        if(replenishmentDetailInfo.getRemarkImgList() != null && replenishmentDetailInfo.getRemarkImgList().size() > 0){
            mAttachmentPictureAdapter.setNewData(replenishmentDetailInfo.getRemarkImgList());
        }
    }

    public void copy(View view){
        if(replenishmentDetailInfo != null){
            // Copies the application's order number, not the sampler order's.
            StringUtils.copyText(this, replenishmentDetailInfo.getApply().getOrdernum());
        }
    }

    public void checkLogistics(View view){
        LogisticsActivity.start(this, samplerOrderInfo);
    }

    public void confirmReceive(View view){
        showLoading();
        // Uses the replenishment id on the order passed in, which is the same id the detail was
        // loaded with.
        SamplerHttpHelper.getInstance().replenishmentConfirmReceive(samplerOrderInfo.getMaterialreplenishid(), new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                dismissLoading();
                toast(R.string.submit_succ);
                finish();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    public void apply(View view){
        ReplenishmentApplyActivity.start(this, samplerOrderInfo);
        // Closes this screen so that going back from the new application skips this progress view.
        finish();
    }

    public void deal(View view) {
        ReplenishmentDealDialog dialog = new ReplenishmentDealDialog(this);
        dialog.setDialogListener(new ReplenishmentDealDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked(boolean agree, String rejectreason) {
                showLoading();
                SamplerHttpHelper.getInstance().dealReplenishmentApply(samplerOrderInfo.getMaterialreplenishid(), agree, rejectreason, new RxSubscriber<Void>() {
                    @Override
                    public void onSucc(Void aVoid) {
                        dismissLoading();
                        toast(R.string.submit_succ);
                        finish();
                        // finish only schedules the close, so the event is still posted from this
                        // callback.
                        new OrderEvent(1).post();
                    }

                    @Override
                    public void onErr(AppException e) {
                        toast(e.getMessage());
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onCancelClicked() {

            }
        });
        dialog.show();
    }

    public void ship(View view){
        // Opens the delivery screen with the order so the materials can be sent; this screen stays
        // open.
        ImmediateDeliveryActivity.startSendMaterial(this, samplerOrderInfo);
    }
}
