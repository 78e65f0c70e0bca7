/*
 * Screen for choosing fabrics or accessories, with two modes set by the "id" extra. In add mode
 * (id 0) AddMaterialFragment is shown first, search, favorites and shop taps switch to a shared
 * MaterialListFragment, and proportions imported from it are collected in
 * MaterialProportionAdapter. In edit mode MaterialStyleListFragment lists one material's styles,
 * and new entries are appended to EditStyleMatchAdapter. Child fragments report back through
 * onClick(id, obj), and each change recounts the bottom panel. onConfirm returns JSON and, in add
 * mode, a global copy of the proportions, grouped by style into fabric or accessory rows.
 */
package com.belvitro.wyk.buyer.activity.programme;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.adapter.programme.edit.EditStyleMatchAdapter;
import com.belvitro.wyk.buyer.adapter.programme.edit.MaterialProportionAdapter;
import com.belvitro.wyk.buyer.fragment.AddMaterialFragment;
import com.belvitro.wyk.buyer.fragment.MaterialListFragment;
import com.belvitro.wyk.buyer.fragment.MaterialStyleListFragment;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.config.TempGlobal;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.ObjUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择面料/辅料：
 * 新增时先显示 AddMaterialFragment（搜索历史、收藏夹、店铺），搜索/收藏/店铺进入 MaterialListFragment，
 * 在款式弹窗里导入的配比收集在底部列表；
 * 编辑某一行时显示该材料的款式 MaterialStyleListFragment，新录入的用量追加到该行的配比里。
 * <p>
 * 返回结果（RESULT_OK）：
 * 1. TempGlobal.sProgrammeProportionDataList = 新选的配比（ProgrammeFabricConfigLayout 读取）；
 * 2. extras "id"（>0 表示编辑的行）和 "data"：编辑时为 List&lt;ProgrammeProportionData&gt;，
 * 新增时为 List&lt;ProgrammeFabricInfo&gt; 或 List&lt;ProgrammeAccessoriesInfo&gt;（EditFabricInfoLayout/EditAccessoriesInfoLayout 读取）。
 */
public class AddMaterialInfoActivity extends BaseActivity implements MyOnClickListener {

    private LinearLayout mProportionLl;
    private TextView mProportionTitleTv;
    private RecyclerView mProportionRv;
    private TextView mSelectedCountTv;

    /**
     * Only the fragments for the current mode are ever created: AddMaterialFragment and
     * MaterialListFragment in add mode, MaterialStyleListFragment in edit mode.
     */
    private AddMaterialFragment mAddMaterialFragment;
    private MaterialListFragment mMaterialListFragment;
    private MaterialStyleListFragment mMaterialStyleListFragment;
    /**
     * The fragment now visible in content_fl; showFragment uses it to know what to hide.
     */
    private BaseFragment mCurrentFragment;

    /**
     * Only one of these two adapters exists for a given screen; which one is non-null tells the
     * mode to updateProportionView, onClick and onConfirm.
     */
    private MaterialProportionAdapter mProportionAdapter;
    private EditStyleMatchAdapter mStyleMatchAdapter;

    //编辑的行 id，0 表示新增
    private long mId;
    /**
     * Used only in edit mode, to load that material's styles and to tag new style matches.
     */
    private long mMaterialId;
    //1 面料 2 辅料
    private int mCategory = 1;
    //1 主面料 2 辅面料 0 辅料
    private int mMainOrSupplement;

    /**
     * 新增面料/辅料
     *
     * @param category         1 面料 2 辅料
     * @param mainOrSupplement 1 主面料 2 辅面料，辅料为 0
     */
    public static void start(BaseActivity activity, int category, int mainOrSupplement, int requestCode) {
        // Without a host activity nothing is started, so no result comes back.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AddMaterialInfoActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("mainOrSupplement", mainOrSupplement);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑已选面料/辅料的款式配比
     *
     * @param id          行 id
     * @param materialId  面料/辅料 id，用于加载款式
     * @param proportions 该行已有的配比
     */
    public static void start(BaseActivity activity, long id, long materialId, List<ProgrammeProportionData> proportions,
                             int category, int mainOrSupplement, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AddMaterialInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("materialId", materialId);
        // The existing proportions travel as JSON in a string extra and are parsed back in
        // initData.
        intent.putExtra("proportions", ObjUtils.obj2Json(proportions));
        intent.putExtra("category", category);
        intent.putExtra("mainOrSupplement", mainOrSupplement);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_add_material_info);

        initView();
        initData();
    }

    private void initView() {
        // 先取本页的控件，再加入 fragment，避免与 fragment 里的同名 id 混淆
        mProportionLl = findViewById(R.id.proportion_ll);
        mProportionTitleTv = findViewById(R.id.proportion_title_tv);
        mProportionRv = findViewById(R.id.proportion_rv);
        mSelectedCountTv = findViewById(R.id.selected_count_tv);

        mProportionRv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        Intent intent = getIntent();
        List<ProgrammeProportionData> proportions = null;
        if (intent != null) {
            // A missing extra gives 0, which selects add mode; category falls back to 1 (fabric).
            mId = intent.getLongExtra("id", 0);
            mMaterialId = intent.getLongExtra("materialId", 0);
            mCategory = intent.getIntExtra("category", 1);
            mMainOrSupplement = intent.getIntExtra("mainOrSupplement", 0);
            String proportionsJson = intent.getStringExtra("proportions");
            if (!TextUtils.isEmpty(proportionsJson)) {
                // Parsed back into a typed list with a Gson TypeToken; an empty or missing string
                // leaves proportions null, and it is then replaced with an empty list.
                proportions = ObjUtils.json2Obj(proportionsJson, new TypeToken<List<ProgrammeProportionData>>() {
                }.getType());
            }
        }
        if (proportions == null) {
            proportions = new ArrayList<>();
        }

        if (mId > 0) {
            // 编辑：款式列表 + 该行的配比
            String unit = getUnit(proportions);
            mStyleMatchAdapter = new EditStyleMatchAdapter(this, mCategory, proportions);
            mStyleMatchAdapter.setMaterialid(mMaterialId);
            mStyleMatchAdapter.setUnit(unit);
            mStyleMatchAdapter.setListener(this);
            mProportionRv.setAdapter(mStyleMatchAdapter);
            mProportionTitleTv.setText(R.string.buyer_activity_add_material_info_style_matching);

            mMaterialStyleListFragment = MaterialStyleListFragment.newInstance(mCategory, mMaterialId, 0);
            mMaterialStyleListFragment.setListener(this);
            mMaterialStyleListFragment.setUnit(unit);
            showFragment(mMaterialStyleListFragment);
        } else {
            // 新增：选材首页，导入的配比收集在底部
            mProportionAdapter = new MaterialProportionAdapter(new ArrayList<>(), this);
            mProportionRv.setAdapter(mProportionAdapter);
            mProportionTitleTv.setText(R.string.buyer_activity_add_material_info_selected);

            mAddMaterialFragment = AddMaterialFragment.newInstance(mCategory);
            mAddMaterialFragment.setListener(this);
            showFragment(mAddMaterialFragment);
        }
        // Runs in both modes so the bottom panel starts hidden when there is nothing to count.
        updateProportionView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 款式列表要在 fragment 的视图建好后才能加载
        if (mMaterialStyleListFragment != null && mMaterialStyleListFragment.getView() != null) {
            // If the fragment has no view yet, the style list is not loaded here.
            mMaterialStyleListFragment.loadData();
        }
    }

    /**
     * 单位取自已有配比里的材料或款式
     */
    private String getUnit(List<ProgrammeProportionData> proportions) {
        // Example: [null, {material unit "", style unit "m"}] skips the null, finds the material
        // unit empty, and returns "m". A material unit is checked before the style unit of the
        // same entry.
        for (ProgrammeProportionData data : proportions) {
            if (data == null) {
                continue;
            }
            if (data.getTempMaterialInfo() != null && !TextUtils.isEmpty(data.getTempMaterialInfo().getUnit())) {
                return data.getTempMaterialInfo().getUnit();
            }
            if (data.getTempStyleInfo() != null && !TextUtils.isEmpty(data.getTempStyleInfo().getUnit())) {
                return data.getTempStyleInfo().getUnit();
            }
        }
        return null;
    }

    private void showFragment(BaseFragment fragment) {
        // Showing the current fragment again would make an empty transaction.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            // Fragments are hidden rather than removed, so returning to the add page keeps its
            // state.
            ft.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // A fragment is added to the container the first time and only shown after that.
            ft.add(R.id.content_fl, fragment);
        }
        // 立即执行，切换后马上就要调用列表页的方法
        ft.commitNowAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * 进入材料列表页；列表页的 setListener 必须在它创建视图前调用
     */
    private MaterialListFragment showMaterialList() {
        // The list fragment is created once and reused for search, favorites and shops, and its
        // listener is set before it is first added.
        if (mMaterialListFragment == null) {
            mMaterialListFragment = MaterialListFragment.newInstance(mCategory);
            mMaterialListFragment.setListener(this);
        }
        showFragment(mMaterialListFragment);
        // Each time it is shown, it gets the proportions collected so far.
        mMaterialListFragment.setExistProportionData(mProportionAdapter.getData());
        return mMaterialListFragment;
    }

    @Override
    public void onClick(int id, Object obj) {
        if (id == R.id.search_ll) {
            // 搜索框或搜索历史（带关键字）
            showMaterialList().setSearchContent(obj instanceof String ? (String) obj : null);
        } else if (id == R.id.my_favorites_iv || id == R.id.choose_favorites_ll) {
            showMaterialList().setFavorites(true);
        } else if (id == R.id.fabric_shop_rl) {
            // A shop tap without a fabric info payload is ignored.
            if (obj instanceof ProgrammeFabricInfo) {
                ProgrammeFabricInfo shop = (ProgrammeFabricInfo) obj;
                showMaterialList().setShop(shop.getId(), shop.getTitle());
            }
        } else if (id == R.id.search_tv) {
            // Search text is stored as history on the add page; this does nothing in edit mode,
            // where that fragment is null.
            if (obj instanceof String && mAddMaterialFragment != null) {
                mAddMaterialFragment.addSearchHistory((String) obj);
            }
        } else if (id == R.id.import_normal_tv) {
            // 款式弹窗导入的配比
            if (obj instanceof List && mProportionAdapter != null) {
                // Only ProgrammeProportionData items are kept; anything else in the payload is
                // dropped.
                List<ProgrammeProportionData> list = new ArrayList<>();
                for (Object item : (List<?>) obj) {
                    if (item instanceof ProgrammeProportionData) {
                        list.add((ProgrammeProportionData) item);
                    }
                }
                mProportionAdapter.addData(list);
                // The list fragment is sent the updated collection so it sees the new imports.
                if (mMaterialListFragment != null) {
                    mMaterialListFragment.setExistProportionData(mProportionAdapter.getData());
                }
                updateProportionView();
            }
        } else if (id == MaterialStyleListFragment.CLICK_ITEM) {
            // 编辑时在款式列表里新录入的用量
            if (obj instanceof ProgrammeProportionData && mStyleMatchAdapter != null) {
                // The new entry is appended to the adapter's current list, or to a new list if it
                // has none, and the list is set on the adapter again.
                List<ProgrammeProportionData> list = mStyleMatchAdapter.getData();
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add((ProgrammeProportionData) obj);
                mStyleMatchAdapter.setNewData(list);
                mStyleMatchAdapter.notifyDataSetChanged();
                updateProportionView();
            }
        } else if (id == R.id.material_proportion_delete_tv) {
            // Only the count and panel visibility are refreshed here.
            updateProportionView();
        }
    }

    private void updateProportionView() {
        // In add mode the proportion adapter's count is used; in edit mode the style-match count.
        // With neither, the count is 0 and the panel is hidden.
        int count = 0;
        if (mProportionAdapter != null) {
            count = mProportionAdapter.getItemCount();
        } else if (mStyleMatchAdapter != null) {
            count = mStyleMatchAdapter.getItemCount();
        }
        mProportionLl.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mSelectedCountTv.setText(getString(R.string.buyer_activity_add_material_info_selected_count, count));
    }

    public void onConfirm(View view) {
        Intent intent = new Intent();
        // Edit mode always returns, even with an empty list, so the caller can clear that row.
        if (mId > 0) {
            List<ProgrammeProportionData> list = mStyleMatchAdapter.getData();
            intent.putExtra("id", mId);
            intent.putExtra("data", ObjUtils.obj2Json(list == null ? new ArrayList<>() : list));
        } else {
            List<ProgrammeProportionData> list = mProportionAdapter.getData();
            // Add mode needs at least one proportion; otherwise a toast is shown and the screen
            // stays open.
            if (list == null || list.isEmpty()) {
                toast(R.string.buyer_please_choose_style);
                return;
            }
            // A copy is stored, so later changes to the adapter list do not change the global
            // list.
            TempGlobal.sProgrammeProportionDataList = new ArrayList<>(list);
            // Written as a long so that getLongExtra on the caller's side reads 0 instead of its
            // default.
            intent.putExtra("id", 0L);
            // Category 1 gives fabric rows; any other value gives accessory rows.
            if (mCategory == 1) {
                intent.putExtra("data", ObjUtils.obj2Json(toFabricInfoList(list)));
            } else {
                intent.putExtra("data", ObjUtils.obj2Json(toAccessoriesInfoList(list)));
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 材料列表页返回选材首页，其余情况关闭页面
     */
    @Override
    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back only returns to the add page while the material list is showing in add mode;
        // otherwise the screen closes as usual.
        if (mAddMaterialFragment != null && mCurrentFragment == mMaterialListFragment && mMaterialListFragment != null) {
            showFragment(mAddMaterialFragment);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 按款式把配比归成面料行（同一款式的配比放在同一行）
     */
    private List<ProgrammeFabricInfo> toFabricInfoList(List<ProgrammeProportionData> proportions) {
        // Example: proportions A and B on style 7 and C on style 9 give two rows, style 7 with [A,
        // B] and style 9 with [C], in order of first appearance.
        List<ProgrammeFabricInfo> result = new ArrayList<>();
        Map<Long, ProgrammeFabricInfo> styleMap = new HashMap<>();
        for (ProgrammeProportionData proportion : proportions) {
            // Entries missing the material or the style are skipped and appear in no row.
            if (proportion == null || proportion.getTempMaterialInfo() == null || proportion.getTempStyleInfo() == null) {
                continue;
            }
            MaterialInfo materialInfo = proportion.getTempMaterialInfo();
            MaterialStyleInfo styleInfo = proportion.getTempStyleInfo();
            // Rows are keyed by style id only, so proportions on the same style id share a row
            // even when their material info differs; the first one fills the row's fields.
            ProgrammeFabricInfo fabricInfo = styleMap.get(styleInfo.getId());
            if (fabricInfo == null) {
                fabricInfo = new ProgrammeFabricInfo();
                fabricInfo.setMaterialid(materialInfo.getId());
                fabricInfo.setSnapshootid(materialInfo.getSnapshootid());
                fabricInfo.setMainorsupplement(mMainOrSupplement);
                fabricInfo.setPath(materialInfo.getPath());
                fabricInfo.setItemnum(materialInfo.getItemnum());
                fabricInfo.setComponent(materialInfo.getComponent());
                fabricInfo.setSupplier(materialInfo.getSupplier());
                fabricInfo.setUnit(materialInfo.getUnit());
                fabricInfo.setTitle(materialInfo.getTitle());
                fabricInfo.setConversionunit(materialInfo.getConversionunit());
                fabricInfo.setBrand(materialInfo.getBrand());
                fabricInfo.setYarnnum(materialInfo.getYarnnum());
                // Every row built here is marked as category 1, whatever mCategory was.
                fabricInfo.setCategory(1);
                fabricInfo.setPrice(styleInfo.getPrice());
                fabricInfo.setStyle(styleInfo.getTitle());
                fabricInfo.setStyleid(styleInfo.getId());
                fabricInfo.setTempMaterialInfo(materialInfo);
                fabricInfo.setTempStyleInfo(styleInfo);
                fabricInfo.setProportions(new ArrayList<>());
                styleMap.put(styleInfo.getId(), fabricInfo);
                result.add(fabricInfo);
            }
            // The proportion goes into the row's list whether the row was just made or already
            // existed.
            fabricInfo.getProportions().add(proportion);
        }
        return result;
    }

    /**
     * 按款式把配比归成辅料行
     */
    private List<ProgrammeAccessoriesInfo> toAccessoriesInfoList(List<ProgrammeProportionData> proportions) {
        // Follows toFabricInfoList, but fills accessory fields such as texture, shape, color and
        // function instead of component and yarn count.
        List<ProgrammeAccessoriesInfo> result = new ArrayList<>();
        Map<Long, ProgrammeAccessoriesInfo> styleMap = new HashMap<>();
        for (ProgrammeProportionData proportion : proportions) {
            if (proportion == null || proportion.getTempMaterialInfo() == null || proportion.getTempStyleInfo() == null) {
                continue;
            }
            MaterialInfo materialInfo = proportion.getTempMaterialInfo();
            MaterialStyleInfo styleInfo = proportion.getTempStyleInfo();
            ProgrammeAccessoriesInfo accessoriesInfo = styleMap.get(styleInfo.getId());
            if (accessoriesInfo == null) {
                accessoriesInfo = new ProgrammeAccessoriesInfo();
                accessoriesInfo.setMaterialid(materialInfo.getId());
                accessoriesInfo.setMainorsupplement(mMainOrSupplement);
                accessoriesInfo.setPath(materialInfo.getPath());
                accessoriesInfo.setItemnum(materialInfo.getItemnum());
                accessoriesInfo.setTexture(materialInfo.getTexture());
                accessoriesInfo.setShape(materialInfo.getShape());
                accessoriesInfo.setSupplier(materialInfo.getSupplier());
                accessoriesInfo.setUnit(materialInfo.getUnit());
                accessoriesInfo.setTitle(materialInfo.getTitle());
                accessoriesInfo.setBrand(materialInfo.getBrand());
                accessoriesInfo.setColor(materialInfo.getColor());
                accessoriesInfo.setConversionunit(materialInfo.getConversionunit());
                accessoriesInfo.setFunc(materialInfo.getFunc());
                // Every row built here is marked as category 2.
                accessoriesInfo.setCategory(2);
                accessoriesInfo.setPrice(styleInfo.getPrice());
                accessoriesInfo.setStyle(styleInfo.getTitle());
                accessoriesInfo.setStyleid(styleInfo.getId());
                accessoriesInfo.setTempMaterialInfo(materialInfo);
                accessoriesInfo.setTempStyleInfo(styleInfo);
                accessoriesInfo.setProportions(new ArrayList<>());
                styleMap.put(styleInfo.getId(), accessoriesInfo);
                result.add(accessoriesInfo);
            }
            accessoriesInfo.getProportions().add(proportion);
        }
        return result;
    }
}
