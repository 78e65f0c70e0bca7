/*
 * Shows one buyer style request by id. start puts the id in the intent; initData reads it and
 * closes the screen if it is not positive, otherwise getDetail loads the detail and bindData fills
 * the header, the orientation pictures, the sample size, the tile and other picture grids, and the
 * scheme count. The loaded detail is kept in mMaterialBuyerDetail, and the more menu, contact and
 * upload actions do nothing while it is null, that is until a load has succeeded. The visibility
 * of the contact and upload buttons depends on login state and role, and is worked out again when
 * a matching user event arrives.
 */
package com.belvitro.wyk.buyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.activity.LoginActivity;
import com.belvitro.wyk.buyer.activity.programme.ProgrammeUploadActivity2;
import com.belvitro.wyk.buyer.adapter.AttachmentPictureAdapter;
import com.belvitro.wyk.buyer.adapter.BuyerSelfPictureAdapter;
import com.belvitro.wyk.buyer.dialog.BuyerDetailMoreDialog;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.MaterialBuyerDetail;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeSampleInfoLayout;
import com.belvitro.wyk.event.UserEvent;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.im.activity.ChatActivity;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.model.KeyValue;
import com.belvitro.wyk.utils.DateUtils;
import com.belvitro.wyk.utils.ImageLoader;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ScreenUtils;
import com.belvitro.wyk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购款详情：款式图、样衣尺寸、平铺图和其他图片，以及方案数、联系采购商、上传方案
 */
public class BuyerDetailActivity extends BaseActivity {

    private ImageView mIconIv;
    private TextView mTitleTv;
    private TextView mBuyerNoTv;
    private ImageView mAvatarIv;
    private TextView mNicknameTv;
    private TextView mCreatTimeTv;
    private TextView mCategoryTv;
    private LinearLayout mSelfPictureLl;
    private RecyclerView mSelfPictureRv;
    private ProgrammeSampleInfoLayout mSampleLayout;
    private LinearLayout mTilePictureLl;
    private RecyclerView mTilePictureRv;
    private LinearLayout mOtherPictureLl;
    private RecyclerView mOtherPictureRv;
    private TextView mProgrammeCountTv;
    private TextView mContactTv;
    private TextView mUploadTv;

    private BuyerSelfPictureAdapter mSelfPictureAdapter;
    private AttachmentPictureAdapter mTilePictureAdapter;
    private AttachmentPictureAdapter mOtherPictureAdapter;

    /**
     * Read from the "id" extra; it stays 0 when the extra is missing, and initData then finishes
     * the screen.
     */
    private long mId;
    /**
     * Stays null until a detail load succeeds with a non-null result; the title-right, contact and
     * upload handlers check it before acting.
     */
    private MaterialBuyerDetail mMaterialBuyerDetail;

    public static void start(Context context, long id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BuyerDetailActivity.class);
        // Stored as a long, so initData reads it with getLongExtra.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_detail);

        initView();
        initData();
    }

    private void initView() {
        setTitleTv(R.string.buyer_activity_detail_title);
        // The text slot of the shared title bar is hidden, and the image slot is used for the more
        // menu instead.
        findViewById(R.id.right_tv).setVisibility(View.GONE);
        ImageView rightIv = findViewById(R.id.right_iv);
        rightIv.setImageResource(R.mipmap.buyer_more);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(this::onTitleRight);

        mIconIv = findViewById(R.id.icon_iv);
        mTitleTv = findViewById(R.id.title_tv);
        mBuyerNoTv = findViewById(R.id.buyer_no_tv);
        mAvatarIv = findViewById(R.id.avatar_iv);
        mNicknameTv = findViewById(R.id.nickname_tv);
        mCreatTimeTv = findViewById(R.id.creat_time_tv);
        mCategoryTv = findViewById(R.id.category_tv);
        mSelfPictureLl = findViewById(R.id.self_picture_ll);
        mSelfPictureRv = findViewById(R.id.self_picture_rv);
        mSampleLayout = findViewById(R.id.sample_layout);
        mTilePictureLl = findViewById(R.id.tile_picture_ll);
        mTilePictureRv = findViewById(R.id.tile_picture_rv);
        mOtherPictureLl = findViewById(R.id.other_picture_ll);
        mOtherPictureRv = findViewById(R.id.other_picture_rv);
        mProgrammeCountTv = findViewById(R.id.programme_count_tv);
        mContactTv = findViewById(R.id.contact_tv);
        mUploadTv = findViewById(R.id.upload_tv);

        // The sample layout is only used for display on this screen.
        mSampleLayout.hideEditView();

        int space = ScreenUtils.dp2px(this, 4);
        // 正面、背面、左侧、右侧四张款式图一行排开
        mSelfPictureRv.setLayoutManager(new GridLayoutManager(this, 4));
        mSelfPictureRv.addItemDecoration(new SpaceItemDecoration(space));
        mSelfPictureAdapter = new BuyerSelfPictureAdapter(null);
        mSelfPictureRv.setAdapter(mSelfPictureAdapter);

        mTilePictureRv.setLayoutManager(new GridLayoutManager(this, 3));
        mTilePictureRv.addItemDecoration(new SpaceItemDecoration(space));
        // All three grids start with no data and are filled in bindData once the detail arrives.
        mTilePictureAdapter = new AttachmentPictureAdapter(null);
        mTilePictureRv.setAdapter(mTilePictureAdapter);

        mOtherPictureRv.setLayoutManager(new GridLayoutManager(this, 3));
        mOtherPictureRv.addItemDecoration(new SpaceItemDecoration(space));
        mOtherPictureAdapter = new AttachmentPictureAdapter(null);
        mOtherPictureRv.setAdapter(mOtherPictureAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getLongExtra("id", 0);
        }
        // Runs before the id check so the buttons are correct even for a screen that is about to
        // close.
        bindTouristView();
        if (mId <= 0) {
            finish();
            return;
        }
        getDetail();
    }

    private void getDetail() {
        showLoading();
        BuyerHttpHelper.getInstance().getBuyerDetail(this, mId, new RxSubscriber<MaterialBuyerDetail>() {
            @Override
            public void onSucc(MaterialBuyerDetail data) {
                // The loading indicator is not hidden here or in onErr; onComplete does that.
                bindData(data);
            }

            @Override
            public void onErr(AppException e) {
                // When the load fails the screen stays open with empty content, and the
                // detail-based actions stay inert.
                toast(e.getMessage());
                Logs.e(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    private void bindData(MaterialBuyerDetail detail) {
        if (detail == null) {
            // A null result leaves the earlier detail, if any, in place.
            return;
        }
        mMaterialBuyerDetail = detail;

        if (TextUtils.isEmpty(detail.getPath())) {
            // With no image path the placeholder is set directly instead of asking the image
            // loader.
            mIconIv.setImageResource(R.mipmap.buyer_default);
        } else {
            ImageLoader.loadImage(this, detail.getPath(), mIconIv, R.mipmap.buyer_default);
        }
        mTitleTv.setText(detail.getTitle());
        mBuyerNoTv.setText(getString(R.string.buyer_activity_detail_model_number) + detail.getId());
        ImageLoader.loadCircleImage(this, detail.getPublishAvatar(), mAvatarIv, R.mipmap.default_avatar);
        mNicknameTv.setText(detail.getNickname());
        // Creation time is formatted as year-month-day after the label text.
        mCreatTimeTv.setText(getString(R.string.buyer_creat_time) + DateUtils.timeTostring(detail.getCreatets(), "yyyy-MM-dd"));
        // A null category name shows just the label, not the text "null".
        mCategoryTv.setText(getString(R.string.buyer_activity_detail_category) + (detail.getCategoryname() == null ? "" : detail.getCategoryname()));

        // 款式图：只列出有图片的方位
        List<KeyValue<String, AttachmentInfo>> selfPictureList = new ArrayList<>();
        addSelfPicture(selfPictureList, R.string.buyer_activity_detail_front, detail.getFrontImg());
        addSelfPicture(selfPictureList, R.string.buyer_activity_detail_behind, detail.getBehindImg());
        addSelfPicture(selfPictureList, R.string.buyer_activity_detail_left, detail.getLeftImg());
        addSelfPicture(selfPictureList, R.string.buyer_activity_detail_right, detail.getRightImg());
        // setNewData replaces the old list instead of appending to it, so reloading does not
        // duplicate pictures.
        mSelfPictureAdapter.setNewData(selfPictureList);
        mSelfPictureLl.setVisibility(selfPictureList.isEmpty() ? View.GONE : View.VISIBLE);

        // 样衣尺寸与说明，没有尺寸时不显示
        if (detail.getSize() == null) {
            mSampleLayout.setVisibility(View.GONE);
        } else {
            mSampleLayout.setVisibility(View.VISIBLE);
            mSampleLayout.bindData(detail, detail.getSize());
        }

        // The tile and other picture sections are each hidden when their list is null or empty.
        bindPictureList(mTilePictureLl, mTilePictureAdapter, detail.getTileImgs());
        bindPictureList(mOtherPictureLl, mOtherPictureAdapter, detail.getOtherImgs());

        // The scheme count is put into the format string taken from resources.
        mProgrammeCountTv.setText(String.format(getString(R.string.buyer_programme_count), detail.getDesigncount()));
    }

    private void addSelfPicture(List<KeyValue<String, AttachmentInfo>> list, int labelRes, AttachmentInfo info) {
        // An orientation with no info object or an empty path is left out, so the grid has no
        // blank cells.
        if (info == null || TextUtils.isEmpty(info.getPath())) {
            return;
        }
        list.add(new KeyValue<>(getString(labelRes), info));
    }

    private void bindPictureList(View container, AttachmentPictureAdapter adapter, List<AttachmentInfo> list) {
        adapter.setNewData(list);
        container.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 游客只能去登录；登录后只有小设计师能联系采购商和上传方案
     */
    private void bindTouristView() {
        // Three cases: a guest sees only the upload button, worded as the entry point; a logged-in
        // mini designer sees contact and upload; any other logged-in user sees neither.
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().isMinidesigner()) {
                mContactTv.setVisibility(View.VISIBLE);
                mUploadTv.setVisibility(View.VISIBLE);
                mUploadTv.setText(R.string.buyer_upload_minidesign_programme);
            } else {
                mContactTv.setVisibility(View.GONE);
                mUploadTv.setVisibility(View.GONE);
            }
        } else {
            mContactTv.setVisibility(View.GONE);
            mUploadTv.setVisibility(View.VISIBLE);
            mUploadTv.setText(R.string.buyer_i_want_to);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Events that arrive after the screen has started finishing are ignored.
        if (event == null || isFinishing()) {
            return;
        }
        // Only action 2 re-checks the button visibility; other actions change nothing here.
        if (event.getAction() == 2) {
            bindTouristView();
        }
    }

    private void onTitleRight(View view) {
        if (mMaterialBuyerDetail == null) {
            return;
        }
        // Opens only once the detail has loaded, because the dialog is given the detail.
        new BuyerDetailMoreDialog(this, this, mMaterialBuyerDetail).showDialog();
    }

    /**
     * 查看该采购款下的方案
     */
    public void onProgrammeList(View view) {
        BuyerProgrammeListActivity.start(this, mMaterialBuyerDetail);
    }

    public void onContact(View view) {
        if (mMaterialBuyerDetail == null) {
            return;
        }
        // The user id is turned into a string by concatenating it with an empty string; the detail
        // object is passed along with the chat parameters.
        ChatActivity.start(this, mMaterialBuyerDetail.getUserid() + "", mMaterialBuyerDetail.getNickname(),
                mMaterialBuyerDetail.getApplyrole(), false, 133, mMaterialBuyerDetail);
    }

    /**
     * 上传方案：需登录；未绑定样衣师时先提示，左边去绑定样衣师，右边继续制作方案
     */
    public void onUploadProgramme(View view) {
        if (mMaterialBuyerDetail == null) {
            return;
        }
        // Guests are sent to login first and do not go on to the binding check.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        ProgrammeManager.judgeIsBindSampler(this, null, true, (index, result) -> {
            // The callback hides any loading indicator first, then acts on which button was
            // tapped; left_tv opens the sampler binding list, right_tv or confirm_tv opens the
            // scheme upload screen for this detail, and any other index does nothing.
            dismissLoading();
            if (index == R.id.left_tv) {
                startActivity(new Intent(mActivity, SamplerBindListActivity.class));
            } else if (index == R.id.right_tv || index == R.id.confirm_tv) {
                ProgrammeUploadActivity2.start(mActivity, mMaterialBuyerDetail);
            }
        });
    }
}
