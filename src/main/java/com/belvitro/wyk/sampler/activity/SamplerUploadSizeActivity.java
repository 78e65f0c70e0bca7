/*
 * Lists the size files for one order detail, lets the user pick a local file for each row, then
 * uploads them and ships the order. The flow is: load the list into the adapter; an upload click
 * stores currId and opens the system picker; the picked Uri is attached to that row. Next calls
 * startUpload, which requires every row to have a file, then asks the adapter for a pending row.
 * uploadFile sends that row and, on success, records the server path and calls startUpload again,
 * so rows go up one at a time until none is left and ship runs. An empty list shows a dialog whose
 * confirm closes the screen.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.adapter.SamplerSizeFileListAdapter;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.FileUtils;

import java.util.List;

public class SamplerUploadSizeActivity extends BaseActivity{

    private RecyclerView listView;
    /**
     * Id of the row whose upload button was pressed last; the picker result is attached to this
     * row.
     */
    private long currId;

    private final int CODE_SELECT_FILE = 111;
    /**
     * Taken from the intent's "id" extra; used both to load the list and to ship.
     */
    private long detailId;
    /**
     * Stays null until a non-empty list loads; later steps check for null before using it.
     */
    private SamplerSizeFileListAdapter adapter;


    public static void start(Context context, long id){
        Intent intent = new Intent(context, SamplerUploadSizeActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sampler_activity_upload_size);
        enableFullScreen();
        initView();
    }

    private void initView(){
        setTitleTv(R.string.sampler_order_upload_size);

        listView = (RecyclerView) findViewById(R.id.upload_size_listView);
        listView.setLayoutManager(new LinearLayoutManager(this));

        initData();
    }

    private void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            detailId = bundle.getLong("id");
            getSizeInfo(detailId);
        }
    }

    private void getSizeInfo(long id){
        showLoading();
        SamplerHttpHelper.getInstance().getSizeList(id, new RxSubscriber<List<SizeInfo>>() {
            @Override
            public void onSucc(List<SizeInfo> sizeList) {
                dismissLoading();

                // Confirming the dialog closes the screen; cancelling leaves it open with no list.
                if(sizeList.isEmpty()){
                    onErrorTip(getString(R.string.sampler_file_size_empty));
                }else{
                    adapter = new SamplerSizeFileListAdapter(sizeList);
                    adapter.setOnSizeFileListener(new SamplerSizeFileListAdapter.OnSizeFileListener(){
                        @Override
                        public void onUploadClicked(long id) {
                            currId = id;
                            selectFile();
                        }
                    });
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                dismissLoading();
            }
        });
    }


    private void onErrorTip(String msg){
        showConfirmDialog(msg, new ConfirmDialog.CustomDialogListener() {
            @Override
            public void onConfirmClicked() {
                finish();
            }

            @Override
            public void onCancelClicked() {

            }
        });
    }

    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits results to Uris that can be
        // opened as streams.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, CODE_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or an unrelated request code leaves the rows unchanged.
        if(RESULT_OK == resultCode && CODE_SELECT_FILE == requestCode && data != null){
            Uri uri = data.getData();
            if(adapter != null){
                adapter.updateUri(uri, currId);
                adapter.isAllSelected();
            }
        }
    }

    /**
     * On error the chain stops and the user must press Next again.
     */
    private void uploadFile(Uri uri, long id) {
        showLoading();
        // From Android 10 (API 29) the Uri is turned into a File; older versions resolve a file
        // path from the Uri instead.
        if (Build.VERSION.SDK_INT >= 29) {
            showLoading();
            HttpHelper.getInstance().uploadFile(51, id, FileUtils.uri2File(this, uri), new RxSubscriber<String>() {
                @Override
                public void onSucc(String path) {
                    dismissLoading();

                    if (adapter != null) {
                        adapter.updatePath(path, id);
                    }
                    startUpload();
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                }
            });
        } else {
            HttpHelper.getInstance().uploadFile(51, id, FileUtils.getFilePathByUri(this, uri), new RxSubscriber<String>() {
                @Override
                public void onSucc(String path) {
                    dismissLoading();
                    if (adapter != null) {
                        adapter.updatePath(path, id);
                    }
                    startUpload();
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                    dismissLoading();
                }
            });
        }
    }

    private void startUpload(){
        // The size list may not be loaded yet
        if(adapter == null){
            return;
        }
        // All rows need a picked file before any upload starts.
        if(!adapter.isAllSelected()){
            toast(R.string.sampler_size_file_upload_tip);
            return;
        }

        SizeInfo info = adapter.getUploadSize();
        // A null pending row means every file is uploaded, e.g. with three rows, after the third
        // success the next call ends here and ships.
        if(info == null){
            ship();
        }else{
            uploadFile(info.getLocalUri(), info.getId());
        }
    }

    /**
     * Submits the shipment for detailId; on success it shows a toast and closes the screen.
     */
    private void ship(){
        showLoading();
        SamplerHttpHelper.getInstance().ship(detailId,"abc",
                "abc_num","ac", new RxSubscriber<Void>(){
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

    /**
     * Entry point of the upload chain for the Next button.
     */
    public void onNextClicked(View view){
        startUpload();
    }
}
