/*
 * Lets the user pick or edit one craft technique, attach pictures and a description, and hands the
 * technique back to the calling screen as JSON. In add mode, a JSON list of techniques from the
 * intent fills a spinner, and the selected item becomes currTech. In edit mode, a single technique
 * is shown with its existing images. On save, add mode first asks the server for a new id, then
 * both modes upload pictures through PictureSelectorFragment. The fragment's upload-finish
 * callback writes the result and finishes the activity, so currTech must be set before save runs.
 */
package com.belvitro.wyk.sampler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.model.programme.SampleTechnologyInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.HttpHelper;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.sampler.model.CraftTech;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.picture.PictureSelectorFragment;

import java.util.ArrayList;
import java.util.List;

public class SamplerTechActivity extends BaseActivity {


    /**
     * Filled only in add mode, in the same order as the spinner titles, so a spinner position
     * indexes straight into it.
     */
    private List<CraftTech> datas;
    /**
     * Stays null until a spinner item is selected (add mode) or the intent is parsed (edit mode);
     * save checks it before uploading.
     */
    private CraftTech currTech;

    /**
     * Only "add" takes the add path; any other value, including the "eidt" sent by the second
     * start overload, takes the edit path.
     */
    private String type;
    private PictureSelectorFragment picFragment1;
    private EditText et;


    /**
     * Opens add mode; the caller gets the chosen technique back through onActivityResult under
     * requestCode. The list is read back as List<CraftTech>, so its JSON must map onto CraftTech
     * fields.
     */
    public static void start(Activity activity, int requestCode, List<SampleTechnologyInfo> techs, boolean isSpec) {
        Intent intent = new Intent(activity, SamplerTechActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(techs));
        intent.putExtra("type", "add");
        intent.putExtra("isSpec", isSpec);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens edit mode for one technique; the result comes back the same way as in add mode.
     */
    public static void start(Activity activity, int requestCode, CraftTech tech, boolean isSpec) {
        Intent intent = new Intent(activity, SamplerTechActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(tech));
        intent.putExtra("type", "eidt");
        intent.putExtra("isSpec", isSpec);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sampler_activity_tech);
        enableFullScreen();
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_craft_report);

        final Spinner spinner = findViewById(R.id.tech_spinner);
        final TextView techTv = findViewById(R.id.tech_nameTv);
        final TextView typeTv = findViewById(R.id.tech_typeTv);
        et = findViewById(R.id.tech_descEt);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's titles were built from datas in order, so position n is
                // datas.get(n).
                currTech = datas.get(position);
                techTv.setText(currTech.getTitle());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        picFragment1 = new PictureSelectorFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.tech_picFl, picFragment1)
                .show(picFragment1).commit();
        // Replaces the technique's images with exactly the returned paths, e.g. two paths give two
        // AttachmentInfo entries, then returns the result. This relies on currTech being non-null,
        // which save checks before any upload.
        picFragment1.setOnPicUploadFinishListener(new PictureSelectorFragment.OnPicUploadFinishListener() {
            @Override
            public void onPicUploadFinish(ArrayList<String> paths) {
                currTech.getImgList().clear();
                for (String path : paths) {
                    AttachmentInfo info = new AttachmentInfo();
                    info.setPath(path);
                    currTech.getImgList().add(info);
                }
                onSaved();
            }
        });


        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String info = extras.getString("info");
            type = extras.getString("type");
            boolean isSpec = extras.getBoolean("isSpec");
            // When isSpec is false the type label is overwritten; when true the layout's own text
            // stays.
            if (!isSpec) {
                typeTv.setText(R.string.buyer_general_technology);
            }
            if ("add".equals(type)) {
                datas = ObjUtils.json2Obj(info, new TypeToken<List<CraftTech>>() {
                }.getType());
                List<String> titles = new ArrayList<>();
                for (CraftTech tech : datas) {
                    titles.add(tech.getTitle());
                }
                spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, titles));
            } else {
                // The spinner is hidden and the fields are prefilled; existing image paths are
                // passed to the fragment so they show as already uploaded.
                spinner.setVisibility(View.GONE);
                currTech = ObjUtils.json2Obj(info, CraftTech.class);
                et.setText(currTech.getExplain());
                techTv.setText(currTech.getTitle());

                List<String> list = new ArrayList<>();
                for (AttachmentInfo picInfo:currTech.getImgList()) {
                    String path = picInfo.getPath();
                    list.add(path);
                }
                picFragment1.loadUploadedImg(list);

                findViewById(R.id.tech_downImg).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both branches only start the picture upload; the result is returned later in onSaved via the
     * fragment callback. If nothing is selected, a toast is shown instead.
     */
    public void save(View v) {
        if ("add".equals(type)) {
            if (currTech != null) {
                showLoading();
                // A fresh id is fetched first because pictures are uploaded under the technique's
                // id. Loading is dismissed as soon as uploadImage returns.
                HttpHelper.getInstance().createNewId(new RxSubscriber<Long>() {
                    @Override
                    public void onSucc(Long id) {
                        currTech.setId(id);
                        picFragment1.uploadImage(currTech.getId());
                        dismissLoading();
                    }

                    @Override
                    public void onErr(AppException e) {
                        toast(e.getMessage());
                        dismissLoading();
                    }
                });
            } else {
                toast(R.string.sampler_tech_desc);
            }
        } else {
            if (currTech != null) {
                picFragment1.uploadImage(currTech.getId());
            } else {
                toast(R.string.sampler_tech_desc);
            }
        }
    }

    public void onSaved() {
        // The description is read at finish time, so text typed while the upload ran is still
        // included.
        currTech.setExplain(et.getText().toString());
        Intent i = new Intent();
        i.putExtra("info", ObjUtils.obj2Json(currTech));
        setResult(RESULT_OK, i);
        finish();
    }
}
