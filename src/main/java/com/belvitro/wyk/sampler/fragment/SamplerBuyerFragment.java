/*
 * Loads one buyer style by the id in the fragment arguments and shows it. The detail is bound to
 * buyerLayout, its pictures are gathered into a three-column grid, and its remark is shown with a
 * fallback text. Flow runs onCreateView, initView, getBuyerDetail and, on success, bindDetail,
 * which uses addImage to filter each picture.
 */
package com.belvitro.wyk.sampler.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvitro.wyk.R;
import com.belvitro.wyk.base.BaseFragment;
import com.belvitro.wyk.buyer.http.BuyerHttpHelper;
import com.belvitro.wyk.buyer.model.MaterialBuyerDetail;
import com.belvitro.wyk.buyer.widget.programme.ProgrammeBuyerLayout;
import com.belvitro.wyk.http.AppException;
import com.belvitro.wyk.http.RxSubscriber;
import com.belvitro.wyk.model.AttachmentInfo;
import com.belvitro.wyk.sampler.adapter.SamplerImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 买手款 tab of the craft report detail: the buyer style the programme was made from (argument
 * "buyerstyleid"), with its pictures and remark.
 */
public class SamplerBuyerFragment extends BaseFragment {

    private ProgrammeBuyerLayout buyerLayout;
    private TextView remarkTv;
    private SamplerImageAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view; the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.sampler_fragment_buyer, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        buyerLayout = view.findViewById(R.id.buyer_layout);
        remarkTv = view.findViewById(R.id.buyer_remarkTv);
        RecyclerView imgListView = view.findViewById(R.id.buyer_imgListView);
        imgListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        imgListView.setNestedScrollingEnabled(false);
        // The adapter starts with an empty list so the grid exists before data arrives; bindDetail
        // later replaces its contents with setNewData.
        imageAdapter = new SamplerImageAdapter(new ArrayList<>());
        imgListView.setAdapter(imageAdapter);

        // With no arguments, or a missing key (getLong returns 0), or an id of 0 or less, no
        // request is made and the grid and remark stay empty.
        long buyerStyleId = getArguments() == null ? 0 : getArguments().getLong("buyerstyleid");
        if (buyerStyleId > 0) {
            getBuyerDetail(buyerStyleId);
        }
    }

    private void getBuyerDetail(long buyerStyleId) {
        showLoading();
        BuyerHttpHelper.getInstance().getBuyerDetail(this, buyerStyleId, new RxSubscriber<MaterialBuyerDetail>() {
            @Override
            public void onSucc(MaterialBuyerDetail detail) {
                dismissLoading();
                // A null detail leaves every view as it was.
                if (detail != null) {
                    bindDetail(detail);
                }
            }

            @Override
            public void onErr(AppException ex) {
                dismissLoading();
                toast(ex.getMessage());
            }
        });
    }

    private void bindDetail(MaterialBuyerDetail detail) {
        buyerLayout.bindData(detail);
        // front, back and sides first, then the flat and other pictures
        List<AttachmentInfo> images = new ArrayList<>();
        addImage(images, detail.getFrontImg());
        addImage(images, detail.getBehindImg());
        addImage(images, detail.getLeftImg());
        addImage(images, detail.getRightImg());
        if (detail.getTileImgs() != null) {
            for (AttachmentInfo info : detail.getTileImgs()) {
                addImage(images, info);
            }
        }
        if (detail.getOtherImgs() != null) {
            for (AttachmentInfo info : detail.getOtherImgs()) {
                addImage(images, info);
            }
        }
        imageAdapter.setNewData(images);
        // A null or empty remark is replaced by the fixed no-remark string.
        remarkTv.setText(TextUtils.isEmpty(detail.getRemark()) ? getString(R.string.sampler_buyer_no_remark) : detail.getRemark());
    }

    /**
     * Skips null attachments and those with an empty path. For example, a front image with an
     * empty path plus two tile images yields a list of two.
     */
    private void addImage(List<AttachmentInfo> images, AttachmentInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getPath())) {
            images.add(info);
        }
    }
}
