/*
 * Records one unqualified item against a follow-up report. onCreate builds the picker labels from
 * the intent extras. sendReport checks the two text fields and the picked index, turns the index
 * into an item number, asks the server for a new id and uploads up to three pictures under it.
 * Only when the picture fragment reports that the upload has finished does reportQcSava save the
 * item, post ReportEvent(13) and close the screen. The id and itemNumber fields carry state
 * between these steps, so reportQcSava must follow a successful sendReport.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.dialog.NoPassItemDialog;
import com.belvitro.wyk.merchandiser.event.ReportEvent;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.widget.picture.PictureSelectorFragment;

import java.util.ArrayList;
import java.util.List;

public class AddNoPassItemActivity extends BaseActivity {

    private EditText etNoPass;
    private PictureSelectorFragment picFragment1;
    private FrameLayout techPicFl;
    private EditText feedEt;
    private TextView tv_select;
    private NoPassItemDialog noPassItemDialog;
    private CraftTech currTech;
    /**
     * Labels for the picker dialog; a label's position is the index the dialog returns. The list
     * stays empty when the checked total is below the list size.
     */
    private List<String> noPsaaList = new ArrayList<>();
    /**
     * -1 means nothing has been picked yet, and sendReport then returns without a message.
     */
    private int ordernumber = -1;
    private int itemNumber;
    private long reportId;
    private long id;
    private int allNum = 0;
    private int listSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_add_no_pass_item);
        setTitleTv(R.string.add_the_unqualified_items);
        // Defaults are -1 for a missing report id, 1 for the list size and 0 for the checked
        // total.
        reportId = getIntent().getLongExtra(Contant.INTENT_REPORT_ID, -1);
        listSize = getIntent().getIntExtra(Contant.INTENT_LIST_SIZE, 1);
        allNum = getIntent().getIntExtra(Contant.INTENT_CHECK_ALL_NUM, 0);
        // With list size 3 and checked total 3, three labels are built, numbered 1 to 3 after a
        // fixed prefix.
        if(allNum  == listSize) {
            for(int i = 0; i < listSize; i++) {
                noPsaaList.add("\u5df2\u68c0\u5546\u54c1" + (i + 1));
            }
        }else if(allNum > listSize) {
            for(int i = 0; i< listSize + 1; i++) {
                if(i == 0){
                    noPsaaList.add("\u65b0\u68c0\u5546\u54c1");
                }else {
                    noPsaaList.add("\u5df2\u68c0\u5546\u54c1" + (i));
                }
            }
        }
        initView();

    }

    private void initView() {
        tv_select = findViewById(R.id.tv_select);
        etNoPass = findViewById(R.id.et_no_pass);
        techPicFl = (FrameLayout) findViewById(R.id.tech_picFl);
        feedEt = (EditText) findViewById(R.id.feed_et);
        noPassItemDialog = new NoPassItemDialog(this,new NoPassItemDialog.OnNoPassListener() {
            @Override
            public void select(int order) {
                tv_select.setText(noPsaaList.get(order));
                ordernumber = order;
                noPassItemDialog.dismiss();
            }
        });
        // The labels must already be filled, which is why onCreate builds them before it calls
        // initView.
        noPassItemDialog.initData(noPsaaList);
        picFragment1 = new PictureSelectorFragment();
        //添加图片选择
        getSupportFragmentManager().beginTransaction().add(R.id.tech_picFl, picFragment1).show(picFragment1).commit();
        picFragment1.setMaxPicNum(3);
        // Saving is chained to the upload, so if the upload never finishes, the item is never
        // saved.
        picFragment1.setOnPicUploadFinishListener(new PictureSelectorFragment.OnPicUploadFinishListener() {
            @Override
            public void onPicUploadFinish(ArrayList<String> picList) {
                //图片上传完成，请求新增质检信息接口
                reportQcSava();
            }
        });

    }

    public void showDialog(View view) {
        noPassItemDialog.show();
    }

    public void sendReport(View view) {
        if(TextUtils.isEmpty(etNoPass.getText().toString())
                || TextUtils.isEmpty(feedEt.getText().toString())) {
            toast("\u8bf7\u586b\u5199\u5b8c\u6574");
            return;
        }

        // Nothing is picked, so nothing is sent; unlike the empty-text case, no toast is shown.
        if(ordernumber == -1) {
            return;
        }
        // Converts the dialog index into the item number sent to the server, leaving the index as
        // picked so that a retry sends the same number. With allNum equal to listSize, index 2
        // becomes 3.
        itemNumber = ordernumber;
        if(allNum == listSize){
            itemNumber ++;
        }else if(allNum > listSize) {
            // When there is an extra item, index 0 maps to listSize + 1 (with listSize 3 it sends
            // 4), and indexes 1..listSize are sent unchanged.
            if(ordernumber == 0 ) {
                itemNumber = listSize;
                itemNumber ++ ;
            }
        }

        HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
            @Override
            public void onSucc(Long code) {
                dismissLoading();
                // A null id ends the flow here: no upload starts and reportQcSava is never
                // reached.
                if (null != code) {
                    id = code;
                    //图片上传
                    picFragment1.uploadImage(26, code);
                }

            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * Runs from the upload callback and reads id and itemNumber as the latest sendReport left
     * them.
     */
    public void reportQcSava() {
        MerchandiserHttpHelper.getInstance().reportQcSava(this, id, itemNumber,
                etNoPass.getText().toString(), reportId,
                feedEt.getText().toString(), new RxSubscriber<Void>() {

                    @Override
                    public void onSucc(Void data) {
                        // Posts action 13 before closing; the report list screen's handler acts
                        // only on 11, so it ignores this event.
                        new ReportEvent(13).post();
                        finish();
                    }

                    @Override
                    public void onErr(AppException e) {
                        // On failure the screen stays open with its input, so sending again
                        // requests a fresh id and uploads the pictures again.
                        toast(e.getMessage());
                    }
                });
    }
}
