/*
 * Form for creating a mini design: a title, a category picked from a spinner, free text, body
 * measurements, a self-use choice and a picture grid fragment. The host must call setActivity and
 * then initData, which puts the picture fragment into create_sample_picture_fl and loads the
 * categories. setOnPicUploadFinishListener, uploadImage and getSelectList all depend on that
 * fragment. getData and getSelectList validate input; on failure they show a toast and return
 * null, so callers must check for null.
 */
package com.belvitro.wyk.buyer.widget.programme.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MiniDesignCategoryInfo;
import com.belvitro.wyk.buyer.model.programme.edit.MiniDesignBuildSelfReq;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.TextUtil;
import com.belvitro.wyk.utils.ToastUtil;
import com.belvitro.wyk.widget.picture.GridImageTwoFragment;
import com.belvitro.wyk.widget.picture.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class CreateMicroDesignLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout mSelfUseLl;
    private ImageView mSelfUseIv;
    private LinearLayout mNonSelfUseLl;
    private ImageView mNonSelfUseIv;
    /**
     * Sent as teamsource: 1 after tapping the self-use row, 0 after the other row. It starts at 1,
     * matching the self-use branch in onClick.
     */
    private int mTeamSource = 1;

    private EditText mSelfTitleEt;
    private Spinner mCategorySpinner;
    private TextView mCategoryNameTv;
    private EditText mGrafisInfoEt;

    private EditText mHeightEt;
    private EditText mWeightEt;
    private EditText mBustEt;
    private EditText mWaistEt;
    private EditText mHiplineEt;
    private EditText mShoulderWidthEt;
    private EditText mTryOnEt;

    /**
     * Null until setActivity; initData does nothing without it.
     */
    private BaseActivity mBaseActivity;

    private GridImageTwoFragment mSamplePictureFragment;

    private List<MiniDesignCategoryInfo> mCategoryList;
    /**
     * Null until the spinner reports a selection; getData refuses to build a request while it is
     * null.
     */
    private MiniDesignCategoryInfo mCategory;

    public CreateMicroDesignLayout(Context context) {
        super(context);
        init();
    }

    public CreateMicroDesignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreateMicroDesignLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.buyer_layout_create_micro_design, this);
        mSelfUseLl = findViewById(R.id.self_use_ll);
        mSelfUseIv = findViewById(R.id.self_use_iv);
        mNonSelfUseLl = findViewById(R.id.non_self_use_ll);
        mNonSelfUseIv = findViewById(R.id.non_self_use_iv);
        mSelfTitleEt = findViewById(R.id.self_title_et);
        mCategorySpinner = findViewById(R.id.category_spinner);
        mCategoryNameTv = findViewById(R.id.category_name_tv);
        mGrafisInfoEt = findViewById(R.id.grafis_info_et);

        mHeightEt = findViewById(R.id.height_et);
        mWeightEt = findViewById(R.id.weight_et);
        mBustEt = findViewById(R.id.bust_et);
        mWaistEt = findViewById(R.id.waist_et);
        mHiplineEt = findViewById(R.id.hipline_et);
        mShoulderWidthEt = findViewById(R.id.shoulder_width_et);
        mTryOnEt = findViewById(R.id.try_on_et);

        initListener();
    }

    private void initListener() {
        mSelfUseLl.setOnClickListener(this);
        mNonSelfUseLl.setOnClickListener(this);
        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mCategoryList directly, because the spinner's adapter is built
                // from that list in the same order.
                mCategory = mCategoryList.get(position);
                mCategoryNameTv.setText(mCategory.getCategoryname());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The same watcher is added to the six measurement fields but not to the try-on field.
        TextUtil.addWatchCheckTwoDecimal(mHeightEt);
        TextUtil.addWatchCheckTwoDecimal(mWeightEt);
        TextUtil.addWatchCheckTwoDecimal(mBustEt);
        TextUtil.addWatchCheckTwoDecimal(mWaistEt);
        TextUtil.addWatchCheckTwoDecimal(mHiplineEt);
        TextUtil.addWatchCheckTwoDecimal(mShoulderWidthEt);
    }

    public void setActivity(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    public void initData() {
        if (mBaseActivity == null) {
            return;
        }

        // The fragment reference is assigned inside the call so later methods can reach it. commit
        // is asynchronous, so the fragment is not attached the moment this returns.
        mBaseActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_sample_picture_fl, mSamplePictureFragment = GridImageTwoFragment.newInstance(9, 3, false)).commit();
        getMiniDesignCategoryList();
    }

    /**
     * Called before initData, the listener is dropped without notice.
     */
    public void setOnPicUploadFinishListener(GridImageTwoFragment.OnPicUploadFinishListener listener) {
        if (mSamplePictureFragment != null) {
            mSamplePictureFragment.setOnPicUploadFinishListener(listener);
        }
    }

    public void uploadImage(int index, long parentId) {
        // No null check: calling this before initData throws a NullPointerException.
        mSamplePictureFragment.uploadImage(index, parentId);
    }

    @Override
    public void onClick(View view) {
        // Keeps mTeamSource and the two radio-style icons in step; taps on other views fall
        // through unchanged.
        switch (view.getId()) {
            case R.id.self_use_ll:
                mTeamSource = 1;
                setSelfUseView(mSelfUseIv, true);
                setSelfUseView(mNonSelfUseIv, false);
                break;
            case R.id.non_self_use_ll:
                mTeamSource = 0;
                setSelfUseView(mSelfUseIv, false);
                setSelfUseView(mNonSelfUseIv, true);
                break;
        }
    }

    /**
     * Selected: a filled dot inside a coloured ring. Unselected: the image is cleared and only a
     * grey ring remains.
     */
    private void setSelfUseView(ImageView imageView, boolean isSelected) {
        if (isSelected) {
            imageView.setImageResource(R.drawable.circle_solid_d00002);
            imageView.setBackgroundResource(R.drawable.circle_stroke_d00002_solid_white);
        } else {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.circle_stroke_999999_solid_white);
        }
    }

    /**
     * 获取小款从属系列
     */
    private void getMiniDesignCategoryList() {
        // Shows the loading indicator, which is dismissed in onComplete below.
        mBaseActivity.showLoading();
        BuyerHttpHelper.getInstance().getMiniDesignCategoryList(mBaseActivity, new RxSubscriber<List<MiniDesignCategoryInfo>>() {
            @Override
            public void onSucc(List<MiniDesignCategoryInfo> miniDesignCategoryInfoList) {
                // Stores the list so spinner positions map back to entries. An empty result gives
                // an empty spinner, mCategory stays null, and getData fails validation.
                mCategoryList = miniDesignCategoryInfoList;
                List<String> specificationList = new ArrayList<>();
                for (MiniDesignCategoryInfo miniDesignCategoryInfo : miniDesignCategoryInfoList) {
                    specificationList.add(miniDesignCategoryInfo.getCategoryname());
                }

                ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, specificationList);
                mCategorySpinner.setAdapter(arr_adapter);
            }

            @Override
            public void onErr(AppException e) {
                mBaseActivity.toast(e.getMessage());
                Logs.e(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mBaseActivity.dismissLoading();
            }
        });
    }

    /**
     * Checks the title, then the category, and stops at the first failure. The measurements are
     * copied as trimmed strings that may be empty and are not checked here.
     */
    public MiniDesignBuildSelfReq getData() {
        // 标题
        String selfTitle = mSelfTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(selfTitle)) {
            ToastUtil.showToast(R.string.buyer_please_enter_title);
            return null;
        }
        if (mCategory == null) {
            // The message joins the generic select prompt with the series label.
            ToastUtil.showToast(getResources().getString(R.string.please_select) + getResources().getString(R.string.buyer_subordinate_series));
            return null;
        }
        String height = mHeightEt.getText().toString().trim();
        String weight = mWeightEt.getText().toString().trim();
        String bust = mBustEt.getText().toString().trim();
        String waist = mWaistEt.getText().toString().trim();
        String hip = mHiplineEt.getText().toString().trim();
        String shoulder = mShoulderWidthEt.getText().toString().trim();
        String fitPeople = mTryOnEt.getText().toString().trim();

        MiniDesignBuildSelfReq miniDesignBuildSelfReq = new MiniDesignBuildSelfReq();
        miniDesignBuildSelfReq.setTeamsource(mTeamSource);
        miniDesignBuildSelfReq.setTitle(selfTitle);

        miniDesignBuildSelfReq.setCategoryid(mCategory.getId());
        miniDesignBuildSelfReq.setCategoryname(mCategory.getCategoryname());
        miniDesignBuildSelfReq.setCategorysizetype(mCategory.getSizetype());
        miniDesignBuildSelfReq.setCategoryimgtype(mCategory.getImgtype());

        miniDesignBuildSelfReq.setHeight(height);
        miniDesignBuildSelfReq.setWeight(weight);
        miniDesignBuildSelfReq.setBust(bust);
        miniDesignBuildSelfReq.setWaist(waist);
        miniDesignBuildSelfReq.setHipline(hip);
        miniDesignBuildSelfReq.setShoulder(shoulder);
        // The try-on field's text is sent as sizenum.
        miniDesignBuildSelfReq.setSizenum(fitPeople);

        return miniDesignBuildSelfReq;
    }

    public String getGrafisInfo() {
        return mGrafisInfoEt.getText().toString().trim();
    }

    /**
     * Returns null and shows a toast when no picture is chosen, so callers must check for null. It
     * throws if initData never ran.
     */
    public List<MediaInfo> getSelectList() {
        List<MediaInfo> selectList = mSamplePictureFragment.getSelectList();
        if (selectList == null || selectList.size() == 0) {
            ToastUtil.showToast(getResources().getString(R.string.please_select) + getResources().getString(R.string.buyer_grafis_info));
            return null;
        }

        return selectList;
    }
}
