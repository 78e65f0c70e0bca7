/*
 * Shows two vertical lists of material entries, fabrics in the first and accessories in the
 * second, each backed by a ReplenishmentMaterialAdapter. Callers open it in one of three ways:
 * with a programme id, where getProgramData fetches a detail and builds the lists from it; with
 * JSON-encoded lists in edit mode; or with JSON lists in read-only mode, where the save control is
 * hidden. In edit mode, submit packs the adapters' current data into the result intent as JSON,
 * one string per category plus a combined one, and then finishes. The id and targetType extras
 * decide whether the lists come from the network and which endpoint is called.
 */
package com.belvitro.wyk.sampler.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.sampler.adapter.ReplenishmentMaterialAdapter;
import com.belvitro.wyk.sampler.model.MaterialInfo;
import com.belvitro.wyk.utils.ObjUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReplenishmentListActivity extends BaseActivity {

    /**
     * The default of true is overwritten in initView whenever extras exist, and a missing "isEdit"
     * extra then reads as false.
     */
    private boolean isEdit = true;
    private RecyclerView listView1;
    private RecyclerView listView2;
    /**
     * adapter1 holds fabrics and adapter2 holds accessories. Both stay null until initView or a
     * network callback assigns them, which is why submit checks each one for null.
     */
    private ReplenishmentMaterialAdapter adapter1;
    private ReplenishmentMaterialAdapter adapter2;

    /**
     * Edit mode keyed by a programme id. initView fetches from the network only when the id is
     * greater than zero; an id of zero or below falls through to reading the "fabricList" and
     * "accessoryList" extras, which this launcher does not set.
     */
    public static void startForResult(Activity activity, int targetType, long id, int requestCode) {
        Intent intent = new Intent(activity, ReplenishmentListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isEdit", true);
        intent.putExtra("targetType", targetType);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Edit mode seeded with lists the caller already holds. No id is put, so getLong returns 0 and
     * initView decodes the JSON instead of fetching.
     */
    public static void startForResult2(Activity activity, List<MaterialInfo>fabricInfos, List<MaterialInfo>accessoryInfos, int requestCode) {
        Intent intent = new Intent(activity, ReplenishmentListActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("fabricList", ObjUtils.obj2Json(fabricInfos));
        intent.putExtra("accessoryList", ObjUtils.obj2Json(accessoryInfos));
        activity.startActivityForResult(intent,requestCode);
    }

    private int requestCode;
    /**
     * Read from the extra only on the id path. getProgramData compares it with 24 to pick the
     * endpoint.
     */
    private int targetType;

    /**
     * Read-only variant, started without a result. Because isEdit is false, the adapters are built
     * with false and the save control is hidden.
     */
    public static void start(Context context, List<MaterialInfo>fabricInfos, List<MaterialInfo>accessoryInfos) {
        Intent intent = new Intent(context, ReplenishmentListActivity.class);
        intent.putExtra("isEdit", false);
        intent.putExtra("fabricList",ObjUtils.obj2Json(fabricInfos));
        intent.putExtra("accessoryList",ObjUtils.obj2Json(accessoryInfos));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.sampler_activity_replenishment_list);
        // initView looks up views, so it must run after setContentView has inflated the layout.
        initView();
    }

    private void initView() {
        listView1 = (RecyclerView) findViewById(R.id.replenishment_listView1);
        listView1.setLayoutManager(new LinearLayoutManager(this));

        listView2 = (RecyclerView) findViewById(R.id.replenishment_listView2);
        listView2.setLayoutManager(new LinearLayoutManager(this));
        // Without extras, neither list gets an adapter, and submit would return empty JSON arrays.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("isEdit");
            if (isEdit) {
                long id = bundle.getLong("id");
                String accessoryList ;
                Type tagetType ;
                List<MaterialInfo>infos ;
                // For example, id 42 with targetType 24 calls getProgramData(42) on the design
                // endpoint. Both lists stay without adapters until the response arrives.
                if (id > 0) {
                    targetType = bundle.getInt("targetType");
                    getProgramData(id);
                } else {
                    accessoryList = bundle.getString("accessoryList");
                    // The anonymous TypeToken subclass keeps the List<MaterialInfo> element type
                    // that a plain List.class would lose. The same Type then decodes both lists.
                    tagetType = new TypeToken<List<MaterialInfo>>() {
                    }.getType();
                    infos = ObjUtils.json2Obj(bundle.getString("fabricList"), tagetType);
                    adapter1 = new ReplenishmentMaterialAdapter(infos, true);
                    listView1.setAdapter(adapter1);
                    List<MaterialInfo>accessoryInfos = ObjUtils.json2Obj(accessoryList, tagetType);
                    adapter2 = new ReplenishmentMaterialAdapter(accessoryInfos, true);
                    listView2.setAdapter(adapter2);
                }
            } else {
                // In read-only mode the save control is removed from the layout, leaving only the
                // two lists to view.
                findViewById(R.id.replenishment_save).setVisibility(View.GONE);
                String accessoryList = bundle.getString("accessoryList");
                List<MaterialInfo>infos = ObjUtils.json2Obj(bundle.getString("fabricList"), new TypeToken<List<MaterialInfo>>() {}.getType());
                adapter1 = new ReplenishmentMaterialAdapter(infos, false);
                listView1.setAdapter(adapter1);
                List<MaterialInfo>accessoryInfos = ObjUtils.json2Obj(accessoryList, new TypeToken<List<MaterialInfo>>() {}.getType());
                adapter2 = new ReplenishmentMaterialAdapter(accessoryInfos, false);
                listView2.setAdapter(adapter2);
            }


        }
    }

    /**
     * Builds the activity result from whatever the adapters hold right now. A missing adapter
     * falls back to an empty list, so all three extras are always present. "info" is fabrics
     * followed by accessories, so 2 fabrics and 3 accessories give five entries with the fabrics
     * first.
     */
    public void submit(View v) {
        Intent intent = new Intent();
        List<MaterialInfo>fabricInfos = new ArrayList<>();
        List<MaterialInfo>accessoryInfos = new ArrayList<>();
        List<MaterialInfo>allInfo = new ArrayList<>();
        if (adapter1 != null) {
            fabricInfos = adapter1.getData();
            allInfo.addAll(fabricInfos);
        }
        if (adapter2 != null) {
            accessoryInfos = adapter2.getData();
            allInfo.addAll(accessoryInfos);
        }

        intent.putExtra("fabricInfos",ObjUtils.obj2Json(fabricInfos));
        intent.putExtra("accessoryInfos",ObjUtils.obj2Json(accessoryInfos));
        intent.putExtra("info", ObjUtils.obj2Json(allInfo));

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the loading indicator, then picks the endpoint. A targetType of 24 uses the design
     * detail call, and any other value uses the plain detail call. Both branches convert the
     * response into MaterialInfo lists in the same way.
     */
    public void getProgramData(long id) {
        showLoading();
        if (targetType == 24) {
            BuyerHttpHelper.getInstance().getProgrammeDetailFromDesign(this, id, new RxSubscriber<MaterialProgrammeDetail>() {
                @Override
                public void onSucc(MaterialProgrammeDetail data) {
                    List<MaterialInfo>fabricInfos = new ArrayList<>();
                    MaterialInfo materialInfo;
                    // Each fabric becomes a MaterialInfo tagged "FABRIC". The fabric title is
                    // reused as styletitle.
                    for (ProgrammeFabricInfo fabricInfo:data.getFabrics()){
                        materialInfo = new MaterialInfo();
                        materialInfo.setCategory("FABRIC");
                        materialInfo.setPath(fabricInfo.getPath());
                        materialInfo.setTitle(fabricInfo.getTitle());
                        materialInfo.setStyletitle(fabricInfo.getTitle());
                        materialInfo.setUnit(fabricInfo.getUnit());
                        fabricInfos.add(materialInfo);
                    }
                    // The adapters are replaced rather than updated, so submit reads the lists
                    // built by the latest response.
                    adapter1 = new ReplenishmentMaterialAdapter(fabricInfos, true);
                    listView1.setAdapter(adapter1);

                    List<MaterialInfo>accessoryInfos = new ArrayList<>();
                    // Accessories are tagged "ACCESSORY", and unlike fabrics their styletitle
                    // comes from getStyle() rather than from the title.
                    for (ProgrammeAccessoriesInfo accessoriesInfo:data.getAccessories()){
                        materialInfo = new MaterialInfo();
                        materialInfo.setCategory("ACCESSORY");
                        materialInfo.setPath(accessoriesInfo.getPath());
                        materialInfo.setTitle(accessoriesInfo.getTitle());
                        materialInfo.setStyletitle(accessoriesInfo.getStyle());
                        materialInfo.setUnit(accessoriesInfo.getUnit());
                        accessoryInfos.add(materialInfo);
                    }
                    adapter2 = new ReplenishmentMaterialAdapter(accessoryInfos, true);
                    listView2.setAdapter(adapter2);
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                }

                // The loading indicator is hidden in onComplete. onErr only shows the message.
                @Override
                public void onComplete() {
                    super.onComplete();
                    dismissLoading();
                }
            });

        } else {
            // Same mapping as the design branch, reached by any targetType other than 24.
            BuyerHttpHelper.getInstance().getProgrammeDetail(this, id, new RxSubscriber<MaterialProgrammeDetail>() {
                @Override
                public void onSucc(MaterialProgrammeDetail data) {
                    List<MaterialInfo>fabricInfos = new ArrayList<>();
                    for (ProgrammeFabricInfo fabricInfo:data.getFabrics()){
                        MaterialInfo materialInfo = new MaterialInfo();
                        materialInfo.setCategory("FABRIC");
                        materialInfo.setPath(fabricInfo.getPath());
                        materialInfo.setTitle(fabricInfo.getTitle());
                        materialInfo.setStyletitle(fabricInfo.getTitle());
                        materialInfo.setUnit(fabricInfo.getUnit());
                        fabricInfos.add(materialInfo);
                    }
                    adapter1 = new ReplenishmentMaterialAdapter(fabricInfos, true);
                    listView1.setAdapter(adapter1);

                    List<MaterialInfo>accessoryInfos = new ArrayList<>();
                    for (ProgrammeAccessoriesInfo accessoriesInfo:data.getAccessories()){
                        MaterialInfo materialInfo = new MaterialInfo();
                        materialInfo.setCategory("ACCESSORY");
                        materialInfo.setPath(accessoriesInfo.getPath());
                        materialInfo.setTitle(accessoriesInfo.getTitle());
                        materialInfo.setStyletitle(accessoriesInfo.getStyle());
                        materialInfo.setUnit(accessoriesInfo.getUnit());
                        accessoryInfos.add(materialInfo);
                    }
                    adapter2 = new ReplenishmentMaterialAdapter(accessoryInfos, true);
                    listView2.setAdapter(adapter2);
                }

                @Override
                public void onErr(AppException e) {
                    toast(e.getMessage());
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    dismissLoading();
                }
            });
        }
    }
}
