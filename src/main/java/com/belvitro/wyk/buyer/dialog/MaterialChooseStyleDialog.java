/*
 * Shows a bottom sheet where the user picks one or more styles of a fabric or accessory material
 * and types the position where it is used, then hands the choice back as proportion rows. Each
 * constructor resolves a MaterialInfo and an optional preset style id, then calls init, which
 * builds the views and starts getStyleList. The server reply fills mStyleMap and the tag adapter,
 * and bindStyleItem draws each tag from mSelectList. On the import tap, onClick validates the
 * input and asks isExist about duplicate positions, then passes one ProgrammeProportionData per
 * resolved style to the listener.
 */
package com.belvitro.wyk.buyer.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialStyleInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.MaterialInfo;
import com.belvitro.wyk.buyer.utils.BuyerConvertUtils;
import com.belvitro.wyk.config.TempGlobal;
import com.belvitro.wyk.dialog.BaseDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.utils.BaseActivityUtils;
import com.belvitro.wyk.utils.BigDecimalUtil;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ToastUtil;
import com.belvitro.wyk.widget.RoundImageView;
import com.belvitro.wyk.widget.flowlayout.FlowLayout;
import com.belvitro.wyk.widget.flowlayout.TagAdapter;
import com.belvitro.wyk.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择样式弹窗
 */
public class MaterialChooseStyleDialog extends BaseDialog implements View.OnClickListener {

    private BaseActivity mBaseActivity;
    private BaseFragment mBaseFragment;
    private RoundImageView mIconIv;
    private TextView mPriceTv;
    private TextView mStockTv;
    private TextView mCommissionLabelTv;
    private TextView mCommissionTv;
    private EditText mUseLocationEt;
    private TagFlowLayout mStyleTfl;
    private TagAdapter mStyleTagAdapter;
    private TextView mImportNormalTv;
    private TextView mImportCommissionTv;
    /**
     * A value of 1 selects the fabric request and fabric labels. Any other value selects the
     * accessory ones.
     */
    private int mCategory;
    private MyOnClickListener mListener;
    /**
     * Material whose styles are listed. When it is null, init stops after wiring the buttons, no
     * styles load, and import does nothing past the position check.
     */
    private MaterialInfo mMaterialInfo;
    private ProgrammeFabricInfo mProgrammeFabricInfo;
    private ProgrammeAccessoriesInfo mProgrammeAccessoriesInfo;
    /**
     * Rows that already exist, given through setExistProportionData. Only isExist reads them, and
     * only when the dialog was not built from a fabric or accessory row.
     */
    private List<ProgrammeProportionData> mProportionDataList;

    /**
     * A non-zero value is preselected and also locks the tags, because bindStyleItem attaches no
     * click toggle in that case.
     */
    private long mStyleId;
    /**
     * Position the dialog opened with. isExist skips the duplicate check when the entered text
     * equals it.
     */
    private String mUseLocation;

    /**
     * Ids of the selected styles, in insertion order, which is also the order of the rows passed
     * to the listener. The toggle checks contains before add, so taps never add an id twice.
     */
    private List<Long> mSelectList = new ArrayList<>();
    /**
     * Maps a style id to its style from the latest server reply. Import uses it to turn selected
     * ids into style objects and skips ids that are missing from it.
     */
    private Map<Long, MaterialStyleInfo> mStyleMap = new HashMap<>();

    /**
     * A styleId of 0 means no preset: nothing starts selected and every tag can be toggled.
     */
    public MaterialChooseStyleDialog(BaseActivity baseActivity, BaseFragment baseFragment, int category, MaterialInfo materialInfo,
                                     long styleId, String useLocation, MyOnClickListener listener) {
        mBaseActivity = baseActivity;
        mBaseFragment = baseFragment;
        mContext = BaseActivityUtils.getContext(baseActivity, baseFragment);
        mCategory = category;
        mListener = listener;
        mMaterialInfo = materialInfo;
        mStyleId = styleId;
        if (mStyleId != 0) {
            mSelectList.add(mStyleId);
        }

        mUseLocation = useLocation;

        init();
    }

    /**
     * Uses the row's cached temp MaterialInfo when it has one, otherwise converts the row. The
     * row's style id becomes the preset. A null row leaves mMaterialInfo null, so init shows an
     * empty dialog. Keeping mProgrammeFabricInfo makes isExist compare only against this row's
     * proportions.
     */
    public MaterialChooseStyleDialog(BaseActivity baseActivity, BaseFragment baseFragment, int category, ProgrammeFabricInfo programmeFabricInfo,
                                     String useLocation, MyOnClickListener listener) {
        mBaseActivity = baseActivity;
        mBaseFragment = baseFragment;
        mContext = BaseActivityUtils.getContext(baseActivity, baseFragment);
        mCategory = category;
        mListener = listener;
        mProgrammeFabricInfo = programmeFabricInfo;
        if (mProgrammeFabricInfo != null) {
            if (mProgrammeFabricInfo.getTempMaterialInfo() == null) {
                mMaterialInfo = BuyerConvertUtils.programmeFabricInfo2MaterialInfo(mProgrammeFabricInfo);
            } else {
                mMaterialInfo = mProgrammeFabricInfo.getTempMaterialInfo();
            }
            mStyleId = mProgrammeFabricInfo.getStyleid();
            if (mStyleId != 0) {
                mSelectList.add(mStyleId);
            }
        }

        mUseLocation = useLocation;

        init();
    }

    /**
     * Same flow as the fabric constructor, applied to an accessory row. mProgrammeAccessoriesInfo
     * then drives the duplicate check in isExist.
     */
    public MaterialChooseStyleDialog(BaseActivity baseActivity, BaseFragment baseFragment, int category, ProgrammeAccessoriesInfo programmeAccessoriesInfo,
                                     String useLocation, MyOnClickListener listener) {
        mBaseActivity = baseActivity;
        mBaseFragment = baseFragment;
        mContext = BaseActivityUtils.getContext(baseActivity, baseFragment);
        mCategory = category;
        mListener = listener;
        mProgrammeAccessoriesInfo = programmeAccessoriesInfo;
        if (mProgrammeAccessoriesInfo != null) {
            if (mProgrammeAccessoriesInfo.getTempMaterialInfo() == null) {
                mMaterialInfo = BuyerConvertUtils.programmeAccessoriesInfo2MaterialInfo(mProgrammeAccessoriesInfo);
            } else {
                mMaterialInfo = mProgrammeAccessoriesInfo.getTempMaterialInfo();
            }
            mStyleId = mProgrammeAccessoriesInfo.getStyleid();
            if (mStyleId != 0) {
                mSelectList.add(mStyleId);
            }
        }

        mUseLocation = useLocation;

        init();
    }

    /**
     * Reads mMaterialInfo, mUseLocation and mCategory, so it must run after the constructor has
     * set them, as each constructor does last.
     */
    public void init() {
        mDialog = new Dialog(mContext, R.style.normal_dialog);
        View view = LinearLayout.inflate(mContext, R.layout.buyer_dialog_material_choose_style, null);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Full screen width, height wrapped to the content, and anchored to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        mIconIv = view.findViewById(R.id.icon_iv);
        mPriceTv = view.findViewById(R.id.price_tv);
        mStockTv = view.findViewById(R.id.stock_tv);
        mCommissionLabelTv = view.findViewById(R.id.commission_label_tv);
        mCommissionTv = view.findViewById(R.id.commission_tv);
        mUseLocationEt = view.findViewById(R.id.use_location_et);
        mStyleTfl = view.findViewById(R.id.style_tfl);
        mImportNormalTv = view.findViewById(R.id.import_normal_tv);
        mImportCommissionTv = view.findViewById(R.id.import_commission_tv);

        // 导入
        mImportNormalTv.setOnClickListener(this);
        mImportCommissionTv.setOnClickListener(this);

        // The buttons are wired before this return, so they still respond when there is no
        // material.
        if (mMaterialInfo == null) {
            return;
        }
        // 面料图片
        if (TextUtils.isEmpty(mMaterialInfo.getPath())) {
            mIconIv.setImageResource(R.mipmap.buyer_default_fabric);
        } else {
            ImageLoader.loadImage(mContext, mMaterialInfo.getPath() ,mIconIv, R.mipmap.buyer_default_fabric);
        }
        // 面料价格
        mPriceTv.setText(BigDecimalUtil.caclPrice(mMaterialInfo.getPrice()));
        // 隐藏佣金
        mCommissionLabelTv.setVisibility(View.GONE);
        mCommissionTv.setVisibility(View.GONE);
        // 面料佣金
        mCommissionTv.setText(mContext.getString(R.string.coin) + BigDecimalUtil.caclPrice(0) + "/" + mMaterialInfo.getUnit());

        // 使用部位
        mUseLocationEt.setText(mUseLocation);

        // 样式
        mStyleTagAdapter = new TagAdapter<MaterialStyleInfo>(new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, MaterialStyleInfo item) {
                View view = View.inflate(mContext, R.layout.buyer_item_material_style_tag, null);
                bindStyleItem(view, item);
                return view;
            }
        };
        mStyleTfl.setAdapter(mStyleTagAdapter);

        if (mCategory == 1) {
            mImportNormalTv.setText(R.string.buyer_import_fabric_normal);
            // The commission button gets a hint, while the normal button gets its text.
            mImportCommissionTv.setHint(R.string.buyer_import_fabric_commission);
        } else {
            mImportNormalTv.setText(R.string.buyer_import_accessories_normal);
            mImportCommissionTv.setHint(R.string.buyer_import_accessories_commission);
        }

        // 获取材料样式
        getStyleList();
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order: an empty position shows a toast, a null material returns
        // silently, an empty selection shows a toast, and a duplicate position shows a toast. Only
        // after all of them are rows built.
        if (v.getId() == R.id.import_normal_tv) {
            // The text is trimmed, so input that is only spaces counts as empty.
            String position = mUseLocationEt.getText().toString().trim();
            if (TextUtils.isEmpty(position)) {
                ToastUtil.showToast(R.string.buyer_please_input_use_location);
                return;
            }

            if (mMaterialInfo == null) {
                return;
            }

            if (mSelectList.size() == 0) {
                ToastUtil.showToast(R.string.buyer_please_choose_style);
                return;
            }

            if (isExist(position)) {
                ToastUtil.showToast(R.string.buyer_add_failure_exist_same_fabric);
                return;
            }

            List<ProgrammeProportionData> proportionList = new ArrayList<>();
            // Selected ids missing from mStyleMap are skipped, for example a preset style absent
            // from the reply or a reply that has not arrived yet. All rows share the same position
            // and MaterialInfo object.
            for (Long styleId : mSelectList) {
                MaterialStyleInfo materialStyleInfo = mStyleMap.get(styleId);
                if (materialStyleInfo == null) {
                    continue;
                }

                ProgrammeProportionData programmeProportionData = new ProgrammeProportionData();
                programmeProportionData.setPosition(position);
                programmeProportionData.setTempMaterialInfo(mMaterialInfo);
                programmeProportionData.setTempStyleInfo(materialStyleInfo);
                proportionList.add(programmeProportionData);
            }

            // When no selected id resolved to a style, the method returns silently and the dialog
            // stays open.
            if (proportionList.size() == 0) {
                return;
            }

            // The dialog closes before the listener runs. The listener receives the normal-import
            // button id and the list of rows.
            dismissDialog();
            if (mListener != null) {
                mListener.onClick(R.id.import_normal_tv, proportionList);
            }
        } else if (v.getId() == R.id.import_commission_tv) {
            // Commission import only shows a toast.
            ToastUtil.showToast(R.string.coming_online_soon);
        }
    }

    /**
     * 获取样式列表
     */
    private void getStyleList() {
        // Without a material there is no id to query, so no request or loading indicator starts.
        if (mMaterialInfo == null) {
            return;
        }
        // Shown for the activity or fragment host. Both callbacks dismiss it.
        BaseActivityUtils.showLoading(mBaseActivity, mBaseFragment);
        RxSubscriber<List<MaterialStyleInfo>> subscriber = new RxSubscriber<List<MaterialStyleInfo>>() {
            @Override
            public void onSucc(List<MaterialStyleInfo> list) {
                // The map is cleared first so ids from an earlier reply cannot resolve at import.
                mStyleMap.clear();
                if (list != null && list.size() > 0) {
                    for (MaterialStyleInfo materialStyleInfo : list) {
                        if (materialStyleInfo == null) {
                            continue;
                        }
                        // Null entries are skipped. If two entries share an id, the later one
                        // wins.
                        mStyleMap.put(materialStyleInfo.getId(), materialStyleInfo);
                    }
                }

                // The adapter gets the list exactly as received and redraws the tags, and with
                // them the highlights from mSelectList.
                mStyleTagAdapter.setData(list);
                BaseActivityUtils.dismissLoading(mBaseActivity, mBaseFragment);
            }

            @Override
            public void onErr(AppException e) {
                BaseActivityUtils.dismissLoading(mBaseActivity, mBaseFragment);
                ToastUtil.showToast(e.getMessage());
                Logs.e(e);
            }
        };
        LifecycleProvider lifecycleProvider = BaseActivityUtils.getLifecycleProvider(mBaseActivity, mBaseFragment);
        // The category picks the endpoint. Both endpoints are queried by the material's id.
        if (mCategory == 1) {
            BuyerHttpHelper.getInstance().fabricStyleList(lifecycleProvider, mMaterialInfo.getId(), subscriber);
        } else {
            BuyerHttpHelper.getInstance().accessoryStyleList(lifecycleProvider, mMaterialInfo.getId(), subscriber);
        }
    }

    /**
     * Binds one style tag: the style image or a default fabric image, the title, and selected or
     * unselected colours depending on mSelectList. The click toggle exists only when mStyleId is
     * 0. It updates mSelectList and restyles this view directly, without notifying the adapter.
     */
    private void bindStyleItem(View view, MaterialStyleInfo mstyleInfo) {
        LinearLayout layout = view.findViewById(R.id.style_item_ll);
        RoundImageView iconIv = view.findViewById(R.id.icon_iv);
        TextView nameTv = view.findViewById(R.id.name_tv);

        // 材料图片
        if (TextUtils.isEmpty(mstyleInfo.getPath())) {
            iconIv.setImageResource(R.mipmap.buyer_default_fabric);
        } else {
            ImageLoader.loadImage(mContext, mstyleInfo.getPath(), iconIv, R.mipmap.buyer_default_fabric);
        }

        // 材料名称
        nameTv.setText(mstyleInfo.getTitle());
        if (mSelectList.contains(mstyleInfo.getId())) {
            layout.setBackgroundResource(R.drawable.shape_solid_e8f3ff_stroke_248ef8_r20);
            nameTv.setTextColor(mContext.getResources().getColor(R.color.color_248ef8));
        } else {
            layout.setBackgroundResource(R.drawable.shape_solid_f2f2f2_r20);
            nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        if (mStyleId == 0) {
            layout.setOnClickListener(v -> {
                if (mSelectList.contains(mstyleInfo.getId())) {
                    // Boxing to Long makes this call remove(Object), so the id is removed by value
                    // rather than used as an index.
                    mSelectList.remove(Long.valueOf(mstyleInfo.getId()));
                    layout.setBackgroundResource(R.drawable.shape_solid_f2f2f2_r20);
                    nameTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                } else {
                    mSelectList.add(Long.valueOf(mstyleInfo.getId()));
                    layout.setBackgroundResource(R.drawable.shape_solid_e8f3ff_stroke_248ef8_r20);
                    nameTv.setTextColor(mContext.getResources().getColor(R.color.color_248ef8));
                }
            });
        }
    }

    /**
     * Must be called before the user taps import to have any effect.
     */
    public void setExistProportionData(List<ProgrammeProportionData> list) {
        mProportionDataList = list;
    }

    /**
     * Returns true when the entered position is already taken. If it equals the opening position,
     * the result is false. With a fabric or accessory source row, only that row's proportions are
     * compared, by position alone. Otherwise a match needs the same material id, a selected style
     * id and the same position, searched in mProportionDataList and then in the global fabric and
     * accessory lists. Both global lists are searched whatever mCategory is. Example: opened at
     * "A", typing "A" gives false; typing "B" when the source row holds a "B" proportion gives
     * true.
     */
    private boolean isExist(String position) {
        if (!TextUtils.isEmpty(mUseLocation) && mUseLocation.equals(position)) {
            // 编辑情况下，部位名称无变动，则不提示重复
            return false;
        }
        // 如果有原始数据
        if (mProgrammeFabricInfo != null) {
            // This returns directly, so the passed-in list and the global lists are never
            // consulted for a fabric row.
            return isExist(mProgrammeFabricInfo.getProportions(), position);
        }
        if (mProgrammeAccessoriesInfo != null) {
            return isExist(mProgrammeAccessoriesInfo.getProportions(), position);
        }
        if (mMaterialInfo == null) {
            return false;
        }
        // 如果传入数据
        if (mProportionDataList != null && mProportionDataList.size() > 0) {
            for (ProgrammeProportionData data : mProportionDataList) {
                if (data == null || data.getTempMaterialInfo() == null || data.getTempStyleInfo() == null)
                    continue;
                if (data.getTempMaterialInfo().getId() == mMaterialInfo.getId() && mSelectList.contains(data.getTempStyleInfo().getId()) && TextUtils.equals(position, data.getPosition())) {
                    return true;
                }
            }
        }

        // 如果在面料临时数据中存在
        List<ProgrammeFabricInfo> fabricInfoList = TempGlobal.sFabricInfoList;
        if (fabricInfoList != null && fabricInfoList.size() > 0) {
            for (ProgrammeFabricInfo info : fabricInfoList) {
                if (info == null)
                    continue;
                // Both the material id and one of the selected style ids must match before the
                // row's positions are compared.
                if (info.getMaterialid() == mMaterialInfo.getId() && mSelectList.contains(info.getStyleid())) {
                    if (info.getProportions() != null && info.getProportions().size() > 0) {
                        for (ProgrammeProportionData data : info.getProportions()) {
                            if (data == null)
                                continue;

                            if (TextUtils.equals(position, data.getPosition())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // 如果在辅料临时数据中存在
        List<ProgrammeAccessoriesInfo> accessoriesInfoList = TempGlobal.sAccessoriesInfoList;
        if (accessoriesInfoList != null && accessoriesInfoList.size() > 0) {
            for (ProgrammeAccessoriesInfo info : accessoriesInfoList) {
                if (info == null)
                    continue;
                // Same match as the fabric loop, applied to accessory rows.
                if (info.getMaterialid() == mMaterialInfo.getId() && mSelectList.contains(info.getStyleid())) {
                    if (info.getProportions() != null && info.getProportions().size() > 0) {
                        for (ProgrammeProportionData data : info.getProportions()) {
                            if (data == null)
                                continue;
                            if (TextUtils.equals(position, data.getPosition())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The position comes non-empty from onClick. The comparison is an exact, case-sensitive
     * equals, and null rows are skipped.
     */
    private boolean isExist(List<ProgrammeProportionData> proportionList, String position) {
        if (proportionList != null && proportionList.size() > 0) {
            for (ProgrammeProportionData data : proportionList) {
                if (data == null)
                    continue;

                if (position.equals(data.getPosition())) {
                    return true;
                }
            }
        }

        return false;
    }

}
