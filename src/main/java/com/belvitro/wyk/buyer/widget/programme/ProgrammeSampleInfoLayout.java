/*
 * Shows a sample garment's measurements, a sample image chosen by category, free text and attached
 * pictures. Three bindData overloads take their data from a programme detail, a buyer material
 * with a size, or an edit request. Each one stores the size and the two category types, lets
 * ProgrammeManager pick the sample image, and then fills the measurement grids through jacket,
 * trousers or suitTrousers according to the size type. Those helpers read mClothesSizeInfo and
 * mCategoryimgtype, so both fields are set before the switch runs. Only the detail overload fills
 * the picture grid; bindGrafisList fills it from MediaInfo items.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.adapter.AttachmentPictureAdapter;
import com.belvitro.wyk.buyer.adapter.programme.ProgrammeSampleSizeAdapter;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.buyer.model.programme.edit.ProgrammeReq;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.ClothesSizeInfo;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;
import com.belvitro.wyk.widget.picture.FullyGridLayoutManager;
import com.belvitro.wyk.widget.picture.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案详情 样品信息展示
 */
public class ProgrammeSampleInfoLayout extends LinearLayout {

    private ImageView mEditIv;
    private LinearLayout mUpperSizeLl;
    private RecyclerView mParamRv;
    private LinearLayout mLowerSizeLl;
    private RecyclerView mLowerParamRv;
    private LinearLayout mOtherLl;
    private TextView mOtherParamTv;
    private ImageView mSampleIv;
    private TextView mGrafisInfoTv;
    private RecyclerView mSamplerPictureRv;

    private ProgrammeSampleSizeAdapter mProgrammeSampleSizeAdapter;
    private ProgrammeSampleSizeAdapter mLowerProgrammeSampleSizeAdapter;
    private AttachmentPictureAdapter mAttachmentPictureAdapter;

    private MaterialBuyerInfo mMaterialBuyerInfo;
    /**
     * Size from the last bind, read by the measurement helpers and returned by getClothesSizeInfo;
     * the edit-request overload never leaves it null.
     */
    private ClothesSizeInfo mClothesSizeInfo;

    /**
     * Image type from the last bind. It selects the sample image, and in trousers and suitTrousers
     * it decides whether the length row is labelled skirt or trousers.
     */
    private int mCategoryimgtype;
    /**
     * Size type from the last bind: 2 means trousers, 3 means the two-part suit layout, and any
     * other value means jacket.
     */
    private int mCategorysizetype;

    public ProgrammeSampleInfoLayout(Context context) {
        super(context);

        init();
    }

    public ProgrammeSampleInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ProgrammeSampleInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.buyer_layout_programme_sample_info, this);

        mEditIv = findViewById(R.id.edit_iv);
        mUpperSizeLl = findViewById(R.id.upper_size_ll);
        mParamRv = findViewById(R.id.param_rv);
        mLowerSizeLl = findViewById(R.id.lower_size_ll);
        mLowerParamRv = findViewById(R.id.lower_param_rv);
        mOtherLl = findViewById(R.id.other_ll);
        mOtherParamTv = findViewById(R.id.other_param_tv);
        mSampleIv = findViewById(R.id.sample_iv);
        mGrafisInfoTv = findViewById(R.id.grafis_info_tv);
        mSamplerPictureRv = findViewById(R.id.sampler_picture_rv);

        // The upper measurement grid shows two label/value pairs per row.
        mParamRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mProgrammeSampleSizeAdapter = new ProgrammeSampleSizeAdapter(null);
        mParamRv.setAdapter(mProgrammeSampleSizeAdapter);

        // The lower grid gets its layout manager now but has no adapter until suitTrousers creates
        // one.
        mLowerParamRv.setLayoutManager(new GridLayoutManager(getContext(), 2));

        initSamplerPictureRv();
    }

    /**
     * The detail, its miniDesign and its size are all required; if any is missing nothing on
     * screen changes.
     */
    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        if (materialProgrammeDetail == null || materialProgrammeDetail.getMiniDesign() == null || materialProgrammeDetail.getSize() == null) {
            return;
        }

        mClothesSizeInfo = materialProgrammeDetail.getSize();
        MaterialProgrammeInfo miniDesign = materialProgrammeDetail.getMiniDesign();
        mCategoryimgtype = miniDesign.getCategoryimgtype();
        mCategorysizetype = miniDesign.getCategorysizetype();
        ProgrammeManager.bindSampleImg(mCategoryimgtype, mSampleIv);

        // Size type 2 builds lower-body rows, 3 builds both an upper and a lower grid, and
        // anything else, including 0, builds upper-body rows.
        switch (mCategorysizetype) {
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

        mOtherParamTv.setText(mClothesSizeInfo.getSpecialparts());
        // The other row is hidden when the special-parts text is null or empty, and shown
        // otherwise.
        mOtherLl.setVisibility(TextUtils.isEmpty(mClothesSizeInfo.getSpecialparts()) ? GONE : VISIBLE);
        mGrafisInfoTv.setText(miniDesign.getOthers());

        // Only this overload replaces the attached pictures; the other two leave whatever a
        // previous bind or bindGrafisList put there.
        mAttachmentPictureAdapter.setNewData(materialProgrammeDetail.getShowImgList());
    }

    /**
     * Both arguments are required. This overload sets the same fields and grids as the detail one
     * but takes its types from the buyer material.
     */
    public void bindData(MaterialBuyerInfo materialBuyerInfo, ClothesSizeInfo clothesSizeInfo) {
        if (materialBuyerInfo == null || clothesSizeInfo == null) {
            return;
        }

        mMaterialBuyerInfo = materialBuyerInfo;
        mClothesSizeInfo = clothesSizeInfo;

        mCategoryimgtype = materialBuyerInfo.getCategoryimgtype();
        mCategorysizetype = materialBuyerInfo.getCategorysizetype();
        ProgrammeManager.bindSampleImg(mCategoryimgtype, mSampleIv);

        switch (mCategorysizetype) {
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

        mOtherParamTv.setText(mClothesSizeInfo.getSpecialparts());
        mOtherLl.setVisibility(TextUtils.isEmpty(mClothesSizeInfo.getSpecialparts()) ? GONE : VISIBLE);
        // The material's remark goes into the same text view that the detail overload fills from
        // miniDesign others.
        mGrafisInfoTv.setText(materialBuyerInfo.getRemark());
    }

    /**
     * The request and its build-self part are required. A missing size is replaced with an empty
     * ClothesSizeInfo, so the helpers can call its getters without a null check and show whatever
     * values an empty object holds.
     */
    public void bindData(ProgrammeReq programmeReq) {
        if (programmeReq == null || programmeReq.getBuildSelfReq() == null) {
            return;
        }
        mClothesSizeInfo = programmeReq.getClothesSizeReq();
        if (mClothesSizeInfo == null) {
            mClothesSizeInfo = new ClothesSizeInfo();
        }
        mCategoryimgtype = programmeReq.getBuildSelfReq().getCategoryimgtype();
        mCategorysizetype = programmeReq.getBuildSelfReq().getCategorysizetype();
        ProgrammeManager.bindSampleImg(mCategoryimgtype, mSampleIv);
        switch (mCategorysizetype) {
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

        mOtherParamTv.setText(mClothesSizeInfo.getSpecialparts());
        mOtherLl.setVisibility(TextUtils.isEmpty(mClothesSizeInfo.getSpecialparts()) ? GONE : VISIBLE);
        mGrafisInfoTv.setText(programmeReq.getOthers());
    }

    /**
     * Builds seven upper-body rows in fixed order: bust, waist, hipline, sleeve length, clothing
     * length, shoulder width and hem. It fills only the upper grid and does not change the
     * visibility of the upper or lower containers.
     */
    private void jacket() {
        List<KeyValue<String, String>> keyValueList = new ArrayList<>();
        Context context = getContext();
        KeyValue keyValue = new KeyValue(context.getString(R.string.buyer_bust_colon), mClothesSizeInfo.getBust());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistupper());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_hipline_colon), mClothesSizeInfo.getHipupper());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_sleeve_length_colon), mClothesSizeInfo.getSleevelength());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_clothing_length_colon), mClothesSizeInfo.getCoatlength());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_shoulder_width_colon), mClothesSizeInfo.getShoulder());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_hem_circumference_colon), mClothesSizeInfo.getBottomwidthupper());
        keyValueList.add(keyValue);

        mProgrammeSampleSizeAdapter.setData(keyValueList, false);
    }

    /**
     * Builds five lower-body rows in the upper grid: waist, hipline, length, hem and foot opening.
     * The length label reads skirt only when the image type is 3; for example, type 3 shows the
     * skirt label with the trousersskirtlength value, and any other type shows the trousers label.
     */
    private void trousers() {
        List<KeyValue<String, String>> keyValueList = new ArrayList<>();
        Context context = getContext();
        KeyValue keyValue = new KeyValue(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistbelow());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_hipline_colon), mClothesSizeInfo.getHipbelow());
        keyValueList.add(keyValue);

        String str = mCategoryimgtype == 3 ? context.getString(R.string.buyer_skirt_length_colon) : context.getString(R.string.buyer_trousers_length_colon);
        keyValue = new KeyValue(str, mClothesSizeInfo.getTrousersskirtlength());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_hem_circumference_colon), mClothesSizeInfo.getBottomwidtbelow());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_foot_opening_colon), mClothesSizeInfo.getBottomline());
        keyValueList.add(keyValue);

        mProgrammeSampleSizeAdapter.setData(keyValueList, false);
    }

    /**
     * Shows the upper container and fills the main grid with five upper-body rows. It then shows
     * the lower container and list and builds four lower-body rows. In this layout the skirt label
     * is chosen for image type 6, not 3, and foot opening comes before length.
     */
    private void suitTrousers() {
        mUpperSizeLl.setVisibility(VISIBLE);
        List<KeyValue<String, String>> keyValueList = new ArrayList<>();
        Context context = getContext();
        KeyValue keyValue = new KeyValue(context.getString(R.string.buyer_shoulder_width_colon), mClothesSizeInfo.getShoulder());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_bust_colon), mClothesSizeInfo.getBust());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistupper());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_sleeve_length_colon), mClothesSizeInfo.getSleevelength());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_clothing_length_colon), mClothesSizeInfo.getCoatlength());
        keyValueList.add(keyValue);

        mProgrammeSampleSizeAdapter.setData(keyValueList, false);

        mLowerSizeLl.setVisibility(VISIBLE);
        mLowerParamRv.setVisibility(VISIBLE);
        keyValueList = new ArrayList<>();

        keyValue = new KeyValue(context.getString(R.string.buyer_waist_colon), mClothesSizeInfo.getWaistbelow());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_hipline_colon), mClothesSizeInfo.getHipbelow());
        keyValueList.add(keyValue);

        keyValue = new KeyValue(context.getString(R.string.buyer_foot_opening_colon), mClothesSizeInfo.getBottomline());
        keyValueList.add(keyValue);

        String str = mCategoryimgtype == 6 ? context.getString(R.string.buyer_skirt_length_colon) : context.getString(R.string.buyer_trousers_length_colon);
        keyValue = new KeyValue(str, mClothesSizeInfo.getTrousersskirtlength());
        keyValueList.add(keyValue);

        // A new adapter is created and attached on every call, replacing any lower adapter from an
        // earlier bind.
        mLowerProgrammeSampleSizeAdapter = new ProgrammeSampleSizeAdapter(keyValueList);
        mLowerParamRv.setAdapter(mLowerProgrammeSampleSizeAdapter);
    }

    /**
     * Attaching a listener also reveals the edit icon; hideEditView hides it again but leaves the
     * listener in place.
     */
    public void setEditListener(View.OnClickListener clickListener) {
        mEditIv.setOnClickListener(clickListener);
        mEditIv.setVisibility(VISIBLE);
    }

    public ClothesSizeInfo getClothesSizeInfo() {
        return mClothesSizeInfo;
    }

    public void hideEditView() {
        mEditIv.setVisibility(GONE);
    }

    /**
     * The picture grid has three columns with a 4dp gap between items, using
     * FullyGridLayoutManager.
     */
    private void initSamplerPictureRv() {
        mSamplerPictureRv.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        int itemSpace = ScreenUtils.dp2px(getContext(), 4);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(itemSpace);
        mSamplerPictureRv.addItemDecoration(spaceItemDecoration);
        mAttachmentPictureAdapter = new AttachmentPictureAdapter(null);
        mSamplerPictureRv.setAdapter(mAttachmentPictureAdapter);
    }

    /**
     * 绑定GRAPHIS图片
     */
    public void bindGrafisList(List<MediaInfo> imageLists) {
        // A null or empty list returns early and keeps the pictures already shown.
        if (imageLists == null || imageLists.size() == 0) {
            return;
        }
        List<AttachmentInfo> attachmentInfoList = new ArrayList<>();
        for (int i = 0, size = imageLists.size(); i < size; i++) {
            MediaInfo mediaInfo = imageLists.get(i);
            // Null entries are skipped, so the result can be shorter than the input.
            if (mediaInfo != null) {
                AttachmentInfo attachmentInfo = new AttachmentInfo();
                // The local path is preferred, and the URL is used when the path is null or empty;
                // for example, an item with an empty path and a set URL is shown from its URL.
                attachmentInfo.setPath(TextUtils.isEmpty(mediaInfo.getPath()) ? mediaInfo.getUrl() : mediaInfo.getPath());
                attachmentInfoList.add(attachmentInfo);
            }
        }
        mAttachmentPictureAdapter.setNewData(attachmentInfoList);
    }
}
