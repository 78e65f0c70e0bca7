/*
 * Shows an editable list of main and supplementary fabric rows for a material programme and keeps
 * it in step with AddMaterialInfoActivity results. bindData stores the detail, computes a standard
 * consumption through FabricManager, and loads the fabrics into the adapter. The two add rows and
 * each row's detail link launch that activity with a request code chosen by fabric kind, and the
 * host must forward onActivityResult here. getData converts the rows into MaterialReq objects and
 * can require one whose mainorsupplement is 1. getSourceData exposes the unconverted rows.
 */
package com.belvitro.wyk.buyer.widget.programme.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.programme.AddMaterialInfoActivity;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeFabricAdapter;
import com.belvitro.wyk.buyer.manager.FabricManager;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialReq;
import com.belvitro.wyk.buyer.utils.BuyerConvertUtils;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener both for its own header views and for adapter row clicks.
 */
public class EditFabricInfoLayout extends LinearLayout implements View.OnClickListener, MyOnClickListener<ProgrammeFabricInfo> {

    private ImageView mEditIv;
    private ImageView mDeleteIv;
    private RecyclerView mFabricRv;
    private LinearLayout mAddMainLl;
    private LinearLayout mAddAccessoriesLl;
    private BaseActivity mBaseActivity;
    private ProgrammeFabricAdapter mProgrammeFabricAdapter;
    /**
     * Set by bindData from the category name and size, and replaceable through
     * setStandConsumption.
     */
    private int mStandConsumption;
    private MaterialProgrammeDetail mMaterialProgrammeDetail;

    /**
     * Both codes are handled by the same branch in onActivityResult; they differ only in what the
     * launch sends.
     */
    public static final int REQUEST_CODE_MAIN_FABRIC = 1001;
    public static final int REQUEST_CODE_ACCESSORIES_FABRIC = 1002;

    public EditFabricInfoLayout(Context context) {
        this(context, null);
    }

    public EditFabricInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs once however the view is created.
     */
    public EditFabricInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before the lookups, which search its children. The adapter
     * starts empty with this view as row listener.
     */
    private void init() {
        inflate(getContext(), R.layout.buyer_layout_edit_fabric_info, this);
        mEditIv = findViewById(R.id.edit_iv);
        mDeleteIv = findViewById(R.id.delete_iv);
        mFabricRv = findViewById(R.id.fabric_rv);
        mAddMainLl = findViewById(R.id.add_main_ll);
        mAddAccessoriesLl = findViewById(R.id.add_accessories_ll);
        mFabricRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 5 dp gap in pixels goes into the second and fourth decoration arguments.
        int spaceV = ScreenUtils.dp2px(getContext(), 5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, spaceV, 0, spaceV);
        mFabricRv.addItemDecoration(spaceItemDecoration);
        mProgrammeFabricAdapter = new ProgrammeFabricAdapter(null, this);
        mFabricRv.setAdapter(mProgrammeFabricAdapter);
        initListener();
    }

    /**
     * Skips the text silently when the layout has no title_tv.
     */
    public void setTitleTv(int titleRes) {
        TextView titleTv = findViewById(R.id.title_tv);
        if (titleTv != null) {
            titleTv.setText(titleRes);
        }
    }

    private void initListener() {
        mEditIv.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mAddMainLl.setOnClickListener(this);
        mAddAccessoriesLl.setOnClickListener(this);
    }

    /**
     * Stores the launcher for AddMaterialInfoActivity; true hides the edit icon with GONE.
     */
    public void setActivity(BaseActivity baseActivity, boolean hideEdit) {
        mBaseActivity = baseActivity;
        mEditIv.setVisibility(hideEdit ? GONE : VISIBLE);
    }

    public void bindData(MaterialProgrammeDetail data) {
        if (data == null) {
            return;
        }
        mMaterialProgrammeDetail = data;
        // A missing mini design passes a null category name to the calculation instead of skipping
        // it.
        mStandConsumption = FabricManager.calaConsumptionStand(data.getMiniDesign() != null ? data.getMiniDesign().getCategoryname() : null, data.getSize());
        mProgrammeFabricAdapter.setData(data.getFabrics(), false);
    }

    @Override
    public void onClick(View v) {
        // The main add row passes 1 and 1, and the supplementary one passes 1 and 2. The second
        // number sits where the detail launch passes the row's mainorsupplement.
        switch (v.getId()) {
            case R.id.edit_iv:
                mEditIv.setVisibility(GONE);
                break;
            case R.id.add_main_ll:
                AddMaterialInfoActivity.start(mBaseActivity, 1, 1, REQUEST_CODE_MAIN_FABRIC);
                break;
            case R.id.add_accessories_ll:
                AddMaterialInfoActivity.start(mBaseActivity, 1, 2, REQUEST_CODE_ACCESSORIES_FABRIC);
                break;
            default:
                break;
        }
    }

    /**
     * Results that are not RESULT_OK, or that carry no Intent, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MAIN_FABRIC:
            // Both codes fall through to one branch, so main and supplementary results are applied
            // the same way.
            case REQUEST_CODE_ACCESSORIES_FABRIC:
                if (mProgrammeFabricAdapter.getItemCount() <= 0) {
                    mEditIv.getVisibility();
                }
                // A missing id extra reads as 0 and takes the add branch.
                long checkedId = data.getLongExtra("id", 0);
                String dataJson = data.getStringExtra("data");
                // A positive id carries the edited proportions of that existing row.
                if (checkedId > 0) {
                    // Empty JSON leaves the matching rows with null proportions.
                    List<ProgrammeProportionData> list = null;
                    if (!TextUtils.isEmpty(dataJson)) {
                        list = ObjUtils.json2Obj(dataJson, new TypeToken<List<ProgrammeProportionData>>(){}.getType());
                    }
                    List<ProgrammeFabricInfo> rows = mProgrammeFabricAdapter.getData();
                    // Every row with the matching id is updated; null rows and a null list are
                    // skipped.
                    for (int i = 0; rows != null && i < rows.size(); i++) {
                        if (rows.get(i) != null && rows.get(i).getId() == checkedId) {
                            rows.get(i).setProportions(list);
                        }
                    }
                    // Rows were changed in place, so the whole list is redrawn.
                    mProgrammeFabricAdapter.notifyDataSetChanged();
                } else {
                    // With an id of 0 or less, the JSON is a list of fabric rows handed to setData
                    // with a true flag, or null when the JSON is empty.
                    List<ProgrammeFabricInfo> list = null;
                    if (!TextUtils.isEmpty(dataJson)) {
                        list = ObjUtils.json2Obj(dataJson, new TypeToken<List<ProgrammeFabricInfo>>(){}.getType());
                    }
                    mProgrammeFabricAdapter.setData(list, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     * @param checkMain true判断必须要有主面料
     */
    public List<MaterialReq> getData(boolean checkMain) {
        // Returns null both when there are no rows and when checkMain is set but no request has
        // mainorsupplement 1, so a caller cannot tell the two apart. Example: rows converting to
        // kinds 2 and 2 give null under checkMain and a two-item list otherwise.
        List<MaterialReq> result = null;
        List<ProgrammeFabricInfo> list = mProgrammeFabricAdapter.getData();
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            int size = list.size();
            boolean hasMain = false;
            for (int i = 0; i < size; i++) {
                ProgrammeFabricInfo itemData = list.get(i);
                MaterialReq materialReq = BuyerConvertUtils.programmeFabricInfo2MaterialReq(itemData);
                if (materialReq != null) {
                    // Only requests that converted to non-null count, so a main row the converter
                    // drops does not satisfy the check.
                    if (materialReq.getMainorsupplement() == 1) {
                        hasMain = true;
                    }
                    result.add(materialReq);
                }
            }
            // The whole collected list is thrown away, not just some of its items.
            if (checkMain && !hasMain) {
                result = null;
            }
        }
        return result;
    }

    @Override
    public void onClick(int viewId, ProgrammeFabricInfo material) {
        if (material == null) {
            return;
        }
        switch (viewId) {
            case R.id.fabric_detail_tv:
                // 打开配比详情界面
                int requestCode = material.getMainorsupplement() == 1 ? REQUEST_CODE_MAIN_FABRIC : REQUEST_CODE_ACCESSORIES_FABRIC;
                List<ProgrammeProportionData> list = material.getProportions();
                AddMaterialInfoActivity.start(mBaseActivity,
                        material.getId(), material.getMaterialid(), list,
                        1, material.getMainorsupplement(), requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Overrides the value from bindData; a later bindData call replaces it again.
     */
    public void setStandConsumption(int standConsumption) {
        this.mStandConsumption = standConsumption;
    }

    /**
     * Gives the adapter rows before conversion, without the main-fabric check that getData
     * applies.
     */
    public List<ProgrammeFabricInfo> getSourceData() {
        return mProgrammeFabricAdapter.getData();
    }
}
