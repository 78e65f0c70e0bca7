/*
 * Collects a report reason and pictures, then files a report against the item described by the
 * launch extras. submit checks the text and asks the server for a new id. That id goes to the
 * picture fragment's upload, and the fragment's upload-finished callback calls report, which
 * builds the request and sends it through addReport. The loading indicator shown in createNewId
 * stays up across these steps and is dismissed when the id request fails or when the report call
 * returns.
 */
package com.belvitro.wyk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.ReportReq;
import com.belvitro.wyk.model.account.UserInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {

    private EditText mReportEt;
    private GridImageTwoFragment mPictureFragment;

    private long mId;
    private int mType;
    private String mTitle;
    private String mPath;
    private long mReporteeid;
    private String mReportee;

    private String mReportDescribe;
    private long mNewId;

    /**
     * Each value travels as an intent extra under its own key and is read back in initView.
     */
    public static void start(Context context, long id, int type, String title, String path, long reporteeid, String reportee) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        intent.putExtra("reporteeid", reporteeid);
        intent.putExtra("reportee", reportee);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_report);

        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: 0 for the ids and type, and null for the
        // strings.
        if (null != bundle) {
            mId = bundle.getLong("id");
            mType = bundle.getInt("type");
            mTitle = bundle.getString("title");
            mPath = bundle.getString("path");
            mReporteeid = bundle.getLong("reporteeid");
            mReportee = bundle.getString("reportee");
        }
        setTitleTv(R.string.report_goods);
        mReportEt = findViewById(R.id.report_et);
        mPictureFragment = new GridImageTwoFragment();
        mPictureFragment = GridImageTwoFragment.newInstance(4, 3, false);

        // The fragment is added to the report_fl container before its listener is set, and uploads
        // start only later, from createNewId.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.report_fl, mPictureFragment)
                .show(mPictureFragment)
                .commit();
        mPictureFragment.setOnPicUploadFinishListener(new GridImageTwoFragment.OnPicUploadFinishListener() {
            @Override
            public void onImageListChange(int num) {

            }

            @Override
            public void onPicUploadFinish(ArrayList<String> filePathList) {
                report(filePathList);
            }
        });
    }

    public void submit(View view) {
        String content = mReportEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast(R.string.please_input_report_reason);
            return;
        }
        // Kept in a field because report runs later, from the fragment's callback.
        mReportDescribe = content;
        createNewId();
    }

    private void createNewId() {
        showLoading();
        HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
            @Override
            public void onSucc(Long newId) {
                // Stored before the finishing check because report uses it as the request id; when
                // the screen is finishing, no upload starts.
                mNewId = newId;
                if (isFinishing()) {
                    return;
                }
                mPictureFragment.uploadImage(29, mNewId);
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                Logs.e(ex);
                toast(ex.getMessage());
            }
        });
    }

    private void report(List<String> fileNames) {
        // Builds the request with mId as the target and mType as the point. The type actually sent
        // is 11, because the later setType call replaces mType.
        ReportReq req = new ReportReq();
        req.setId(mNewId);
        req.setContent(mReportDescribe);
        req.setPoint(mType);
        req.setTargetid(mId);
        req.setType(mType);
        req.setPath(mPath);
        req.setReporteeid(mReporteeid);
        req.setReportee(mReportee);
        req.setTitle(mTitle);
        UserInfo info = UserManager.getInstance().getUserInfo();
        // The reporter nickname is null when UserManager holds no user info.
        req.setReporter(info == null ? null : info.getNickname());
        req.setType(11);
        req.setTypetitle(getString(R.string.picture_infringement_complaint));
        req.setIsintellectualproperty(0);
        HttpHelper.getInstance().addReport(this, req, new RxSubscriber<Long>() {
            @Override
            public void onSucc(Long aLong) {
                toast(getString(R.string.report_success));
                dismissLoading();
                // The loading indicator is dismissed and the screen closes only after the server
                // accepts the report.
                finish();
            }

            @Override
            public void onErr(AppException ex) {
                Logs.e(ex);
                toast(ex.getMessage());
                dismissLoading();
            }
        });
    }

}
