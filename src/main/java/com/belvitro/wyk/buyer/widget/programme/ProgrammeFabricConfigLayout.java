/*
 * Edit panel for a programme's fabrics and accessories, made of two RecyclerViews, each driven by
 * a config adapter, plus three add rows. Tapping an add row launches AddMaterialInfoActivity with
 * a request code and stores that adapter's current list in TempGlobal. The host must forward its
 * onActivityResult here, where the proportions left in TempGlobal.sProgrammeProportionDataList are
 * merged into the matching adapter. Merged results and ratio edits reported back by the adapters
 * are passed to the setListener listener with a request code and the adapter's full list.
 * setActivity must run before any add row is tapped.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.programme.AddMaterialInfoActivity;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeAccessoriesConfigAdapter;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeFabricConfigAdapter;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.config.TempGlobal;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.List;

public class ProgrammeFabricConfigLayout extends LinearLayout implements View.OnClickListener, MyOnClickListener{

    /**
     * 1001 and 1002 both target the fabric adapter, merged as type 1 and type 2; 2001 targets the
     * accessory adapter. The outer listener receives these same values.
     */
    public static final int REQUEST_CODE_MAIN_FABRIC = 1001;
    public static final int REQUEST_CODE_ACCESSORIES_FABRIC = 1002;
    public static final int REQUEST_CODE_ACCESSORIES = 2001;

    /**
     * Passed to AddMaterialInfoActivity.start and to both adapters; it is null until setActivity
     * is called.
     */
    private BaseActivity mBaseActivity;
    private MaterialProgrammeDetail mMaterialProgrammeDetail;
    private MyOnClickListener mListener;

    private RecyclerView mFabricRv;

    private ProgrammeFabricConfigAdapter mFabricAdapter;

    private RelativeLayout mAddMainFabricRl;

    private RelativeLayout mAddAccessoriesFabricRl;
    private RecyclerView mAccessoriesRv;
    private ProgrammeAccessoriesConfigAdapter mAccessoriesAdapter;
    private RelativeLayout mAddAccessoriesRl;

    private TextView mConfigTipTv;

    public ProgrammeFabricConfigLayout(Context context) {
        super(context);
        init();
    }

    public ProgrammeFabricConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgrammeFabricConfigLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.buyer_layout_programme_fabric_config, this);

        mConfigTipTv = findViewById(R.id.config_tip_tv);

        mFabricRv = findViewById(R.id.fabric_rv);
        mAddMainFabricRl = findViewById(R.id.add_main_fabric_rl);
        mAddAccessoriesFabricRl = findViewById(R.id.add_accessories_fabric_rl);
        mAccessoriesRv = findViewById(R.id.accessories_rv);
        mAddAccessoriesRl = findViewById(R.id.add_accessories_rl);

        // The tip string resource is parsed as HTML, so markup inside it is rendered rather than
        // shown as text.
        mConfigTipTv.setText(Html.fromHtml(getResources().getString(R.string.buyer_fabric_accessories_config_tip)));

        // The same 8dp spacing, converted to pixels, is used by a separate decoration instance for
        // each list.
        int spacing = ScreenUtils.dp2px(getContext(), 8);
        SpaceItemDecoration fabricSpaceItemDecoration = new SpaceItemDecoration(spacing);
        mFabricRv.addItemDecoration(fabricSpaceItemDecoration);
        mFabricRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // This view passes itself as the adapters' MyOnClickListener, so their ratio clicks arrive
        // in onClick(int, Object).
        mFabricAdapter = new ProgrammeFabricConfigAdapter(null, true, this);
        mFabricRv.setAdapter(mFabricAdapter);

        SpaceItemDecoration accessoriesSpaceItemDecoration = new SpaceItemDecoration(spacing);
        mAccessoriesRv.addItemDecoration(accessoriesSpaceItemDecoration);
        mAccessoriesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAccessoriesAdapter = new ProgrammeAccessoriesConfigAdapter(null, true, this);
        mAccessoriesRv.setAdapter(mAccessoriesAdapter);

        initListener();
    }

    private void initListener() {
        mAddMainFabricRl.setOnClickListener(this);
        mAddAccessoriesFabricRl.setOnClickListener(this);
        mAddAccessoriesRl.setOnClickListener(this);
    }

    public void setActivity(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
        mFabricAdapter.setActivity(baseActivity);
        mAccessoriesAdapter.setActivity(baseActivity);
    }

    public void setListener(MyOnClickListener listener) {
        mListener = listener;
    }

    /**
     * The field is assigned before the null check. A null detail is therefore stored, but both
     * adapters keep their previous rows.
     */
    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        mMaterialProgrammeDetail = materialProgrammeDetail;
        if (mMaterialProgrammeDetail == null) {
            return;
        }
        mMaterialProgrammeDetail = materialProgrammeDetail;

        mFabricAdapter.setData(mMaterialProgrammeDetail.getFabrics(), false);
        mAccessoriesAdapter.setData(mMaterialProgrammeDetail.getAccessories(), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_main_fabric_rl:
                // The fabric rows launch with 1 plus a second argument of 1 or 2, matching the
                // list taken by getMainOrSupplementList. The accessory row launches with 2 and 0.
                AddMaterialInfoActivity.start(mBaseActivity, 1, 1, REQUEST_CODE_MAIN_FABRIC);
                TempGlobal.sFabricInfoList = mFabricAdapter.getMainOrSupplementList(1);
                break;
            case R.id.add_accessories_fabric_rl:
                AddMaterialInfoActivity.start(mBaseActivity, 1, 2, REQUEST_CODE_ACCESSORIES_FABRIC);
                TempGlobal.sFabricInfoList = mFabricAdapter.getMainOrSupplementList(2);
                break;
            case R.id.add_accessories_rl:
                AddMaterialInfoActivity.start(mBaseActivity, 2, 0, REQUEST_CODE_ACCESSORIES);
                TempGlobal.sAccessoriesInfoList = mAccessoriesAdapter.getData();
                break;
        }
    }

    /**
     * Must be called from the host's own onActivityResult, because a view does not receive
     * activity results on its own. Only RESULT_OK with a non-null intent is handled, and the
     * intent's extras are never read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // 录入配比返回
        List<ProgrammeProportionData> programmeProportionDataList = TempGlobal.sProgrammeProportionDataList;
        // Proportions come from the static TempGlobal field rather than the Intent, so the add
        // screen must have left its list there before finishing.
        switch (requestCode) {
            case REQUEST_CODE_MAIN_FABRIC:
            case REQUEST_CODE_ACCESSORIES_FABRIC:

                // The listener then gets the request code with the whole fabric list, not just the
                // newly merged entries.
                mFabricAdapter.addProportionList(requestCode == REQUEST_CODE_MAIN_FABRIC ? 1 : 2, programmeProportionDataList);

                if (mListener != null) {
                    mListener.onClick(requestCode, mFabricAdapter.getData());
                }
                break;
            case REQUEST_CODE_ACCESSORIES:
                mAccessoriesAdapter.addProportionList(programmeProportionDataList);

                if (mListener != null) {
                    mListener.onClick(requestCode, mAccessoriesAdapter.getData());
                }
                break;
        }
    }

    /**
     * The object must be an Integer type: 1 selects the fabric adapter, and any other value
     * selects the accessory adapter. Other click ids, a null object or a non-Integer object are
     * ignored.
     */
    @Override
    public void onClick(int clickId, Object object) {
        switch (clickId) {
            case R.id.add_ratio_ll:
            case R.id.edit_ratio_tv:
            case R.id.delete_ratio_tv:
                if (object == null) {
                    break;
                }
                if (!(object instanceof Integer)) {
                    break;
                }
                int type = (int) object;
                List<?> materialInfoList = null;
                // Every fabric change is reported as 1001, including supplement fabric, and every
                // accessory change as 2001.
                int requestCode = REQUEST_CODE_MAIN_FABRIC;
                if (type == 1) {
                    // 删除配比时移除无配比的数据
                    if (clickId == R.id.delete_ratio_tv) {
                        // On delete, rows without any proportion are pruned first, so the list
                        // sent to the listener is read after pruning.
                        mFabricAdapter.removeNoProportions();
                    }

                    materialInfoList = mFabricAdapter.getData();
                } else {
                    // 删除配比时移除无配比的数据
                    if (clickId == R.id.delete_ratio_tv) {
                        mAccessoriesAdapter.removeNoProportions();
                    }

                    requestCode = REQUEST_CODE_ACCESSORIES;
                    materialInfoList = mAccessoriesAdapter.getData();
                }

                if (mListener != null) {
                    mListener.onClick(requestCode, materialInfoList);
                }
                break;
        }
    }
}
