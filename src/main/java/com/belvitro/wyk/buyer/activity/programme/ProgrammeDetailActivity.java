/*
 * Shows one material programme, either fetched from the server by id or rebuilt from JSON extras
 * as a preview, with a detail tab and a sample clothes order tab sharing one frame. onCreate runs
 * initView, which reads the id, publisher and status extras and shows the detail fragment. It then
 * runs initData, which either requests the detail (and, for the publisher, the order list) or,
 * when the id is not positive, schedules bindPreview. Server results and ProgrammeEvent posts both
 * pass through bindData, which stores the programme info, retitles the screen and drives
 * setButton. The button handlers pass mId to ProgrammeManager for deleting, shelving and
 * unshelving, and to sumbitProgramme for submitting.
 */
package com.belvitro.wyk.buyer.activity.programme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.belvitro.wyk.BaseActivity;
import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.dialog.ProgrammeDetailMoreDialog;
import com.belvitro.wyk.buyer.event.ProgrammeEvent;
import com.belvitro.wyk.buyer.fragment.ProgrammeDetailFragment;
import com.belvitro.wyk.buyer.fragment.ProgrammeSampleOrderFragment;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.manager.FabricManager;
import com.belvitro.wyk.buyer.manager.ProgrammeManager;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.edit.ProgrammeReq;
import com.belvitro.wyk.dialog.ConfirmDashesLineDialog;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.listener.MyOnClickListener;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.model.CommonListInfo;
import com.belvitro.wyk.sampler.model.SamplerOrderInfo;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.utils.ObjUtils;
import com.belvitro.wyk.widget.picture.MediaInfo;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgrammeDetailActivity extends BaseActivity {

    private TextView mProgrammeDetailTv;
    private TextView mSampleClothesOrderTv;
    private View mDetailLineView;
    private View mOrderLineView;
    private FrameLayout mContentFl;
    private LinearLayout mButtonLl;
    private TextView mShelfTv;
    private TextView mBackEditTv;
    private TextView mOffShelfTv;
    private ImageView mRightIv;
    private LinearLayout mTabLl;

    private ProgrammeDetailFragment mProgrammeDetailFragment;
    private ProgrammeSampleOrderFragment mProgrammeSampleOrderFragment;
    private Fragment mCurrentFragment;

    private long mId;
    private long mStatus;
    private long mPublishUserId;
    private MaterialProgrammeDetail mMaterialProgrammeDetail;
    private MaterialProgrammeInfo mMaterialProgrammeInfo;

    private boolean mIsPreview;



    /**
     * Opens the screen with status 0, so initData skips the early order-list load and getDetail
     * decides on it once the programme's owner is known.
     */
    public static void start(Context context, long id, long userId) {
        start(context, id, userId, 0);
    }

    /**
     * Does nothing when context is null. Status 3 or 4, together with a userId equal to the
     * signed-in user, makes initData load sample orders at once without waiting for the detail.
     */
    public static void start(Context context, long id, long userId, int status) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ProgrammeDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("publishUserId", userId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * Opens a preview of unsaved edit data: every object is serialized to JSON into extras and no
     * id extra is put, so mId stays 0 and initData takes the preview branch. Returns without
     * starting when context or req is null.
     */
    public static void start(Context context, ProgrammeReq req, MaterialBuyerInfo buyerInfo, List<MediaInfo> grafisList,
                             List<ProgrammeFabricInfo> fabricInfoList, List<ProgrammeAccessoriesInfo> accessoriesInfoList) {
        if (context == null || req == null) {
            return;
        }
        Intent intent = new Intent(context, ProgrammeDetailActivity.class);
        if (req != null) {
            intent.putExtra("programmeReq", ObjUtils.obj2Json(req));
        }
        intent.putExtra("buyerInfo", ObjUtils.obj2Json(buyerInfo));
        intent.putExtra("grafisList", ObjUtils.obj2Json(grafisList));
        intent.putExtra("fabricInfoList", ObjUtils.obj2Json(fabricInfoList));
        intent.putExtra("accessoriesInfoList", ObjUtils.obj2Json(accessoriesInfoList));
        intent.putExtra("isPreview", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullScreen();
        setContentView(R.layout.buyer_activity_programme_detail);
        // initView must run first, because initData uses the views, mId and the fragments that
        // initView sets up.
        initView();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0; an id of 0 sends initData down the preview branch.
            mId = intent.getLongExtra("id", 0);
            mPublishUserId = intent.getLongExtra("publishUserId", 0);
            mStatus = intent.getIntExtra("status", 0);
        }
        setTitleTv(mIsPreview ? R.string.buyer_preview_fabric_programme : R.string.buyer_programme_detail);
        mRightIv = findViewById(R.id.right_iv);
        mRightIv.setImageResource(R.mipmap.buyer_more);
        findViewById(R.id.right_tv).setVisibility(View.GONE);
        mTabLl = findViewById(R.id.tab_ll);
        mProgrammeDetailTv = findViewById(R.id.programme_detail_tv);
        mDetailLineView = findViewById(R.id.detail_line_view);
        mSampleClothesOrderTv = findViewById(R.id.sample_clothes_order_tv);
        mOrderLineView = findViewById(R.id.order_line_view);
        mContentFl = findViewById(R.id.content_fl);
        mButtonLl = findViewById(R.id.button_ll);
        mShelfTv = findViewById(R.id.shelf_tv);
        mBackEditTv = findViewById(R.id.back_edit_tv);
        mOffShelfTv = findViewById(R.id.off_shelf_tv);
        mProgrammeDetailFragment = new ProgrammeDetailFragment();
        // The order fragment is built with mId, so it has to be created after the extras are read.
        mProgrammeSampleOrderFragment = ProgrammeSampleOrderFragment.newInstance(mId);
        // The screen starts on the detail tab; the order fragment is only added to the frame when
        // the user first switches to it.
        setTabView(mProgrammeDetailTv, true);
        setTab(mProgrammeDetailFragment);
    }

    private void initData() {
        // The tab row stays GONE unless the publisher branch below changes it.
        int visibility = View.GONE;
        if (mId > 0) {
            getDetail(true);
            //发布者本人查看已上架或已下架的方案时，加载样衣订单列表
            if (mPublishUserId > 0 && (mStatus == 3 || mStatus == 4) && mPublishUserId == UserManager.getInstance().getUserId()) {
                // INVISIBLE keeps the tab row's space while the order count loads, and
                // getSampleOrderList then shows or hides it. For example, publisher 7, status 3
                // and signed-in user 7 load orders here; with status 0 the choice is left to
                // getDetail.
                visibility = View.INVISIBLE;
                getSampleOrderList();
            }
        } else {
            setTitleTv(R.string.buyer_preview_fabric_programme);
            mRightIv.setVisibility(View.GONE);
            // The fragment transaction committed in initView runs asynchronously, so the preview
            // is bound 150 ms later instead of being bound directly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindPreview();
                }
            }, 150);
        }
        mTabLl.setVisibility(visibility);
    }

    /**
     * A selected tab is also drawn bold through the paint's fake-bold flag.
     */
    private void setTabView(TextView textView, boolean isSel) {
        textView.setSelected(isSel);
        textView.getPaint().setFakeBoldText(isSel);
    }

    /**
     * Keeps one visible fragment in content_fl by hiding the current one and either adding the
     * target on first use or showing it later, so each fragment keeps its state across switches.
     * Choosing the current fragment again does nothing.
     */
    private void setTab(BaseFragment fragment) {
        if(fragment == mCurrentFragment){
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.content_fl, fragment);
        } else {
            fragmentTransaction.show(fragment);
        }
        // commitAllowingStateLoss does not throw if it runs after the activity state was saved,
        // but the change is then not kept on restore.
        fragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * A null detail, or one without mini design info, is ignored and the title and buttons stay as
     * they were. Otherwise the title becomes the detail label, a dash and the server's status
     * text.
     */
    private void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        if (materialProgrammeDetail != null && materialProgrammeDetail.getMiniDesign() != null) {
            mMaterialProgrammeInfo = materialProgrammeDetail.getMiniDesign();
            setTitleTv(getString(R.string.buyer_programme_detail) + "-" + mMaterialProgrammeInfo.getStatusshow());
            setButton(mMaterialProgrammeInfo);
            mProgrammeDetailFragment.bindData(materialProgrammeDetail);
        }
    }

    /**
     * Fetches the programme by mId, and onComplete closes the loading indicator. Whether initData
     * already requested the order list is judged only from mPublishUserId and mStatus.
     */
    private void getDetail(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        BuyerHttpHelper.getInstance().getProgrammeDetail(this, mId, new RxSubscriber<MaterialProgrammeDetail>() {
            @Override
            public void onSucc(MaterialProgrammeDetail info) {
                mMaterialProgrammeDetail = info;
                bindData(info);
                //如果是自己查看 (样衣订单未在initData里加载时)
                if (mPublishUserId == 0 || mStatus == 0) {
                    // Reached when the screen was opened without a publisher or status, so
                    // ownership is known only now from the fetched userid. The owner gets the
                    // order list and anyone else gets the tab row hidden.
                    if (mMaterialProgrammeInfo != null && mMaterialProgrammeInfo.getUserid() == UserManager.getInstance().getUserId()) {
                        getSampleOrderList();
                    } else {
                        mTabLl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErr(AppException e) {
                // On failure the message is shown and logged, and the tab row and buttons keep
                // their previous state.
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

    public void onProgrammeDetail(View view) {
        setTabView(mProgrammeDetailTv, true);
        mDetailLineView.setVisibility(View.VISIBLE);
        setTabView(mSampleClothesOrderTv, false);
        mOrderLineView.setVisibility(View.INVISIBLE);
        setTab(mProgrammeDetailFragment);
        // Restores the action buttons from the last bound info; setButton returns early if nothing
        // has been bound yet.
        setButton(mMaterialProgrammeInfo);
    }

    public void onSampleClothesOrder(View view) {
        setTabView(mProgrammeDetailTv, false);
        mDetailLineView.setVisibility(View.INVISIBLE);
        setTabView(mSampleClothesOrderTv, true);
        mOrderLineView.setVisibility(View.VISIBLE);
        setTab(mProgrammeSampleOrderFragment);
        // Every action button is hidden while orders are shown; onProgrammeDetail brings them
        // back.
        mButtonLl.setVisibility(View.GONE);
        mShelfTv.setVisibility(View.GONE);
        mBackEditTv.setVisibility(View.GONE);
        mOffShelfTv.setVisibility(View.GONE);
    }

    public void onDeleteProgramme(View view) {
        // Confirmation, the request and result handling are done by ProgrammeManager, using this
        // screen's mId.
        ProgrammeManager.deleteProgramme(this, null, mId, true);
    }

    private void confirmDialog(int titleRes, int tipRes, int okRes, MyOnClickListener okListener) {
        String title = getString(titleRes);
        String tip = getString(tipRes);
        String ok = getString(okRes);
        String no = getString(R.string.cancel);
        ConfirmDashesLineDialog confirmDashesLineDialog = new ConfirmDashesLineDialog(this, title, tip, ok, no, okListener);
        confirmDashesLineDialog.showDialog();
    }

    /**
     * Requests the first page of sample orders for mId, at offset 0 with 20 items. A positive
     * count shows the tab row, appends the count to the tab label (a count of 3 gives the label
     * followed by "(3)") and passes the list to the order fragment. A null result or zero count
     * hides the row.
     */
    private void getSampleOrderList() {
        BuyerHttpHelper.getInstance().samplerOrderList(this, mId, 0, 20, new RxSubscriber<CommonListInfo<SamplerOrderInfo>>() {
            @Override
            public void onSucc(CommonListInfo<SamplerOrderInfo> info) {
                if (info != null && info.getCount() > 0) {
                    mSampleClothesOrderTv.setText(getString(R.string.buyer_sample_clothes_order) + "(" + info.getCount() + ")");
                    mTabLl.setVisibility(View.VISIBLE);
                    mProgrammeSampleOrderFragment.setInitData(info.getList());
                } else {
                    mTabLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErr(AppException e) {
                toast(e.getMessage());
                Logs.e(e);
            }
        });
    }

    /**
     * Only the programme's owner sees actions. In preview only back-edit is shown; otherwise
     * status 1 shows the button row, 3 shows off-shelf, 4 shows on-shelf, and any other status
     * shows none. All four views are set on every call, so buttons for an earlier status are
     * hidden again.
     */
    private void setButton(MaterialProgrammeInfo materialProgrammeInfo) {
        if (materialProgrammeInfo == null) {
            return;
        }
        int buttonVisibility = View.GONE;
        int shelfVisibility = View.GONE;
        int backVisibility = View.GONE;
        int offVisibility = View.GONE;
        //只有方案所属用户才显示操作按钮，其他用户只读
        if (materialProgrammeInfo.getUserid() == UserManager.getInstance().getUserId()) {
            //预览
            if (mIsPreview) {
                backVisibility = View.VISIBLE;
            } else {
                int status = materialProgrammeInfo.getStatus();
                if (status == 1) {
                    buttonVisibility = View.VISIBLE;
                } else if (status == 3) {
                    offVisibility = View.VISIBLE;
                } else if (status == 4) {
                    shelfVisibility = View.VISIBLE;
                }
            }
        }

        mButtonLl.setVisibility(buttonVisibility);
        mShelfTv.setVisibility(shelfVisibility);
        mBackEditTv.setVisibility(backVisibility);
        mOffShelfTv.setVisibility(offVisibility);
    }

    /**
     * Runs on the main thread because it changes views, and is ignored until the first detail has
     * loaded. Action 3 replaces only the mini design info. Action 5 replaces the whole detail, but
     * only when its id equals mId, so events for other programmes are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgrammeEvent(ProgrammeEvent bundleEvent) {
        if (bundleEvent == null || isFinishing() || mMaterialProgrammeDetail == null) {
            return;
        }
        int action = bundleEvent.getAction();
        if (action == 3) {
            if (bundleEvent.getData() != null && bundleEvent.getData() instanceof MaterialProgrammeInfo) {
                mMaterialProgrammeDetail.setMiniDesign((MaterialProgrammeInfo) bundleEvent.getData());
                bindData(mMaterialProgrammeDetail);
            }
        } else if (action == 5) {
            if (bundleEvent.getData() != null && bundleEvent.getData() instanceof MaterialProgrammeDetail) {
                MaterialProgrammeDetail materialProgrammeDetail = (MaterialProgrammeDetail) bundleEvent.getData();
                if (materialProgrammeDetail == null) {
                    return;
                }
                MaterialProgrammeInfo materialProgrammeInfo = materialProgrammeDetail.getMiniDesign();
                if (materialProgrammeInfo == null || materialProgrammeInfo.getId() != mId) {
                    return;
                }
                mMaterialProgrammeDetail = materialProgrammeDetail;
                bindData(mMaterialProgrammeDetail);
            }
        }
    }

    /**
     * Checks fabric consumption against the category and size, and returns without a request if
     * the check fails. The status is passed straight to ProgrammeManager: 0 from onSubmitProgramme
     * and 1 from onSubmitShelf.
     */
    private void sumbitProgramme(int status) {
        if (mMaterialProgrammeDetail == null) {
            return;
        }
        String category = null;
        if (mMaterialProgrammeDetail.getMiniDesign() != null) {
            category = mMaterialProgrammeDetail.getMiniDesign().getCategoryname();
        }
        if (!FabricManager.checkFabricConsumption(this, mMaterialProgrammeDetail.getFabrics(), category, mMaterialProgrammeDetail.getSize())) {
            return;
        }
        ProgrammeManager.submitProgramme(this, null, mId, status, true, false,true);
    }

    public void onEditProgramme(View view) {
        ProgrammeUploadActivity2.start(this, mId);
    }

    public void onSubmitProgramme(View view) {
        sumbitProgramme(0);
    }

    public void onSubmitShelf(View view) {
        sumbitProgramme(1);
    }

    public void onShelf(View view) {
        ProgrammeManager.onShelfProgramme(this, null, mId, true);
    }

    public void onBackEdit(View view) {
        // In preview, back-edit just closes this screen and returns to the previous one.
        finish();
    }

    public void onOffShelf(View view) {
        ProgrammeManager.offShelfProgramme(this, null, mId, true);
    }

    public void onTitleRight(View view) {
        //预览状态点不出来
        if (mIsPreview) {
            return;
        }
        if(mMaterialProgrammeInfo!=null){
            new ProgrammeDetailMoreDialog(this, null,mMaterialProgrammeInfo).showDialog();
        }
    }

    /**
     * Rebuilds the preview from the JSON extras written by the preview start overload and hands
     * them to the detail fragment. It returns early when the isPreview flag is absent. mIsPreview
     * becomes true only here, after the delay, so setButton and onTitleRight see preview mode only
     * from then on.
     */
    private void bindPreview() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mIsPreview = intent.getBooleanExtra("isPreview", false);
        if (!mIsPreview) {
            return;
        }
        mIsPreview = intent.getBooleanExtra("isPreview", false);
        ProgrammeReq programmeReq = ObjUtils.json2Obj(intent.getStringExtra("programmeReq"), ProgrammeReq.class);
        MaterialBuyerInfo materialBuyerInfo = ObjUtils.json2Obj(intent.getStringExtra("buyerInfo"), MaterialBuyerInfo.class);
        // A TypeToken subclass captures List<MediaInfo> together with its element type, which a
        // class literal cannot express.
        Type mediaType = new TypeToken<List<MediaInfo>>() {
        }.getType();
        List<MediaInfo> graphics = ObjUtils.json2Obj(intent.getStringExtra("grafisList"), mediaType);
        Type fabricType = new TypeToken<List<ProgrammeFabricInfo>>() {
        }.getType();
        List<ProgrammeFabricInfo> fabricInfoList = ObjUtils.json2Obj(intent.getStringExtra("fabricInfoList"), fabricType);
        Type accessoriesType = new TypeToken<List<ProgrammeAccessoriesInfo>>() {
        }.getType();
        List<ProgrammeAccessoriesInfo> accessoriesInfoList = ObjUtils.json2Obj(intent.getStringExtra("accessoriesInfoList"), accessoriesType);

        mProgrammeDetailFragment.bindPriviewData(programmeReq, materialBuyerInfo, graphics, fabricInfoList, accessoriesInfoList);
        // The back-edit button is shown directly, because no programme info is bound in preview
        // for setButton to work from.
        mBackEditTv.setVisibility(View.VISIBLE);
    }
}
