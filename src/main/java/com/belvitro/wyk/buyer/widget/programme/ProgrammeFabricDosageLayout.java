/*
 * Shows a programme's fabric and accessory lists in two vertical RecyclerViews under a tip
 * rendered from HTML, and turns the rows back into MaterialReq lists for saving. init inflates the
 * layout and gives each list an empty adapter. bindData or changeList then fill the adapters, and
 * setStandConsumption recomputes a standard consumption figure from a category name and a size and
 * hands it to the fabric adapter. The getters read whatever the adapters hold when they are
 * called, so they reflect any list swapped in through changeList.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeAccessoriesConfigAdapter;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeFabricConfigAdapter;
import com.belvitro.wyk.buyer.manager.FabricManager;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.utils.BuyerConvertUtils;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案详情 面料配置展示
 */
public class ProgrammeFabricDosageLayout extends LinearLayout {

    private TextView mConfigTipTv;
    private RecyclerView mFabricRv;
    private LinearLayout mAccessoriesLl;
    private RecyclerView mAccessoriesRv;

    private ProgrammeFabricConfigAdapter mFabricAdapter;
    private ProgrammeAccessoriesConfigAdapter mAccessoriesAdapter;

    private MaterialProgrammeDetail mMaterialProgrammeDetail;
    /**
     * Last result of FabricManager.calaConsumptionStand, recomputed by bindData and
     * setStandConsumption and forwarded only to the fabric adapter.
     */
    private int mStandConsumption;

    public ProgrammeFabricDosageLayout(Context context) {
        super(context);

        init();
    }

    public ProgrammeFabricDosageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ProgrammeFabricDosageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.buyer_layout_programme_fabric_dosage, this);

        mConfigTipTv = findViewById(R.id.config_tip_tv);
        mFabricRv = findViewById(R.id.fabric_rv);
        mAccessoriesLl = findViewById(R.id.accessories_ll);
        mAccessoriesRv = findViewById(R.id.accessories_rv);

        // Html.fromHtml renders the markup in the string resource as styled text instead of
        // showing the tags literally.
        mConfigTipTv.setText(Html.fromHtml(getResources().getString(R.string.buyer_fabric_accessories_dosage_tip)));

        // Both lists use the same 8dp gap, converted to pixels for the screen density.
        int itemSpace = ScreenUtils.dp2px(getContext(), 8);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(itemSpace);
        mFabricRv.addItemDecoration(spaceItemDecoration);
        mFabricRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no rows; rows arrive through bindData or changeList.
        mFabricAdapter = new ProgrammeFabricConfigAdapter(null, false, null);
        mFabricRv.setAdapter(mFabricAdapter);

        // The accessory list gets its own decoration instance with the same gap, rather than
        // sharing the fabric list's.
        SpaceItemDecoration spaceItemDecoration1 = new SpaceItemDecoration(itemSpace);
        mAccessoriesRv.addItemDecoration(spaceItemDecoration1);
        mAccessoriesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAccessoriesAdapter = new ProgrammeAccessoriesConfigAdapter(null, false, null);
        mAccessoriesRv.setAdapter(mAccessoriesAdapter);
    }


    /**
     * A null detail is ignored and the current lists stay. The consumption figure reaches the
     * fabric adapter before its rows are replaced. The accessories container's visibility is not
     * touched here; only changeList shows it.
     */
    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        if (materialProgrammeDetail == null) {
            return;
        }
        this.mMaterialProgrammeDetail = materialProgrammeDetail;
        // A missing miniDesign passes a null category name; the size is passed as given.
        mStandConsumption = FabricManager.calaConsumptionStand(materialProgrammeDetail.getMiniDesign() != null ? materialProgrammeDetail.getMiniDesign().getCategoryname() : null, materialProgrammeDetail.getSize());
        mFabricAdapter.setStandConsumption(mStandConsumption);
        mFabricAdapter.setData(materialProgrammeDetail.getFabrics(), false);
        mAccessoriesAdapter.setData(materialProgrammeDetail.getAccessories(), false);
    }

    /**
     * Codes 1001 and 1002 both replace the fabric rows, 2001 replaces the accessory rows, and any
     * other code does nothing. object must be a List of the matching item type, because the cast
     * does not check its elements.
     */
    public void changeList(int itemType, Object object) {
        switch (itemType) {
            case 1001:
            case 1002:
                List<ProgrammeFabricInfo> fabricInfos = (List<ProgrammeFabricInfo>) object;
                mFabricAdapter.setData(fabricInfos, false);
                break;
            case 2001:
                List<ProgrammeAccessoriesInfo> programmeAccessoriesInfos = (List<ProgrammeAccessoriesInfo>) object;
                mAccessoriesAdapter.setData(programmeAccessoriesInfos, false);
                // The accessories section is only ever made visible, never hidden, so a null or
                // empty list leaves its visibility as it was.
                if (programmeAccessoriesInfos != null && !programmeAccessoriesInfos.isEmpty()) {
                    mAccessoriesLl.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts each fabric row with BuyerConvertUtils and skips rows that convert to null. Returns
     * null if the adapter has no rows. If isShowToast is true, it also returns null when no
     * converted row has mainorsupplement 1. For example, two rows that both have value 2 give null
     * when the flag is true and a two-item list when it is false.
     */
    public List<MaterialReq> getFabricData(boolean isShowToast) {
        List<MaterialReq> materialReqList = null;
        List<ProgrammeFabricInfo> programmeFabricInfos = mFabricAdapter.getData();
        boolean isHaveMainFabric = false;
        if (programmeFabricInfos != null && programmeFabricInfos.size() > 0) {
            materialReqList = new ArrayList<>();
            for (int i = 0, size = programmeFabricInfos.size(); i < size; i++) {
                MaterialReq materialReq = BuyerConvertUtils.programmeFabricInfo2MaterialReq(programmeFabricInfos.get(i));
                if (materialReq != null) {
                    if (materialReq.getMainorsupplement() == 1) {
                        isHaveMainFabric = true;
                    }
                    materialReqList.add(materialReq);
                }
            }
        }
        if (isShowToast && !isHaveMainFabric) {
            return null;
        }
        return materialReqList;
    }

    /**
     * Same conversion for accessories without a main-item check: null when there are no rows, and
     * possibly an empty list when every row converts to null.
     */
    public List<MaterialReq> getAccessoriesData() {
        List<MaterialReq> materialReqList = null;
        List<ProgrammeAccessoriesInfo> programmeAccessoriesInfos = mAccessoriesAdapter.getData();
        if (programmeAccessoriesInfos != null && programmeAccessoriesInfos.size() > 0) {
            materialReqList = new ArrayList<>();
            for (int i = 0, size = programmeAccessoriesInfos.size(); i < size; i++) {
                MaterialReq materialReq = BuyerConvertUtils.programmeAccessoriesInfo2MaterialReq(programmeAccessoriesInfos.get(i));
                if (materialReq != null) {
                    materialReqList.add(materialReq);
                }
            }
        }
        return materialReqList;
    }

    /**
     * Returns the fabric adapter's current list, which changeList may have replaced.
     */
    public List<ProgrammeFabricInfo> getFabricSourceData() {
        return mFabricAdapter.getData();
    }

    /**
     * A null size is ignored and the previous figure is kept.
     */
    public void setStandConsumption(String categoryName, ClothesSizeInfo clothesSizeInfo) {
        if (clothesSizeInfo == null) {
            return;
        }
        mStandConsumption = FabricManager.calaConsumptionStand(categoryName, clothesSizeInfo);
        //重新绑定列表让用尺数据能够更新，重新计算用尺数据
        mFabricAdapter.setStandConsumption(mStandConsumption);
    }

    public List<ProgrammeFabricInfo> getFabricListData() {
        return mFabricAdapter.getData();
    }

    public List<ProgrammeAccessoriesInfo> getAccessoriesListData() {
        return mAccessoriesAdapter.getData();
    }
}
