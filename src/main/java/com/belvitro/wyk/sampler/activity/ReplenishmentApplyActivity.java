/*
 * Lets a user file a request to resend fabric and accessory materials for a sampler order, which
 * arrives as JSON. The user picks a reason in a dialog and a material list on a separate list
 * screen, which returns on request code 111. submit checks both and asks for confirmation, then a
 * fixed asynchronous chain runs: apply gets a new id from the server, the picture fragment uploads
 * images under that id, and its upload-finish callback calls submitApply, which posts the request
 * with the same id. The id field is the state these steps share.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ReplenishmentReasonDialog;
import com.belvitro.wyk.dialog.SingleConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.MaterialInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.Constants;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.widget.picture.PictureSelectorFragment;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentApplyActivity extends BaseActivity{

    private TextView valueTv;
    private TextView reasonTv;
    /**
     * Holds the key from the reason dialog, not its display text; an empty value means no reason
     * is chosen yet, which submit rejects.
     */
    private String reason = "";
    private EditText et;
    private SamplerOrderInfo samplerOrderInfo;
    private PictureSelectorFragment pictureSelectorFragment;
    private ReplenishmentReasonDialog reasonDialog;
    /**
     * The list that is submitted; fabricInfos and accessoryInfos keep the split lists so the list
     * screen can be reopened with the earlier selection.
     */
    private List<MaterialInfo> materialInfos;
    private List<MaterialInfo> fabricInfos;    //面料列表
    private List<MaterialInfo> accessoryInfos; //辅料列表
    /**
     * Set in apply from createNewId and read later in submitApply, so the uploaded images and the
     * application carry the same id.
     */
    private long id;

    /**
     * The order travels as JSON under the "info" extra, which initView parses back.
     */
    public static void start(Context context, SamplerOrderInfo info){
        Intent starter = new Intent(context, ReplenishmentApplyActivity.class);
        starter.putExtra("info", ObjUtils.obj2Json(info));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_replenishment_apply);
        initView();
    }

    private void initView(){
        setTitleTv("面辅料补发申请");
        et = findViewById(R.id.replenishment_remark);
        valueTv = findViewById(R.id.replenishment_value);
        reasonTv = findViewById(R.id.replenishment_reason);

        pictureSelectorFragment = new PictureSelectorFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.imgFl, pictureSelectorFragment).show(pictureSelectorFragment).commit();
        // The user can attach at most six pictures.
        pictureSelectorFragment.setMaxPicNum(6);
        // submitApply is reached through upload completion, not from submit, so it runs only after
        // the images for the current id are uploaded; picList itself is not used here.
        pictureSelectorFragment.setOnPicUploadFinishListener(new PictureSelectorFragment.OnPicUploadFinishListener() {
            @Override
            public void onPicUploadFinish(ArrayList<String> picList) {
                submitApply();
            }
        });

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // If the extra is missing or does not parse, samplerOrderInfo stays null, the header
            // stays blank and selectReplenishmentMa does nothing.
            samplerOrderInfo = ObjUtils.json2Obj(extras.getString("info"), SamplerOrderInfo.class);

            TextView orderNumTv = findViewById(R.id.replenishment_orderNum);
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

                // The countdown appears only when all three checks pass and getRemainTime returns
                // non-empty text; otherwise the remaining view keeps its layout visibility.
                if(samplerOrderInfo.getStatus() <= Constants.STATUS_BACK.intValue() && samplerOrderInfo.getTargettype() != 24 && StringUtils.isNotEmpty(samplerOrderInfo.getDeliverydate())) {
                    String remainTime = DateUtils.getRemainTime(this, samplerOrderInfo.getProofservicehour(), samplerOrderInfo.getDeliverydate());
                    if(StringUtils.isNotEmpty(remainTime)){
                        remainingTv.setVisibility(View.VISIBLE);
                        remainingTv.setText(remainTime);
                    }
                }
            }
        }
    }

    /**
     * Checks the material list first, then the reason. Each failure shows a toast and returns
     * before any network call, and confirming the dialog is the only way to reach apply.
     */
    public void submit(View view){
        if(materialInfos == null || materialInfos.isEmpty()){
            toast("补货清单不能为空");
            return;
        }

        if(StringUtils.isEmpty(reason)){
            toast("请选择补货原因");
            return;
        }

        showSingleConfirmDialog(getString(R.string.sampler_replenishment_succ_tip), getString(R.string.submit_succ), new SingleConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirmClicked() {
                apply();
            }
        });
    }

    private void apply(){
        showLoading();
        // The server issues the id first because the image upload needs it; if that fails, the
        // loading view is dismissed and nothing is uploaded.
        HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
            @Override
            public void onSucc(Long id) {
                ReplenishmentApplyActivity.this.id = id;
                // The loading view stays up here; the next step comes from the upload-finish
                // listener, not from this callback.
                pictureSelectorFragment.uploadImage(id, 60);

            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    private void submitApply(){
        showLoading();
        // Sends the id used for the image upload, the order's own id, the reason key, the
        // free-text remark and the combined material list.
        SamplerHttpHelper.getInstance().replenishmentApply(id, samplerOrderInfo.getId(), reason, et.getText().toString(), materialInfos, new RxSubscriber<Void>() {
            @Override
            public void onSucc(Void aVoid) {
                dismissLoading();
                toast(R.string.submit_succ);
                // The screen closes only on success; after an error the user stays and can press
                // submit again, which reruns the whole chain with a fresh id.
                finish();
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    public void selectReplenishmentMa(View view){
        if(samplerOrderInfo != null){
            // On the first visit, candidates load from the order's target type and design id.
            // Later visits pass back the split lists so the user can edit the earlier selection.
            if(materialInfos == null || materialInfos.isEmpty()){
                ReplenishmentListActivity.startForResult(this, samplerOrderInfo.getTargettype(), samplerOrderInfo.getDesignid(), 111);
            }else{
                ReplenishmentListActivity.startForResult2(this, fabricInfos, accessoryInfos, 111);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 111 is handled, so a cancelled list screen keeps the
        // earlier lists.
        if(resultCode == RESULT_OK && requestCode == 111){
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String json = bundle.getString("info");
                String fabricJson = bundle.getString("fabricInfos");
                String accessoryJson = bundle.getString("accessoryInfos");
                // All three lists are replaced together from the "info", "fabricInfos" and
                // "accessoryInfos" extras.
                materialInfos = ObjUtils.json2Obj(json, new TypeToken<List<MaterialInfo>>(){}.getType());
                fabricInfos = ObjUtils.json2Obj(fabricJson, new TypeToken<List<MaterialInfo>>(){}.getType());
                accessoryInfos = ObjUtils.json2Obj(accessoryJson, new TypeToken<List<MaterialInfo>>(){}.getType());
                // The label changes only for a non-empty selection and one of the three known
                // reason keys; with no reason chosen yet, the text is left as it was.
                if(materialInfos != null && !materialInfos.isEmpty()){
                    if("LACK".equals(reason)){
                        valueTv.setText("面辅料发错（微设计师责任）");
                    }
                    if("SEND_WRONG".equals(reason)){
                        valueTv.setText("已选发错的面辅料，点击可更改");
                    }
                    if("LOSS".equals(reason)){
                        valueTv.setText("已选需补发的面辅料，点击可更改");
                    }
                }
            }
        }
    }

    public void selectReason(View view){
        // The dialog is created once and reused, so its listener is attached only once.
        if(reasonDialog == null){
            reasonDialog = new ReplenishmentReasonDialog(this);
            reasonDialog.setOnReasonListener(new ReplenishmentReasonDialog.OnReasonListener() {
                @Override
                public void onReasonSelected(String key, String value, String hint) {
                    reason = key;
                    // Clearing the text lets the new reason's hint show; the material lists
                    // already chosen are kept, so changing the reason does not force a new
                    // selection.
                    valueTv.setText("");
                    valueTv.setHint(hint);
                    valueTv.setVisibility(View.VISIBLE);
                    reasonTv.setText(value);
                }
            });
        }
        reasonDialog.show();
    }
}
