/*
 * Shows a list of sizes passed in as JSON and returns the name of the tapped one to the caller.
 * startForResult serializes the list under "info", and initView decodes it through a Gson
 * TypeToken into the adapter. A tap calls confirm, which sets RESULT_OK with the "sizeName" extra
 * and closes the screen.
 */
package com.belvitro.wyk.sampler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.adapter.BaseRecyclerAdapter;
import com.belvitro.wyk.sampler.adapter.SamplerSizeListAdapter;
import com.belvitro.wyk.sampler.model.SizeInfo;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.ArrayList;
import java.util.List;

public class SamplerSizeActivity extends BaseActivity {

    /**
     * The caller receives the pick in its onActivityResult under requestCode. Backing out without
     * a tap leaves the default cancelled result.
     */
    public static void startForResult(Activity activity, List<SizeInfo> sizeInfoList, int requestCode) {
        Intent intent = new Intent(activity, SamplerSizeActivity.class);
        intent.putExtra("info", ObjUtils.obj2Json(sizeInfoList));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_size);
        initView();
    }

    private void initView() {
        setTitleTv(R.string.sampler_file_input);
        RecyclerView recyclerView = findViewById(R.id.size_listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        Bundle bundle = getIntent().getExtras();
        // Without extras no adapter is attached and the list stays empty.
        if (bundle != null) {
            List<SizeInfo> sizeInfoList = (List<SizeInfo>) ObjUtils.json2Obj(bundle.getString("info"), new TypeToken<ArrayList<SizeInfo>>() {
            }.getType());
            SamplerSizeListAdapter adapter = new SamplerSizeListAdapter(sizeInfoList);
            adapter.setItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter a, View v, int position) {
                    // The position indexes the same list given to the adapter, so it maps directly
                    // to the tapped row.
                    SizeInfo info = sizeInfoList.get(position);
                    confirm(info.getSizename());
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    public void confirm(String sizeName) {
        Intent intent = new Intent();
        intent.putExtra("sizeName", sizeName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
