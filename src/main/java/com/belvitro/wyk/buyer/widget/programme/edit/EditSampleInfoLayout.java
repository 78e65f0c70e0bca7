/*
 * Shows and edits a garment's sample size rows, a special-parts note, a remark text and a sample
 * picture grid, all inside this LinearLayout. One of three bindData overloads fills it from a
 * programme detail, a buyer record with a size, or a self-build request. Each overload stores the
 * size-type code and builds key/value rows in one of three layouts: upper garment, lower garment,
 * or a suit with separate upper and lower lists. getClothesSizeInfo later reads the edited rows
 * back by position into a new ClothesSizeInfo, switching on the same stored size type, so a
 * bindData call should come before it. The picture grid is a fragment created by setActivity,
 * which must run before any overload or method that touches the pictures.
 */
package com.belvitro.wyk.buyer.widget.programme.edit;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.adapter.programme.edit.EditSampleSizeAdapter;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MiniDesignBuildSelfReq;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;
import com.belvitro.wyk.widget.picture.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All three constructors end in init, so the view references and the upper adapter exist once
 * construction returns.
 */
public class EditSampleInfoLayout extends LinearLayout {

    private TextView mSampleTipTv;
    private TextView mUpperSizeTv;
    private RecyclerView mParamRv;
    private TextView mLowerSizeTv;
    private RecyclerView mLowerParamRv;
    private LinearLayout mOtherLl;
    private EditText mOtherParamEt;
    /**
     * Shows the sample image that ProgrammeManager.bindSampleImg picks from the image-type code.
     */
    private ImageView mSampleIv;
    private EditText mGrafisInfoEt;

    private BaseActivity mBaseActivity;
    private MaterialBuyerInfo mMaterialBuyerInfo;
    /**
     * Size currently shown; each bind path replaces a missing size with a new ClothesSizeInfo, so
     * the row builders can call its getters.
     */
    private ClothesSizeInfo mClothesSizeInfo;
    /**
     * Adapter for the first list; it is created once in init and reused, so each bind replaces its
     * rows through setData.
     */
    private EditSampleSizeAdapter mEditSampleSizeAdapter;
    /**
     * Adapter for the second list, created only by suitTrousers and read only by getSuitTrousers.
     */
    private EditSampleSizeAdapter mLowerEditSampleSizeAdapter;
    /**
     * Assigned only in setActivity.
     */
    private GridImageTwoFragment mSamplePictureFragment;
    /**
     * Image-type code; besides choosing the sample image, it picks skirt or trousers wording for
     * the length row.
     */
    private int mCategoryimgtype;
    /**
     * Size-type code: 2 selects the lower-garment rows, 3 the suit rows, and any other value the
     * upper-garment rows. getClothesSizeInfo switches on it again, so binding and reading must see
     * the same value.
     */
    private int mCategorysizetype;

    public EditSampleInfoLayout(Context context) {
        super(context);
        init();
    }

    public EditSampleInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditSampleInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the layout into this view itself, so the findViewById calls below search its
        // children.
        inflate(getContext(), R.layout.buyer_layout_edit_sample_info, this);
        mSampleTipTv = findViewById(R.id.sample_tip_tv);
        mUpperSizeTv = findViewById(R.id.upper_size_tv);
        mParamRv = findViewById(R.id.param_rv);
        mLowerSizeTv = findViewById(R.id.lower_size_tv);
        mLowerParamRv = findViewById(R.id.lower_param_rv);
        mOtherLl = findViewById(R.id.other_ll);
        mOtherParamEt = findViewById(R.id.other_param_et);
        mSampleIv = findViewById(R.id.sample_iv);
        mGrafisInfoEt = findViewById(R.id.grafis_info_et);

        // The reminder string is parsed as HTML so its markup is rendered as styled text.
        mSampleTipTv.setText(Html.fromHtml(getResources().getString(R.string.buyer_reminder_sample_info)));

        mParamRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; the bind methods fill it through setData.
        mEditSampleSizeAdapter = new EditSampleSizeAdapter(null);
        mParamRv.setAdapter(mEditSampleSizeAdapter);

        // The lower list gets only a layout manager here; its adapter is attached by suitTrousers.
        mLowerParamRv.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    public void bindData(MaterialProgrammeDetail materialProgrammeDetail){
        // Returns without touching any view when the detail or its mini design is missing, leaving
        // the earlier state in place.
        if(materialProgrammeDetail == null || materialProgrammeDetail.getMiniDesign() == null){
            return;
        }

        mClothesSizeInfo = materialProgrammeDetail.getSize();
        if(mClothesSizeInfo == null){
            mClothesSizeInfo = new ClothesSizeInfo();
        }

        MaterialProgrammeInfo programmeInfoBuilder = materialProgrammeDetail.getMiniDesign();
        mCategoryimgtype = programmeInfoBuilder.getCategoryimgtype();
        mCategorysizetype = programmeInfoBuilder.getCategorysizetype();
        ProgrammeManager.bindSampleImg(mCategoryimgtype, mSampleIv);

        // Example: size type 3 runs suitTrousers and gives five upper rows and four lower rows; 0
        // or 1 falls to jacket with seven rows.
        switch (mCategorysizetype){
            case 2:
                trousers();
                break;
            case 3:
                suitTrousers();
                break;
            default:
                jacket();
                break;
        }

        mOtherParamEt.setText(mClothesSizeInfo.getSpecialparts());
        // The special-parts area is made visible on all three bind paths.
        mOtherLl.setVisibility(View.VISIBLE);
        mGrafisInfoEt.setText(programmeInfoBuilder.getOthers());

        // Needs setActivity first, since the picture fragment is created there.
        setImageData(materialProgrammeDetail.getShowImgList());
    }

    public void bindData(MaterialBuyerInfo materialBuyerInfo, ClothesSizeInfo clothesSizeInfo){
        // Only the buyer record is required; a null size falls back to a new, empty one below.
        if(materialBuyerInfo == null){
            return;
        }
        mMaterialBuyerInfo = materialBuyerInfo;
        mClothesSizeInfo = clothesSizeInfo;
        if(mClothesSizeInfo == null){
            mClothesSizeInfo = new ClothesSizeInfo();
        }

        mCategoryimgtype = materialBuyerInfo.getCategoryimgtype();
        mCategorysizetype = materialBuyerInfo.getCategorysizetype();
        ProgrammeManager.bindSampleImg(mCategoryimgtype, mSampleIv);

        switch (mCategorysizetype){
            case 2:
                trousers();
                break;
            case 3:
                suitTrousers();
                break;
            default:
                jacket();
                break;
        }

        mOtherParamEt.setText(mClothesSizeInfo.getSpecialparts());
        mOtherLl.setVisibility(View.VISIBLE);
        // The buyer record's remark fills the same text box that the other overloads fill from the
        // design's others field or from the given remark.
        mGrafisInfoEt.setText(materialBuyerInfo.getRemark());
    }

    public void bindData(MiniDesignBuildSelfReq req, String remark, List<MediaInfo> medias){
        if(req == null){
            return;
        }
        // Builds a fresh size from the request. Only bust, shoulder, waist and hipline are copied,
        // so every other row starts with the new object's default values.
        mClothesSizeInfo = new ClothesSizeInfo();
        mClothesSizeInfo.setBust(req.getBust());
        mClothesSizeInfo.setShoulder(req.getShoulder());
        mCategoryimgtype = req.getCategoryimgtype();
        mCategorysizetype = req.getCategorysizetype();
        ProgrammeManager.bindSampleImg(mCategoryimgtype, mSampleIv);

        // The single waist and hipline values go to the fields the chosen row builder reads: lower
        // fields for type 2, both upper and lower for type 3, and upper fields otherwise. Example:
        // type 3 with waist "70" shows "70" in both the upper and the lower waist rows.
        switch (mCategorysizetype){
            case 2:
                mClothesSizeInfo.setWaistbelow(req.getWaist());
                mClothesSizeInfo.setHipbelow(req.getHipline());
                trousers();
                break;
            case 3:
                mClothesSizeInfo.setWaistupper(req.getWaist());
                mClothesSizeInfo.setWaistbelow(req.getWaist());
                mClothesSizeInfo.setHipupper(req.getHipline());
                mClothesSizeInfo.setHipbelow(req.getHipline());
                suitTrousers();
                break;
            default:
                mClothesSizeInfo.setWaistupper(req.getWaist());
                mClothesSizeInfo.setHipupper(req.getHipline());
                jacket();
                break;
        }

        mOtherParamEt.setText(mClothesSizeInfo.getSpecialparts());
        mOtherLl.setVisibility(View.VISIBLE);
        mGrafisInfoEt.setText(remark);

        // Restores previously selected media into the picture grid; this needs setActivity to have
        // run.
        mSamplePictureFragment.setSelectList(medias);
    }

    /**
     * Seven upper-garment rows in a fixed order. getJacket reads them back by index, so any
     * reordering here must be mirrored there.
     */
    private void jacket(){
        List<KeyValue<String, String>> paramList = new ArrayList<>();
        Context context = getContext();
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_bust_colon), mClothesSizeInfo.getBust()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistupper()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_hipline_colon), mClothesSizeInfo.getHipupper()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_sleeve_length_colon), mClothesSizeInfo.getSleevelength()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_clothing_length_colon), mClothesSizeInfo.getCoatlength()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_shoulder_width_colon), mClothesSizeInfo.getShoulder()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_hem_circumference_colon), mClothesSizeInfo.getBottomwidthupper()));
        mEditSampleSizeAdapter.setData(paramList, false);
    }

    /**
     * Five lower-garment rows; getTrousers reads indexes 0–4 in this same order.
     */
    private void trousers(){
        List<KeyValue<String, String>> paramList = new ArrayList<>();
        Context context = getContext();
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistbelow()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_hipline_colon), mClothesSizeInfo.getHipbelow()));
        // Image type 3 labels the length row as skirt length, and any other type as trousers
        // length; the stored field is the same either way.
        String lengthStr = mCategoryimgtype == 3 ? context.getString(R.string.buyer_skirt_length_colon) : context.getString(R.string.buyer_trousers_length_colon);
        paramList.add(new KeyValue<>(lengthStr, mClothesSizeInfo.getTrousersskirtlength()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_hem_circumference_colon), mClothesSizeInfo.getBottomwidtbelow()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_foot_opening_colon), mClothesSizeInfo.getBottomline()));
        mEditSampleSizeAdapter.setData(paramList, false);
    }

    /**
     * Shows the upper and lower headings and fills two lists: five upper rows in the shared
     * adapter and four lower rows in a new adapter.
     */
    private void suitTrousers(){
        mUpperSizeTv.setVisibility(View.VISIBLE);

        List<KeyValue<String, String>> paramList = new ArrayList<>();
        Context context = getContext();
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_shoulder_width_colon), mClothesSizeInfo.getShoulder()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_bust_colon), mClothesSizeInfo.getBust()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistupper()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_sleeve_length_colon), mClothesSizeInfo.getSleevelength()));
        paramList.add(new KeyValue<>(context.getString(R.string.buyer_clothing_length_colon), mClothesSizeInfo.getCoatlength()));
        mEditSampleSizeAdapter.setData(paramList, false);

        mLowerSizeTv.setVisibility(View.VISIBLE);
        mLowerParamRv.setVisibility(View.VISIBLE);
        List<KeyValue<String, String>> lowerParamList = new ArrayList<>();
        lowerParamList.add(new KeyValue<>(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistbelow()));
        lowerParamList.add(new KeyValue<>(context.getString(R.string.buyer_hipline_colon), mClothesSizeInfo.getHipbelow()));
        lowerParamList.add(new KeyValue<>(context.getString(R.string.buyer_foot_opening_colon), mClothesSizeInfo.getBottomline()));
        // Here image type 6, not 3, selects the skirt wording, and the length row comes last in
        // this list rather than third as in trousers.
        String lengthStr = mCategoryimgtype == 6 ? context.getString(R.string.buyer_skirt_length_colon) : context.getString(R.string.buyer_trousers_length_colon);
        lowerParamList.add(new KeyValue<>(lengthStr, mClothesSizeInfo.getTrousersskirtlength()));
        // A new adapter is built on each call and replaces the previous one, so getSuitTrousers
        // reads the rows of the latest bind.
        mLowerEditSampleSizeAdapter = new EditSampleSizeAdapter(lowerParamList);
        mLowerParamRv.setAdapter(mLowerEditSampleSizeAdapter);
    }

    /**
     * With isFilter set, returns null when any row is empty, and getClothesSizeInfo returns that
     * null. Without the filter, the indexes 0–6 must match the row order from jacket().
     */
    private ClothesSizeInfo getJacket(boolean isFilter){
        List<KeyValue<String, String>> paramList = mEditSampleSizeAdapter.getData();
        boolean isNull = checkIsNull(paramList);
        // Without the filter, empty rows are copied as they are, so the result can hold empty or
        // null values.
        if(isFilter && isNull){
            return null;
        }

        ClothesSizeInfo clothesSizeInfo = new ClothesSizeInfo();
        clothesSizeInfo.setBust(paramList.get(0).value);
        clothesSizeInfo.setWaistupper(paramList.get(1).value);
        clothesSizeInfo.setHipupper(paramList.get(2).value);
        clothesSizeInfo.setSleevelength(paramList.get(3).value);
        clothesSizeInfo.setCoatlength(paramList.get(4).value);
        clothesSizeInfo.setShoulder(paramList.get(5).value);
        clothesSizeInfo.setBottomwidthupper(paramList.get(6).value);
        return clothesSizeInfo;
    }

    /**
     * Mirrors trousers: indexes 0–4 are waist, hipline, length, hem and foot opening. With
     * isFilter set, any empty row makes it return null.
     */
    private ClothesSizeInfo getTrousers(boolean isFilter){
        List<KeyValue<String, String>> paramList = mEditSampleSizeAdapter.getData();
        boolean isNull = checkIsNull(paramList);
        if(isFilter && isNull){
            return null;
        }

        ClothesSizeInfo clothesSizeInfo = new ClothesSizeInfo();
        clothesSizeInfo.setWaistbelow(paramList.get(0).value);
        clothesSizeInfo.setHipbelow(paramList.get(1).value);
        clothesSizeInfo.setTrousersskirtlength(paramList.get(2).value);
        clothesSizeInfo.setBottomwidtbelow(paramList.get(3).value);
        clothesSizeInfo.setBottomline(paramList.get(4).value);
        return clothesSizeInfo;
    }

    /**
     * Reads both lists, upper indexes 0–4 and lower indexes 0–3, in the order suitTrousers built
     * them. With isFilter set, an empty row in either list drops the whole size.
     */
    private ClothesSizeInfo getSuitTrousers(boolean isFilter){
        List<KeyValue<String, String>> paramList = mEditSampleSizeAdapter.getData();
        boolean isNull = checkIsNull(paramList);
        if(isFilter && isNull){
            return null;
        }

        // Read only after the upper list passes, so a failing upper list returns before the lower
        // adapter is touched.
        List<KeyValue<String, String>> lowerParamList = mLowerEditSampleSizeAdapter.getData();
        if(isFilter && checkIsNull(lowerParamList)){
            return null;
        }

        ClothesSizeInfo clothesSizeInfo = new ClothesSizeInfo();
        clothesSizeInfo.setShoulder(paramList.get(0).value);
        clothesSizeInfo.setBust(paramList.get(1).value);
        clothesSizeInfo.setWaistupper(paramList.get(2).value);
        clothesSizeInfo.setSleevelength(paramList.get(3).value);
        clothesSizeInfo.setCoatlength(paramList.get(4).value);

        // Lower indexes follow suitTrousers, where the length sits at index 3, whereas getTrousers
        // reads it at index 2.
        clothesSizeInfo.setWaistbelow(lowerParamList.get(0).value);
        clothesSizeInfo.setHipbelow(lowerParamList.get(1).value);
        clothesSizeInfo.setBottomline(lowerParamList.get(2).value);
        clothesSizeInfo.setTrousersskirtlength(lowerParamList.get(3).value);
        return clothesSizeInfo;
    }


    /**
     * Returns null when filtering rejects the rows (callers then ask for the sample info);
     * otherwise the size with the special-parts text added trimmed.
     */
    public ClothesSizeInfo getClothesSizeInfo(boolean isFilter){
        ClothesSizeInfo clothesSizeInfo;
        // Dispatches on the size type stored at bind time, so the reader matches the row builder
        // that built the rows.
        switch (mCategorysizetype){
            case 2:
                clothesSizeInfo = getTrousers(isFilter);
                break;
            case 3:
                clothesSizeInfo = getSuitTrousers(isFilter);
                break;
            default:
                clothesSizeInfo = getJacket(isFilter);
                break;
        }
        if(clothesSizeInfo != null){
            // Example: with filtering on and an empty bust row in the jacket layout, getJacket
            // returns null, so no special-parts text is attached and null goes back to the caller.
            clothesSizeInfo.setSpecialparts(mOtherParamEt.getText().toString().trim());
        }
        return clothesSizeInfo;
    }

    /**
     * Returns true for a missing or empty list, a null row, or a row whose value is null or empty.
     * A value made only of spaces counts as filled, since TextUtils.isEmpty does not trim.
     * Example: rows "90", "", "60" give true at the second row.
     */
    private boolean checkIsNull(List<KeyValue<String, String>> paramList){
        if(paramList == null || paramList.isEmpty()){
            return true;
        }

        for(KeyValue<String, String> keyValue : paramList){
            if(keyValue == null || TextUtils.isEmpty(keyValue.value)){
                return true;
            }
        }
        return false;
    }


    /**
     * Creates the picture grid fragment and places it in the sample_picture_fl container. With a
     * null activity, it stores null and creates no fragment.
     */
    public void setActivity(BaseActivity baseActivity){
        mBaseActivity = baseActivity;
        if(mBaseActivity == null){
            return;
        }

        FragmentManager fm = mBaseActivity.getSupportFragmentManager();
        mSamplePictureFragment = GridImageTwoFragment.newInstance(9, 3, false);
        // commit schedules the transaction on the activity's fragment manager rather than running
        // it immediately.
        fm.beginTransaction().replace(R.id.sample_picture_fl, mSamplePictureFragment).commit();
    }

    public void setOnPicUploadFinishListener(GridImageTwoFragment.OnPicUploadFinishListener listener){
        // The only picture method here that checks for a missing fragment; the others below assume
        // setActivity ran with a non-null activity.
        if (mSamplePictureFragment != null) {
            mSamplePictureFragment.setOnPicUploadFinishListener(listener);
        }
    }

    public void uploadImage(int sid, long orderId){
        // Passes sid and orderId unchanged to the picture fragment's upload.
        mSamplePictureFragment.uploadImage(sid, orderId);
    }

    public String getGrafisInfo() {
        // Trimmed text of the remark box that the bind overloads fill.
        return mGrafisInfoEt.getText().toString().trim();
    }

    public void setImageData(List<AttachmentInfo> imageList){
        // Replaces the grid contents from attachment records; bindData uses it for a programme
        // detail's show images.
        mSamplePictureFragment.setImageData(imageList, true);
    }

    public List<MediaInfo> getSelectList(){
        // Returns the list the picture fragment holds, giving callers the current selection for
        // saving or a later rebind.
        return mSamplePictureFragment.getSelectList();
    }
}
