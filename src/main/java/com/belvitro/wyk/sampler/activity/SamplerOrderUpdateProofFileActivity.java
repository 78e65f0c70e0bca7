/*
 * Lets the user upload a replacement file for a sampler order and submit it against the order. The
 * order arrives as JSON in the launching Intent, and on open the page queries the order's craft
 * report to pick a size id and size name. Picking a file goes through the system chooser and an
 * extension check, then the file is uploaded at once and the returned server path is kept in
 * newFilePath. Confirm is accepted only once that path exists; after a second confirmation dialog
 * the path is sent with the order's target id, and success closes the page.
 */
package com.belvitro.wyk.sampler.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.dialog.ConfirmNewDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.http.SamplerHttpHelper;
import com.belvitro.wyk.sampler.model.CraftReportInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.FileUtils;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.List;

public class SamplerOrderUpdateProofFileActivity extends BaseActivity {

    /**
     * Decoded from the "samplerOrderInfo" extra in initView and stays null if the Intent has no
     * extras. Its target id keys both the craft report query and the final update call.
     */
    private SamplerOrderInfo samplerOrderInfo;
    
    private TextView sizeNameTv;
    private LinearLayout filenameLl;
    private TextView filenameTv;
    private TextView filesizeTv;
    private TextView uploadTv;      //Upload

    /**
     * Id of the size picked from the craft report, passed to every file upload. It is 0 until the
     * report query succeeds, and stays 0 if no size name matches or the query fails.
     */
    private long sizeid;

    /**
     * Serializes the order to JSON with ObjUtils under the key "samplerOrderInfo", which initView
     * reads back with the same key and class.
     */
    public static void start(Context context, SamplerOrderInfo samplerOrderInfo) {
        Intent intent = new Intent(context, SamplerOrderUpdateProofFileActivity.class);
        intent.putExtra("samplerOrderInfo", ObjUtils.obj2Json(samplerOrderInfo));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_sampler_order_update_proof_file);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_proof_file_update);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            samplerOrderInfo = ObjUtils.json2Obj(bundle.getString("samplerOrderInfo"), SamplerOrderInfo.class);
        }
        sizeNameTv = findViewById(R.id.update_file_size_name_tv);
        filenameLl = findViewById(R.id.design_fileView);
        filenameTv = findViewById(R.id.design_fileNameTv);
        filesizeTv = findViewById(R.id.design_fileSizeTv);
        uploadTv = findViewById(R.id.update_file_upload_tv);
        TextView confirmTv = findViewById(R.id.update_file_confirm_tv);

        uploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFile();
            }
        });

        findViewById(R.id.design_deleteImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the chosen file also clears the uploaded path, so confirm is refused
                // until another file is picked and uploaded.
                filenameLl.setVisibility(View.GONE);
                newFilePath = null;
                uploadTv.setVisibility(View.VISIBLE);
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newFilePath is set only by a successful upload in setFile, so a file that was
                // picked but is still uploading or failed to upload triggers this tip.
                if (newFilePath == null || newFilePath.isEmpty()) {
                    ToastUtil.showToast(getString(R.string.sampler_file_select_fail_tip));
                } else {
                    showNewConfirmDialog(getString(R.string.sampler_please_confirm), getString(R.string.sampler_proof_file_update_confirm_tip), getString(R.string.sampler_confirm), getString(R.string.sampler_cancel), new ConfirmNewDialog.CustomDialogListener() {
                        @Override
                        public void onConfirmClicked() {
                            showLoading();
                            // The server path returned by the upload, not the local file, is sent
                            // here with the order's target id. The page closes only on success and
                            // otherwise stays open with an error toast.
                            SamplerHttpHelper.getInstance().updateFilePlatemaking(samplerOrderInfo.getTargetid(), newFilePath, new RxSubscriber<Void>() {
                                @Override
                                public void onSucc(Void data) {
                                    dismissLoading();
                                    finish();
                                }

                                @Override
                                public void onErr(AppException ex) {
                                    dismissLoading();
                                    ToastUtil.showToast(ex.getMessage());
                                }
                            });
                        }

                        @Override
                        public void onCancelClicked() {

                        }
                    });
                }
            }
        });
        // Query the craft report and show the standard size name in the page
        SamplerHttpHelper.getInstance()
                .getCraftReportByTargetId(this, samplerOrderInfo.getTargetid() + "", new RxSubscriber<CraftReportInfo>() {
                    @Override
                    public void onSucc(CraftReportInfo data) {
                        // Every size is scanned, and null names are skipped. Each size whose name
                        // contains the marker text overwrites sizeid and the label, so with
                        // several matches the last one wins: for sizes [A, B-match, C-match], C's
                        // id is kept.
                        List<SizeInfo> sizeInfoList = data.getSizes();
                        for (SizeInfo sizeInfo : sizeInfoList) {
                            if (sizeInfo.getSizename() != null && sizeInfo.getSizename().contains("标准码")) {
                                sizeid = sizeInfo.getId();
                                sizeNameTv.setText(sizeInfo.getSizename());
                            }
                        }
                    }

                    @Override
                    public void onErr(AppException ex) {

                    }
                });
    }


    /**
     * Select a file
     */
    private void selectFile() {
        // Accepts any MIME type; the extension check in onActivityResult is the only filter.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chosen document comes back to onActivityResult under CODE_SELECT_FILE.
        startActivityForResult(intent, CODE_SELECT_FILE);
    }

    /**
     * Request code that ties the chooser started in selectFile to the branch in onActivityResult;
     * results with any other request code are ignored there.
     */
    private final int CODE_SELECT_FILE = 0x6f;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled chooser falls through silently. Only a non-null Uri goes on; a missing Uri
        // shows a tip.
        if (resultCode == RESULT_OK && requestCode == CODE_SELECT_FILE) {
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // From Android Q the content URI is copied into a File and its name is
                    // checked; below Q a real path is resolved and checked.
                    String path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = FileUtils.uri2File(this, uri).getName();
                    } else {
                        path = FileUtils.getFilePathByUri(this, uri);
                    }
                    // Only the text after the last dot is compared, ignoring case. "Shirt.V2.DXF"
                    // gives ".DXF" and passes, while a name with no dot gives an empty type and is
                    // rejected with a tip, leaving the current selection untouched.
                    int dotIndex = path.lastIndexOf(".");
                    String type = dotIndex >= 0 ? path.substring(dotIndex) : "";
                    if (!(".prj".equalsIgnoreCase(type) || ".dxf".equalsIgnoreCase(type) || ".plt".equalsIgnoreCase(type))) {
                        ToastUtil.showToast(getString(R.string.sampler_please_select_standard_size_prj_file));
                        return;
                    }
                    setFile(uri);
                } else {
                    ToastUtil.showToast(getString(R.string.sampler_please_select_standard_size_file));
                }
            }
        }
    }

    /**
     * Server-side path of the uploaded file. setFile's upload success sets it, the delete button
     * clears it, and the confirm button requires it.
     */
    private String newFilePath;

    /**
     * The name row is shown and the upload button hidden before the upload starts, so the row
     * stays visible even if the upload fails; the user removes it with the delete button to pick
     * again.
     */
    private void setFile(Uri uri) {
        uploadTv.setVisibility(View.GONE);
        filenameLl.setVisibility(View.VISIBLE);
        filenameTv.setText(getFileRealNameFromUri(this, uri));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showLoading();
            // Both branches call uploadFile with the same first argument 51 and the current
            // sizeid. From Android Q the Uri is passed as the File from FileUtils.uri2File; below
            // Q it is passed as the resolved path string.
            HttpHelper.getInstance().uploadFile(51, sizeid, FileUtils.uri2File(this, uri), new RxSubscriber<String>() {
                @Override
                public void onSucc(String data) {
                    dismissLoading();
                    // The returned string is kept for the confirm step.
                    newFilePath = data;
                }

                @Override
                public void onErr(AppException ex) {
                    toast(ex.getMessage());
                    dismissLoading();
                }
            });
        } else {
            showLoading();
            HttpHelper.getInstance().uploadFile(51, sizeid, FileUtils.getFilePathByUri(this, uri), new RxSubscriber<String>() {
                @Override
                public void onSucc(String data) {
                    dismissLoading();
                    newFilePath = data;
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
     * According to URI, get the real file name
     *
     * @param context Context environment
     * @param uri     file uri address
     * @return Filename
     */
    public String getFileRealNameFromUri(Context context, Uri uri) {
        // Returns null when either argument is null or when DocumentFile cannot wrap the Uri.
        // Otherwise it returns the name DocumentFile reports for that single Uri, which setFile
        // shows as the file name.
        if (context == null || uri == null) {
            return null;
        }
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, uri);
        if (documentFile == null) {
            return null;
        }
        return documentFile.getName();
    }
}
