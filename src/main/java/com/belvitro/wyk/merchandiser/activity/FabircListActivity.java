/*
 * Shows the material list of either a merchandising task or a mini design, depending on which
 * start method built the intent. The task path takes fabrics and accessories directly from the
 * server. The design path converts each programme fabric and accessory into the same bean, with
 * its per-position usage summed. Both paths end in bindData, which groups each list by material id
 * into the adapter for that category and toggles the two sections and the empty view. Tapping a
 * card opens the material detail, passing the card's category.
 */
package com.belvitro.wyk.merchandiser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.MaterialDetailActivity;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.merchandiser.Contant;
import com.belvitro.wyk.merchandiser.adapter.FabircAdapter;
import com.belvitro.wyk.merchandiser.http.MerchandiserHttpHelper;
import com.belvitro.wyk.merchandiser.model.FabircListInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用料清单: the fabrics and accessories of a task (task/material_consumption) or of a mini design
 * (its programme detail), one card per material with a row per style.
 */
public class FabircListActivity extends BaseActivity {

    /**
     * If this key is present in the intent, onCreate takes the mini-design path; the task id key
     * is defined in Contant.
     */
    private static final String INTENT_DESIGN_ID = "designid";

    private LinearLayout llFabir;
    private LinearLayout llAccessories;
    private LinearLayout noDataLl;
    private FabircAdapter fabricAdapter;
    private FabircAdapter accessoriesAdapter;

    /**
     * 跟单任务的用料单; taskid is the flow id of the task row.
     */
    public static void start4task(Context context, long taskid) {
        Intent intent = new Intent(context, FabircListActivity.class);
        intent.putExtra(Contant.INTENT_TASKID, taskid);
        context.startActivity(intent);
    }

    /**
     * 微设计的用料单
     */
    public static void start4minidesign(Context context, long designid) {
        Intent intent = new Intent(context, FabircListActivity.class);
        intent.putExtra(INTENT_DESIGN_ID, designid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.activity_fabirc_list);
        setTitleTv(R.string.activity_fabirc_list_title);

        initView();

        // An intent from start4task lacks this key and falls through to the task path. In either
        // path, a missing id reads as 0.
        if (getIntent().hasExtra(INTENT_DESIGN_ID)) {
            loadMiniDesign(getIntent().getLongExtra(INTENT_DESIGN_ID, 0));
        } else {
            loadTask(getIntent().getLongExtra(Contant.INTENT_TASKID, 0));
        }
    }

    private void initView() {
        llFabir = findViewById(R.id.ll_fabir);
        llAccessories = findViewById(R.id.ll_accessories);
        noDataLl = findViewById(R.id.no_data_ll);

        // Material detail category: 1 面料, 2 辅料.
        fabricAdapter = initList(R.id.rlv_fabirc, 1);
        accessoriesAdapter = initList(R.id.rlv_accessories, 2);
    }

    private FabircAdapter initList(int recyclerViewId, final int category) {
        RecyclerView recyclerView = findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off, so this list does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty; bindGroup supplies the cards and the material map once data
        // arrives.
        FabircAdapter adapter = new FabircAdapter(null);
        // FabircAdapter calls this listener without a null check.
        adapter.setOnViewClickListener(new FabircAdapter.OnViewClickListener() {
            @Override
            public void onDetail(int position, FabircListInfo.CommonBean info) {
                // category is captured per list, so a card opened from the fabric list passes 1
                // and one from the accessory list passes 2.
                MaterialDetailActivity.start(mActivity, info.getMaterialid(), "", 0, category);
            }
        });
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void loadTask(long taskid) {
        showLoading();
        MerchandiserHttpHelper.getInstance().materialConsumption(taskid, new RxSubscriber<FabircListInfo>() {
            @Override
            public void onSucc(FabircListInfo info) {
                dismissLoading();
                if (info == null) {
                    info = new FabircListInfo();
                }
                bindData(info.getFabrics(), info.getAccessories());
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
            }
        });
    }

    private void loadMiniDesign(long designid) {
        showLoading();
        BuyerHttpHelper.getInstance().getProgrammeDetail(this, designid, new RxSubscriber<MaterialProgrammeDetail>() {
            @Override
            public void onSucc(MaterialProgrammeDetail detail) {
                dismissLoading();
                // Starting from empty lists keeps bindGroup's loop valid when the detail or either
                // of its lists is missing; in that case the no-data view appears.
                List<FabircListInfo.CommonBean> fabrics = new ArrayList<>();
                List<FabircListInfo.CommonBean> accessories = new ArrayList<>();
                if (detail != null) {
                    if (detail.getFabrics() != null) {
                        for (ProgrammeFabricInfo fabric : detail.getFabrics()) {
                            // Fabrics and accessories carry the same fields, so both are mapped
                            // through toCommonBean.
                            fabrics.add(toCommonBean(fabric.getMaterialid(), fabric.getTitle(), fabric.getPath(),
                                    fabric.getStyle(), fabric.getUnit(), fabric.getProportions()));
                        }
                    }
                    if (detail.getAccessories() != null) {
                        for (ProgrammeAccessoriesInfo accessory : detail.getAccessories()) {
                            accessories.add(toCommonBean(accessory.getMaterialid(), accessory.getTitle(), accessory.getPath(),
                                    accessory.getStyle(), accessory.getUnit(), accessory.getProportions()));
                        }
                    }
                }
                bindData(fabrics, accessories);
            }

            @Override
            public void onErr(AppException e) {
                dismissLoading();
                toast(e.getMessage());
            }
        });
    }

    /**
     * A design gives the usage per position in hundredths of the unit; the total for one piece is
     * their sum.
     */
    private FabircListInfo.CommonBean toCommonBean(long materialid, String title, String path, String style,
                                                   String unit, List<ProgrammeProportionData> proportions) {
        FabircListInfo.CommonBean bean = new FabircListInfo.CommonBean();
        bean.setMaterialid(materialid);
        bean.setTitle(title);
        bean.setPath(path);
        bean.setStyle(style);
        bean.setUnit(unit);
        // Usage is summed as int hundredths and divided once at the end. For example, proportions
        // of 150 and 75 give 225, which becomes 2.25 units. Dividing by 100.0 keeps the fraction,
        // which int division would drop.
        int consumption = 0;
        if (proportions != null) {
            for (ProgrammeProportionData proportion : proportions) {
                consumption += proportion.getConsumption();
            }
        }
        bean.setTotalconsumption(consumption / 100.0);
        return bean;
    }

    private void bindData(List<FabircListInfo.CommonBean> fabrics, List<FabircListInfo.CommonBean> accessories) {
        // Each group fills its adapter first; its section's visibility then depends on whether it
        // produced any card.
        boolean hasFabric = bindGroup(fabricAdapter, fabrics);
        boolean hasAccessory = bindGroup(accessoriesAdapter, accessories);
        llFabir.setVisibility(hasFabric ? View.VISIBLE : View.GONE);
        llAccessories.setVisibility(hasAccessory ? View.VISIBLE : View.GONE);
        // The empty view shows only when neither category has a card.
        noDataLl.setVisibility(hasFabric || hasAccessory ? View.GONE : View.VISIBLE);
    }

    /**
     * Groups the rows by material id in their first-seen order: the adapter shows one card per
     * material (its first row stands for the card) and finds the card's rows in the map.
     */
    private boolean bindGroup(FabircAdapter adapter, List<FabircListInfo.CommonBean> list) {
        // LinkedHashMap keeps the first-seen order of material ids, and the cards list keeps the
        // same order for the adapter.
        Map<Long, List<FabircListInfo.CommonBean>> map = new LinkedHashMap<>();
        List<FabircListInfo.CommonBean> cards = new ArrayList<>();
        for (FabircListInfo.CommonBean bean : list) {
            List<FabircListInfo.CommonBean> rows = map.get(bean.getMaterialid());
            if (rows == null) {
                rows = new ArrayList<>();
                map.put(bean.getMaterialid(), rows);
                // Only the first row of each material becomes a card. For example, rows with
                // materials A, B, A give cards A and B, and A maps to two rows.
                cards.add(bean);
            }
            rows.add(bean);
        }
        adapter.setMap(map);
        adapter.setData(cards, false);
        return !cards.isEmpty();
    }
}
