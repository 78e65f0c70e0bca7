/*
 * Shows one programme's detail in seven child section layouts, filled either from a saved
 * MaterialProgrammeDetail or from unsaved preview data. bindData and bindPriviewData can run
 * before the view exists. They store their input, set mIsPreview, and bind at once only when
 * mSampleLayout has already been looked up. Otherwise onViewCreated later binds whichever mode was
 * set last. In detail mode the buyer section needs a second request keyed by the design's
 * buyerstyleid, and in preview mode it comes straight from the passed buyer info.
 */
package com.belvitro.wyk.buyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialBuyerDetail;
import com.belvitro.wyk.buyer.model.MaterialBuyerInfo;
import com.belvitro.wyk.buyer.model.programme.MaterialProgrammeDetail;
import com.belvitro.wyk.buyer.model.programme.ProgrammeAccessoriesInfo;
import com.belvitro.wyk.buyer.model.programme.ProgrammeFabricInfo;
import com.belvitro.wyk.buyer.model.programme.edit.ProgrammeReq;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeAccessoriesInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeAuditInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeBuyerLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeCostAccountingLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeFabricInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeSampleInfoLayout;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeSampleTechnologyLayout;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.utils.Logs;
import com.belvitro.wyk.widget.picture.MediaInfo;

import java.util.List;

/**
 * 方案详情: 成本核算、审核信息、采购款、样品信息、面料、辅料、样衣工艺。
 * 数据可在视图创建之前传入, 视图创建后再绑定。
 */
public class ProgrammeDetailFragment extends BaseFragment {

    /**
     * Section views stay null until onCreateView runs, and mSampleLayout being non-null is what
     * the bind methods take as "the view exists".
     */
    private ProgrammeCostAccountingLayout mCostAccountingLayout;
    private ProgrammeAuditInfoLayout mAuditInfoLayout;
    private ProgrammeBuyerLayout mBuyerLayout;
    private ProgrammeSampleInfoLayout mSampleLayout;
    private ProgrammeFabricInfoLayout mFabricLayout;
    private ProgrammeAccessoriesInfoLayout mAccessoriesLayout;
    private ProgrammeSampleTechnologyLayout mTechnologyLayout;

    /**
     * Saved programme, used only while mIsPreview is false.
     */
    private MaterialProgrammeDetail mDetail;

    // 预览数据
    private boolean mIsPreview;
    /**
     * Set together by bindPriviewData, which returns before setting mIsPreview when programmeReq
     * is null, so mProgrammeReq is non-null whenever mIsPreview is true.
     */
    private ProgrammeReq mProgrammeReq;
    private MaterialBuyerInfo mBuyerInfo;
    private List<MediaInfo> mGrafisList;
    private List<ProgrammeFabricInfo> mFabricInfoList;
    private List<ProgrammeAccessoriesInfo> mAccessoriesInfoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buyer_fragment_programme_detail, null);
        mCostAccountingLayout = view.findViewById(R.id.cost_accounting_layout);
        mAuditInfoLayout = view.findViewById(R.id.audit_info_layout);
        mBuyerLayout = view.findViewById(R.id.buyer_layout);
        mSampleLayout = view.findViewById(R.id.sample_layout);
        mFabricLayout = view.findViewById(R.id.fabric_layout);
        mAccessoriesLayout = view.findViewById(R.id.accessories_layout);
        mTechnologyLayout = view.findViewById(R.id.technology_layout);
        // Runs on every view creation, before either binding mode, so both detail and preview show
        // the sample section this way.
        mSampleLayout.hideEditView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preview wins over detail, and when neither kind of data has arrived, no section is
        // bound.
        if (mIsPreview) {
            bindPreviewView();
        } else if (mDetail != null) {
            bindDetailView();
        }
    }

    /**
     * A null argument is ignored and keeps the earlier data and mode; otherwise this switches the
     * fragment to detail mode, even after a preview was bound.
     */
    public void bindData(MaterialProgrammeDetail materialProgrammeDetail) {
        if (materialProgrammeDetail == null) {
            return;
        }
        mDetail = materialProgrammeDetail;
        mIsPreview = false;
        // Before onCreateView has run, the data waits here and onViewCreated binds it.
        if (mSampleLayout != null) {
            bindDetailView();
        }
    }

    /**
     * Only programmeReq must be non-null, and the other arguments are stored as given, null
     * included.
     */
    public void bindPriviewData(ProgrammeReq programmeReq, MaterialBuyerInfo buyerInfo, List<MediaInfo> grafisList,
                                List<ProgrammeFabricInfo> fabricInfoList, List<ProgrammeAccessoriesInfo> accessoriesInfoList) {
        if (programmeReq == null) {
            return;
        }
        mIsPreview = true;
        mProgrammeReq = programmeReq;
        mBuyerInfo = buyerInfo;
        mGrafisList = grafisList;
        mFabricInfoList = fabricInfoList;
        mAccessoriesInfoList = accessoriesInfoList;
        if (mSampleLayout != null) {
            bindPreviewView();
        }
    }

    /**
     * The six non-buyer sections are bound synchronously from mDetail, and the buyer section is
     * decided below.
     */
    private void bindDetailView() {
        mCostAccountingLayout.bindData(mDetail);
        mAuditInfoLayout.bindData(mDetail);
        mSampleLayout.bindData(mDetail);
        mFabricLayout.bindData(mDetail);
        mAccessoriesLayout.bindData(mDetail);
        mTechnologyLayout.bindData(mDetail);

        // 基于采购款的方案显示采购款信息, 自建方案(buyerstyleid为0)不显示
        long buyerStyleId = mDetail.getMiniDesign() == null ? 0 : mDetail.getMiniDesign().getBuyerstyleid();
        // A null mini design also gives 0 here, so the buyer section is hidden and no request is
        // made.
        if (buyerStyleId == 0) {
            mBuyerLayout.setVisibility(View.GONE);
            return;
        }
        // The buyer section keeps its current visibility until the reply arrives, and on error it
        // is only logged, so the section stays as it was.
        BuyerHttpHelper.getInstance().getBuyerDetail(this, buyerStyleId, new RxSubscriber<MaterialBuyerDetail>() {
            @Override
            public void onSucc(MaterialBuyerDetail detail) {
                if (detail == null || mBuyerLayout == null) {
                    return;
                }
                mBuyerLayout.bindData(detail);
                mBuyerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onErr(AppException e) {
                Logs.e(e);
            }
        });
    }

    private void bindPreviewView() {
        // 预览时还没有核算和审核信息
        mCostAccountingLayout.setVisibility(View.GONE);
        mAuditInfoLayout.setVisibility(View.GONE);

        // With no buyer info passed, the buyer section is hidden instead of shown empty.
        if (mBuyerInfo != null) {
            mBuyerLayout.bindData(mBuyerInfo);
            mBuyerLayout.setVisibility(View.VISIBLE);
        } else {
            mBuyerLayout.setVisibility(View.GONE);
        }

        // 自建方案的样品信息在buildSelfReq里, 基于采购款的方案用采购款信息
        if (mProgrammeReq.getBuildSelfReq() != null) {
            mSampleLayout.bindData(mProgrammeReq);
        } else {
            mSampleLayout.bindData(mBuyerInfo, mProgrammeReq.getClothesSizeReq());
        }
        // Bound in both branches, so the pictures show whichever way the sample data was chosen.
        mSampleLayout.bindGrafisList(mGrafisList);

        mFabricLayout.bindData(mFabricInfoList);
        mAccessoriesLayout.bindData(mAccessoriesInfoList);
        // Technology data comes from the request's temporary general and special lists, since a
        // preview has no saved detail.
        mTechnologyLayout.bindPreviewData(mProgrammeReq.getTempGeneralList(), mProgrammeReq.getTempSpecialList());
    }
}
