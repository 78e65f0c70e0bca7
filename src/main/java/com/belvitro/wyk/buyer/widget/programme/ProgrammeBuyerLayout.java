/*
 * Header card for the buyer linked to a programme. bindData stores a MaterialBuyerInfo and fills
 * the number, icon, title, cooperating buyer, creation date and team views from it. The stored
 * object is shared with the click listener on the details text, which opens BuyerDetailActivity
 * with that buyer's id, so the link only works after a successful bind.
 */
package com.belvitro.wyk.buyer.widget.programme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.buyer.activity.BuyerDetailActivity;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.widget.RoundImageView;

public class ProgrammeBuyerLayout extends LinearLayout {

    /**
     * Set only by bindData with a non-null value, and read by the details click handler.
     */
    private MaterialBuyerInfo mMaterialBuyerInfo;

    private ImageView mBuyerIv;
    private TextView mBuyerNoTv;
    private RoundImageView mIconIv;
    private TextView mTitleTv;
    private TextView mCooperativeBuyerTv;
    private TextView mCreatTimeTv;
    private TextView mViewBuyerDetailsTv;
    private ImageView mTeamIv;
    private TextView mTeamNameTv;

    public ProgrammeBuyerLayout(Context context) {
        super(context);
        init();
    }

    public ProgrammeBuyerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgrammeBuyerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.buyer_layout_programme_buyer, this);

        mBuyerIv = findViewById(R.id.buyer_iv);
        mBuyerNoTv = findViewById(R.id.buyer_no_tv);
        mIconIv = findViewById(R.id.icon_iv);
        mTitleTv = findViewById(R.id.title_tv);
        mCooperativeBuyerTv = findViewById(R.id.cooperative_buyer_tv);
        mCreatTimeTv = findViewById(R.id.creat_time_tv);
        mViewBuyerDetailsTv = findViewById(R.id.view_buyer_details_tv);
        mTeamIv = findViewById(R.id.team_iv);
        mTeamNameTv = findViewById(R.id.team_name_tv);

        initListener();
    }

    private void initListener() {
        mViewBuyerDetailsTv.setOnClickListener(view -> {
            // Clicks before any data has been bound are ignored rather than opening a detail
            // screen with no id.
            if (mMaterialBuyerInfo == null) {
                return;
            }
            BuyerDetailActivity.start(getContext(), mMaterialBuyerInfo.getId());
        });
    }

    private void bindBuyerInfo(MaterialBuyerInfo materialBuyerInfo) {
        Context context = getContext();
        // Each labelled field is the localized label string followed directly by the value, with
        // no separator added here.
        mBuyerNoTv.setText(context.getString(R.string.buyer_model_number_colon) + materialBuyerInfo.getId());
        // An empty or null path skips the image loader and shows the default buyer icon. Otherwise
        // the same default resource is passed to ImageLoader along with the path.
        if (TextUtils.isEmpty(materialBuyerInfo.getPath())) {
            mIconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(context, materialBuyerInfo.getPath(), mIconIv, R.mipmap.buyer_default);
        }
        mTitleTv.setText(materialBuyerInfo.getTitle());
        mCooperativeBuyerTv.setText(context.getString(R.string.buyer_cooperative_buyer_colon) + materialBuyerInfo.getNickname());
        // createts is formatted with the pattern yyyy-MM-dd by DateUtils.timeTostring, so only the
        // date is shown.
        mCreatTimeTv.setText(context.getString(R.string.buyer_creat_time) + DateUtils.timeTostring(materialBuyerInfo.getCreatets(), "yyyy-MM-dd"));
        // A team id of 0 hides the team icon. The team name is hidden separately when it is null
        // or empty, so the icon can show without a name.
        mTeamIv.setVisibility(materialBuyerInfo.getTeamid() == 0L ? GONE : VISIBLE);
        mTeamNameTv.setText(materialBuyerInfo.getTeamname());
        mTeamNameTv.setVisibility(TextUtils.isEmpty(materialBuyerInfo.getTeamname()) ? GONE : VISIBLE);
    }

    /**
     * A null argument is ignored, so the previous buyer and its details link stay in place.
     */
    public void bindData(MaterialBuyerInfo materialBuyerInfo) {
        if (materialBuyerInfo == null) {
            return;
        }
        mMaterialBuyerInfo = materialBuyerInfo;
        bindBuyerInfo(mMaterialBuyerInfo);
    }

    /**
     * Hides only the buyer image; nothing in this class makes it visible again.
     */
    public void addOrUpdate() {
        mBuyerIv.setVisibility(GONE);
    }
}
