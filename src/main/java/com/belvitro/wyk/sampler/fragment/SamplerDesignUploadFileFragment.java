/*
 * Lets the user pick a size from the list held by a CraftReportReq, choose a local file for it,
 * upload that file and store the returned URL on the matching SizeInfo. loadData supplies the list
 * and shows the default size, and tapping the size label opens SamplerSizeActivity, whose result
 * rewrites the label. Picking a file first sets currSizeInfo from the label text; onActivityResult
 * then checks the suffix, and setFile uploads the file under the id of the size the label names.
 * getData later refuses to fill the request until the list is non-empty and currSizeInfo holds a
 * stored path. The label text is the key that links these steps.
 */
package com.belvitro.wyk.sampler.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.belvitro.wyk.R;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.activity.SamplerSizeActivity;
import com.belvitro.wyk.sampler.model.CraftReportReq;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.FileUtils;
import com.belvitro.wyk.utils.StringUtils;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.List;

/**
 * Description:制板信息-上传文件
 */

public class SamplerDesignUploadFileFragment extends SamplerDesignFragment{
    private TextView sizeTv, fileNameTv, fileSizeTv;
    private View fileView, uploadView;
    private final int CODE_SELECT_SIZE = 110, CODE_SELECT_FILE = 1001;
    /**
     * Set by loadData from the request; updateFilePath writes paths into its entries, and getData
     * puts the list back on the request.
     */
    List<SizeInfo> sizeInfoList;
    /**
     * Assigned only when selectFile finds a name match and never reset there, so once set it keeps
     * the earlier size if the label later names no entry.
     */
    SizeInfo currSizeInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sampler_fragment_design_upload_file, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView){
        sizeTv = (TextView)rootView.findViewById(R.id.design_sizeTv);
        fileView = rootView.findViewById(R.id.design_fileView);
        fileNameTv = (TextView)rootView.findViewById(R.id.design_fileNameTv);
        fileSizeTv = (TextView)rootView.findViewById(R.id.design_fileSizeTv);
        uploadView = rootView.findViewById(R.id.design_uploadFileImg);
        rootView.findViewById(R.id.design_deleteImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFile();
            }
        });
        uploadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFile();
            }
        });
        sizeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SamplerSizeActivity.startForResult(getActivity(), sizeInfoList, CODE_SELECT_SIZE);
            }
        });

        // Handles the case where loadData ran before the view existed and so skipped the label:
        // the first entry flagged default is shown here instead.
        if (sizeInfoList != null) {
            for (SizeInfo sizeInfo : sizeInfoList) {
                if (sizeInfo.isDefault()) {
                    sizeTv.setText(sizeInfo.getSizename());
                    break;
                }
            }
        }
    }

    private void selectFile() {
        // The size is found by comparing label text to each entry's name, and the first exact
        // match wins; an empty label matches nothing unless an entry's name is also empty.
        String sizeName = sizeTv.getText().toString();
        for(SizeInfo size : sizeInfoList){
            if(sizeName.equals(size.getSizename())){
                currSizeInfo = size;
                break;
            }
        }
        if(currSizeInfo == null) {
            toast(R.string.sampler_file_input);
            return;
        }
        // An openable GET_CONTENT request returns a content URI that can be read as a stream,
        // whatever the file's type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, CODE_SELECT_FILE);
    }

    /**
     * Hides the file row, clears the stored path and shows the upload button again, so getData
     * fails until another file is uploaded.
     */
    private void deleteFile() {
        fileView.setVisibility(View.GONE);
        updateFilePath(null);
        uploadView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean getData(final CraftReportReq req) {
        // The empty list is checked before the missing path; each case shows its own toast and
        // returns false so the caller can stop.
        if (sizeInfoList == null || sizeInfoList.isEmpty()) {
            toast(R.string.sampler_file_input);
            return false;
        }
        if(currSizeInfo == null || StringUtils.isEmpty(currSizeInfo.getPutsizepath())){
            toast(R.string.sampler_file_upload_tip);
            return false;
        }
        req.setSizeReqList(sizeInfoList);
        return true;
    }

    @Override
    public void loadData(CraftReportReq craftReportReq) {
        super.loadData(craftReportReq);
        sizeInfoList = craftReportReq.getSizeReqList();
        // sizeTv is null when this runs before onCreateView; in that case initView sets the label
        // later.
        if (sizeTv != null && !sizeInfoList.isEmpty()) {
            for (SizeInfo sizeInfo : sizeInfoList) {
                if (sizeInfo.isDefault()) {
                    sizeTv.setText(sizeInfo.getSizename());
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == CODE_SELECT_SIZE){
                if(data != null) {
                    Bundle bundle = data.getExtras();
                    if(bundle != null){
                        // Only the label changes here; getSizeId and updateFilePath read the new
                        // choice from the label text.
                        String sizeName = bundle.getString("sizeName");
                        sizeTv.setText(sizeName);
                    }
                }
            } else if(requestCode == CODE_SELECT_FILE){
                if(data != null){
                    Uri uri = data.getData();
                    if(uri != null){
                        // From Q onward, the content is read through uri2File and its name is
                        // checked; below Q, a filesystem path is resolved and checked. Only .prj,
                        // .dxf or .plt suffixes are accepted, ignoring case. For example, "a.DXF"
                        // passes and "a.txt" shows a toast.
                        String filepath;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            filepath = FileUtils.uri2File(getContext(), uri).getName();
                        }else{
                            filepath = FileUtils.getFilePathByUri(getContext(), uri);
                        }
                        int lastIndex = filepath.lastIndexOf(".");
                        // a name without extension has no suffix
                        String suffix = lastIndex >= 0 ? filepath.substring(lastIndex) : "";
                        if(".prj".equalsIgnoreCase(suffix) || ".dxf".equalsIgnoreCase(suffix) || ".plt".equalsIgnoreCase(suffix)){
                            setFile(uri);
                        }else{
                            ToastUtil.showToast(getString(R.string.sampler_please_select_standard_size_prj_file));
                        }
                    }else{
                        ToastUtil.showToast(getString(R.string.sampler_please_select_standard_size_file));
                    }
                }
            }
        }
    }

    /**
     * Shows the file row with its display name first, then uploads. The two branches use the same
     * callbacks and differ only in the file argument: a File from Q onward, a path string below.
     * The upload uses the id of the size the label currently names.
     */
    private void setFile(Uri uri) {
        uploadView.setVisibility(View.GONE);
        fileView.setVisibility(View.VISIBLE);
        fileNameTv.setText(getFileRealNameFromUri(getContext(),uri));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            showLoading();
            HttpHelper.getInstance().uploadFile(51, getSizeId(), FileUtils.uri2File(getContext(), uri), new RxSubscriber<String>() {
                @Override
                public void onSucc(String fileUrl) {
                    dismissLoading();
                    // The returned URL becomes the stored path that getData requires.
                    updateFilePath(fileUrl);
                }

                @Override
                public void onErr(AppException ex) {
                    // On failure the file row stays visible but no path is stored, so getData
                    // still refuses.
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        }else{
            showLoading();
            HttpHelper.getInstance().uploadFile(51, getSizeId(), FileUtils.getFilePathByUri(getContext(), uri), new RxSubscriber<String>() {
                @Override
                public void onSucc(String fileUrl) {
                    dismissLoading();
                    updateFilePath(fileUrl);
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Returns the id of the first entry whose name equals the label text, or 0 when nothing
     * matches; for example, a label naming no entry gives 0.
     */
    private long getSizeId(){
        long sizeId = 0;
        String sizeName = sizeTv.getText().toString();
        for(SizeInfo size : sizeInfoList){
            if(sizeName.equals(size.getSizename())){
                sizeId = size.getId();
                break;
            }
        }
        return sizeId;
    }

    /**
     * The path is written to currSizeInfo and to every entry whose name equals the label, so
     * entries with the same name all get it; passing null clears them.
     */
    private void updateFilePath(String filePath) {
        if(currSizeInfo != null){
            currSizeInfo.setPutsizepath(filePath);
        }
        String sizeName = sizeTv.getText().toString();
        for(SizeInfo size : sizeInfoList){
            if(sizeName.equals(size.getSizename())){
                size.setPutsizepath(filePath);
            }
        }
    }

    /**
     * Returns null for a null context or URI, or when no DocumentFile can be built; otherwise it
     * returns the name that DocumentFile reports for the URI.
     */
    public String getFileRealNameFromUri(Context context, Uri fileUrl) {
        if(context == null || fileUrl == null) return null;
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, fileUrl);
        if(documentFile == null) return null;
        return documentFile.getName();
    }
}
