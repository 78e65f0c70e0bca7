/*
 * Shows an editable list of accessory rows for a material programme and keeps it in step with
 * results from AddMaterialInfoActivity. bindData loads the detail's accessories into the adapter.
 * The add row and each row's detail link open that activity with REQUEST_CODE_ACCESSORIES, and the
 * host must forward its onActivityResult here for the returned JSON to reach the adapter.
 * setActivity has to run before any such click, because mBaseActivity is the launcher passed to
 * start and stays null until then. getData turns the adapter rows into MaterialReq objects.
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
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeAccessoriesAdapter;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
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
 * Acts as its own click listener for the header views and, through MyOnClickListener, for row
 * clicks reported by the adapter.
 */
public class EditAccessoriesInfoLayout extends LinearLayout implements View.OnClickListener, MyOnClickListener<ProgrammeAccessoriesInfo> {

    private ImageView mEditIv;
    private ImageView mDeleteIv;
    private RecyclerView mAccessoriesRv;
    private LinearLayout mAddAccessoriesLl;
    private BaseActivity mBaseActivity;
    private ProgrammeAccessoriesAdapter mProgrammeAccessoriesAdapter;

    /**
     * One code serves both adding and editing, so onActivityResult tells the two apart by the
     * returned id and not by the request code.
     */
    public static final int REQUEST_CODE_ACCESSORIES = 2001;

    public EditAccessoriesInfoLayout(Context context) {
        this(context, null);
    }

    public EditAccessoriesInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so init runs once on every construction
     * path.
     */
    public EditAccessoriesInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before the findViewById lookups, which search the inflated children. The
     * adapter starts with no data and with this view as its row-click listener.
     */
    private void init() {
        inflate(getContext(), R.layout.buyer_layout_edit_accessories_info, this);
        mEditIv = findViewById(R.id.edit_iv);
        mDeleteIv = findViewById(R.id.delete_iv);
        mAccessoriesRv = findViewById(R.id.accessories_rv);
        mAddAccessoriesLl = findViewById(R.id.add_accessories_ll);
        mAccessoriesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts a 5 dp gap to pixels for the screen density and passes it as the second and
        // fourth decoration arguments.
        int spaceV = ScreenUtils.dp2px(getContext(), 5);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, spaceV, 0, spaceV);
        mAccessoriesRv.addItemDecoration(spaceItemDecoration);
        mProgrammeAccessoriesAdapter = new ProgrammeAccessoriesAdapter(null, this);
        mAccessoriesRv.setAdapter(mProgrammeAccessoriesAdapter);
        initListener();
    }

    /**
     * Looks the title view up on each call and does nothing if the inflated layout has no
     * title_tv.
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
        mAddAccessoriesLl.setOnClickListener(this);
    }

    /**
     * Passing hideEdit as true removes the edit icon with GONE, so it takes no space.
     */
    public void setActivity(BaseActivity baseActivity, boolean hideEdit) {
        mBaseActivity = baseActivity;
        mEditIv.setVisibility(hideEdit ? GONE : VISIBLE);
    }

    /**
     * A null detail leaves the current rows as they are. Otherwise the adapter gets the
     * accessories with a false flag, unlike the true flag passed when rows come back from the add
     * screen.
     */
    public void bindData(MaterialProgrammeDetail data) {
        if (data == null) {
            return;
        }
        mProgrammeAccessoriesAdapter.setData(data.getAccessories(), false);
    }

    @Override
    public void onClick(View v) {
        // Tapping edit only hides the edit icon. Clicks on delete_iv reach the default branch.
        switch (v.getId()) {
            case R.id.edit_iv:
                mEditIv.setVisibility(GONE);
                break;
            case R.id.add_accessories_ll:
                // Passes 2 and 0 to the add screen; its answer arrives through onActivityResult.
                AddMaterialInfoActivity.start(mBaseActivity, 2, 0, REQUEST_CODE_ACCESSORIES);
                break;
            default:
                break;
        }
    }

    /**
     * Results that are not RESULT_OK, and a null Intent, are dropped before the request code is
     * checked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ACCESSORIES:
                if (mProgrammeAccessoriesAdapter.getItemCount() <= 0) {
                    mEditIv.getVisibility();
                }
                // A missing id extra reads as 0, which sends the result to the add branch below.
                long checkedId = data.getLongExtra("id", 0);
                String dataJson = data.getStringExtra("data");
                // A positive id carries the edited proportions of that existing row.
                if (checkedId > 0) {
                    // Empty or absent JSON leaves list null, so the matching rows end up with null
                    // proportions.
                    List<ProgrammeProportionData> list = null;
                    if (!TextUtils.isEmpty(dataJson)) {
                        list = ObjUtils.json2Obj(dataJson, new TypeToken<List<ProgrammeProportionData>>(){}.getType());
                    }
                    List<ProgrammeAccessoriesInfo> rows = mProgrammeAccessoriesAdapter.getData();
                    // Updates every row whose id matches, not just the first one, and skips null
                    // rows and a null data list.
                    for (int i = 0; rows != null && i < rows.size(); i++) {
                        if (rows.get(i) != null && rows.get(i).getId() == checkedId) {
                            rows.get(i).setProportions(list);
                        }
                    }
                    // The rows were changed in place, so the adapter is told to redraw all items.
                    mProgrammeAccessoriesAdapter.notifyDataSetChanged();
                } else {
                    // With an id of 0 or less, the JSON holds whole accessory rows, and it goes to
                    // setData with a true flag. Empty JSON passes null.
                    List<ProgrammeAccessoriesInfo> list = null;
                    if (!TextUtils.isEmpty(dataJson)) {
                        list = ObjUtils.json2Obj(dataJson, new TypeToken<List<ProgrammeAccessoriesInfo>>(){}.getType());
                    }
                    mProgrammeAccessoriesAdapter.setData(list, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null rather than an empty list when the adapter has no rows. Rows that the converter
     * maps to null are dropped; for example, three rows with one null conversion give two
     * requests.
     */
    public List<MaterialReq> getData() {
        List<MaterialReq> result = null;
        List<ProgrammeAccessoriesInfo> list = mProgrammeAccessoriesAdapter.getData();
        if (list != null && list.size() > 0) {
            result = new ArrayList<>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ProgrammeAccessoriesInfo itemData = list.get(i);
                MaterialReq materialReq = BuyerConvertUtils.programmeAccessoriesInfo2MaterialReq(itemData);
                if (materialReq != null) {
                    result.add(materialReq);
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(int viewId, ProgrammeAccessoriesInfo material) {
        if (material == null) {
            return;
        }
        switch (viewId) {
            case R.id.fabric_detail_tv:
                // 打开配比详情界面
                List<ProgrammeProportionData> list = material.getProportions();
                AddMaterialInfoActivity.start(mBaseActivity, material.getId(), material.getMaterialid(), list, 2, 0, REQUEST_CODE_ACCESSORIES);
                break;
            default:
                break;
        }
    }
}
