/*
 * A custom LinearLayout that inflates the "other options" part of a programme edit form: a
 * sampling-service choice, a material delivery time, three proofing-source checkboxes, remarks and
 * a design fee. The two single-choice groups are held in mServiceTime and mDeliverTime, and each
 * checkbox's state is held in its ImageView tag, where a non-null tag means checked. bindData
 * pre-fills that state from a loaded design, onClick changes it as the user taps, and getData
 * copies it into a ProgrammeReq. setMaterialList shows a computed material cost, and setActivity
 * starts a request that fills in per-source worker counts.
 */
package com.belvitro.wyk.buyer.widget.programme.edit;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.ProofWorkerPeopleStat;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeProportionData;
import com.belvitro.wyk.buyer.model.programme.edit.ProgrammeReq;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.Convert;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.SpannableUtil;
import com.belvitro.wyk.utils.ToastUtil;

import java.util.List;

public class EditProgrammeOtherLayout extends LinearLayout implements View.OnClickListener {

    private TextView mWithoutTv;
    private TextView mService72Tv;
    private TextView mService96Tv;
    private TextView mViewPenaltiesTv;
    private TextView mHour72Tv;
    private TextView mHour96Tv;
    private TextView mHour120Tv;
    private ImageView mPlatformChooseIv;
    private TextView mPlatformTv;
    private TextView mPlatformNumberTv;
    private ImageView mTeamChooseIv;
    private TextView mTeamTv;
    private TextView mTeamNumberTv;
    private ImageView mThirdChooseIv;
    private LinearLayout mThirdChooseLl;
    private TextView mThirdTv;
    private TextView mThirdNumberTv;
    private EditText mRemarksEt;

    private boolean mIsSelf;
    /**
     * Hours of sampling service: 0 means the "without" option, otherwise 72 or 96; getData turns
     * it into null or a string such as "72H".
     */
    private int mServiceTime;
    /**
     * Delivery hours, one of 72, 96 or 120; starts at 72 and stays there when bindData meets a
     * value other than "96H" or "120H".
     */
    private int mDeliverTime = 72;
    private TextView mMaterialtv;
    private EditText mDesignFee;
    private BaseActivity mBaseActivity;

    /**
     * All three constructors run initView, so the view can be created from code or inflated from
     * XML.
     */
    public EditProgrammeOtherLayout(Context context) {
        super(context);
        initView();
    }

    public EditProgrammeOtherLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditProgrammeOtherLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below resolve against them.
        inflate(getContext(), R.layout.buyer_layout_edit_programme_other, this);
        mWithoutTv = (TextView) findViewById(R.id.without_tv);
        mService72Tv = (TextView) findViewById(R.id.service72_tv);
        mService96Tv = (TextView) findViewById(R.id.service96_tv);
        mViewPenaltiesTv = (TextView) findViewById(R.id.view_penalties_tv);
        mHour72Tv = (TextView) findViewById(R.id.hour72_tv);
        mHour96Tv = (TextView) findViewById(R.id.hour96_tv);
        mHour120Tv = (TextView) findViewById(R.id.hour120_tv);
        mPlatformChooseIv = (ImageView) findViewById(R.id.platform_choose_iv);
        mPlatformTv = (TextView) findViewById(R.id.platform_tv);
        mPlatformNumberTv = (TextView) findViewById(R.id.platform_number_tv);
        mTeamChooseIv = (ImageView) findViewById(R.id.team_choose_iv);
        mTeamTv = (TextView) findViewById(R.id.team_tv);
        mTeamNumberTv = (TextView) findViewById(R.id.team_number_tv);
        mThirdChooseLl = (LinearLayout) findViewById(R.id.third_choose_ll);
        mThirdChooseIv = (ImageView) findViewById(R.id.third_choose_iv);
        mThirdTv = (TextView) findViewById(R.id.third_tv);
        mThirdNumberTv = (TextView) findViewById(R.id.third_number_tv);
        mRemarksEt = (EditText) findViewById(R.id.remarks_et);

        mMaterialtv = findViewById(R.id.buyer_offer_price_material_tv);
        mDesignFee = findViewById(R.id.buyer_offer_price_design_tv);

        // Builds the delivery-time hint text with the penalties label appended at its end, and
        // colours only that label through SpannableUtil.
        String mark = getResources().getString(R.string.buyer_view_penalties);
        String replenishContent = getResources().getString(R.string.buyer_fabric_deliver_sampler_time_content) + mark;
        SpannableStringBuilder replenishBuilder = new SpannableStringBuilder(replenishContent);
        SpannableUtil.setColorAndClickEvent(getContext(), replenishContent, replenishBuilder, mark, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, R.color.color_248ef8);
        mViewPenaltiesTv.setText(replenishBuilder);

        // Platform and team proofing start checked and third-party proofing starts unchecked;
        // bindData depends on these starting states.
        setChooseSampler(mPlatformChooseIv);
        setChooseSampler(mTeamChooseIv);

        initListener();
    }

    private void initListener() {
        // One listener, this view, serves every clickable child, and onClick tells them apart by
        // view id.
        mWithoutTv.setOnClickListener(this);
        mService72Tv.setOnClickListener(this);
        mService96Tv.setOnClickListener(this);
        mHour72Tv.setOnClickListener(this);
        mHour96Tv.setOnClickListener(this);
        mHour120Tv.setOnClickListener(this);
        mPlatformChooseIv.setOnClickListener(this);
        mPlatformTv.setOnClickListener(this);
        mTeamChooseIv.setOnClickListener(this);
        mTeamTv.setOnClickListener(this);
        mThirdChooseIv.setOnClickListener(this);
        mThirdTv.setOnClickListener(this);
    }

    /**
     * Nothing changes when data or its design is null. Any service value other than "72H" or "96H"
     * leaves the current selection as it is.
     */
    public void bindData(MaterialProgrammeDetail data) {
        if (data != null && data.getMiniDesign() != null){
            MaterialProgrammeInfo design = data.getMiniDesign();

            if ("72H".equals(design.getSamplemakeservice())) {
                mServiceTime = 72;
                setTextBgAndColor(mWithoutTv, false);
                setTextBgAndColor(mService72Tv, true);
                setTextBgAndColor(mService96Tv, false);
            } else if ("96H".equals(design.getSamplemakeservice())) {
                mServiceTime = 96;
                setTextBgAndColor(mWithoutTv, false);
                setTextBgAndColor(mService72Tv, false);
                setTextBgAndColor(mService96Tv, true);
            }

            if ("96H".equals(design.getMaterialdeliverytime())) {
                mDeliverTime = 96;
                setTextBgAndColor(mHour72Tv, false);
                setTextBgAndColor(mHour96Tv, true);
                setTextBgAndColor(mHour120Tv, false);
            } else if ("120H".equals(design.getMaterialdeliverytime())) {
                mDeliverTime = 120;
                setTextBgAndColor(mHour72Tv, false);
                setTextBgAndColor(mHour96Tv, false);
                setTextBgAndColor(mHour120Tv, true);
            }

            // setChooseSampler toggles rather than sets, so these flips turn the
            // checked-by-default platform and team boxes off when the flag is not 1, and turn
            // third-party on when it is 1. They are correct only when run once on the state left
            // by initView; a second call would flip the boxes again.
            if (design.getPlatformproof() != 1) {
                setChooseSampler(mPlatformChooseIv);
            }

            if (design.getMyteamproof() != 1) {
                setChooseSampler(mTeamChooseIv);
            }

            if (design.getThirdproof() == 1) {
                setChooseSampler(mThirdChooseIv);
            }
            mRemarksEt.setText(design.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        // Each time option selects its own button and deselects the other two in its group, so at
        // most one button per group is highlighted. Image and label ids share a case so that
        // tapping either one toggles the same checkbox.
        switch (v.getId()) {
            case R.id.without_tv:
                mServiceTime = 0;
                setTextBgAndColor(mWithoutTv, true);
                setTextBgAndColor(mService72Tv, false);
                setTextBgAndColor(mService96Tv, false);
                break;
            case R.id.service72_tv:
                mServiceTime = 72;
                setTextBgAndColor(mWithoutTv, false);
                setTextBgAndColor(mService72Tv, true);
                setTextBgAndColor(mService96Tv, false);
                break;
            case R.id.service96_tv:
                mServiceTime = 96;
                setTextBgAndColor(mWithoutTv, false);
                setTextBgAndColor(mService72Tv, false);
                setTextBgAndColor(mService96Tv, true);
                break;
            case R.id.hour72_tv:
                mDeliverTime = 72;
                setTextBgAndColor(mHour72Tv, true);
                setTextBgAndColor(mHour96Tv, false);
                setTextBgAndColor(mHour120Tv, false);
                break;
            case R.id.hour96_tv:
                mDeliverTime = 96;
                setTextBgAndColor(mHour72Tv, false);
                setTextBgAndColor(mHour96Tv, true);
                setTextBgAndColor(mHour120Tv, false);
                break;
            case R.id.hour120_tv:
                mDeliverTime = 120;
                setTextBgAndColor(mHour72Tv, false);
                setTextBgAndColor(mHour96Tv, false);
                setTextBgAndColor(mHour120Tv, true);
                break;
            case R.id.platform_choose_iv:
            case R.id.platform_tv:
                setChooseSampler(mPlatformChooseIv);
                break;
            case R.id.team_choose_iv:
            case R.id.team_tv:
                setChooseSampler(mTeamChooseIv);
                break;
            case R.id.third_choose_iv:
            case R.id.third_tv:
                setChooseSampler(mThirdChooseIv);
                break;
        }
    }

    /**
     * Selected buttons get the filled rounded background with white text, and unselected ones get
     * the outlined background with grey text.
     */
    private void setTextBgAndColor(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setBackgroundResource(R.drawable.shape_solid_248ef8_r30);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_stroke_cccccc_r30);
            textView.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Only whether the tag is null matters; the Object stored is a marker and is never read.
     */
    private void setChooseSampler(ImageView checkBox) {
        // 切换状态
        if (checkBox.getTag() == null) {
            checkBox.setTag(new Object());
            checkBox.setImageResource(R.mipmap.icon_choice_s);
        } else {
            checkBox.setTag(null);
            checkBox.setImageResource(R.mipmap.icon_choice);
        }
    }

    /**
     * When isSelf is true the third-party row is hidden, and getData then reports third-party
     * proofing as 0 whatever the checkbox shows.
     */
    public void setIsSelf(boolean isSelf) {
        mIsSelf = isSelf;
        mThirdChooseLl.setVisibility(isSelf ? GONE : VISIBLE);
    }

    /**
     * Fills a request bean from the current form state and does nothing for a null bean. Call it
     * after bindData or user input so it picks up their changes.
     */
    public void getData(ProgrammeReq bean) {
        if (bean == null) {
            return;
        }

        // A service time of 0 sends null rather than "0H", so "no service" is expressed as an
        // absent value.
        bean.setSamplemakeservice(mServiceTime == 0 ? null : mServiceTime + "H");
        bean.setMaterialdeliverytime(mDeliverTime + "H");
        bean.setPlatformproof(mPlatformChooseIv.getTag() == null ? 0 : 1);
        bean.setMyteamproof(mTeamChooseIv.getTag() == null ? 0 : 1);
        // A hidden third-party row forces 0 even if its tag is still set from an earlier bindData
        // or tap.
        bean.setThirdproof(mThirdChooseLl.getVisibility() == GONE || mThirdChooseIv.getTag() == null ? 0 : 1);
        bean.setRemark(mRemarksEt.getText().toString().trim());

        // The entered fee is scaled by 100 and rounded, e.g. "12.5" becomes 1250 and "0.015"
        // becomes 2. Empty or non-numeric text throws inside the try and leaves the fee at 0.
        int designFee = 0;
        try {
            designFee = Math.round(Float.parseFloat(mDesignFee.getText().toString().trim()) * 100);
        } catch (Exception ignore) {
        }
        bean.setDesignfee(designFee);
    }

    /**
     * Sums consumption times price for every proportion of every fabric and accessory, then shows
     * the total in yuan. Consumption is kept in hundredths of a unit, so the sum is in hundredths
     * of a fen. Null or empty lists and proportion lists add nothing, so a total of 0 is still
     * displayed.
     */
    public void setMaterialList(List<ProgrammeFabricInfo> fabricBeanList, List<ProgrammeAccessoriesInfo> accessoriesBeanList) {

        int saledprice = 0;
        if (fabricBeanList != null && !fabricBeanList.isEmpty()) {
            for (ProgrammeFabricInfo fabricBean : fabricBeanList) {
                if (fabricBean.getProportions() != null && !fabricBean.getProportions().isEmpty()) {
                    for (ProgrammeProportionData proportionData : fabricBean.getProportions()) {
                        saledprice += proportionData.getConsumption() * fabricBean.getPrice();
                    }
                }
            }
        }
        if (accessoriesBeanList != null && !accessoriesBeanList.isEmpty()) {
            for (ProgrammeAccessoriesInfo accessoriesBean : accessoriesBeanList) {
                if (accessoriesBean.getProportions() != null && !accessoriesBean.getProportions().isEmpty()) {
                    for (ProgrammeProportionData proportionData : accessoriesBean.getProportions()) {
                        saledprice += proportionData.getConsumption() * accessoriesBean.getPrice();
                    }
                }
            }
        }
        // The total is divided by 100.0 and rounded to the nearest whole unit before fen2yuan
        // formats it, e.g. 123456 becomes 1234.56 and is rounded to 1235.
        mMaterialtv.setText(Convert.fen2yuan(Math.round(saledprice / 100.0)) + "元/件");
    }

    /**
     * A null activity is stored and then returns before any request is made, so the count labels
     * keep their layout text.
     */
    public void setActivity(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;

        if (mBaseActivity == null){
            return;
        }

        // The request is scoped to the current user's team id and user id from UserManager, and
        // its callbacks update this view's labels.
        BuyerHttpHelper.getInstance().getProofworkerStat(mBaseActivity, UserManager.getInstance().getTeamId(), UserManager.getInstance().getUserId(), new RxSubscriber<ProofWorkerPeopleStat>() {
            @Override
            public void onSucc(ProofWorkerPeopleStat data) {
                if (data == null){
                    return;
                }
                String content = getResources().getString(R.string.buyer_total_bound_many);
                // Each row's format string gets two values, the source's total count followed by
                // its bound count, in that order.
                mPlatformNumberTv.setText(String.format(content, data.getPlatformcount(), data.getPlatformbindcount()));
                mTeamNumberTv.setText(String.format(content, data.getTeamcount(), data.getTeambindcount()));
                mThirdNumberTv.setText(String.format(content, data.getThirdcount(), data.getThirdbindcount()));
            }

            @Override
            public void onErr(AppException ex) {
                ToastUtil.showToast(ex.getMessage());
                Logs.e(ex);
            }
        });
    }
}
